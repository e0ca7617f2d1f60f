/*
 * Holds the single-choice state of the preset comments in the select flag of each CommonType in
 * the base class's mList. A row tap only reports its position, and the listener can then call
 * setChose. bindHolder shows the flag through the text view's selected state, getChose reads it
 * back, and setNoChose clears every flag.
 */
package com.study.talkcompute.ui.home.adapter;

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
 * 讲座详情--快捷评论
 */
public class PinTypeAdapter extends BaseRecyclerAdapter<CommonType, PinTypeAdapter.ViewHolder> {
    /**
     * Preset lecture comments, single choice; a tap is reported to the listener, which selects.
     */
    public PinTypeAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pin_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    /**
     * The selected phrase, or null when none is selected.
     */
    public CommonType getChose() {
        // Returns the first selected entry and skips null entries; when ToolUtils.isList rejects
        // the list, the result is null.
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                CommonType commonType = mList.get(i);
                if (commonType != null && commonType.isSelect()) {
                    return commonType;
                }
            }
        }
        return null;
    }

    /**
     * Marks only pos as selected.
     */
    public void setChose(int pos) {
        // A pos at or past the size changes nothing and skips the refresh. Because no index equals
        // a negative pos, such a value clears every flag. With three entries and pos 1, the flags
        // become false, true, false.
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == pos);
            }
            // A full refresh is needed because the row that was selected before, wherever it is in
            // the list, must redraw as unselected.
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the selection, after a free-text comment is sent.
     */
    public void setNoChose() {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        CommonType commonType = mList.get(position);
        if (commonType != null) {
            holder.tv_name.setText(ToolUtils.getString(commonType.getName()));
            // The flag reaches the screen only as the text view's selected state.
            holder.tv_name.setSelected(commonType.isSelect());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    // The adapter changes no selection on a tap; it only passes the position that
                    // was bound here.
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
