/*
 * Holds which pay option is chosen in the select flag of each CommonType in the base class's
 * mList. A row tap only reports its position to the listener, which can then call setChose to
 * rewrite every flag. bindHolder shows the flag through iv_state's selected state, and getChose
 * returns the first entry that is flagged.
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
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

/**
 * The pay options of PayActivity: icon, name and amount of each, with one of them chosen.
 */
public class PayAdapter extends BaseRecyclerAdapter<CommonType, PayAdapter.ViewHolder> {

    public PayAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pay, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Marks only the option at pos as chosen and clears all others.
     */
    public void setChose(int pos) {
        // An out-of-range pos leaves the flags as they were. With two options and pos 0, the flags
        // become true, false.
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(pos == i);
            }
        }
        // This runs even when the flags did not change, so it also redraws every row.
        notifyDataSetChanged();
    }

    /**
     * The chosen option, or null when none is chosen.
     */
    public CommonType getChose() {
        // mList and each of its entries must be non-null here; an empty list gives null.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        CommonType bean = mList.get(position);
        holder.iv_icon.setImageResource(bean.getResId());
        holder.tv_name.setText(ToolUtils.getString(bean.getName()));
        // The amount text is the price followed by the suffix that ToolUtils.getPriceText returns
        // for the option's type.
        holder.tv_price.setText(ToolUtils.getString(bean.getPrice()) + ToolUtils.getPriceText(bean.getType()));
        // iv_state shows the chosen mark through its selected state.
        holder.iv_state.setSelected(bean.isSelect());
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
        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_price;
        private final ImageView iv_state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_state = itemView.findViewById(R.id.iv_state);
        }
    }

}
