/*
 * Binds TrainingBean practice records into item_wodelianxi rows. Consecutive rows are grouped
 * under a month header by comparing each record's beginDate with the record just before it. Each
 * row also shows the knowledge points, a correct-answer summary and the time taken. Row taps go to
 * onItemClickListener. Grouping relies on mList being ordered so that records sharing a beginDate
 * sit next to each other.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.TrainingBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 说明：我的练习
 */
public class MineExerciseAdapter extends BaseRecyclerAdapter<TrainingBean, MineExerciseAdapter.ViewHolder> {

    public MineExerciseAdapter(Context c, OnAdapterClickListenerImpl l) {
        super(c, l);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wodelianxi, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_year;
        private final LinearLayout ll_month;
        private final TextView tv_month;
        private final TextView tv_knowledges;
        private final TextView tv_Number;
        private final TextView tv_duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_year = itemView.findViewById(R.id.tv_year);
            ll_month = itemView.findViewById(R.id.ll_month);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_knowledges = itemView.findViewById(R.id.tv_knowledges);
            tv_Number = itemView.findViewById(R.id.tv_Number);
            tv_duration = itemView.findViewById(R.id.tv_duration);

        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        TrainingBean data = mList.get(position);

        String beginDate = data.getBeginDate();
        // Splitting on "-" gives the text before the first dash as dateParts[0], which becomes the
        // year text with 年 appended. A null beginDate would throw here.
        String[] dateParts = beginDate.split("-");
        holder.tv_year.setText(dateParts[0] + "年");

        // The month label text is built by ToolUtils.getMonthDate from the full beginDate string.
        holder.tv_month.setText(ToolUtils.getMonthDate(beginDate));

        if (dateParts[0].equals(TimeUtil.getYear() + "")) {
            holder.tv_year.setVisibility(View.GONE);
        } else {

            if (position == 0) {
                holder.tv_year.setVisibility(View.VISIBLE);
            } else {
                String[] prevDateParts = mList.get(position - 1).getBeginDate().split("-");
                if (dateParts[0].equals(prevDateParts[0])) {
                    holder.tv_year.setVisibility(View.GONE);
                } else {
                    holder.tv_year.setVisibility(View.VISIBLE);
                }

            }


        }

        holder.tv_year.setVisibility(View.GONE);

        // The first row always shows the month header. Later rows show it only when their
        // beginDate string differs from the previous row's, so two adjacent records with equal
        // beginDate share one header. The comparison is on the whole string, so any difference,
        // not just in the month, starts a new header.
        if (position == 0) {
            holder.ll_month.setVisibility(View.VISIBLE);
        } else {
            if (mList.get(position).getBeginDate().equals(mList.get(position - 1).getBeginDate())) {
                holder.ll_month.setVisibility(View.GONE);
            } else {
                holder.ll_month.setVisibility(View.VISIBLE);
            }
        }


        // With 10 questions, 10 correct gives "全对(10题)" and 7 correct gives "答对7题(10题)". Only an
        // exact match of the two counts uses the all-correct form.
        if (data.getCorrectNumber() == data.getQuestionNum()) {
            holder.tv_Number.setText("全对(" + data.getQuestionNum() + "题)");
        } else {
            holder.tv_Number.setText("答对" + data.getCorrectNumber() + "题(" + data.getQuestionNum() + "题)");
        }
        holder.tv_knowledges.setText(ToolUtils.getString(data.getKnowledges()));
        // TimeUtil.getTimeShort receives the stored duration times 1000, not the raw value, and
        // its result is shown after the 用时： label.
        holder.tv_duration.setText("用时：" + TimeUtil.getTimeShort(data.getDuration() * 1000));

        // The click is set on the whole row and reports the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }
}
