/*
 * Holds the multi-select state of the comments in each CommentBean's select flag inside the base
 * class's mList. Each row shows the lecture title, the comment text and its creation time. The
 * check icon and the row report through onChoseListener and onItemClickListener, so the screen can
 * toggle a row with setChose or open the lecture. getChose collects the getId values of checked
 * comments, and isChose and setChoseAll drive an all-or-none control from the same flags.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.CommentBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：我的评论（讲座名和评论内容），勾选图标进入多选删除，点击条目打开评论的讲座
 */
public class MyCommentAdapter extends BaseRecyclerAdapter<CommentBean, MyCommentAdapter.ViewHolder> {

    public MyCommentAdapter(Context c, OnAdapterClickListenerImpl l) {
        super(c, l);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mycomment, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_des;
        private final TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_des = itemView.findViewById(R.id.tv_des);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * 是否有勾选的评论
     */
    public boolean isChose() {
        // Returns at the first checked comment and gives false for an empty or rejected list;
        // every entry must be non-null.
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置全选、反选
     */
    public void setChoseAll(boolean isChose) {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                // One value for every flag: true checks every comment and false clears them all,
                // with a single refresh after the loop.
                mList.get(i).setSelect(isChose);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 切换当前条目勾选状态
     */
    public void setChose(int pos) {
        // Ignores a position past the end, such as one bound before rows were removed; pos must
        // not be negative.
        if (!ToolUtils.isList(mList) || pos >= mList.size()) {
            return;
        }
        // This toggles the flag rather than setting it, so tapping the same icon twice leaves the
        // comment unchecked.
        mList.get(pos).setSelect(!mList.get(pos).isSelect());
        notifyDataSetChanged();
    }

    /**
     * 获取勾选评论的id
     */
    public List<Long> getChose() {
        // Builds a new list on each call. With comments 0 and 2 checked it holds their two ids in
        // list order; with none checked it is empty, not null.
        List<Long> list = new ArrayList<>();
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    list.add(mList.get(i).getId());
                }
            }
        }
        return list;
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        CommentBean data = mList.get(position);
        holder.tv_name.setText(ToolUtils.getString(data.getTitle()));
        holder.tv_des.setText(ToolUtils.getString(data.getComment()));
        // TimeUtil formats the created date as year-month-day with a 24-hour hour and minute.
        holder.tv_time.setText(TimeUtil.getTime(data.getCreatedDate(), "yyyy-MM-dd HH:mm"));
        // The checked state is shown only as the icon's selected state.
        holder.iv_icon.setSelected(data.isSelect());

        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    // Only the position is reported; the flag changes when the caller calls
                    // setChose.
                    iClickListener.onChoseListener(position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    // The icon has its own click listener and takes its own taps, so only taps on
                    // the rest of the row arrive here.
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }
}
