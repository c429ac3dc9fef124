// Stand-in for the wearable support library's WearableListView, which is not available to this
// build. A vertical RecyclerView whose rows are clickable, which reports its absolute scroll, and
// which tells rows whether they sit at the list's vertical centre.
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WearableListView extends RecyclerView {

    /** Receives row taps, and taps on the empty area above the first row. */
    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    /** Scroll callbacks of a WearableListView. */
    public interface OnScrollListener {
        /** The list scrolled by scroll pixels (positive is towards later rows). */
        void onScroll(int scroll);

        /** The list's total scroll, the sum of all deltas so far, is now scroll. */
        void onAbsoluteScrollChange(int scroll);

        /** One of RecyclerView.SCROLL_STATE_*. */
        void onScrollStateChanged(int scrollState);

        /** The adapter position of the row at the centre changed. */
        void onCentralPositionChanged(int centralPosition);
    }

    /** Implemented by row views that change when they reach or leave the list's centre. */
    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }

    public abstract static class Adapter extends RecyclerView.Adapter<WearableListView.ViewHolder> {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final GestureDetector mTapDetector;
    private ClickListener mClickListener;
    private int mAbsoluteScroll;
    private View mCenterView;
    private int mCentralPosition = NO_POSITION;

    private final View.OnClickListener mRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View row) {
            if (row.getParent() != WearableListView.this) {
                return;
            }
            RecyclerView.ViewHolder holder = getChildViewHolder(row);
            if (mClickListener != null && holder instanceof ViewHolder) {
                mClickListener.onClick((ViewHolder) holder);
            }
        }
    };

    public WearableListView(Context context) {
        this(context, null);
    }

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(mRowClick);
                // A (possibly recycled) row starts off the centre until the next centre update.
                if (row == mCenterView) {
                    mCenterView = null;
                }
                if (row instanceof OnCenterProximityListener) {
                    ((OnCenterProximityListener) row).onNonCenterPosition(false);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
                if (row == mCenterView) {
                    mCenterView = null;
                }
            }
        });

        super.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                    l.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is 0 when RecyclerView reports a layout change rather than a scroll.
                if (dy != 0) {
                    mAbsoluteScroll += dy;
                    for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                        l.onScroll(dy);
                        l.onAbsoluteScrollChange(mAbsoluteScroll);
                    }
                }
                updateCenter(dy != 0);
            }
        });

        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mClickListener != null && isAboveFirstRow(e.getY())) {
                    mClickListener.onTopEmptyRegionClick();
                    return true;
                }
                return false;
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateCenter(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Taps on rows are taken by the rows' click listeners; this only sees the empty areas.
        mTapDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    private boolean isAboveFirstRow(float y) {
        if (getChildCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getChildAdapterPosition(first) == 0 && y < first.getTop();
    }

    /** Finds the row nearest the list's vertical centre and tells the rows that changed. */
    private void updateCenter(boolean animate) {
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - centerY);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        if (nearest != mCenterView) {
            View old = mCenterView;
            mCenterView = nearest;
            if (old instanceof OnCenterProximityListener && old.getParent() == this) {
                ((OnCenterProximityListener) old).onNonCenterPosition(animate);
            }
            if (nearest instanceof OnCenterProximityListener) {
                ((OnCenterProximityListener) nearest).onCenterPosition(animate);
            }
        }
        int position = nearest == null ? NO_POSITION : getChildAdapterPosition(nearest);
        if (position != NO_POSITION && position != mCentralPosition) {
            mCentralPosition = position;
            for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                l.onCentralPositionChanged(position);
            }
        }
    }
}
