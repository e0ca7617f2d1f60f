/*
 * Offers a single-choice list of CommonType options, with the chosen state kept in each bean's
 * select flag. A row click selects that row directly through setChose, which rebinds all rows so
 * tv_state's selected state follows the flags. getChoseData reads the current choice back. The
 * listener passed in goes to the base class and is not used here.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.annotation.SuppressLint;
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

public class StudyDaFenAdapter extends BaseRecyclerAdapter<CommonType, StudyDaFenAdapter.ViewHolder> {


    public StudyDaFenAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_studydafen, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Scans from the start and returns the first non-null selected item. It returns null when
     * ToolUtils.isList rejects mList or nothing is selected. After a valid setChose, exactly one
     * item is selected.
     */
    public CommonType getChoseData() {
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
     * A pos from 0 to size-1 sets that item's flag and clears the rest. A pos at or past size does
     * nothing, and a negative pos clears all flags. The whole list is rebound, not just the
     * changed rows.
     */
    public void setChose(int pos) {
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == pos);
            }
            notifyDataSetChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        CommonType commonType = mList.get(position);
        if (commonType != null) {
            holder.tv_name.setText(commonType.getName());
            holder.tv_state.setSelected(commonType.isSelect());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChose(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_state;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
