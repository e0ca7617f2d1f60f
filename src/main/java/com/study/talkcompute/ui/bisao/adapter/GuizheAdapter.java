/*
 * Binds each Guizhe from the base class's mList into an item_guizhe row: getHolder inflates the
 * row and looks up its two text views once, and bindHolder copies the entry at the row's position
 * into them. No click listener is attached, so the listener passed to the constructor is never
 * called from this class.
 */
package com.study.talkcompute.ui.bisao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.Guizhe;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

/**
 * Match rule list: each row shows a rule's title and its text.
 */
public class GuizheAdapter extends BaseRecyclerAdapter<Guizhe, GuizheAdapter.ViewHolder> {

    public GuizheAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_guizhe, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        Guizhe bean = mList.get(position);
        // For a null entry both views are left as they are, so the row keeps the text this holder
        // last showed.
        if (bean != null) {
            holder.tv_title.setText(ToolUtils.getString(bean.getTitle()));
            holder.tv_content.setText(ToolUtils.getString(bean.getContent()));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
