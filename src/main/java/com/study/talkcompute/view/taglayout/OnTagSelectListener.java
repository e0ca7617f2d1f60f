/*
 * Callback receiving a tag layout and its list of selected positions.
 */
package com.study.talkcompute.view.taglayout;

import java.util.List;

/**
 * Des:选中Item回调
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
