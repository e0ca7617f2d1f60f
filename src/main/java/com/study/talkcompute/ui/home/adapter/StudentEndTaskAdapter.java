/*
 * Lists a student's finished homework, one row per TaskBean, showing its title, end date and how
 * many students completed it. Rows are built from item_studentend_task, and a tap forwards the row
 * position to the optional click listener.
 */
package com.study.talkcompute.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.TaskBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 学生——已完成作业
 */
public class StudentEndTaskAdapter extends BaseRecyclerAdapter<TaskBean, StudentEndTaskAdapter.ViewHolder> {

    /**
     * The inherited inflater, mList and iClickListener fields come from the base adapter set up
     * here.
     */
    public StudentEndTaskAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected StudentEndTaskAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_studentend_task, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(StudentEndTaskAdapter.ViewHolder holder, final int position) {
        TaskBean taskBean = mList.get(position);
        // ToolUtils.getString wraps the title before it is shown, rather than passing the raw
        // value.
        holder.tv_title.setText(ToolUtils.getString(taskBean.getTitle()));
        // The end date is formatted with the pattern yyyy-MM-dd, so only the day is shown and the
        // time of day is dropped.
        holder.tv_endDate.setText(TimeUtil.getTime(taskBean.getEndDate(), "yyyy-MM-dd"));
        // The count gets the suffix meaning "people finished". For example, 12 shows as "12人已完成".
        holder.tv_finishNum.setText(taskBean.getFinishNum() + "人已完成");
        // The listener is replaced on every bind so a recycled row reports its new position.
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
     * The text views are cached so that bindHolder does not search the view tree on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_endDate;
        private TextView tv_finishNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_endDate = itemView.findViewById(R.id.tv_endDate);
            tv_finishNum = itemView.findViewById(R.id.tv_finishNum);
        }
    }
}
