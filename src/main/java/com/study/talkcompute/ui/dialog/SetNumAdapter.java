/*
 * Shows each CommonType's name as a tappable row and forwards taps to the listener with the view
 * and position. An item can carry a colour resource id in getResId that tints its text.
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

public class SetNumAdapter extends BaseRecyclerAdapter<CommonType, SetNumAdapter.ViewHolder> {

    public SetNumAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_set_num, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        CommonType commonType = mList.get(position);
        if (commonType != null) {
            holder.tv_num_text.setText(ToolUtils.getString(commonType.getName()));
            // Zero means no colour is set, so the row keeps whatever text colour it already has
            // from the layout or an earlier bind.
            if (commonType.getResId() != 0) {
                holder.tv_num_text.setTextColor(ToolUtils.showColor(context, commonType.getResId()));
            }
        }
        // Uses the position from bind time and is set even when the item is null.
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
     * Caches the text view of one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_num_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_num_text = itemView.findViewById(R.id.tv_num_text);


        }
    }
}
