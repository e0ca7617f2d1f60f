/*
 * Drives a tab-like list of grades, where each PubNianBen carries its own list of knowledge
 * points, and each point may have child points. Only one grade is selected at a time: setChose
 * marks a single row, and the selected row shows its underline view. Knowledge-point lists are
 * attached per grade through setTiList (matched by grade value) or setTabList (by position).
 * Counting and text methods then walk every grade's two-level tree: getSelectQuesNum sums question
 * counts, hasSelectedQuestion checks for any selection, and getChoseText builds a summary of the
 * selected names.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.KnowledgePointListBean;
import com.study.talkcompute.bean.PubNianBen;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

public class NianjiTypeAdapter extends BaseRecyclerAdapter<PubNianBen, NianjiTypeAdapter.ViewHolder> {

    public NianjiTypeAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_nianjitype, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        // The bean is read without a null check here, unlike the tree-walking methods below, which
        // skip null grades.
        PubNianBen bean = mList.get(position);
        holder.tv_name.setText(ToolUtils.getNianjiText(bean.getGrade()));
        holder.tv_name.setSelected(bean.isSelect());
        // The underline uses INVISIBLE instead of GONE, so it keeps its space and the row height
        // stays the same whether or not it is selected.
        if (bean.isSelect()) {
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.INVISIBLE);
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

    /**
     * 获取所有选中题目
     *
     * @param isSelect
     */
    public int getSelectQuesNum(boolean isSelect) {
        // Sums getQuestionNum over second-level child points whose select flag equals the
        // argument. For example, children worth 5 (selected) and 3 (not selected) give 5 for true
        // and 3 for false. A top-level point's own count is never added.
        int num = 0;
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PubNianBen ben = mList.get(i);
                if (ben == null) {
                    continue;
                }
                List<KnowledgePointListBean> list = ben.getList();
                if (ToolUtils.isList(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        KnowledgePointListBean bean = list.get(j);
                        if (bean == null) {
                            continue;
                        }
                        // A point with no children list adds nothing. A null child inside the list
                        // is not skipped, and its isSelect call must succeed.
                        List<KnowledgePointListBean> children = bean.getChildren();
                        if (children == null) {
                            continue;
                        }
                        for (int k = 0; k < children.size(); k++) {
                            KnowledgePointListBean child = children.get(k);
                            if (child.isSelect() == isSelect) {
                                num += child.getQuestionNum();
                            }
                        }
                    }
                }
            }
        }
        return num;
    }

    /**
     * 获取所有选中题目数量，有无
     */
    public boolean hasSelectedQuestion() {
        // Looks only at child points; a selected top-level point with no selected child still
        // gives false.
        boolean isSelect = false;
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PubNianBen ben = mList.get(i);
                if (ben == null) {
                    continue;
                }
                List<KnowledgePointListBean> list = ben.getList();
                if (ToolUtils.isList(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        KnowledgePointListBean bean = list.get(j);
                        if (bean == null) {
                            continue;
                        }
                        List<KnowledgePointListBean> children = bean.getChildren();
                        if (children == null) {
                            continue;
                        }
                        for (int k = 0; k < children.size(); k++) {
                            KnowledgePointListBean child = children.get(k);
                            // The flag is only ever set to true, and the scan runs to the end even
                            // after a match.
                            if (child.isSelect()) {
                                isSelect = true;
                            }
                        }
                    }
                }
            }
        }
        return isSelect;
    }


    /**
     * 获取所有选择的条目
     */
    public String getChoseText() {
        // A selected top-level point contributes its name followed by "-", and each selected child
        // adds its name followed by "、". For example, point A with children b and c selected
        // builds "A-b、c、".
        StringBuilder str = new StringBuilder();
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PubNianBen ben = mList.get(i);
                if (ben == null) {
                    continue;
                }
                List<KnowledgePointListBean> list = ben.getList();
                if (ToolUtils.isList(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        KnowledgePointListBean listBean = list.get(j);
                        if (listBean == null) {
                            continue;
                        }
                        if (listBean.isSelect()) {
                            str.append(ToolUtils.getString(listBean.getName())).append("-");
                        }
                        // A point with no children list still keeps its own "-" entry added above.
                        List<KnowledgePointListBean> children = listBean.getChildren();
                        // getChildren is null-checked here, like the two methods above.
                        if (children == null) {
                            continue;
                        }
                        for (int k = 0; k < children.size(); k++) {
                            if (children.get(k) == null) {
                                continue;
                            }
                            if (children.get(k).isSelect()) {
                                str.append(ToolUtils.getString(children.get(k).getName())).append("、");
                            }
                        }
                    }
                }
            }
        }
        // 去掉末尾的分隔符
        if (str.length() == 0) {
            return "";
        }
        // Drops just the last character, whichever separator it is. For example, "A-b、c、" becomes
        // "A-b、c", and a lone selected point "A-" becomes "A".
        return str.toString().substring(0, str.length() - 1);
    }


    /**
     * 获取当先选择的条目
     *
     * @return
     */
    public int getSelectedIndex() {
        // Returns the first selected grade's index, or -1 when the list is empty or nothing is
        // selected.
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 根据年级，设置对应的列表
     */
    public void setTiList(int gra, List<KnowledgePointListBean> data) {
        // Every grade whose value equals gra gets the same data list, so duplicate grades share
        // one list. The list is refreshed even if no grade matches.
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PubNianBen ben = mList.get(i);
                int grade = ben.getGrade();
                if (gra == grade) {
                    ben.setList(data);
                }
                // Writes back the same bean object on every pass, whether or not it was changed.
                mList.set(i, ben);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 设置具体的
     */
    public void setTabList(int pos, List<KnowledgePointListBean> data) {
        // Replaces the point list of the grade at pos without notifying the adapter. Positions at
        // or beyond the size are ignored.
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                PubNianBen ben = mList.get(pos);
                ben.setList(data);
                mList.set(pos, ben);
            }
        }
    }

    /**
     * 设置当前选中条目
     */
    public void setChose(int pos) {
        // Selects exactly the row at pos and clears all others, which keeps the single-selection
        // rule that getSelectedIndex relies on.
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(i == pos);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps the grade label and its underline view; view_line is read as a plain View because only
     * its visibility is changed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final View view_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
