/*
 * Lists students' results for a task, one row per bean showing the name, the accuracy as a whole
 * percentage and a duration formatted by TimeUtil.getLimit. A row click passes only its adapter
 * position to the listener, not the bean itself.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.TaskStudentBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

public class RenwuRenAdapter extends BaseRecyclerAdapter<TaskStudentBean.Info, RenwuRenAdapter.ViewHolder> {

    public RenwuRenAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_renwu, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        TaskStudentBean.Info bean = mList.get(position);
        // When the bean is null, the text update is skipped. A recycled holder then keeps whatever
        // its previous bind wrote, while the click listener below is still replaced.
        if (bean != null) {
            holder.tv_name.setText(ToolUtils.getString(bean.getName()));
            // The rate is multiplied by 100 and cut to an int by the cast, not rounded. For
            // example, 0.876 becomes 87.6 and shows as "87%", and 1.0 shows as "100%".
            holder.tv_accuray.setText((int) (bean.getAccuracyRate() * 100.0) + "%");
            holder.tv_duration.setText(TimeUtil.getLimit(bean.getDuration()));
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

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_accuray;
        private final TextView tv_duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_accuray = itemView.findViewById(R.id.tv_accuray);
            tv_duration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
