/*
 * Binds JoinedClassBean entries into item_myclass_student rows for a student's class list. Each
 * row shows one summary line built from the school name, grade text, class number and class code,
 * plus a student count. Only the tv_tongxuelv view is clickable, and it reports the row through
 * onItemClickListener.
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
import com.study.talkcompute.bean.JoinedClassBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 说明：学生-查看【我的班级】
 */
public class MyClassAdapter extends BaseRecyclerAdapter<JoinedClassBean, MyClassAdapter.ViewHolder> {

    public MyClassAdapter(Context c, OnAdapterClickListenerImpl l) {
        super(c, l);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_myclass_student, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_tongxuelv;
        private final TextView tv_schoolName;
        private final TextView tv_studentNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_tongxuelv = itemView.findViewById(R.id.tv_tongxuelv);
            tv_schoolName = itemView.findViewById(R.id.tv_schoolName);
            tv_studentNum = itemView.findViewById(R.id.tv_studentNum);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        JoinedClassBean data = mList.get(position);

        // Pieces are joined in a fixed order: the school name, the grade text from
        // ToolUtils.getNianText, the class number followed by 班, then the class code in
        // parentheses after 班级号：. Only the school name and class code go through
        // ToolUtils.getString; the class number is appended as is.
        holder.tv_schoolName.setText(ToolUtils.getString(data.getSchoolName()) + ToolUtils.getNianText(data.getGrade()) + data.getClassNum() + "班 (班级号：" + ToolUtils.getString(data.getClassCode()) + ")");
        holder.tv_studentNum.setText("学生：" + data.getStudentNum() + "人");


        // The view passed to the listener is tv_tongxuelv, not the whole row, so the listener's
        // view argument is that text view.
        holder.tv_tongxuelv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });


    }


}
