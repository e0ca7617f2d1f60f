/*
 * Shows questions from ErrorTi.QuestionBean as rows of item_errorti: each question is split at its
 * "?" marks into two title views, with one answer view. The isShow flag picks whether that view
 * holds the correct answer or the user's own answer.
 */
package com.study.talkcompute.ui.bisao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.ErrorTi;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.FractionTextView;

public class ErrorTiAdapter extends BaseRecyclerAdapter<ErrorTi.QuestionBean, ErrorTiAdapter.ViewHolder> {

    /**
     * True shows the correct answer and false, the default, the user's own. setShow only stores it
     * without rebinding, so rows that are already bound change only on their next bind.
     */
    private boolean isShow;
    public ErrorTiAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    protected ErrorTiAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_errorti, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        ErrorTi.QuestionBean bean = mList.get(position);
        if (bean != null) {
            // The regex escapes ? because a bare ? is a quantifier. Trailing empty pieces are
            // dropped, so "3+?=5" splits into "3+" and "=5", while "3+4=?" gives just "3+4=" and
            // takes the else branch.
            String[] question = ToolUtils.getString(bean.getQuestion()).split("\\?");
            holder.tv_answer.setText(ToolUtils.getString(isShow?bean.getAnswer():bean.getMyAnswer()));
            if(question.length > 1){
                holder.tv_title.setText(ToolUtils.getString(question[0]));
                holder.tv_title2.setText(ToolUtils.getString(question[1]));
            }else {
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
