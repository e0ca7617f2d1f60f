/*
 * Callback for a tapped tag, with its layout, view and position.
 */
package com.study.talkcompute.view.taglayout;

import android.view.View;

/**
 * Des:点击回调
 */

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);
}
