/*
 * Binds a list of IntegralBean transactions into item_account_details rows, one row per entry in
 * mList. Each row shows the transaction content, a signed amount and the transaction date. The
 * type passed to the constructor is fixed for the adapter's life and only picks the row icon. Rows
 * take no click handling here, so the listener is only handed to the base class.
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
import com.study.talkcompute.bean.IntegralBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 说明：账户
 */
public class AccountDetailsAdapter extends BaseRecyclerAdapter<IntegralBean, AccountDetailsAdapter.ViewHolder> {

    /**
     * Read on every bind: 1 shows the yuanbao icon and any other value shows the jifen icon, for
     * all rows alike.
     */
    private int type;//1：学币，其他：积分

    public AccountDetailsAdapter(Context c, int type, OnAdapterClickListenerImpl l) {
        super(c, l);
        this.type = type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_account_details, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_money;
        private final TextView tv_time;
        private final ImageView iv_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // The icon depends only on the adapter-wide type and not on the row's data, so every row
        // in one list shows the same icon.
        if (type == 1) {
            holder.iv_icon.setImageResource(R.mipmap.yuanbao);
        } else {
            holder.iv_icon.setImageResource(R.mipmap.jifen);
        }
        IntegralBean data = mList.get(position);
        holder.tv_name.setText(ToolUtils.getString(data.getTransactionContent()));

        String sign;
        // Only changeType 1 counts as a gain. Any other value, including 0, is shown as a loss:
        // changeType 1 with transactionNum 20 shows "+20", and changeType 2 with the same number
        // shows "-20".
        if (data.getChangeType() == 1) {
            sign = "+";
        } else {
            sign = "-";
        }
        holder.tv_money.setText(sign + data.getTransactionNum());
        // Only the day part is shown, in yyyy-MM-dd form, so entries from the same day show the
        // same date text.
        holder.tv_time.setText(TimeUtil.getTime(data.getTransactionData(), "yyyy-MM-dd"));
    }
}
