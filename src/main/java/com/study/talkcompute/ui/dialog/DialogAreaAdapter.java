/*
 * Adapter for a single-choice list of areas grouped by their getFirst key, where a key label
 * appears only at the start of each run of equal keys. setChose moves the single selection, and
 * bindHolder highlights only entries that have no children. Row taps go to the click listener with
 * their position.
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
import com.study.talkcompute.bean.AreaBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

public class DialogAreaAdapter extends BaseRecyclerAdapter<AreaBean, DialogAreaAdapter.ViewHolder> {
    public DialogAreaAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dialogarea, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Makes position the only selected entry; an empty list or a position past the end changes
     * nothing.
     */
    public void setChose(int position) {

        if (ToolUtils.isList(mList) && position < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == position);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        final AreaBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_name.setText(bean.getName());
            holder.tv_type.setText(ToolUtils.getString(bean.getFirst()));
            // The key label shows on the first row and wherever the key differs from the row
            // above; e.g. keys A, A, B show it on rows 0 and 2. Rows group this way only when
            // equal keys sit next to each other in the list.
            if (position == 0) {
                holder.tv_type.setVisibility(View.VISIBLE);
            } else {
                String first = ToolUtils.getString(mList.get(position).getFirst());
                String prevFirst = ToolUtils.getString(mList.get(position - 1).getFirst());
                if (first.equals(prevFirst)) {
                    // INVISIBLE keeps the label's width, so names stay aligned under the same
                    // column.
                    holder.tv_type.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_type.setVisibility(View.VISIBLE);
                }
            }
            List<AreaBean> list = bean.getChildren();
            // The selected highlight is set only for entries without children; for entries that
            // have children, these views' selected state is not set here.
            if (!ToolUtils.isList(list)) {
                holder.rl_top.setSelected(bean.isSelect());
                holder.tv_type.setSelected(bean.isSelect());
                holder.tv_name.setSelected(bean.isSelect());

            }
        }

        // Only the position is reported; the listener reads the entry from the list itself.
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
        private final RelativeLayout rl_top;
        private final TextView tv_type;
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_top = itemView.findViewById(R.id.rl_top);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
