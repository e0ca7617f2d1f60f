/*
 * Binds practice-history records into rows that read as a timeline grouped by year and by training
 * time. Each row decides whether to show its headers by comparing its record with the one just
 * above it in mList, so equal years and equal training times must sit next to each other in the
 * list. A record whose id is 0 is drawn as a bare placeholder card with an arrow. Any other record
 * shows its subject, practice type, score and time used. Taps pass the bound position to the
 * listener.
 */
package com.study.talkcompute.ui.lianxi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.LianxiHisBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

public class LianxiLishiAdapter extends BaseRecyclerAdapter<LianxiHisBean, LianxiLishiAdapter.ViewHolder> {

    public LianxiLishiAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_lianxilishi, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        LianxiHisBean bean = mList.get(position);
        if (bean != null) {
            // The year and month texts are set before the visibility checks, so a recycled row
            // never keeps another record's texts, whichever headers end up shown.
            holder.tv_year.setText(bean.getYear() + "年");
            holder.tv_month.setText(ToolUtils.getMonthDate(bean.getTrainingTime()));

            // Rows from the current year, as TimeUtil reports it, never show a year header. Rows
            // from other years show it only on the first row or where the year changes. Example
            // with years A, A, B, none of them current: row 0 shows A, row 1 hides it and row 2
            // shows B.
            if (bean.getYear().equals(TimeUtil.getTime("yyyy"))) {
                holder.tv_year.setVisibility(View.GONE);
            } else {
                if (position == 0) {
                    holder.tv_year.setVisibility(View.VISIBLE);
                } else {
                    if (mList.get(position).getYear().equals(mList.get(position - 1).getYear())) {
                        holder.tv_year.setVisibility(View.GONE);
                    } else {
                        holder.tv_year.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (position == 0) {
                holder.ll_month.setVisibility(View.VISIBLE);
            } else {
                // Training times are compared with equals on their raw values, so the month header
                // appears only on the first row of each run of identical training times.
                if (mList.get(position).getTrainingTime().equals(mList.get(position - 1).getTrainingTime())) {
                    holder.ll_month.setVisibility(View.GONE);
                } else {
                    holder.ll_month.setVisibility(View.VISIBLE);
                }
            }

            // Both branches set all four views, so a recycled holder cannot keep the other state's
            // layout or background.
            if (bean.getId() == 0) {
                holder.ll_yes.setVisibility(View.GONE);
                holder.ll_no.setVisibility(View.VISIBLE);
                holder.iv_right.setVisibility(View.VISIBLE);
                holder.ll_bg.setBackgroundResource(R.drawable.round_stroke_appcolor10);
            } else {
                holder.ll_yes.setVisibility(View.VISIBLE);
                holder.ll_no.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.GONE);
                holder.ll_bg.setBackgroundResource(R.drawable.round_mine);

                holder.tv_title.setText(ToolUtils.getString(bean.getParentKnowledgeName()));
                // Type 1 gets one label and every other value gets the second label.
                holder.tv_type.setText(bean.getType() == 1 ? "打卡练习" : "专项练习");
                holder.tv_titles.setText(ToolUtils.getString(bean.getKnowledgeName(), ""));
                // Example: 10 correct out of 10 gives the all-correct text followed by （10题）,
                // while 8 out of 10 gives 答对8题（10题）.
                holder.tv_num.setText((bean.getCorrectNum() == bean.getQuestionNum() ? "全对" : "答对" + bean.getCorrectNum() + "题") + "（" + bean.getQuestionNum() + "题" + "）");
                holder.tv_duration.setText("用时：" + TimeUtil.getLimit(bean.getDuration()));
            }
        }
        // This listener is attached even when the record is null, and it reports the position this
        // holder was bound at.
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
        private final LinearLayout ll_yes;
        private final LinearLayout ll_no;
        private final TextView tv_year;
        private final LinearLayout ll_month;
        private final TextView tv_month;
        private final TextView tv_title;
        private final TextView tv_titles;
        private final TextView tv_type;
        private final TextView tv_num;
        private final TextView tv_duration;
        private final ImageView iv_right;
        private final LinearLayout ll_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_yes = itemView.findViewById(R.id.ll_yes);
            ll_no = itemView.findViewById(R.id.ll_no);
            tv_year = itemView.findViewById(R.id.tv_year);
            ll_month = itemView.findViewById(R.id.ll_month);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_titles = itemView.findViewById(R.id.tv_titles);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            iv_right = itemView.findViewById(R.id.iv_right);
            ll_bg = itemView.findViewById(R.id.ll_bg);
        }
    }

}
