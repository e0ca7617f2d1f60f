/*
 * Shows a row of class tabs for a task, each labelled with the grade text, the class number and
 * "班". A row click only reports its position to the listener and does not change the selection.
 * The selection changes when setChose is called: it sets the chosen bean's flag, clears the others
 * and rebinds every row, so each tab's selected text state and underline follow the flags.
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
import com.study.talkcompute.bean.TaskDetalBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

public class RenwuNianTypeAdapter extends BaseRecyclerAdapter<TaskDetalBean.TaskClassListBean, RenwuNianTypeAdapter.ViewHolder> {

    public RenwuNianTypeAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_renwuniantype, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Nothing happens when ToolUtils.isList rejects mList or pos is at or past the end. A negative
     * pos passes the check and clears every flag. For example, pos 2 in a 4-item list gives the
     * flags false, false, true, false.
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
        TaskDetalBean.TaskClassListBean bean = mList.get(position);
        holder.tv_name.setText(ToolUtils.getNianText(bean.getGrade()) + bean.getClassNum() + "班");
        holder.tv_name.setSelected(bean.isSelect());
        if (bean.isSelect()) {
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the underline's space, so the row layout does not
            // change with selection.
            holder.view_line.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final View view_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
