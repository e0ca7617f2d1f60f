/*
 * Shows CommonType names as a tappable list, colouring the item whose isSelect flag is set with
 * the primary-dark colour and the others grey. A tap forwards the view and position to the
 * listener. The adapter never changes isSelect itself, so the caller must update the flags and
 * refresh the list.
 */
package com.study.talkcompute.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

public class PopListAdapter extends BaseRecyclerAdapter<CommonType, PopListAdapter.ViewHolder> {

    public PopListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_poplist, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        CommonType commonType = mList.get(position);
        if (commonType != null) {
            holder.tv_name.setText(ToolUtils.getString(commonType.getName()));
            // Both branches set the colour, so a recycled row does not keep the selected colour
            // from an earlier bind.
            if (commonType.isSelect()) {
                holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.colorPrimaryDark));
            } else {
                holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.color333333));
            }
        }
        // Attached even for null items. It passes the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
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
