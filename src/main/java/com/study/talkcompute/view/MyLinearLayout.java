/*
 * On each touch-down, decides whether the enclosing ScrollView may take the gesture. It blocks the
 * ScrollView when the touch lands inside the registered EditText and that text can scroll either
 * way, and lifts the block on up or cancel. Both setters must be called first, or nothing changes.
 * It still returns the normal interception result, so its children get the touches.
 */
package com.study.talkcompute.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Holds a multi-line EditText inside a ScrollView. A drag that starts on the text box scrolls the
 * box's own text, not the page, while the text is longer than the box.
 */
public class MyLinearLayout extends LinearLayout {

    private ScrollView parentScrollview;
    private EditText editText;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollview(ScrollView parentScrollview) {
        this.parentScrollview = parentScrollview;
    }

    public void setEditeText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollview != null && editText != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                Rect rect = new Rect();
                editText.getDrawingRect(rect);
                // getDrawingRect is in the EditText's own coordinates, scroll included; offsetting
                // it into this layout's coordinates makes it comparable with the event's x and y.
                offsetDescendantRectToMyCoords(editText, rect);
                boolean onEdit = rect.contains((int) ev.getX(), (int) ev.getY());
                boolean canScroll = editText.canScrollVertically(1) || editText.canScrollVertically(-1);
                parentScrollview.requestDisallowInterceptTouchEvent(onEdit && canScroll);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                parentScrollview.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
