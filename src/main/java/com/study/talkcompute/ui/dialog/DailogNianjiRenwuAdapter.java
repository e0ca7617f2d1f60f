/*
 * Multi-select list adapter: tapping a row toggles its selected flag, which drives the text's
 * selected state and a check image. getSelectList collects the currently selected items.
 */
package com.study.talkcompute.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class DailogNianjiRenwuAdapter extends BaseRecyclerAdapter<CommonType, DailogNianjiRenwuAdapter.ViewHolder> {
    public DailogNianjiRenwuAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    /**
     * Returns a new list of the selected items in list order; it is empty when nothing is selected
     * or the list is empty.
     */
    public List<CommonType> getSelectList() {
        List<CommonType> list = new ArrayList<>();
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                CommonType commonType = mList.get(i);
                if (commonType.isSelect()) {
                    list.add(commonType);
                }
            }
        }
        return list;
    }

    /**
     * Toggles one item's flag and leaves the others as they are; the view is refreshed even when
     * pos is out of range.
     */
    public void setChose(int pos) {
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            mList.get(pos).setSelect(!mList.get(pos).isSelect());
        }
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dailognianjirenwu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        final CommonType commonType = mList.get(position);
        holder.tv_name.setText(commonType.getName());
        holder.tv_name.setSelected(commonType.isSelect());
        // The check image uses GONE when the item is unselected, so it takes no space.
        holder.iv_state.setVisibility(commonType.isSelect() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles before notifying the listener, so the listener already sees the new
                // state; e.g. tapping a selected row reports it as unselected.
                setChose(position);
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final ImageView iv_state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_state = itemView.findViewById(R.id.iv_state);
        }
    }


}
