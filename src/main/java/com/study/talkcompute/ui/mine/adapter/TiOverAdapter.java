/*
 * Lists questions with how many answered each one wrong and who did, filling three TextViews of
 * item_tiover from each TaskZuoYesBean. Rows have no click handling.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.TaskZuoYesBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

public class TiOverAdapter extends BaseRecyclerAdapter<TaskZuoYesBean, TiOverAdapter.ViewHolder> {

    public TiOverAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View cacheView = inflater.inflate(R.layout.item_tiover, parent,
                false);
        return new ViewHolder(cacheView);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        TaskZuoYesBean bean = mList.get(position);
        // Null items are not bound and keep the holder's earlier text.
        if (bean != null) {
            holder.tv_title.setText(ToolUtils.getString(bean.getQuestion()));
            // String.valueOf turns the count into text, because an int passed to setText is taken
            // as a resource id.
            holder.tv_erorNum.setText(String.valueOf(bean.getErrorNum()));
            holder.tv_names.setText(ToolUtils.getString(bean.getErrorNames()));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_erorNum;
        private final TextView tv_names;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_erorNum = itemView.findViewById(R.id.tv_erorNum);
            tv_names = itemView.findViewById(R.id.tv_names);
        }
    }
}
