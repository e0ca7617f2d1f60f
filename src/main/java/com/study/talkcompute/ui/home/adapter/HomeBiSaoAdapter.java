/*
 * Binds the match list on the home page. Each row shows a match name, a head count, a state label
 * and a title for that count. bindHolder reads the entry, and two private lookups turn the numeric
 * state into text, so the state decides both the label and what kind of count the number means.
 * Row taps go to the shared listener with the bound position.
 */
package com.study.talkcompute.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.HomeBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 首页-比赛
 */
public class HomeBiSaoAdapter extends BaseRecyclerAdapter<HomeBean.MatchInfoListBean, HomeBiSaoAdapter.ViewHolder> {
    public HomeBiSaoAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_homebisao, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        // A null entry leaves the row's four texts unchanged, but the row still gets the click
        // listener below.
        HomeBean.MatchInfoListBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_name.setText(ToolUtils.getString(bean.getName()));
            // Concatenating with an empty string turns the count into text; for example, 35
            // becomes "35".
            holder.tv_num.setText(bean.getAttendNum() + "");
            holder.tv_state.setText(getStateText(bean.getState()));
            // A colon is appended after the title, so state 1 shows "已报人数：" and state 2 shows
            // "参赛人数：".
            holder.tv_title.setText(getTitleStateText(bean.getState()) + "：");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    /**
     * Maps states 1, 2 and 3 to their labels. Any other value, such as 0, falls through to the
     * default and reads the same as state 1.
     */
    private String getStateText(int state) {
        String stateStr = "";
        switch (state) {
            case 1:
                stateStr = "即将开始";
                break;
            case 2:
                stateStr = "进行中";
                break;
            case 3:
                stateStr = "已结束";
                break;
            default:
                stateStr = "即将开始";
                break;
        }
        return stateStr;
    }

    /**
     * States 2 and 3 share one title, and any unknown state gets it too, so only state 1 shows the
     * sign-up title.
     */
    private String getTitleStateText(int state) {
        String stateStr = "";
        switch (state) {
            case 1:
                stateStr = "已报人数";
                break;
            case 2:
            case 3:
                stateStr = "参赛人数";
                break;
            default:
                stateStr = "参赛人数";
                break;
        }
        return stateStr;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_title;
        private final TextView tv_num;
        private final TextView tv_state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
