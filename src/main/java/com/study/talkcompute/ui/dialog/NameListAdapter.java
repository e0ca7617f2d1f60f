/*
 * Lists the user names of PrizeChildBean entries, drawing in red the entry whose id equals the
 * userId passed to the constructor and the rest in dark grey. Rows have no click handling.
 */
package com.study.talkcompute.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.PrizeList;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;

public class NameListAdapter extends BaseRecyclerAdapter<PrizeList.PrizeChildBean, NameListAdapter.ViewHolder> {

    public NameListAdapter(Context context, OnAdapterClickListenerImpl iClickListener, int userId) {
        super(context, iClickListener);
        this.userId = userId;
    }

    private int userId;

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_name, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        PrizeList.PrizeChildBean bean = mList.get(position);
        if (bean != null) {
            // Both branches set a colour, so a recycled row does not keep red from an earlier
            // bind.
            if (bean.getId() == userId) {
                // ARGB value for opaque red.
                holder.tv_name.setTextColor(0xffff0000);
            } else {
                holder.tv_name.setTextColor(Color.parseColor("#333333"));
            }
            // The name text is set only when the bean is non-null, so a null entry leaves the
            // row's earlier text in place.
            holder.tv_name.setText(bean.getUserName());
        }
    }

    /**
     * Caches the name view of one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }
}
