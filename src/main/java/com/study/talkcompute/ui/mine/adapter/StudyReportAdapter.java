/*
 * Binds StudyReportBean entries from the base class's mList into item_studyreport rows. Each row
 * shows only the report date from getReportDate, with no formatting applied here. A tap passes the
 * row's position to the listener, which must look the report up in the same list to open it.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.StudyReportBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

/**
 * The study reports of StudyReportActivity, one row per report with its date; a tap opens it.
 */
public class StudyReportAdapter extends BaseRecyclerAdapter<StudyReportBean, StudyReportAdapter.ViewHolder> {

    public StudyReportAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_studyreport, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        StudyReportBean bean = mList.get(position);
        // The date is shown as the bean holds it, and every entry must be non-null.
        holder.tv_date.setText(ToolUtils.getString(bean.getReportDate()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    // Only the position leaves this adapter, so the caller's list must be in the
                    // same order to find the right report.
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }

}
