/*
 * Binds AssistBean entries from the base class's mList into item_helplist rows, putting each
 * entry's content into one text view that is looked up once per holder. A tap only passes the
 * bound position to the listener given to the constructor, which decides what opening an item
 * means.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.AssistBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 说明：帮助列表，每行显示一个问题，点击回报位置
 */
public class HelpListAdapter extends BaseRecyclerAdapter<AssistBean, HelpListAdapter.ViewHolder> {

    public HelpListAdapter(Context c, OnAdapterClickListenerImpl l) {
        super(c, l);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_helplist, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        AssistBean data = mList.get(position);
        // There is no null check here, so every entry in mList must be non-null.
        holder.tv_name.setText(ToolUtils.getString(data.getContent()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    // The listener is optional; without one, a tap does nothing.
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }
}
