/*
 * Shows a list of image address strings, one per item_imgshow row, loading each into iv_icon
 * through GlideUtils. A row tap is reported to the listener's onItemClickListener with the tapped
 * view and position.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.study.talkcompute.R;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.GlideUtils;
import com.study.talkcompute.utils.ToolUtils;

public class ImgShowAdapter extends BaseRecyclerAdapter<String, ImgShowAdapter.ViewHolder> {

    public ImgShowAdapter(Context c, OnAdapterClickListenerImpl l) {
        super(c, l);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_imgshow, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        // The string is passed through ToolUtils.getString before loading, so GlideUtils is given
        // the wrapped value even when the list entry is empty.
        GlideUtils.loadImage(context, ToolUtils.getString(mList.get(position)), holder.iv_icon);

        // The click is set on the whole row, so taps anywhere on the row report the same position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });

    }


}
