/*
 * Lists a student's answered questions and sets right and wrong ones apart. A correct answer
 * paints the question and the given answer with color333333 and hides the right-answer view. A
 * wrong answer uses colorF32B2B and shows the right answer. Each question string is split at "?"
 * into the text before and after it, which go into tv_title and tv_title2. Rows have no click
 * handling.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.StudyZuoBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.FractionTextView;

public class StudtTiAdapter extends BaseRecyclerAdapter<StudyZuoBean.Question, StudtTiAdapter.ViewHolder> {

    public StudtTiAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_studtti, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        StudyZuoBean.Question bean = mList.get(position);
        if (bean != null) {
            // Both branches set every color and the visibility, so a recycled holder never keeps
            // the state of an earlier row.
            if (bean.isCorrect()) {
                holder.tv_title.setTextColor(ToolUtils.showColor(context,R.color.color333333));
                holder.tv_title2.setTextColor(ToolUtils.showColor(context,R.color.color333333));
                holder.tv_myanwer.setTextColor(ToolUtils.showColor(context,R.color.color333333));
                holder.tv_anwer.setVisibility(View.GONE);
            } else {
                holder.tv_title.setTextColor(ToolUtils.showColor(context,R.color.colorF32B2B));
                holder.tv_title2.setTextColor(ToolUtils.showColor(context,R.color.colorF32B2B));
                holder.tv_myanwer.setTextColor(ToolUtils.showColor(context,R.color.colorF32B2B));
                holder.tv_anwer.setVisibility(View.VISIBLE);
            }
            // The "?" is escaped because split takes a regex, where a bare "?" is a quantifier.
            // Split also drops trailing empty strings: "3+4=?" gives ["3+4="], a single part;
            // "3+?=7" gives ["3+", "=7"]; "?+5=8" gives ["", "+5=8"].
            String[] question = ToolUtils.getString(bean.getQuestion()).split("\\?");
            holder.tv_myanwer.setText(ToolUtils.getString(bean.getMyAnswer()));
            // With a single part, the second view is cleared. With three or more parts, only the
            // first two are shown. An empty question gives one empty part.
            if (question.length>1){
                holder.tv_title.setText(ToolUtils.getString(question[0]));
                holder.tv_title2.setText(ToolUtils.getString(question[1]));
            }else {
                holder.tv_title.setText(ToolUtils.getString(question[0]));
                holder.tv_title2.setText("");
            }

            holder.tv_anwer.setText(ToolUtils.getString(bean.getAnswer()));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final FractionTextView tv_title;
        private final FractionTextView tv_myanwer;
        private final FractionTextView tv_anwer;
        private final FractionTextView tv_title2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_myanwer = itemView.findViewById(R.id.tv_myanwer);
            tv_anwer = itemView.findViewById(R.id.tv_answer);
            tv_title2 = itemView.findViewById(R.id.tv_title2);
        }
    }
}
