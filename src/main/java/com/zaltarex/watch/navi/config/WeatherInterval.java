/*
 * Lets the user pick how often weather is refreshed from a scrolling list on the watch, then
 * stores the choice. The row labels come from a string array resource, and the adapter binds each
 * label into a ColorItem row that grows and brightens when centered and shrinks and dims
 * otherwise. A tap writes the tapped row's label into the config data map under WEATHER_INTERVAL
 * through the GoogleApiClient, then closes the hosting activity. The client is built in
 * onCreateView, connected in onStart and disconnected in onStop, so it relies on the fragment
 * lifecycle creating the view before the fragment starts. The header slides up as the list scrolls
 * down.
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

public class WeatherInterval extends Fragment
        implements WearableListView.ClickListener, WearableListView.OnScrollListener {
    /**
     * Log tag for all debug output here; each message is written only when this tag is loggable at
     * DEBUG level.
     */
    private static final String TAG = "AnalogWatchFaceConfig";
    /**
     * Created in onCreateView and used by onStart, onStop and each config write; it is null until
     * the view has been created.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Kept as a field so onAbsoluteScrollChange can move the header as the list scrolls.
     */
    private TextView mHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings, container,
                false /* attachToRoot */);
        mHeader = (TextView) rootView.findViewById(R.id.header);
        mHeader.setText(getResources().getString(R.string.weather_interval));
        WearableListView listView = (WearableListView) rootView.findViewById(R.id.theme_picker);
        // Declares that adapter changes never change the list's own size, so the list can skip a
        // full relayout for them.
        listView.setHasFixedSize(true);
        // This fragment handles both taps (onClick) and scroll events (onAbsoluteScrollChange) for
        // the list.
        listView.setClickListener(this);
        listView.addOnScrollListener(this);
        // Each string in this array becomes one row, in array order, and its text is both the
        // visible label and the value stored on tap.
        String[] intervals = getResources().getStringArray(R.array.weather_interval);
        listView.setAdapter(new ThemeListAdapter(intervals));
        // The callbacks only log at DEBUG level; no code here waits on or reacts to the connection
        // state. Only the Wearable API is added.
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
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects each time the fragment starts; this is paired with the disconnect in onStop.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        // The null check covers a stop before onCreateView has built the client, and disconnect is
        // skipped when the client is not connected.
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {

        ThemeItemViewHolder themeItemViewHolder = (ThemeItemViewHolder) viewHolder;
        // The stored value is the row's label text, because getColor returns the label. For
        // example, a row labelled Every 30 Min stores that string.
        updateConfigDataItem(themeItemViewHolder.mColorItem.getColor());
        // Closes the hosting activity right after the write is requested, so a choice takes a
        // single tap.
        getActivity().finish();
    }

    @Override
    public void onTopEmptyRegionClick() {
    }

    @Override
    public void onScroll(int scroll) {
    }

    @Override
    public void onAbsoluteScrollChange(int scroll) {
        // The header follows the list upward but never moves below its resting position. A scroll
        // of 40 gives a translation of -40, while a negative scroll such as -10 gives min(10, 0) =
        // 0.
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
     * The map holds only WEATHER_INTERVAL, set to the row label.
     */
    private void updateConfigDataItem(String interval) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putString(
                "WEATHER_INTERVAL", interval);
        AnalogWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }

    /**
     * Keeps the row typed as ColorItem so onClick and onBindViewHolder can reach its label and
     * icon without casting itemView.
     */
    private static class ThemeItemViewHolder extends WearableListView.ViewHolder {

        private final ColorItem mColorItem;

        public ThemeItemViewHolder(ColorItem colorItem) {
            super(colorItem);
            mColorItem = colorItem;
        }
    }

    /**
     * Row view made of a circled icon and a label that animates between an expanded state at the
     * list center and a shrunk state elsewhere.
     */
    private static class ColorItem extends LinearLayout
            implements WearableListView.OnCenterProximityListener {
        /**
         * Alpha of the label when the item is in the selected (center) position.
         */
        private static final float EXPAND_LABEL_ALPHA = 1f;

        /**
         * The duration in ms of the expand/squeeze animations.
         */
        private static final int ANIMATION_DURATION_MS = 150;

        /**
         * Alpha of the label when the item is away from the selected (center) position.
         */
        private static final float SHRINK_LABEL_ALPHA = 0.5f;

        /**
         * Ratio of the circle radius when the item is away from the selected (center) position.
         */
        private static final float SHRINK_CIRCLE_RATIO = .75f;

        private final TextView mLabel;
        private final CircledImageView mColor;

        /**
         * The expand and shrink animators drive the same circle radius and label alpha. Each pair
         * runs together in its AnimatorSet, and the center callbacks cancel one set before
         * starting the other so the two sets never drive the properties at the same time.
         */
        private final ObjectAnimator mExpandLabelAnimator;
        private final ObjectAnimator mShrinkLabelAnimator;
        private final ObjectAnimator mExpandCircleAnimator;
        private final ObjectAnimator mShrinkCircleAnimator;
        private final AnimatorSet mExpandAnimator;
        private final float mExpandCircleRadius;
        private final AnimatorSet mShrinkAnimator;
        private final float mShrinkCircleRadius;

        public ColorItem(Context context) {
            super(context);
            inflate(context, R.layout.theme_picker_item, this);
            mLabel = (TextView) findViewById(R.id.label);
            mColor = (CircledImageView) findViewById(R.id.color);

            // The expanded radius is whatever the inflated layout gives the circle, read once
            // here.
            mExpandCircleRadius = mColor.getCircleRadius();
            // The shrunk radius is three quarters of that; for example, an expanded radius of 20
            // px gives 15 px.
            mShrinkCircleRadius = SHRINK_CIRCLE_RATIO * mExpandCircleRadius;

            // The from-values given here are replaced by the current radius and alpha each time a
            // callback starts an animation.
            mShrinkCircleAnimator = ObjectAnimator.ofFloat(mColor, "circleRadius",
                    mExpandCircleRadius, mShrinkCircleRadius);
            mShrinkLabelAnimator = ObjectAnimator.ofFloat(mLabel, "alpha",
                    EXPAND_LABEL_ALPHA, SHRINK_LABEL_ALPHA);
            mShrinkAnimator = new AnimatorSet().setDuration(ANIMATION_DURATION_MS);
            mShrinkAnimator.playTogether(mShrinkCircleAnimator, mShrinkLabelAnimator);

            mExpandCircleAnimator = ObjectAnimator.ofFloat(mColor, "circleRadius",
                    mShrinkCircleRadius, mExpandCircleRadius);
            mExpandLabelAnimator = ObjectAnimator.ofFloat(mLabel, "alpha",
                    SHRINK_LABEL_ALPHA, EXPAND_LABEL_ALPHA);
            mExpandAnimator = new AnimatorSet().setDuration(ANIMATION_DURATION_MS);
            mExpandAnimator.playTogether(mExpandCircleAnimator, mExpandLabelAnimator);
        }

        @Override  // WearableListView.OnCenterProximityListener
        public void onCenterPosition(boolean animate) {
            if (animate) {
                mShrinkAnimator.cancel();
                if (!mExpandAnimator.isRunning()) {
                    mExpandCircleAnimator.setFloatValues(mColor.getCircleRadius(),
                            mExpandCircleRadius);
                    mExpandLabelAnimator.setFloatValues(mLabel.getAlpha(), EXPAND_LABEL_ALPHA);
                    mExpandAnimator.start();
                }
            } else {
                mExpandAnimator.cancel();
                mColor.setCircleRadius(mExpandCircleRadius);
                mLabel.setAlpha(EXPAND_LABEL_ALPHA);
            }
        }

        @Override  // WearableListView.OnCenterProximityListener
        public void onNonCenterPosition(boolean animate) {
            if (animate) {
                mExpandAnimator.cancel();
                if (!mShrinkAnimator.isRunning()) {
                    mShrinkCircleAnimator.setFloatValues(mColor.getCircleRadius(),
                            mShrinkCircleRadius);
                    mShrinkLabelAnimator.setFloatValues(mLabel.getAlpha(), SHRINK_LABEL_ALPHA);
                    mShrinkAnimator.start();
                }
            } else {
                mShrinkAnimator.cancel();
                mColor.setCircleRadius(mShrinkCircleRadius);
                mLabel.setAlpha(SHRINK_LABEL_ALPHA);
            }
        }

        /**
         * Sets the label and picks the icon by a case-insensitive match on the label text; the
         * circle color is the same theme color in every branch. Any label other than the four
         * listed gets the app_6 icon.
         */
        private void setColor(String colorName) {
            mLabel.setText(colorName);
            if ((colorName.equalsIgnoreCase("Every 10 Min"))) {
                mColor.setCircleColor(getResources().getColor(R.color.theme));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_10));
            } else if (colorName.equalsIgnoreCase("Every 30 Min")) {
                mColor.setCircleColor(getResources().getColor(R.color.theme));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_30));
            } else if (colorName.equalsIgnoreCase("Every 1 Hour")) {
                mColor.setCircleColor(getResources().getColor(R.color.theme));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_1));
            } else if (colorName.equalsIgnoreCase("Every 3 Hours")) {
                mColor.setCircleColor(getResources().getColor(R.color.theme));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_3));
            } else {
                mColor.setCircleColor(getResources().getColor(R.color.theme));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_6));
            }
        }

        /**
         * Returns the label text, which onClick stores as the chosen interval.
         */
        private String getColor() {
            return mLabel.getText().toString();
        }
    }

    /**
     * Inner rather than static so it can read the fragment's resources for the margin dimension.
     */
    private class ThemeListAdapter extends WearableListView.Adapter {

        /**
         * Refers to the same array passed to the constructor, without copying it; the row count is
         * its length.
         */
        private final String[] mColors;

        public ThemeListAdapter(String[] intervals) {
            mColors = intervals;
        }

        @Override
        public ThemeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is not used; every row is a newly inflated ColorItem.
            return new ThemeItemViewHolder(new ColorItem(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
            ThemeItemViewHolder themeItemViewHolder = (ThemeItemViewHolder) holder;

            String colorName = mColors[position];
            themeItemViewHolder.mColorItem.setColor(colorName);

            // Fresh params are built on every bind, so a recycled row that was first or last does
            // not keep its old margin.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);

            // Add margins to the first and last item.
            int colorPickerItemMargin =
                    (int) getResources().getDimension(R.dimen.picker_item_margin);
            // The first row gets a top margin and the last row a bottom margin. With a single row,
            // position 0 matches the first branch and gets only the top margin.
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
}
