/*
 * Fills a homework ranking list, one row per TopListBean, with the name, real name, accuracy as a
 * whole percent and a formatted duration. A tap on a row is passed with its position to the
 * optional click listener.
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
import com.study.talkcompute.bean.TopListBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 学生——作业 排行榜列表显示
 */
public class StudentTaskZYAdapter extends BaseRecyclerAdapter<TopListBean, StudentTaskZYAdapter.ViewHolder> {

    /**
     * The inflater, mList and iClickListener used here are inherited from the base adapter.
     */
    public StudentTaskZYAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected StudentTaskZYAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_student_task_list, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(StudentTaskZYAdapter.ViewHolder holder, final int position) {
        TopListBean topListBean = mList.get(position);
        holder.tv_name.setText(ToolUtils.getString(topListBean.getName()));
        // The rate is multiplied by 100 and truncated, not rounded. For example, 0.857 gives 85.7,
        // then 85, and shows "85%".
        holder.tv_accuracyRate.setText((int) (topListBean.getAccuracyRate() * 100.0) + "%");
        // The duration is multiplied by 1000 before TimeUtil.getTimeShort formats it, so a value
        // of 90 is passed as 90000.
        holder.tv_duration.setText(TimeUtil.getTimeShort(topListBean.getDuration() * 1000));
        // tv_nickName shows the real name, while tv_name shows getName.
        holder.tv_nickName.setText(ToolUtils.getString(topListBean.getRealName()));

        // The listener is set again on each bind so a recycled row reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iClickListener!=null){
                    iClickListener.onItemClickListener(v,position);
                }
            }
        });
    }

    /**
     * Each holder keeps its four text views so that binding only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_nickName;
        private TextView tv_accuracyRate;
        private TextView tv_duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_nickName = itemView.findViewById(R.id.tv_nickName);
            tv_accuracyRate = itemView.findViewById(R.id.tv_accuracyRate);
            tv_duration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
