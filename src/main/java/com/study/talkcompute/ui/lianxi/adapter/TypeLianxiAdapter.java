/*
 * Shows knowledge-point groups as cards, each naming the group and the child currently chosen for
 * it. list is a parallel list of chosen child indexes, one for each entry of mList. setData
 * rebuilds it with all zeros, and notifyPosChild changes it one slot at a time. getChildId and
 * getChildIndex read the choice back, so setData must run first for the indexes to line up with
 * the groups.
 */
package com.study.talkcompute.ui.lianxi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.KnowledgePointListBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ScreenUtil;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeLianxiAdapter extends BaseRecyclerAdapter<KnowledgePointListBean, TypeLianxiAdapter.ViewHolder> {

    /**
     * Holds the chosen child index for each group and is kept the same length as mList by setData.
     */
    private List<Integer> list = new ArrayList<>();

    public TypeLianxiAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_typelianxi, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Returns the id of the chosen child in group pos, falling back to the first child when the
     * stored index is out of range; the group's own id when it has no children (its card shows the
     * group), and 0 when the group is missing.
     */
    public long getChildId(int pos) {
        long id = 0;
        // A position past the end of mList yields 0.
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            KnowledgePointListBean bean = mList.get(pos);
            if (bean != null) {
                List<KnowledgePointListBean> children = bean.getChildren();
                if (ToolUtils.isList(children)) {
                    // This line reads the parallel list, so it relies on setData having added a
                    // slot for pos.
                    if (list.get(pos) < children.size()) {
                        id = children.get(list.get(pos)).getId();
                    } else {
                        id = children.get(0).getId();
                    }
                } else {
                    id = bean.getId();
                }
            }
        }
        return id;
    }

    public int getChildIndex(int pos){
        // A position with no stored slot reports the first child, index 0.
        if(pos>=list.size()){
            return 0;
        }
        return list.get(pos);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        KnowledgePointListBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_name.setText(ToolUtils.getString(bean.getName()));
            List<KnowledgePointListBean> children = bean.getChildren();
            // A group with children shows the chosen child's name, and if the index is out of
            // range the child text is left as it was. A group without children repeats its own
            // name, matching getChildId returning the group's own id.
            if (ToolUtils.isList(children)) {
                if (list.get(position) < children.size()) {
                    holder.tv_childname.setText(ToolUtils.getString(children.get(list.get(position)).getName()));
                }
            } else {
                holder.tv_childname.setText(ToolUtils.getString(bean.getName()));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    public void notifyPosChild(int pos, int childIndex) {
        // set replaces an existing slot rather than adding one, so pos must already have a slot;
        // only that card is redrawn.
        list.set(pos, childIndex);
        notifyItemChanged(pos);
    }

    @Override
    public void setData(List<KnowledgePointListBean> list) {
        // The index list is rebuilt first, with one 0 for each incoming group, and a null list
        // leaves both lists empty. Example: three groups give indexes 0, 0, 0, so each card starts
        // on its first child.
        this.list.clear();
        for (int i = 0; list != null && i < list.size(); i++) {
            this.list.add(0);
        }
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_childname;
        private final LinearLayout ll_top;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_childname = itemView.findViewById(R.id.tv_childname);
            ll_top = itemView.findViewById(R.id.ll_top);

            // The card width is the screen width less 100dp. Example: on a 1080px screen where
            // 100dp converts to 300px, the card is 780px wide. The params object is changed in
            // place before the view is laid out.
            ViewGroup.LayoutParams layoutParams = ll_top.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 100);
        }
    }

}
