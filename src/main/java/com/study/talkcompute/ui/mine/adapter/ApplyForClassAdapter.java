/*
 * Binds StudentBean join requests into item_applyforclass rows showing the student's name and
 * request time. Each row has two buttons, tv_config and tv_cancel. They report back through the
 * shared listener's onChildListener, passing the row position and an action code. The adapter
 * itself changes no data; the listener decides what accepting or rejecting a request does.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.StudentBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 说明：申请入班
 */
public class ApplyForClassAdapter extends BaseRecyclerAdapter<StudentBean, ApplyForClassAdapter.ViewHolder> {

    public ApplyForClassAdapter(Context c, OnAdapterClickListenerImpl l) {
        super(c, l);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_applyforclass, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_config;
        private TextView tv_cancel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_config = itemView.findViewById(R.id.tv_config);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        StudentBean data = mList.get(position);
        // ToolUtils.getString wraps the name so the row gets a value even when the bean field is
        // empty.
        holder.tv_name.setText(ToolUtils.getString(data.getName()));
        // The request time keeps hours and minutes (yyyy-MM-dd HH:mm), unlike the date-only
        // formats used in the other lists here.
        holder.tv_time.setText(TimeUtil.getTime(data.getCreatedDate(), "yyyy-MM-dd HH:mm"));

        // Action code 1 comes from tv_config and code 2 from tv_cancel. Listener code must keep
        // this mapping if either button or code changes.
        holder.tv_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps on either button do nothing and no null dereference
                // occurs.
                if (iClickListener != null) {
                    iClickListener.onChildListener(position, 1);
                }
            }
        });

        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onChildListener(position, 2);
                }
            }
        });
    }
}
