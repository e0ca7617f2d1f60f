/*
 * Adapter for a list of prizes; each row shows the prize name, its bonus points and a three-column
 * grid of winners. The first three rows get podium styling. Each view holder owns a
 * NestedNameListAdapter, NameListAdapter, created once with this adapter's userId, and binding a
 * row only swaps that nested adapter's data.
 */
package com.study.talkcompute.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.PrizeList;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

public class DialogHuoJianAdapter extends BaseRecyclerAdapter<PrizeList, DialogHuoJianAdapter.ViewHolder> {
    /**
     * Passed to every nested NameListAdapter when its view holder is built; nothing here changes
     * it after construction.
     */
    private int userId;

    public DialogHuoJianAdapter(Context context, OnAdapterClickListenerImpl iClickListener, int userId) {
        super(context, iClickListener);
        this.userId = userId;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dialoghuojian, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // The first three rows get their own badge and background images; every later row hides
        // the badge and clears the background that a recycled view may still have.
        if (position == 0) {
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.iv_type.setImageResource(R.mipmap.zhuangyuan);
            holder.ll_back.setBackgroundResource(R.mipmap.jinpaibg);
        } else if (position == 1) {
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.iv_type.setImageResource(R.mipmap.bangyan);
            holder.ll_back.setBackgroundResource(R.mipmap.yinpaibg);
        } else if (position == 2) {
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.iv_type.setImageResource(R.mipmap.tanhua);
            holder.ll_back.setBackgroundResource(R.mipmap.tongpaibg);
        } else {
            holder.iv_type.setVisibility(View.INVISIBLE);
            holder.ll_back.setBackgroundResource(0);
        }
        PrizeList bean = mList.get(position);
        if (bean != null) {
            holder.tv_type.setText(ToolUtils.getString(bean.getPrizeName()));
            List<PrizeList.PrizeChildBean> list = bean.getPrizeUserList();

            // The holder's nested adapter is reused rather than created on each bind, so binding
            // only refills the grid.
            holder.adapter.setData(list);
            holder.tv_inter.setText(ToolUtils.getString(bean.getBonusPoints()));
        }
    }

    /**
     * An inner (non-static) class so it can read the outer adapter's context and userId while it
     * builds the nested grid.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_type;
        private final TextView tv_type;
        private final TextView tv_inter;
        private final RecyclerView rc;
        private final NameListAdapter adapter;
        private final ImageView ll_back;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_inter = itemView.findViewById(R.id.tv_inter);
            rc = itemView.findViewById(R.id.rc);
            // Winners are laid out three per row.
            rc.setLayoutManager(new GridLayoutManager(context, 3));
            // The nested adapter gets a fresh OnAdapterClickListenerImpl rather than this
            // adapter's listener, so taps on names are not passed to this adapter's listener.
            adapter = new NameListAdapter(context, new OnAdapterClickListenerImpl(), userId);
            rc.setAdapter(adapter);
            ll_back = itemView.findViewById(R.id.ll_back);
        }
    }
}
