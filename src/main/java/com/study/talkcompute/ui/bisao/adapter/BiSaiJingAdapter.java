/*
 * Shows matches as rows of item_bisaijing, each with a MatchBean's name and its date span. A tap
 * on a row goes to the click listener with the row's position.
 */
package com.study.talkcompute.ui.bisao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.MatchBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

public class BiSaiJingAdapter extends BaseRecyclerAdapter<MatchBean, BiSaiJingAdapter.ViewHolder> {

    public BiSaiJingAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected BiSaiJingAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_bisaijing, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(BiSaiJingAdapter.ViewHolder holder, final int position) {
        MatchBean bean = mList.get(position);
        // A null entry leaves the recycled row's texts as they were, but the row still gets its
        // click listener below.
        if (bean != null) {
            holder.tv_name.setText(ToolUtils.getString(bean.getName()));
            // Begin and end are compared after ToolUtils.getString: when they match, one date is
            // shown, and otherwise the text is begin, then 至, then end.
            if (ToolUtils.getString(bean.getMatchBeginDate()).equals(ToolUtils.getString(bean.getMatchEndDate()))) {
                holder.tv_time.setText("比赛日期：" + ToolUtils.getString(bean.getMatchBeginDate()));
            } else {
                holder.tv_time.setText("比赛日期：" + ToolUtils.getString(bean.getMatchBeginDate()) +
                        "至" + ToolUtils.getString(bean.getMatchEndDate()));
            }
        }
        // A new listener is set on every bind and captures this bind's position, replacing the one
        // a recycled holder still carried.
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

        private final TextView tv_name;
        private final TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
