/*
 * Single-choice list of knowledge-point names in which at most one row, the one at index pos, is
 * drawn as selected. Selection changes through setChose, called either from outside or by tapping
 * a row. After a tap, the position goes on to the listener, which setOnListener can swap after
 * construction.
 */
package com.study.talkcompute.ui.lianxi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.KnowledgePointListBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

public class TiChildListAdapter extends BaseRecyclerAdapter<KnowledgePointListBean, TiChildListAdapter.ViewHolder> {

    /**
     * Index of the selected row. The starting value, -1, matches no position, so nothing is
     * highlighted.
     */
    int pos = -1;

    public TiChildListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_tichildlist, parent, false);
        return new ViewHolder(inflate);
    }

    public void setChose(int pos) {
        this.pos = pos;
        // A full refresh is used because both the old and the new selected rows must redraw.
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        KnowledgePointListBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_name.setText(ToolUtils.getString(bean.getName()));
            holder.ll_top.setSelected(pos == position);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves before the listener runs, so the row is already selected
                // even if the listener does nothing.
                setChose(position);
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });

    }

    /**
     * Lets an owner that built this adapter with a placeholder listener replace it later, as each
     * group row in TiListAdapter does on every bind.
     */
    public void setOnListener(OnAdapterClickListenerImpl iClickListener) {
        this.iClickListener = iClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_top;
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_top = itemView.findViewById(R.id.ll_top);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

}
