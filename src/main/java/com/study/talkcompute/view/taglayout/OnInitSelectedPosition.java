/*
 * Callback that decides which tag positions start out selected.
 */
package com.study.talkcompute.view.taglayout;

/**
 * Des:初始化选中第N项
 */

public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}
