/*
 * Shows lectures grouped by grade. Each outer row has a grade label and its own horizontal list of
 * that grade's lectures, driven by a JiangZuoListHengAdapter held in the row's ViewHolder. On
 * every bind, the inner adapter gets the grade's lecture list and a fresh listener, which turns a
 * tap on inner item pos into onChildListener(position, pos) on this adapter's listener. A tap on
 * the row itself goes to onItemClickListener with the outer position.
 */
package com.study.talkcompute.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.ChairBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;

/**
 * 讲座分类列表
 */
public class JiangZuoListAdapter extends BaseRecyclerAdapter<ChairBean, JiangZuoListAdapter.ViewHolder> {
    public JiangZuoListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_jianzuo_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        ChairBean bean = mList.get(position);
        if (bean != null) {
            // getGradeText turns the grade number into its label: 1 to 6 map to first through
            // sixth grade, and any other value shows first grade.
            holder.tv_name.setText(getGradeText(bean.getGrade()));
            // The inner adapter lives as long as the holder, so each bind replaces its data, and a
            // recycled row shows only the new grade's lectures.
            holder.adapter.setData(bean.getLectureList());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
        // Set again on every bind so that inner taps report this row's current position; for
        // example, tapping the third lecture in row 1 calls onChildListener(1, 2).
        holder.adapter.setListener(new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                if (iClickListener != null) {
                    iClickListener.onChildListener(position, pos);
                }
            }
        });
    }

    /**
     * Each case assigns the label and breaks, so exactly one label is returned for any int.
     */
    private String getGradeText(int grade) {
        String stateStr = "";
        switch (grade) {
            case 1:
                stateStr = "一年级";
                break;
            case 2:
                stateStr = "二年级";
                break;
            case 3:
                stateStr = "三年级";
                break;
            case 4:
                stateStr = "四年级";
                break;
            case 5:
                stateStr = "五年级";
                break;
            case 6:
                stateStr = "六年级";
                break;
            default:
                stateStr = "一年级";
                break;
        }
        return stateStr;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final RecyclerView recycle;
        private final JiangZuoListHengAdapter adapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            recycle = itemView.findViewById(R.id.recycle);
            // Built once per holder: a horizontal, non-reversed LinearLayoutManager and an inner
            // adapter whose initial listener is replaced through setListener in bindHolder.
            recycle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new JiangZuoListHengAdapter(context, new OnAdapterClickListenerImpl());
            recycle.setAdapter(adapter);
        }
    }
}
