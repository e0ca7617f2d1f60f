/*
 * Lists matches as rows of item_bisaiwang, each with the name and date span, a results button and
 * a ranking button. The results button appears only for matches the user enrolled in that have
 * finished. A row tap goes to onItemClickListener. Both buttons go to onTypeListener, the results
 * button with 1 and the ranking button with 2, each with the row position.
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

public class BiSaiWangAdapter extends BaseRecyclerAdapter<MatchBean, BiSaiWangAdapter.ViewHolder> {

    public BiSaiWangAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected BiSaiWangAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_bisaiwang, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(BiSaiWangAdapter.ViewHolder holder, final int position) {
        // Entries are read by position from the inherited list; a null entry skips all text and
        // visibility updates but still gets its listeners below.
        MatchBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_name.setText(ToolUtils.getString(bean.getName()));
            if (ToolUtils.getString(bean.getMatchBeginDate()).equals(ToolUtils.getString(bean.getMatchEndDate()))) {
                holder.tv_time.setText("比赛日期：" + ToolUtils.getString(bean.getMatchBeginDate()));
            } else {
                holder.tv_time.setText("比赛日期：" + ToolUtils.getString(bean.getMatchBeginDate()) +
                        "至" + ToolUtils.getString(bean.getMatchEndDate()));
            }
            // Both flags must hold, so an enrolled but unfinished match, or a finished one the
            // user did not enroll in, hides the results button. Setting GONE clears the visibility
            // a recycled row may have left.
            if (bean.isIsEnroll() && bean.isIsFinish()) {
                holder.tv_chenji.setVisibility(View.VISIBLE);
            } else {
                holder.tv_chenji.setVisibility(View.GONE);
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
        // The listener is attached even while the button is GONE, and it can only fire once a
        // later bind shows the button.
        holder.tv_chenji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onTypeListener(1, position);
                }
            }
        });
        // The ranking button's visibility is never changed here, so every row shows it as the
        // layout defines, including rows whose bean is null.
        holder.tv_bang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onTypeListener(2, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_chenji;
        private final TextView tv_bang;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_chenji = itemView.findViewById(R.id.tv_chenji);
            tv_bang = itemView.findViewById(R.id.tv_bang);
        }
    }
}
