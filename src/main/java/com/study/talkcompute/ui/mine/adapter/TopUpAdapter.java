/*
 * Lists top-up options as selectable rows and keeps a single selection by writing a select flag
 * into each item. A tap first updates the flags and redraws, then reports the index through
 * onChoseListener. Binding shows the check icon only for the flagged row.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.ReChargeBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

public class TopUpAdapter extends BaseRecyclerAdapter<ReChargeBean.ListBean, TopUpAdapter.ViewHolder> {

    public TopUpAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_topup, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Marks only index pos as selected and clears the rest; for example, with three items and pos
     * 1 the flags become false, true, false. An empty list or an out-of-range pos leaves the flags
     * as they are, but the list is redrawn either way.
     */
    public void setChose(int pos) {
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(pos == i);
            }
        }
        notifyDataSetChanged();
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        ReChargeBean.ListBean listBean = mList.get(position);
        holder.tv_goldIngot.setText(listBean.getPrice() + "元宝");
        holder.tv_addBonus.setText("(赠送" + listBean.getAddBonus() + "积分)");
        holder.tv_price.setText(listBean.getPrice() + "元");
        // GONE rather than INVISIBLE collapses the icon's space on unselected rows.
        holder.iv_icon.setVisibility(listBean.isSelect() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the listener is called, so the items already carry
                // the new flags when onChoseListener runs.
                setChose(position);
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_goldIngot;
        private final TextView tv_addBonus;
        private final TextView tv_price;
        private final ImageView iv_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_goldIngot = itemView.findViewById(R.id.tv_goldIngot);
            tv_addBonus = itemView.findViewById(R.id.tv_addBonus);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

}
