/*
 * Fills the menu cells from CommonType entries, each giving an icon resource and a name, in
 * item_me_menu rows. A tap reports only the cell's position, so the caller must map positions to
 * actions and keep its own order matched to the list given to this adapter.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 说明：我的页面菜单，每格显示图标和名称，点击回报位置
 */
public class MeFragmentAdapter extends BaseRecyclerAdapter<CommonType, MeFragmentAdapter.ViewHolder> {

    public MeFragmentAdapter(Context c, OnAdapterClickListenerImpl l) {
        super(c, l);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_me_menu, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        CommonType data = mList.get(position);
        // Each entry must be non-null with a real drawable id, because nothing here checks either.
        holder.iv_icon.setImageResource(data.getResId());
        holder.tv_name.setText(ToolUtils.getString(data.getName()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the cell takes taps but does nothing.
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }
}
