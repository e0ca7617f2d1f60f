/*
 * Shows a list of knowledge groups, each row titled with the group name and its question count,
 * and each row holds a nested, non-scrolling list of that group's questions run by a
 * TiYulanChildAdapter. Each ViewHolder builds its nested list and child adapter once, binding only
 * swaps the child data, and row taps go to the listener given to the constructor.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.PreBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

public class TiYulanAdapter extends BaseRecyclerAdapter<PreBean.KnowledgeListBean, TiYulanAdapter.ViewHolder> {

    public TiYulanAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_tiyulan, parent, false);
        return new ViewHolder(inflate);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        // If the item is null, the title and the nested list keep whatever a recycled holder
        // showed before.
        PreBean.KnowledgeListBean bean = mList.get(position);
        if (bean != null) {
            List<PreBean.KnowledgeListBean.QuestionListBean> questionList = bean.getQuestionList();
            // The count stays 0 unless ToolUtils.isList accepts the list; for example, name
            // "Fractions" with 3 questions shows "Fractions(3)".
            int num = 0;
            if (ToolUtils.isList(questionList)) {
                num = questionList.size();
            }
            holder.tv_titile.setText(ToolUtils.getString(bean.getName())+"("+num+")");
            // The raw list is passed even when the count stayed 0, so the child adapter receives
            // exactly what getQuestionList returned.
            holder.adapter.setData(questionList);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener!=null) {
                    iClickListener.onItemClickListener(v,position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_titile;
        private final RecyclerView rv_tiyulanchild;
        private final TiYulanChildAdapter adapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_titile = itemView.findViewById(R.id.tv_titile);
            rv_tiyulanchild = itemView.findViewById(R.id.rv_tiyulanchild);
            // Vertical scrolling is turned off so the nested list does not scroll inside its
            // parent row.
            rv_tiyulanchild.setLayoutManager(new LinearLayoutManager(context){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The child adapter gets a listener with no overrides, so taps on single questions are
            // not routed to this adapter's listener.
            adapter = new TiYulanChildAdapter(context, new OnAdapterClickListenerImpl() {
            });
            rv_tiyulanchild.setAdapter(adapter);

        }
    }

}
