/*
 * Snaps a ViewPagerLayoutManager list to the nearest item once scrolling stops, with one smooth
 * scroll of getOffsetToCenter pixels.
 */
package com.study.talkcompute.view.rvlayout;

import android.support.v7.widget.RecyclerView;

/**
 * When a ViewPagerLayoutManager list stops scrolling, scrolls on to bring the nearest item to the
 * middle.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    /**
     * True while this listener's own snap scroll runs, so the idle state that ends that scroll
     * does not start another one.
     */
    private boolean mAutoSet = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof ViewPagerLayoutManager)) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mAutoSet) {
                mAutoSet = false;
                return;
            }
            int delta = ((ViewPagerLayoutManager) layoutManager).getOffsetToCenter();
            if (delta != 0) {
                mAutoSet = true;
                recyclerView.smoothScrollBy(delta, 0);
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // A new drag by the user clears the mark, so the idle state after that drag snaps
            // again.
            mAutoSet = false;
        }
    }
}
