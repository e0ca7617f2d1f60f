/*
 * Shows a list of SchoolBean rows with a letter heading taken from the first character of each
 * item's py, and lets the user pick one row. A heading is shown only when its letter differs from
 * the previous row's, so grouping works only if mList keeps items with the same first letter next
 * to each other. Tapping a row calls setChoase, which makes that item the only selected one and
 * redraws every row. getSelectData then reads the choice back by scanning the selection flags.
 */
package com.study.talkcompute.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.SchoolBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

public class DialogSchooliAdapter extends BaseRecyclerAdapter<SchoolBean, DialogSchooliAdapter.ViewHolder> {

    public DialogSchooliAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_dialogschooli, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Returns the first item whose isSelect flag is set, scanning from index 0, or null when none
     * is set or ToolUtils.isList rejects mList.
     */
    public SchoolBean getSelectData() {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    return mList.get(i);
                }
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        SchoolBean school = mList.get(position);
        if (school != null) {
            // The first row has no previous row to compare with, so it always shows its letter.
            if (position == 0) {
                holder.tv_type.setVisibility(View.VISIBLE);
            } else {
                // getPy() must be non-null with at least one character here and for the previous
                // row, or substring throws. For example, py "beida" after "beishi" gives "b" equal
                // to "b", so the heading is hidden.
                String letter = ToolUtils.getString(mList.get(position).getPy().substring(0, 1));
                String prevLetter = ToolUtils.getString(mList.get(position - 1).getPy().substring(0, 1));
                if (letter.equals(prevLetter)) {
                    // INVISIBLE keeps the heading's space, so names under a hidden heading stay
                    // aligned with names under a shown one.
                    holder.tv_type.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_type.setVisibility(View.VISIBLE);
                }
            }
            holder.tv_name.setText(ToolUtils.getString(school.getName()));
            holder.tv_type.setText(ToolUtils.getString(school.getPy().substring(0, 1)).toUpperCase());
            // Both branches set all three colours, so a recycled row never keeps a highlight from
            // an earlier bind.
            if (school.isSelect()) {
                holder.tv_type.setTextColor(ToolUtils.showColor(context, R.color.white));
                holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.white));
                holder.ll_top.setBackgroundColor(ToolUtils.showColor(context, R.color.appColor));
            } else {
                holder.tv_type.setTextColor(ToolUtils.showColor(context, R.color.color999999));
                holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.color383e50));
                holder.ll_top.setBackgroundColor(ToolUtils.showColor(context, R.color.white));
            }
        }
        // The listener captures the position from bind time and is attached even when the item is
        // null.
        holder.ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChoase(position);
            }
        });
    }


    //选择
    private void setChoase(int position) {
        // Sets each flag to whether its index equals position, which also clears the previous
        // choice. Positions past the end are ignored. Every row is redrawn because both the old
        // and the new selected rows change colour.
        if (ToolUtils.isList(mList)) {
            if (position < mList.size()) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(i == position);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks up the row's background, letter and name views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout ll_top;
        private final TextView tv_type;
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_top = itemView.findViewById(R.id.ll_top);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }
}
