/*
 * Shows the user's purchase records, one row per UserPurchaseBean, with a labelled item name, a
 * payment-type icon, the price and the purchase date. bindHolder maps the numeric purchase type
 * and payment type to fixed labels and drawables, and row taps go to the shared click listener
 * with the row position.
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
import com.study.talkcompute.bean.UserPurchaseBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 我的购买记录(商品管理)
 */

public class MyShopAdapter extends BaseRecyclerAdapter<UserPurchaseBean, MyShopAdapter.ViewHolder> {

    public MyShopAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        // Inflates item_myshop without attaching it, since RecyclerView adds the row itself.
        View inflate = inflater.inflate(R.layout.item_myshop, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        // The bean is read without a null check, so every list entry must be non-null.
        UserPurchaseBean bean = mList.get(position);
        //1、讲座，2、专项练习，3、学情报告
        switch (bean.getPurchaseType()) {
            case 1:
                holder.tv_name.setText("讲座：" + ToolUtils.getString(bean.getPurchaseContent()));
                break;
            case 2:
                holder.tv_name.setText("专项练习：" + ToolUtils.getString(bean.getPurchaseContent()));
                break;
            case 3:
                holder.tv_name.setText("学情报告：" + ToolUtils.getString(bean.getPurchaseContent()));
                break;
            default:
                break;
        }

        //1、微信，2、支付宝，3、元宝，4、积分
        switch (bean.getPayType()) {
            case 1:
                holder.iv_icon.setImageResource(R.mipmap.weixin);
                break;
            case 2:
                holder.iv_icon.setImageResource(R.mipmap.zhifubao);
                break;
            case 3:
                holder.iv_icon.setImageResource(R.mipmap.yuanbao);
                break;
            case 4:
                holder.iv_icon.setImageResource(R.mipmap.jifen);
                break;
            default:
                break;
        }

        // Concatenating with "" turns the price into plain text with no unit or number formatting
        // added.
        holder.tv_price.setText("" + bean.getPrice());
        // Only the date part is shown, using the pattern yyyy-MM-dd.
        holder.tv_time.setText(TimeUtil.getTime(bean.getPurchaseDate(), "yyyy-MM-dd"));

        // The whole row is the click target; the receiver gets the tapped view and the position
        // captured at bind time.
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

        private TextView tv_name, tv_price, tv_time;
        private ImageView iv_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
