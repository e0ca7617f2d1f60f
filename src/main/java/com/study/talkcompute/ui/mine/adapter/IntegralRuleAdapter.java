/*
 * Shows point-earning rules as item_integral_rule rows. In each CommonType, resId fills the icon,
 * name fills the label and id fills the value. The rows are display only: bindHolder sets no click
 * listener, so the constructor's listener is never called from here.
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
 * 说明：积分规则，每行是图标、规则名（name）和积分值（id）
 */
public class IntegralRuleAdapter extends BaseRecyclerAdapter<CommonType, IntegralRuleAdapter.ViewHolder> {

    public IntegralRuleAdapter(Context c, OnAdapterClickListenerImpl l) {
        super(c, l);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_integral_rule, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_value;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType data = mList.get(position);
        // Every entry must be non-null and give a valid drawable id from getResId.
        holder.iv_icon.setImageResource(data.getResId());
        holder.tv_name.setText(ToolUtils.getString(data.getName()));
        // The id field is used as the points value, so an id of 5 shows as +5积分. The SetTextI18n
        // suppression above covers this joined text.
        holder.tv_value.setText("+" + ToolUtils.getString(data.getId(), "0") + "积分");
    }
}
