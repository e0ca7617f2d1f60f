/*
 * Adapter for a row of tabs, one for each area level already chosen plus one for the level being
 * chosen; a selected tab shows an underline. setChose moves the single selection, setCurrentData
 * renames a tab in place, and setXiayiData fixes a tab to a chosen area and opens a fresh tab for
 * that area's children. Row taps are forwarded to the click listener with their position.
 */
package com.study.talkcompute.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.AreaBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaTopAdapter extends BaseRecyclerAdapter<AreaBean, AreaTopAdapter.ViewHolder> {
    public AreaTopAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_areatop, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Makes position the only selected tab; an empty list or a position past the end changes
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

    /**
     * Copies only the name and id from t into the existing entry, so its selection and children
     * stay as they were.
     */
    public void setCurrentData(AreaBean t, int pos) {
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            AreaBean areaBean = mList.get(pos);
            areaBean.setName(t.getName());
            areaBean.setId(t.getId());
            mList.set(pos, areaBean);
            notifyDataSetChanged();
        }
    }

    /**
     * Example: tabs [A, B, C] with pos 0 become [A renamed to t's name and id, new blank tab]. B
     * and C are dropped, the fixed tab is unselected, and the blank tab is selected and carries
     * t's children.
     */
    public void setXiayiData(AreaBean t, int pos) {
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            AreaBean areaBean = mList.get(pos);
            areaBean.setSelect(false);
            areaBean.setName(t.getName());
            areaBean.setId(t.getId());
            mList.set(pos, areaBean);
            List<AreaBean> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (i <= pos) {
                    list.add(mList.get(i));
                }
            }
            mList.clear();
            mList.addAll(list);
            // The new entry has no name, so bindHolder shows the 请选择 placeholder for it.
            AreaBean areaBean1 = new AreaBean();
            areaBean1.setSelect(true);
            areaBean1.setChildren(t.getChildren());
            mList.add(areaBean1);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        AreaBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_name.setText(ToolUtils.getString(bean.getName(), "请选择"));
            holder.tv_name.setSelected(bean.isSelect());
            // INVISIBLE rather than GONE keeps the underline's space, so tabs don't shift when the
            // selection moves.
            if (bean.isSelect()) {
                holder.tv_line.setVisibility(View.VISIBLE);
            } else {
                holder.tv_line.setVisibility(View.INVISIBLE);
            }
        }
        // The click listener is attached even when the bean is null, so every row reports its
        // position.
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
        private final TextView tv_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_line = itemView.findViewById(R.id.tv_line);
        }
    }
}
