/*
 * Lists answered questions, splitting each question text at its question mark into the part before
 * the mark and the part after it. The user's own answer is shown in a separate view. Rows for
 * wrong answers use one text colour and correct rows use another, and no click handling is
 * attached here.
 */
package com.study.talkcompute.ui.lianxi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.QuestBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.FractionTextView;

public class LianxiTiAdapter extends BaseRecyclerAdapter<QuestBean, LianxiTiAdapter.ViewHolder> {

    public LianxiTiAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_lianxiti, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        QuestBean bean = mList.get(position);
        if (bean != null) {
            // Both branches set the colour on all three views, because holders are recycled and
            // would otherwise keep a previous row's colour.
            if (!bean.isCorrect()) {
                holder.tv_title.setTextColor(ToolUtils.showColor(context, R.color.colorF32B2B));
                holder.tv_title2.setTextColor(ToolUtils.showColor(context, R.color.colorF32B2B));
                holder.tv_answer.setTextColor(ToolUtils.showColor(context, R.color.colorF32B2B));
            } else {
                holder.tv_title.setTextColor(ToolUtils.showColor(context, R.color.color333333));
                holder.tv_title2.setTextColor(ToolUtils.showColor(context, R.color.color333333));
                holder.tv_answer.setTextColor(ToolUtils.showColor(context, R.color.color333333));
            }
            // split takes a regex, so the mark is escaped, and it drops trailing empty strings.
            // Example: 3+4=? yields one piece and leaves the second line empty, while ?+4=7 yields
            // an empty first piece and then +4=7. An empty string still yields one empty piece, so
            // question[0] always exists.
            String[] question = ToolUtils.getString(bean.getQuestion()).split("\\?");

            holder.tv_answer.setText(ToolUtils.getString(bean.getMyAnswer()));

            if (question.length > 1) {
                holder.tv_title.setText(ToolUtils.getString(question[0]));
                holder.tv_title2.setText(ToolUtils.getString(question[1]));
            } else {
                holder.tv_title.setText(ToolUtils.getString(question[0]));
                holder.tv_title2.setText("");
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final FractionTextView tv_title;
        private final FractionTextView tv_answer;
        private final FractionTextView tv_title2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_title2 = itemView.findViewById(R.id.tv_title2);
        }
    }

}
