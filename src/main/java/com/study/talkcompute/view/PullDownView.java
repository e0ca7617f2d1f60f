/*
 * Header view for the refresh layout: a centred grey 13sp label that the layout's callbacks switch
 * between the pull prompt, the release prompt, the refreshing text and a done text. reset brings
 * it back to the pull prompt.
 */
package com.study.talkcompute.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.study.talkcompute.R;

/**
 * Header of the refreshable lists: tells the user to pull, to let go, and that the list is
 * refreshing.
 */
public class PullDownView extends LinearLayout implements IHeaderView {

    private final TextView tv_state;

    public PullDownView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        tv_state = new TextView(context);
        tv_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_state.setTextColor(getResources().getColor(R.color.color999999));
        tv_state.setText("下拉刷新");
        addView(tv_state);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // fraction reaches 1 once the pull passes the trigger height, which switches the label to
        // the release prompt.
        tv_state.setText(fraction < 1f ? "下拉刷新" : "释放立即刷新");
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // Only a release short of the trigger restores the pull prompt; otherwise the label is
        // left for the next callback.
        if (fraction < 1f) {
            tv_state.setText("下拉刷新");
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        tv_state.setText("正在刷新...");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        tv_state.setText("刷新完成");
        // The end callback is invoked straight away, since this header plays no finishing
        // animation of its own.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        tv_state.setText("下拉刷新");
    }
}
