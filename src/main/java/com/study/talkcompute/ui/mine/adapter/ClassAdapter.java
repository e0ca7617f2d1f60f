/*
 * A single-choice list of CommonType items drawn in item_class. The selected state lives in each
 * item's select flag. bindHolder reads that flag to pick a filled or outlined style. A row tap
 * calls setChoase to make that row the only selected one, then reports the position through
 * onChoseListener. getSelectData later reads the choice back from the same flags.
 */
package com.study.talkcompute.ui.mine.adapter;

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

/**
 * 说明：单选列表
 */
public class ClassAdapter extends BaseRecyclerAdapter<CommonType, ClassAdapter.ViewHolder> {

    private int type;

    public ClassAdapter(Context c, int type, OnAdapterClickListenerImpl l) {
        super(c, l);
        this.type = type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_class, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }

    /**
     * Clears every other item's flag while setting the tapped one, so at most one item stays
     * selected. A position at or past the list size, or an empty list, leaves all flags unchanged.
     * notifyDataSetChanged redraws every row so the old choice loses its highlight.
     */
    private void setChoase(int position) {
        if (!ToolUtils.isList(mList) || position >= mList.size()) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(i == position);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first item whose select flag is set. If nothing is selected or the list is
     * empty, it returns a new empty CommonType rather than null, so callers must look at its
     * fields to tell that no real choice was made.
     */
    public CommonType getSelectData() {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    return mList.get(i);
                }
            }
        }
        return new CommonType();
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        CommonType data = mList.get(position);

        // A selected item gets the round_appcolor4 background with white text, and all others get
        // the outlined grey background with color333333 text. Both branches set both properties,
        // because a recycled view would otherwise keep the previous row's style.
        if (data.isSelect()) {
            holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.round_appcolor4));
            holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.white));
        } else {
            holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.round4_stroke05_hui));
            holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.color333333));
        }

        holder.tv_name.setText(data.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes only when a listener is set. With no listener, taps
                // neither move the highlight nor get reported.
                if (iClickListener != null) {
                    setChoase(position);
                    iClickListener.onChoseListener(position);
                }
            }
        });
    }


}
