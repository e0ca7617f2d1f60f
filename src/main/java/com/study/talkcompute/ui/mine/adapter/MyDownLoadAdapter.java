/*
 * Lists downloaded resources with their name, time, size, an update marker, and either a check
 * icon or a circular download progress view. Selection lives in each DownloadsBean's select flag,
 * and that flag also drives the list's edit mode: isChose reports edit mode whenever any item is
 * selected. In edit mode, unfinished rows show the check icon in place of their progress. Callers
 * toggle selection with setChose or setChoseAll, read the selection back with getChoseId or
 * getChoseData, remove rows by resource id, and push progress through upDownLoadProgress. That
 * call also marks an item finished when the progress reaches 100.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.DownloadsBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

public class MyDownLoadAdapter extends BaseRecyclerAdapter<DownloadsBean, MyDownLoadAdapter.ViewHolder> {

    public MyDownLoadAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_mydownload, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Holds the six row views, found once per inflated row and reused as RecyclerView recycles
     * rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_size;
        private final ImageView iv_icon;
        private final CircleProgressView cpv_progress;
        private final ImageView iv_upload;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_size = (TextView) itemView.findViewById(R.id.tv_size);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            cpv_progress = (CircleProgressView) itemView.findViewById(R.id.cpv_progress);
            iv_upload = (ImageView) itemView.findViewById(R.id.iv_upload);
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        DownloadsBean bean = mList.get(position);
        // A null entry leaves the recycled views as they were, while the click listeners below are
        // still attached for its position.
        if (bean != null) {
            //图标勾选状态
            holder.iv_icon.setSelected(mList.get(position).isSelect());
            holder.tv_name.setText(bean.getResourceName());
            // Multiplying by 1000L does the arithmetic in long. An int time such as 3,000,000
            // therefore becomes 3,000,000,000 instead of wrapping.
            holder.tv_time.setText(TimeUtil.getJiTime(bean.getResourceTime() * 1000L));
            // The time text is formatted again here, and the view is hidden when that text is
            // empty, so no blank field takes up space.
            holder.tv_time.setVisibility(TextUtils.isEmpty(TimeUtil.getJiTime(bean.getResourceTime() * 1000L)) ? View.GONE :View.VISIBLE);
            holder.tv_size.setText(ToolUtils.getResSizeText(bean.getResourceSize()));
            holder.tv_size.setVisibility(TextUtils.isEmpty(ToolUtils.getResSizeText(bean.getResourceSize())) ? View.GONE :View.VISIBLE);
            // The update marker follows getIsNeedUpdate, the same getter that upDownLoadProgress
            // clears.
            holder.iv_upload.setVisibility(bean.getIsNeedUpdate() ? View.VISIBLE : View.GONE);
            // A finished item always shows the icon and never the progress view, whatever the
            // selection state.
            if (bean.isDownLoadOk()) {
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.cpv_progress.setVisibility(View.GONE);
            } else {
                // Progress is set even when the progress view is about to be hidden, so it is
                // current as soon as edit mode ends.
                holder.cpv_progress.setProgress(bean.getDownloadProgess());
                // isChose scans the whole list on every bind. For example, if one of three rows is
                // selected, every unfinished row swaps its progress for the check icon.
                if (isChose()) {//编辑状态下
                    holder.iv_icon.setVisibility(View.VISIBLE);
                    holder.cpv_progress.setVisibility(View.GONE);
                } else {
                    holder.iv_icon.setVisibility(View.GONE);
                    holder.cpv_progress.setVisibility(View.VISIBLE);
                }
            }
        }
        // Tapping the icon only reports the position through onChoseListener. Changing selection
        // is left to the receiver, for example by calling setChose.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    /**
     * 是否是列表编辑状态
     *
     * @return true=编辑，false=不是编辑
     */
    public boolean isChose() {
        // Returns true at the first selected item. An empty or missing list counts as not editing.
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                boolean select = mList.get(i).isSelect();
                if (select) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据id删除列表item
     *
     * @param id
     * @param isUpData
     */
    public void delByResId(long id, boolean isUpData) {
        // Only the first row whose resource id matches is removed, and the loop stops there. If
        // nothing matches, the list is unchanged.
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                long resourceId = mList.get(i).getResourceId();
                if (id == resourceId) {
                    mList.remove(i);
                    break;
                }
            }
            // With isUpData false the removal is not announced, so a caller can remove several ids
            // and refresh once at the end.
            if (isUpData) {
                notifyDataSetChanged();
            }
        } else {
            return;
        }
    }


    /**
     * //更新新版资源监测，是否未勾选
     */
    public boolean getUpDataStatus() {
        // True only if some item is both selected and flagged by isNeedUpdate. For example,
        // selected with no update gives false, and selected with update gives true.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                boolean check = mList.get(i).isSelect();
                boolean update = mList.get(i).isNeedUpdate();
                if (check && update) {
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
        // Sets every item to the same select flag: true selects all, and false clears the
        // selection and so also leaves edit mode.
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(isChose);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 设置当前条目勾选状态
     *
     * @param pos
     */
    public void setChose(int pos) {
        // Flips one item's flag. Positions at or beyond the list size are ignored and trigger no
        // refresh.
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                mList.get(pos).setSelect(!mList.get(pos).isSelect());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取当前选中对象的id
     */
    public List<Long> getChoseId() {
        // Collects resource ids of selected items in list order; with no list the result is an
        // empty list, never null.
        List<Long> list = new ArrayList<>();
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    list.add(mList.get(i).getResourceId());
                }
            }
        }
        return list;
    }

    /**
     * 获取当前选中的对象
     */
    public List<DownloadsBean> getChoseData() {
        // Returns the selected beans themselves in list order, as held in mList, inside a new
        // list.
        List<DownloadsBean> list = new ArrayList<>();
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    list.add(mList.get(i));
                }
            }
        }
        return list;
    }

    /**
     * //更新下载进度
     *
     * @param downLoadId     下载对象id
     * @param downLoadResult 下载进度
     */
    public void upDownLoadProgress(long downLoadId, int downLoadResult) {
        // Finds the first item with the given resource id, updates it, and then refreshes the
        // whole list, even if no id matched.
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                DownloadsBean bean = mList.get(i);
                long resourceId = bean.getResourceId();
                if (resourceId == downLoadId) {
                    // Once download progress arrives for an item, its update marker is cleared,
                    // which hides iv_upload on the next bind.
                    if (mList.get(i).getIsNeedUpdate()) {
                        bean.setIsNeedUpdate(false);
                    }
                    // Only a result of exactly 100 marks the item finished. For example, 99 keeps
                    // the progress view, and 100 switches the row to the icon.
                    bean.setDownLoadOk(downLoadResult == 100);
                    bean.setDownloadProgess(downLoadResult);
                    mList.set(i, bean);
                    break;
                }
            }
            notifyDataSetChanged();
        } else {
            return;
        }
    }
}
