/*
 * Footer view for the refresh layout: one centred grey 13sp label that the layout's callbacks
 * switch between the pull-up prompt, the release prompt and the loading text. The label goes back
 * to the prompt when loading finishes or the view resets.
 */
package com.study.talkcompute.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.study.talkcompute.R;

/**
 * Footer of the refreshable lists: tells the user to pull up, to let go, and that more items are
 * loading.
 */
public class LoadMoreView extends LinearLayout implements IBottomView {

    private final TextView tv_state;

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        tv_state = new TextView(context);
        tv_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_state.setTextColor(getResources().getColor(R.color.color999999));
        tv_state.setText("上拉加载更多");
        addView(tv_state);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        // fraction reaches 1 once the pull passes the trigger height, so the label flips to the
        // release prompt at that point and back if the finger returns.
        tv_state.setText(fraction < 1f ? "上拉加载更多" : "释放立即加载");
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        tv_state.setText("正在加载...");
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        // Only a release short of the trigger restores the prompt; past it the release prompt
        // stays until another callback changes the label.
        if (fraction < 1f) {
            tv_state.setText("上拉加载更多");
        }
    }

    @Override
    public void onFinish() {
        tv_state.setText("上拉加载更多");
    }

    @Override
    public void reset() {
        tv_state.setText("上拉加载更多");
    }
}
