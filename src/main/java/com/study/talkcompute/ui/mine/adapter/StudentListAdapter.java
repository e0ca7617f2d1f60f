/*
 * Lists students, each row showing the user name and the creation date formatted as yyyy-MM-dd,
 * plus a delete button. A delete click reports the row position through onDelItemListener. The
 * rows themselves get no click handling.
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

public class StudentListAdapter extends BaseRecyclerAdapter<StudentBean, StudentListAdapter.ViewHolder> {
    /**
     * Only the value 1 shows the delete button; any other value hides it. The default is 1.
     */
    private int type = 1;

    /**
     * This setter does not refresh the list. The new mode appears only in rows bound afterwards,
     * so rows already on screen need a notify call.
     */
    public void setType(int type) {
        this.type = type;
    }

    public StudentListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_student, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        // INVISIBLE keeps the button's space, so the row's layout is the same in both modes.
        holder.tv_del.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        StudentBean studentBean = mList.get(position);
        holder.tv_name.setText(ToolUtils.getString(studentBean.getUserName()));
        holder.tv_time.setText(TimeUtil.getTime(studentBean.getCreatedDate(), "yyyy-MM-dd"));

        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    // The listener gets only the position and must look up the StudentBean itself.
                    iClickListener.onDelItemListener(position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_del;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_del = itemView.findViewById(R.id.tv_del);
        }
    }
}
