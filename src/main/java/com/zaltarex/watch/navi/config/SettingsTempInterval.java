/*
 * Lets the user pick a temperature interval value by listing the strings from
 * R.array.temp_interval in a WearableListView and saving the tapped one. onCreateView inflates the
 * layout, makes this fragment the click and scroll listener, binds ThemeListAdapter and builds a
 * Wearable-API GoogleApiClient. onStart connects that client and onStop disconnects it. A tap
 * reads the row's label back from its ColorItem, writes it under the "TEMP_INTERVAL" key through
 * AnalogWatchFaceUtil and finishes the host activity. Meanwhile each ColorItem shrinks and fades
 * when it leaves the list's center and grows back when it returns.
 */
package com.zaltarex.watch.navi.config;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.navi.AnalogWatchFaceUtil;
import com.zaltarex.watch.navi.R;

public class SettingsTempInterval extends Fragment implements WearableListView.ClickListener,
        WearableListView.OnScrollListener {
    private static final String TAG = "AnalogWatchFaceConfig";
    /**
     * Kept as a field so onAbsoluteScrollChange can slide the header as the list scrolls.
     */
    private TextView mHeader;
    /**
     * Built in onCreateView, connected in onStart and disconnected in onStop; updateConfigDataItem
     * sends the chosen value through it.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.settings, container, false);
        mHeader = (TextView) view.findViewById(R.id.header);
        mHeader.setText(getResources().getString(R.string.temp_scale_interval));

        final WearableListView listView = (WearableListView) view.findViewById(R.id.theme_picker);

        listView.setHasFixedSize(true);
        // The fragment serves as both listeners: clicks save the choice, and absolute scroll
        // changes move the header.
        listView.setClickListener(SettingsTempInterval.this);
        listView.addOnScrollListener(SettingsTempInterval.this);

        // Each array string becomes one row, and that same string is both shown as the label and
        // later saved as the value.
        String[] intervals = getResources().getStringArray(R.array.temp_interval);
        listView.setAdapter(new ThemeListAdapter(intervals));

        // The connection callbacks below only write debug logs, and only when TAG is loggable at
        // DEBUG.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnected: " + connectionHint);
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnectionSuspended: " + cause);
                        }
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnectionFailed: " + result);
                        }
                    }
                })
                .addApi(Wearable.API)
                .build();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting here rather than in onCreateView ties the connection to the started state;
        // onStop is the matching disconnect.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        // The null check covers a stop with no prior onCreateView, and isConnected skips
        // disconnecting a client that never connected.
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override // WearableListView.ClickListener
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // The cast holds because ThemeListAdapter only creates ThemeItemViewHolder instances.
        // getColor returns the label text that setColor set from the array, so the saved value is
        // the exact array entry, e.g. "Every 30 Min".
        ThemeItemViewHolder themeItemViewHolder = (ThemeItemViewHolder) viewHolder;
        updateConfigDataItem(themeItemViewHolder.mColorItem.getColor());
        // Finishing right after handing the value to updateConfigDataItem closes the picker in a
        // single tap.
        getActivity().finish();
    }

    @Override // WearableListView.ClickListener
    public void onTopEmptyRegionClick() {
    }

    @Override
    public void onScroll(int scroll) {
    }

    @Override
    public void onAbsoluteScrollChange(int scroll) {
        // Clamped so the header only ever moves up. An absolute scroll of 40 gives -40 and shifts
        // the header 40 px up, while a negative scroll such as -10 gives 0 and leaves it in place.
        float newTranslation = Math.min(-scroll, 0);
        mHeader.setTranslationY(newTranslation);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
    }

    @Override
    public void onCentralPositionChanged(int centralPosition) {
    }

    /**
     * Keeps the row typed as ColorItem so onClick can read its label without casting itemView.
     */
    private static class ThemeItemViewHolder extends WearableListView.ViewHolder {
        private final ColorItem mColorItem;

        public ThemeItemViewHolder(ColorItem colorItem) {
            super(colorItem);
            mColorItem = colorItem;
        }
    }

    /**
     * One list row: a CircledImageView icon above a label, resized and faded by the list through
     * OnCenterProximityListener.
     */
    private static class ColorItem extends LinearLayout implements WearableListView.OnCenterProximityListener {
        /**
         * The shrunk circle is 75% of the expanded radius, the label alpha is 0.5 off-center and 1
         * centered, and each transition lasts 150 ms.
         */
        private static final float SHRINK_CIRCLE_RATIO = .75f;
        private static final float SHRINK_LABEL_ALPHA = .5f;
        private static final float EXPAND_LABEL_ALPHA = 1f;
        private static final int ANIMATION_DURATION_MS = 150;

        private final CircledImageView mColor;
        private final TextView mLabel;

        private final ObjectAnimator mShrinkLabelAnimator;
        private final ObjectAnimator mExpandLabelAnimator;
        private final ObjectAnimator mShrinkCircleAnimator;
        private final ObjectAnimator mExpandCircleAnimator;
        private final AnimatorSet mShrinkAnimator;
        private final AnimatorSet mExpandAnimator;

        private final float mShrinkCircleRadius;
        private final float mExpandCircleRadius;

        public ColorItem(Context context) {
            super(context);
            View.inflate(context, R.layout.theme_picker_item, this);
            mLabel = (TextView) findViewById(R.id.label);
            mColor = (CircledImageView) findViewById(R.id.color);

            // The layout's initial circle radius is taken as the expanded size; e.g. a radius of
            // 20 gives a shrunk radius of 15.
            mExpandCircleRadius = mColor.getCircleRadius();
            mShrinkCircleRadius = mExpandCircleRadius * SHRINK_CIRCLE_RATIO;

            // Each direction pairs a radius animator with an alpha animator in one AnimatorSet, so
            // size and fade change in step.
            mShrinkCircleAnimator =
                    ObjectAnimator.ofFloat(mColor, "circleRadius",
                            mExpandCircleRadius, mShrinkCircleRadius);
            mShrinkLabelAnimator =
                    ObjectAnimator.ofFloat(mLabel, "alpha", EXPAND_LABEL_ALPHA, SHRINK_LABEL_ALPHA);
            mShrinkAnimator = new AnimatorSet().setDuration(ANIMATION_DURATION_MS);
            mShrinkAnimator.playTogether(mShrinkCircleAnimator, mShrinkLabelAnimator);

            mExpandCircleAnimator =
                    ObjectAnimator.ofFloat(mColor, "circleRadius",
                            mShrinkCircleRadius, mExpandCircleRadius);
            mExpandLabelAnimator =
                    ObjectAnimator.ofFloat(mLabel, "alpha", SHRINK_LABEL_ALPHA, EXPAND_LABEL_ALPHA);
            mExpandAnimator = new AnimatorSet().setDuration(ANIMATION_DURATION_MS);
            mExpandAnimator.playTogether(mExpandCircleAnimator, mExpandLabelAnimator);
        }

        @Override // OnCenterProximityListener
        public void onCenterPosition(boolean animate) {
            // On an animated move to center, the shrink set is cancelled and the expand animators
            // restart from the current radius and alpha. A row caught halfway through shrinking
            // therefore grows from where it is instead of jumping. If an expand is already
            // running, it is left to finish.
            if (animate) {
                mShrinkAnimator.cancel();
                if (!mExpandAnimator.isRunning()) {
                    mExpandCircleAnimator.setFloatValues(mColor.getCircleRadius(),
                            mExpandCircleRadius);
                    mExpandLabelAnimator.setFloatValues(mLabel.getAlpha(), EXPAND_LABEL_ALPHA);
                    mExpandAnimator.start();
                }
            } else {
                // Without animation the row snaps straight to the expanded radius and full alpha.
                mExpandAnimator.cancel();
                mColor.setCircleRadius(mExpandCircleRadius);
                mLabel.setAlpha(EXPAND_LABEL_ALPHA);
            }
        }

        @Override // OnCenterProximityListener
        public void onNonCenterPosition(boolean animate) {
            // This mirrors onCenterPosition: it cancels any expand and shrinks from the current
            // radius and alpha toward 75% and 0.5, unless a shrink is already under way.
            if (animate) {
                mExpandAnimator.cancel();
                if (!mShrinkAnimator.isRunning()) {
                    mShrinkCircleAnimator.setFloatValues(mColor.getCircleRadius(),
                            mShrinkCircleRadius);
                    mShrinkLabelAnimator.setFloatValues(mLabel.getAlpha(), SHRINK_LABEL_ALPHA);
                    mShrinkAnimator.start();
                }
            } else {
                // Without animation the row snaps straight to the shrunk radius and half alpha.
                mShrinkAnimator.cancel();
                mColor.setCircleRadius(mShrinkCircleRadius);
                mLabel.setAlpha(SHRINK_LABEL_ALPHA);
            }
        }

        /**
         * Sets the label, then picks the icon by a case-insensitive match against three literal
         * interval strings; any other string falls through to app_6. Every branch uses the same
         * R.color.theme circle color.
         */
        private void setColor(String color) {

            mLabel.setText(color);
            if (color.equalsIgnoreCase("Every 10 Min")) {
                mColor.setCircleColor(getResources().getColor(R.color.theme));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_10));

            } else if (color.equalsIgnoreCase("Every 30 Min")) {
                mColor.setCircleColor(getResources().getColor(R.color.theme));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_30));

            } else if (color.equalsIgnoreCase("Every 1 Hour")) {
                mColor.setCircleColor(getResources().getColor(R.color.theme));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_1));

            } else {
                mColor.setCircleColor(getResources().getColor(R.color.theme));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_6));

            }
        }

        /**
         * Returns the label text, which is the interval string bound by setColor; onClick saves
         * this value.
         */
        private String getColor() {
            return mLabel.getText().toString();
        }
    }

    /**
     * Adapts the interval array to the list, with one row per array entry.
     */
    private class ThemeListAdapter extends WearableListView.Adapter {
        private final String[] mColors;

        public ThemeListAdapter(String[] intervals) {
            mColors = intervals;
        }

        @Override
        public ThemeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new row gets its own ColorItem with its own animators; the list then recycles
            // these rows.
            return new ThemeItemViewHolder(new ColorItem(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
            ThemeItemViewHolder themeItemViewHolder = (ThemeItemViewHolder) holder;
            String color = mColors[position];
            themeItemViewHolder.mColorItem.setColor(color);

            // Fresh layout params on every bind, plus zero margins in the else branch, keep a
            // recycled row that was once first or last from carrying its extra margin. With a
            // one-entry array, position 0 takes the first branch, so only the top margin applies.
            RecyclerView.LayoutParams layoutParams =
                    new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);

            // Add margins to the first and last item.
            int colorPickerItemMargin =
                    (int) getResources().getDimension(R.dimen.picker_item_margin);
            if (position == 0) {
                layoutParams.setMargins(0, colorPickerItemMargin, 0, 0);
            } else if (position == mColors.length - 1) {
                layoutParams.setMargins(0, 0, 0, colorPickerItemMargin);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }

            themeItemViewHolder.itemView.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            return mColors.length;
        }
    }

    /**
     * Builds a DataMap holding only the TEMP_INTERVAL key and passes it, with this fragment's
     * client, to the helper.
     */
    private void updateConfigDataItem(String interval) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putString("TEMP_INTERVAL", interval);
        AnalogWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }
}
