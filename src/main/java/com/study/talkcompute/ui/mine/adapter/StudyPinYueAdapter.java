/*
 * Offers a single-choice list of CommonType options, like StudyDaFenAdapter, except that the name
 * view itself carries both the click and the selected state. Only taps on tv_name change the
 * choice, and getChoseData reads it back.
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

public class StudyPinYueAdapter extends BaseRecyclerAdapter<CommonType, StudyPinYueAdapter.ViewHolder> {


    public StudyPinYueAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_studypinyue, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Returns the first non-null item whose select flag is set. It returns null when
     * ToolUtils.isList rejects mList or nothing is selected.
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
     * Marks only pos as selected and rebinds all rows; for example, pos 1 in three items gives
     * false, true, false. A pos at or past the end leaves the flags untouched, and a negative pos
     * clears them all.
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
            // Setting the selected state on every bind lets a recycled view drop a selection it
            // showed for an earlier row.
            holder.tv_name.setSelected(commonType.isSelect());
        }

        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChose(position);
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
