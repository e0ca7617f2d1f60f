/*
 * Binds the lecture list on the home page. Each row shows a lecture's title, cover image and
 * price, plus a discount badge when the lecture is discounted. bindHolder picks the normal or the
 * discounted price from the discount type. Row taps are reported to the shared listener with the
 * bound position.
 */
package com.study.talkcompute.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.HomeBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.GlideUtils;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 首页--讲座
 */
public class JianZuoAdapter extends BaseRecyclerAdapter<HomeBean.LectureVideoListBean, JianZuoAdapter.ViewHolder> {
    public JianZuoAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_jianzuo, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        // A null entry skips all view updates and only gets the click listener, so a recycled row
        // keeps its earlier content.
        HomeBean.LectureVideoListBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_title.setText(ToolUtils.getString(bean.getTitle()));
            GlideUtils.loadImage(context, ToolUtils.getString(bean.getCoverImg()), holder.iv_icon);


            //判断是否是折扣 0 无折扣 其他 折扣
            if (bean.getDiscountType() == 0) {
                // Both branches set the badge's visibility, so a recycled row never keeps the
                // badge from a previous lecture. For example, type 0 with goldIngot 100 shows 100
                // and hides the badge; any nonzero type with discountIngot 80 shows 80 with the
                // badge.
                holder.iv_hui.setVisibility(View.GONE);
                holder.tv_money.setText(String.valueOf(bean.getGoldIngot()));
            } else {
                holder.iv_hui.setVisibility(View.VISIBLE);
                holder.tv_money.setText(String.valueOf(bean.getDiscountIngot()));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    // Reports the position captured at bind time, checking the listener for null
                    // only when the tap happens.
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final TextView tv_title;
        private final ImageView iv_hui;
        private final TextView tv_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_hui = itemView.findViewById(R.id.iv_hui);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
