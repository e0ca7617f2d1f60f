package com.study.talkcompute.view.rvlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out in one horizontal row like pages: the current item sits in the middle and its
 * neighbours show at the sides. Subclasses give the distance between two items (setInterval) and
 * may move or scale each item by its distance from the middle (setItemViewProperty). Used with
 * CenterScrollListener, which snaps the nearest item to the middle when scrolling stops.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Width of an item, with its decorations; known after the first layout.
     */
    protected int mDecoratedMeasurement;

    /**
     * How far the row has been scrolled, in pixels; item i is in the middle at i * mInterval.
     */
    protected float mOffset;
    /**
     * Pixels between the left edges of neighbouring items, from setInterval; 0 or less means
     * nothing is laid out.
     */
    protected float mInterval;
    /**
     * Left edge of the item in the middle.
     */
    protected int mSpaceMain;

    /**
     * Position asked for by scrollToPosition; applied at the next layout, because mInterval is
     * only known then.
     */
    private int mPendingPosition = RecyclerView.NO_POSITION;
    /**
     * The last position passed to onPageSelected, so the listener hears only changes.
     */
    private int mLastSelected = 0;
    private OnPageChangeListener onPageChangeListener;

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPagerLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    protected abstract float setInterval();

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // Only item 0 is measured, so every item is treated as having the same width.
        View scrap = recycler.getViewForPosition(0);
        addView(scrap);
        measureChildWithMargins(scrap, 0, 0);
        mDecoratedMeasurement = getDecoratedMeasuredWidth(scrap);
        detachAndScrapView(scrap, recycler);
        // Centres the item: a 1080 px row with no padding and a 600 px item gives (1080 - 600) / 2
        // = 240.
        mSpaceMain = (getWidth() - getPaddingLeft() - getPaddingRight() - mDecoratedMeasurement) / 2 + getPaddingLeft();
        // Called after mDecoratedMeasurement is known, so subclasses may base the interval on the
        // item width.
        mInterval = setInterval();
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mOffset = mPendingPosition * mInterval;
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        // Clamped so a shrunk list or an old offset never leaves the row past the last item: 5
        // items at interval 300 allow at most 1200.
        mOffset = Math.max(0, Math.min(mOffset, getMaxOffset(state.getItemCount())));
        layoutItems(recycler, state.getItemCount());
    }

    private float getMaxOffset(int count) {
        return (count - 1) * mInterval;
    }

    private void layoutItems(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        if (mInterval <= 0) {
            return;
        }
        int width = getWidth();
        // The first item that can reach the screen; items before it lie wholly off the left edge.
        // For offset 1200, mSpaceMain 240, width 600 and interval 300 this is floor(360 / 300) =
        // 1.
        int first = Math.max(0, (int) Math.floor((mOffset - mSpaceMain - mDecoratedMeasurement) / mInterval));
        for (int i = first; i < count; i++) {
            float left = mSpaceMain + i * mInterval - mOffset;
            // Items run left to right, so the first one past the right edge ends the loop.
            if (left >= width) {
                break;
            }
            if (left + mDecoratedMeasurement <= 0) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int l = Math.round(left);
            int top = getPaddingTop();
            layoutDecoratedWithMargins(view, l, top, l + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
            // targetOffset is the distance from the middle: 0 in the middle, negative to the left,
            // positive to the right.
            setItemViewProperty(view, left - mSpaceMain);
        }
        // Views scrapped above that were not used again go back to the pool.
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        // The offset stays within 0 and the last item's offset; returning less than dx tells
        // RecyclerView an edge was reached.
        float target = Math.max(0, Math.min(mOffset + dx, getMaxOffset(state.getItemCount())));
        // Rounded so that mOffset moves by exactly the whole pixels reported as consumed.
        int consumed = Math.round(target - mOffset);
        mOffset += consumed;
        layoutItems(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.smoothScrollBy(getOffsetToPosition(position), 0);
    }

    /**
     * The item nearest the middle.
     */
    public int getCurrentPosition() {
        if (mInterval <= 0) {
            return 0;
        }
        // Rounds to the nearest item: offset 450 at interval 300 gives round(1.5) = 2; the result
        // is clamped to the items present.
        return Math.max(0, Math.min(Math.round(mOffset / mInterval), getItemCount() - 1));
    }

    /**
     * Pixels to scroll to bring the given item to the middle.
     */
    public int getOffsetToPosition(int position) {
        return Math.round(position * mInterval - mOffset);
    }

    /**
     * Pixels to scroll to bring the nearest item to the middle.
     */
    public int getOffsetToCenter() {
        return getOffsetToPosition(getCurrentPosition());
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // A new adapter starts again at the first item.
        removeAllViews();
        mOffset = 0;
        mLastSelected = 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (onPageChangeListener == null) {
            return;
        }
        onPageChangeListener.onPageScrollStateChanged(state);
        // A page is reported only once scrolling has stopped, never mid-scroll.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int current = getCurrentPosition();
            if (current != mLastSelected) {
                mLastSelected = current;
                onPageChangeListener.onPageSelected(current);
            }
        }
    }
}
