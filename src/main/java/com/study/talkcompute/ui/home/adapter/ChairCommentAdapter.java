/*
 * Binds lecture comments to the rows of a RecyclerView. getHolder inflates one comment row and
 * caches its four views in a ViewHolder. bindHolder copies the commenter's photo, name, time and
 * text from the entry at that position, and it reports row taps to the shared click listener with
 * the row's index.
 */
package com.study.talkcompute.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.ChairDetailBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.GlideUtils;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 讲座评论
 */
public class ChairCommentAdapter extends BaseRecyclerAdapter<ChairDetailBean.CommentListBean, ChairCommentAdapter.ViewHolder> {
    public ChairCommentAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_chair_comment, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        // A null entry skips every view update, so the row keeps whatever a recycled holder last
        // showed, but it still gets a click listener.
        final ChairDetailBean.CommentListBean bean = mList.get(position);
        if (bean != null) {
            GlideUtils.loadImageCircle(context, ToolUtils.getString(bean.getPhotoUrl()), R.mipmap.pinglun, holder.iv_ivon);
            holder.tv_name.setText(ToolUtils.getString(bean.getUserName()));
            // The creation date is formatted with the pattern yyyy-MM-dd HH:mm:ss, which uses
            // two-digit months and a 24-hour clock.
            holder.tv_time.setText(TimeUtil.getTime(bean.getCreatedDate(), "yyyy-MM-dd HH:mm:ss"));
            holder.tv_des.setText(ToolUtils.getString(bean.getComment()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    // position is the index captured when this row was bound. The listener is
                    // checked for null at click time, so a missing listener makes taps do nothing.
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_ivon;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_des;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_ivon = itemView.findViewById(R.id.iv_ivon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_des = itemView.findViewById(R.id.tv_des);
        }
    }
}
