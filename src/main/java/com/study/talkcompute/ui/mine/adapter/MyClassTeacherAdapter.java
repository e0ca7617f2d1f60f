/*
 * Shows a teacher's classes as list rows and forwards taps on four per-row actions to the shared
 * adapter click listener. getHolder inflates item_myclass and ViewHolder looks up its seven
 * TextViews once per row view. bindHolder fills in the class title, student count and creation
 * time from the TeacherManagerBean at that position, then calls listener to wire the action views.
 * The list itself (mList) and the callback (iClickListener) come from BaseRecyclerAdapter.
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
import com.study.talkcompute.bean.TeacherManagerBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

public class MyClassTeacherAdapter extends BaseRecyclerAdapter<TeacherManagerBean, MyClassTeacherAdapter.ViewHolder> {
    public MyClassTeacherAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false: RecyclerView attaches the row itself, and the parent
        // is passed only so the layout params resolve.
        View inflate = inflater.inflate(R.layout.item_myclass, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // The title joins school name, grade text, class number plus "班" and the class code in
        // brackets. For example, class number 3 and code C gives school name + grade text + "3班
        // (班级号：C)". Only the school name and code go through ToolUtils.getString; the class number
        // is appended as it is.
        TeacherManagerBean teacherManagerBean = mList.get(position);
        //学校名称
        holder.schoolName.setText(ToolUtils.getString(teacherManagerBean.getSchoolName())
                + ToolUtils.getNianText(teacherManagerBean.getGrade()) + teacherManagerBean.getClassNum()+"班 (班级号："+ToolUtils.getString(teacherManagerBean.getClassCode())+")");
        holder.studentNum.setText("学生："+teacherManagerBean.getStudentNum()+"人");
        // The creation date is formatted with the pattern yyyy-MM-dd HH:mm and shown after the
        // "创建时间：" label.
        holder.createDate.setText("创建时间："+  TimeUtil.getTime(teacherManagerBean.getCreateDate(), "yyyy-MM-dd HH:mm"));
        // Listeners are set again on every bind, so each replaces the one from the holder's
        // previous item and captures the position just bound.
        listener(position, holder);
    }

    /**
     * The four action views report type codes 0, 1, 2 and 3 in order (tv_one to tv_for), each with
     * the row position. The receiver tells the actions apart by that code alone.
     */
    private void listener(final int position, ViewHolder teacherHolder) {
        teacherHolder.tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with no callback given, taps are ignored.
                if (iClickListener != null) {
                    iClickListener.onTypeListener(0, position);
                }
            }
        });

        teacherHolder.tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onTypeListener(1, position);
                }
            }
        });

        teacherHolder.tv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onTypeListener(2, position);
                }
            }
        });

        teacherHolder.tv_for.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onTypeListener(3, position);
                }
            }
        });
    }

    /**
     * Non-static inner class, so it holds a reference to the adapter; its fields are read directly
     * by bindHolder and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView schoolName, studentNum, createDate, tv_one, tv_two, tv_three, tv_for;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            schoolName = (TextView) itemView.findViewById(R.id.schoolName);
            studentNum = (TextView) itemView.findViewById(R.id.studentNum);
            createDate = (TextView) itemView.findViewById(R.id.createDate);
            tv_one = (TextView) itemView.findViewById(R.id.tv_one);
            tv_two = (TextView) itemView.findViewById(R.id.tv_two);
            tv_three = (TextView) itemView.findViewById(R.id.tv_three);
            tv_for = (TextView) itemView.findViewById(R.id.tv_for);
        }
    }
}
