/*
 * Shows a match's results in a report detail list, one row per StudyReportMatchBean. The match
 * name, duration, ranking, accuracy rate and correct count go straight into five text views with
 * no formatting. A tap on a row is passed to the optional listener with that row's position.
 */
package com.study.talkcompute.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.StudyReportMatchBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;

/**
 * 报告详情——比赛成绩
 */
public class ReportChenjiAdapter extends BaseRecyclerAdapter<StudyReportMatchBean, ReportChenjiAdapter.ViewHolder> {

    /**
     * The context and listener go to BaseRecyclerAdapter, which supplies the inflater, mList and
     * iClickListener fields used below.
     */
    public ReportChenjiAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ReportChenjiAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout params apply, but attachToRoot is
        // false because RecyclerView attaches rows itself.
        View inflate = inflater.inflate(R.layout.item_reportchenji, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        // Position indexes the list held by the base adapter, so it must be within its current
        // size.
        StudyReportMatchBean studyReportMatchBean = mList.get(position);
        holder.tv_title.setText(studyReportMatchBean.getMatchName());
        holder.tv_duration.setText(studyReportMatchBean.getDuration());
        holder.tv_paiming.setText(studyReportMatchBean.getRankingNum());
        holder.tv_sure.setText(studyReportMatchBean.getAccuracyRate());
        holder.tv_sure_count.setText(studyReportMatchBean.getCorrectNum());
        // Holders are recycled, so a new listener is set on every bind. It replaces the one from
        // the row's previous position, so the reported position stays current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a null listener makes taps do nothing.
                if(iClickListener!=null){
                    iClickListener.onItemClickListener(v,position);
                }
            }
        });
    }

    /**
     * The count comes unchanged from the base adapter.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * The five text views are looked up once per inflated row and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_duration;
        private final TextView tv_paiming;
        private final TextView tv_sure;
        private final TextView tv_sure_count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_paiming = itemView.findViewById(R.id.tv_paiming);
            tv_sure = itemView.findViewById(R.id.tv_sure);
            tv_sure_count = itemView.findViewById(R.id.tv_sure_count);
        }
    }
}
