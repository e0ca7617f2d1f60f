/*
 * A ViewPagerLayoutManager variant that leaves item views untransformed and places items one
 * measured item size plus a fixed gap apart.
 */
package com.study.talkcompute.view.rvlayout;

import android.view.View;

public class HosLayoutManager extends ViewPagerLayoutManager {
    //每页布局中item之间的间距
    private int itemSpace;
    private float moveSpeed;
    private float centerScale;


    public HosLayoutManager(int itemSpace) {
        this(itemSpace, 0);
    }

    public HosLayoutManager(int itemSpace, int orientation) {
        this(itemSpace, orientation, false);
    }

    public HosLayoutManager(int itemSpace, int orientation, boolean reverseLayout) {
        this.itemSpace = itemSpace;
    }

    /**
     * 不对Item做平移、缩放等处理
     */
    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
    }


    /**
     * item之间的间隔: itemView的测量尺寸加上itemSpace
     *
     * @return
     */
    @Override
    protected float setInterval() {
        // Spacing is the superclass's decorated item measurement plus itemSpace: a 300-pixel item
        // with itemSpace 20 gives a 320-pixel interval.
        return mDecoratedMeasurement + itemSpace;
    }
}
