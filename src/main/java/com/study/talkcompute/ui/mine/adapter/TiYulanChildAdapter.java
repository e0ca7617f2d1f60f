/*
 * Shows each question of one group in two text views, splitting the question text at a question
 * mark into a leading part and a trailing part; it is the nested adapter inside each
 * TiYulanAdapter row. Row taps go to the listener passed to the constructor.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.PreBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.FractionTextView;

public class TiYulanChildAdapter extends BaseRecyclerAdapter<PreBean.KnowledgeListBean.QuestionListBean, TiYulanChildAdapter.ViewHolder> {

    public TiYulanChildAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_tiyulanchild, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        PreBean.KnowledgeListBean.QuestionListBean bean = mList.get(position);
        if (bean != null) {
            // The pattern escapes '?' because split takes a regex; for example, "3+4?=7" splits
            // into "3+4" and "=7". Trailing empty parts are dropped, so "5+5?" yields one part,
            // and text after a second '?' is never shown.
            String[] question = ToolUtils.getString(bean.getQuestion()).split("\\?");
            if (question.length>1){
                holder.tv_title.setText(ToolUtils.getString(question[0]));
                holder.tv_title2.setText(ToolUtils.getString(question[1]));
            }else {
                holder.tv_title.setText(ToolUtils.getString(question[0]));
                holder.tv_title2.setText("");
            }

        }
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
