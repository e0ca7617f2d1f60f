/*
 * Binds a teacher's task list into one of three row layouts, chosen once by the type given to the
 * constructor rather than per item. Type 0 shows submission counts, last submitter and avatar,
 * type 1 shows last submitter and avatar, and type 2 shows the creation time with edit and delete
 * icons. getHolder builds the holder class for that type, and bindHolder casts back to the same
 * class; type is set only in the constructor, so the two always agree. Every click goes to the
 * listener held by the base adapter, together with the row position it was bound at.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.TaskBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.GlideUtils;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

public class TeacherRenwuAdapter extends BaseRecyclerAdapter<TaskBean, RecyclerView.ViewHolder> {


    /**
     * Picks the layout for every row of this adapter. Values 0, 1 and 2 each have a branch in
     * bindHolder; any other value gets the third layout from getHolder but no branch binds it.
     */
    private int type;

    public TeacherRenwuAdapter(Context context, int type, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.type = type;
    }


    @Override
    protected RecyclerView.ViewHolder getHolder(ViewGroup parent, int viewType) {
        // viewType from the base class is ignored and only type decides, so all rows of one
        // adapter share a layout.
        if (type == 0) {
            View cacheView = inflater.inflate(R.layout.item_teacherrenwu_jinxin, parent,
                    false);
            return new OneViewHolder(cacheView);
        } else if (type == 1) {
            View cacheView = inflater.inflate(R.layout.item_teacherrenwu_jieshu, parent,
                    false);
            return new TwoViewHolder(cacheView);
        } else {
            View cacheView = inflater.inflate(R.layout.item_teacherrenwu_weifabu, parent,
                    false);
            return new ThrViewHolder(cacheView);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, int position) {
        TaskBean bean = mList.get(position);
        // A null entry leaves the holder untouched, so its views keep whatever an earlier bind put
        // there.
        if (bean == null) {
            return;
        }
        if (type == 0) {
            OneViewHolder viewHolder = (OneViewHolder) holder;
            viewHolder.tv_title.setText(ToolUtils.getString(bean.getTitle()));
            // The int is concatenated with an empty string to make text, because an int passed
            // straight to setText is taken as a string resource id.
            viewHolder.tv_newNum.setText(bean.getNewSubmitNum() +"");
            viewHolder.tv_finishNum.setText(bean.getFinishNum() +"");
            viewHolder.tv_name.setText(ToolUtils.getString(bean.getLastsubmitName()));
            viewHolder.tv_time.setText(TimeUtil.getTime(bean.getLastsubmitTime()));
            // The new-submission counter shows only for a positive count; at 0 it is GONE and
            // takes no space.
            viewHolder.tv_newNum.setVisibility(bean.getNewSubmitNum() > 0 ? View.VISIBLE : View.GONE);
            // position is captured at bind time, so the index reported on click is the one this
            // row had when it was last bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != iClickListener) {
                        iClickListener.onItemClickListener(v, position);
                    }
                }
            });
            // The photo URL goes through ToolUtils.getString like the text fields, and
            // R.mipmap.pinglun is passed to GlideUtils together with it.
            GlideUtils.loadImageCircle(context, ToolUtils.getString(bean.getPhotoUrl()), R.mipmap.pinglun, viewHolder.iv_photo);

        }
        // These are separate ifs rather than else-if, but since type never changes only one branch
        // runs.
        if (type == 1) {
            TwoViewHolder viewHolder = (TwoViewHolder) holder;
            viewHolder.tv_title.setText(ToolUtils.getString(bean.getTitle()));
            viewHolder.tv_name.setText(ToolUtils.getString(bean.getLastsubmitName()));
            viewHolder.tv_time.setText(TimeUtil.getTime(bean.getLastsubmitTime()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != iClickListener) {
                        iClickListener.onItemClickListener(v, position);
                    }
                }
            });
            GlideUtils.loadImageCircle(context, ToolUtils.getString(bean.getPhotoUrl()), R.mipmap.pinglun, viewHolder.iv_photo);
        }
        if (type == 2) {
            ThrViewHolder viewHolder = (ThrViewHolder) holder;
            // This layout shows getCreateTime, where the other two show the last submission time.
            viewHolder.tv_time.setText(TimeUtil.getTime(bean.getCreateTime()));
            viewHolder.tv_title_3.setText(ToolUtils.getString(bean.getTitle()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != iClickListener) {
                        iClickListener.onItemClickListener(v, position);
                    }
                }
            });
            // The edit icon and the whole row both report through onItemClickListener, so the
            // receiver tells them apart by the View passed in.
            viewHolder.iv_xiu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != iClickListener) {
                        iClickListener.onItemClickListener(v, position);
                    }
                }
            });
            // Delete goes through onDelItemListener, which gets only the position and no view.
            viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != iClickListener) {
                        iClickListener.onDelItemListener(position);
                    }
                }
            });

        }
    }

    /**
     * Holder for type 0; it looks up the views of item_teacherrenwu_jinxin once, so binds do not
     * repeat findViewById.
     */
    class OneViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_newNum;
        private final TextView tv_finishNum;
        private final TextView tv_name;
        private final TextView tv_time;
        private final ImageView iv_photo;

        public OneViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_newNum = itemView.findViewById(R.id.tv_newNum);
            tv_finishNum = itemView.findViewById(R.id.tv_finishNum);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Holder for type 1, with the same views as type 0 minus the two counters.
     */
    class TwoViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_name;
        private final TextView tv_time;
        private final ImageView iv_photo;

        public TwoViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Holder for type 2, with edit and delete icons and its title under the id tv_title_3.
     */
    class ThrViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_xiu;
        private final ImageView iv_del;
        private final TextView tv_time;
        private final TextView tv_title_3;

        public ThrViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_xiu = itemView.findViewById(R.id.iv_xiu);
            iv_del = itemView.findViewById(R.id.iv_del);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title_3 = itemView.findViewById(R.id.tv_title_3);
        }
    }
}
