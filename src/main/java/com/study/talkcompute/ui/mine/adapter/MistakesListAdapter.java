/*
 * Binds MistakesBean wrong answers into item_mistakes rows. Each row shows the question, split
 * around a "?" placeholder, and the answer given. Every item carries its own select flag for batch
 * operations. Taps on iv_icon are only reported through onChoseListener, and the toggle itself
 * happens in setChose. isChose, setChoseAll and getChose read or write those same flags, so they
 * all agree on what is currently marked.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.MistakesBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.FractionTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：错题
 */
public class MistakesListAdapter extends BaseRecyclerAdapter<MistakesBean, MistakesListAdapter.ViewHolder> {

    public MistakesListAdapter(Context c, OnAdapterClickListenerImpl l) {
        super(c, l);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mistakes, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private FractionTextView tv_question;
        private FractionTextView tv_answer;
        private FractionTextView tv_question2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_question2 = itemView.findViewById(R.id.tv_question2);

        }
    }

    /**
     * Returns true as soon as one item is marked, and false for an empty list or when none are
     * marked.
     */
    public boolean isChose() {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                boolean select = mList.get(i).isSelect();
                if (select) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * Sets every item to the same state and redraws all rows. On an empty list nothing is changed
     * and no redraw happens.
     */
    public void setChoseAll(boolean isChose) {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(isChose);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Flips one item's flag, so calling it twice for the same position restores the previous
     * state. A position at or past the list size, or an empty list, is ignored.
     */
    public void setChose(int pos) {
        if (!ToolUtils.isList(mList) || pos >= mList.size()) {
            return;
        }
        mList.get(pos).setSelect(!mList.get(pos).isSelect());
        notifyDataSetChanged();

    }

    /**
     * Collects the ids of the marked items in list order, converting each id with Long.valueOf.
     * The result is an empty list, never null, when nothing is marked.
     */
    public List<Long> getChose() {

        List<Long> list = new ArrayList<>();

        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    list.add(Long.valueOf(mList.get(i).getId()));
                }
            }
        }

        return list;
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        MistakesBean data = mList.get(position);

        // The regex escape makes "?" a literal split point. "3+5=?" gives one part, because
        // String.split drops trailing empty strings, so the else branch leaves tv_question2 empty.
        // "?+2=5" gives "" and "+2=5", showing nothing before the placeholder and "+2=5" after it.
        String[] question = data.getQuestion().split("\\?");

        if (question.length > 1) {
            holder.tv_question.setText(ToolUtils.getString(question[0]));
            holder.tv_question2.setText(ToolUtils.getString(question[1]));
        } else {
            holder.tv_question.setText(ToolUtils.getString(question[0]));
            holder.tv_question2.setText("");
        }

        holder.tv_answer.setText(ToolUtils.getString(data.getMyAnswer()));

        // The icon's selected state mirrors the item's flag on every bind, so recycled rows cannot
        // keep another item's checkmark.
        holder.iv_icon.setSelected(mList.get(position).isSelect());

        // Only the icon, not the whole row, reports a choice. The position passed is the one
        // captured when the row was bound.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });


    }


}
