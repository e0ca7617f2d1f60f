/*
 * Shows one child view per adapter item and places the children in rows, left to right, that wrap
 * at the width available. The children are rebuilt from scratch whenever an adapter is set or
 * reports a change. onMeasure and onLayout walk the children with the same rule: a child starts a
 * new row only when the current row already holds something and the child's width with margins
 * would run past the edge. That is why their row breaks agree. In single check mode a tap marks
 * one child selected and clears the rest, and children must carry MarginLayoutParams because both
 * passes cast to them.
 */
package com.study.talkcompute.view.taglayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays the adapter's tags out left to right, wrapping to a new row when one is full. In single
 * check mode a tap selects one tag (View.setSelected); an adapter that implements
 * OnInitSelectedPosition names the tag selected at the start.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    private ListAdapter mAdapter;
    /**
     * Read on each rebuild and on each tap; setting it after setAdapter leaves the start selection
     * unapplied until the adapter next reports a change, since only reloadData consults
     * OnInitSelectedPosition.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;

    /**
     * Any data-set change from the adapter rebuilds every tag view, and getView is always called
     * with no view to reuse.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagMode) {
        this.mTagCheckMode = tagMode;
    }

    public void setAdapter(ListAdapter adapter) {
        // Detached first so that the old adapter's changes stop rebuilding this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    private void reloadData() {
        // Every old tag view is dropped, so a selection made by earlier taps is lost on each
        // rebuild.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own position.
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            addView(child);
            // The start selection is applied only outside FLOW_TAG_CHECKED_NONE.
            if (mAdapter instanceof OnInitSelectedPosition && mTagCheckMode != FLOW_TAG_CHECKED_NONE) {
                child.setSelected(((OnInitSelectedPosition) mAdapter).isSelectedPosition(i));
            }
            // Replaces any click listener that the adapter set on its view.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
        }
    }

    private void onTagClick(int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Child index equals adapter position because reloadData adds one child per position
            // in order; tapping the selected tag keeps it selected.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With UNSPECIFIED width there is no limit, so every child lands on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full width spec with nothing counted as used, and
            // the method subtracts padding and the child's margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 guard puts a child wider than the row on a row of its own instead
            // of leaving an empty row; with a limit of 300 and widths 120, 120 and 100, the third
            // gives 340 > 300 and starts row two, and usedWidth becomes 240.
            if (lineWidth > 0 && lineWidth + cw > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Closes the last row, which the loop never closes itself.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // EXACTLY takes the given width; otherwise the widest row plus padding, capped at the
        // given size under AT_MOST.
        int w = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            w = Math.min(w, widthSize);
        }
        setMeasuredDimension(w, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge inside the padding in this view's own coordinates; x starts at the left
        // padding, so the usable width matches the one measured.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure, so rows break where the measured height expects them.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The child sits inside its margins, while x moves on by its width with margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When this returns false, addView converts the params through
        // generateLayoutParams(LayoutParams), so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
