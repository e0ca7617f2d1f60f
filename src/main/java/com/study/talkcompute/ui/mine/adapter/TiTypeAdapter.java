/*
 * Shows a two-level knowledge-point picker. Each outer row is a parent point with its own toggle
 * and a non-scrolling nested RecyclerView of children driven by TiChildTypeAdapter. Taps are only
 * reported to the listener passed in, while selection changes happen through setChose,
 * setChildChose and setChoseAll, which set the isSelect flags on the beans in mList and refresh
 * rows. All three keep children with no questions unselected. Numbers typed in child rows are
 * written into each child's expectNum, and getAllNum sums them by selection state.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.KnowledgePointListBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

public class TiTypeAdapter extends BaseRecyclerAdapter<KnowledgePointListBean, TiTypeAdapter.ViewHolder> {

    public TiTypeAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View cacheView = inflater.inflate(R.layout.item_titype, parent,
                false);
        return new ViewHolder(cacheView);
    }

    /**
     * 返回选中状态等于isSelect的二级项的题目数量之和
     */
    public int getAllNum(boolean isSelect) {
        int num = 0;
        // A null or empty list yields 0, and null parents and null child lists are skipped.
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                KnowledgePointListBean bean = mList.get(i);
                if (bean != null) {
                    List<KnowledgePointListBean> children = bean.getChildren();
                    if (children != null) {
                        for (int j = 0; j < children.size(); j++) {
                            KnowledgePointListBean child = children.get(j);
                            // This counts expectNum, not questionNum. Children A, selected with 3,
                            // and B, unselected with 2, give getAllNum(true) = 3 and
                            // getAllNum(false) = 2.
                            if (child.isSelect() == isSelect) {
                                num += child.getExpectNum();
                            }
                        }
                    }
                }
            }
        }
        return num;
    }

    /**
     * 设置所有一级和二级选项的状态
     */
    public void setChoseAll(boolean isChose) {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                KnowledgePointListBean bean = mList.get(i);
                // Parents take isChose as given, even when none of their children has questions.
                bean.setSelect(isChose);
                List<KnowledgePointListBean> childList = bean.getChildren();
                for (int j = 0; j < childList.size(); j++) {
                    // Children with a questionNum of 0 or less stay unselected whatever isChose
                    // is.
                    if (childList.get(j).getQuestionNum() <= 0) {
                        childList.get(j).setSelect(false);
                    } else {
                        childList.get(j).setSelect(isChose);
                    }
                }
                bean.setChildren(childList);
                mList.set(i, bean);
            }
            // One full refresh after all rows change; each rebind passes the updated children to
            // the row's nested adapter.
            notifyDataSetChanged();
        }
    }

    /**
     * 切换一级选项状态，并同步到其二级选项
     */
    public void setChose(int pos) {
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            KnowledgePointListBean bean = mList.get(pos);
            // Flips the parent, then the children follow the parent's new state, except those with
            // no questions.
            boolean select = bean.isSelect();
            bean.setSelect(!select);
            List<KnowledgePointListBean> childList = bean.getChildren();
            for (int i = 0; i < childList.size(); i++) {
                if (childList.get(i).getQuestionNum() <= 0) {
                    childList.get(i).setSelect(false);
                } else {
                    childList.get(i).setSelect(bean.isSelect());
                }
            }
            bean.setChildren(childList);
            mList.set(pos, bean);
            // Rebinding this row pushes its changed children into the nested adapter through
            // bindHolder.
            notifyItemChanged(pos);
        }
    }

    /**
     * 设置二级选项状态
     */
    public void setChildChose(int parentPos, int pos) {
        if (ToolUtils.isList(mList) && parentPos < mList.size()) {
            KnowledgePointListBean bean = mList.get(parentPos);
            List<KnowledgePointListBean> childList = bean.getChildren();
            // A child with no questions cannot be toggled: the toast is shown and nothing changes
            // or refreshes.
            if (childList.get(pos).getQuestionNum() <= 0) {
                ToastUtils.showShort(context, "该知识点下没有题目");
                return;
            }
            childList.get(pos).setSelect(!childList.get(pos).isSelect());
            bean.setChildren(childList);
            // The parent is selected only when every child is. With children [selected,
            // unselected], tapping the second selects both and the parent turns selected; tapping
            // either again clears it. A parent with any empty child therefore never becomes
            // selected this way.
            bean.setSelect(isChildSelect(parentPos));
            mList.set(parentPos, bean);
            notifyItemChanged(parentPos);
        }
    }

    /**
     * 判断二级项是否全选
     */
    private boolean isChildSelect(int pos) {
        // Returns true for a null or empty child list, so a parent with no children counts as
        // fully selected.
        List<KnowledgePointListBean> childList = mList.get(pos).getChildren();
        if (ToolUtils.isList(childList)) {
            for (int i = 0; i < childList.size(); i++) {
                if (!childList.get(i).isSelect()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        KnowledgePointListBean bean = mList.get(position);
        holder.tv_title.setText(bean.getName());
        holder.iv_state.setSelected(bean.isSelect());
        // Passes this row's position so that child callbacks carry it as parentPos.
        holder.adapter.setData(bean.getChildren(), position);

        holder.ll_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != iClickListener) {
                    // A tap on the parent toggle goes out as onItemClickListener with this row's
                    // position at bind time.
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_state;
        private final ImageView iv_state;
        private final TextView tv_title;
        private final RecyclerView rv_child;
        private final TiChildTypeAdapter adapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_state = itemView.findViewById(R.id.ll_state);
            iv_state = itemView.findViewById(R.id.iv_state);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_child = itemView.findViewById(R.id.rv_child);
            // Vertical scrolling is turned off so the child list does not scroll on its own and
            // scrolling is left to the outer list.
            rv_child.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Each outer holder owns one child adapter, which is reused across binds through
            // setData.
            adapter = new TiChildTypeAdapter(context, new OnAdapterClickListenerImpl() {
                @Override
                public void onChildListener(int position, int childPos) {
                    if (null != iClickListener) {
                        // Taps on child toggles are passed up unchanged as (parentPos, childPos).
                        iClickListener.onChildListener(position, childPos);
                    }
                }

                @Override
                public void onEditTextChanged(int parentPos, int childPos, String text) {
                    // num is the cap, read before the isList check below.
                    int num = mList.get(parentPos).getChildren().get(childPos).getQuestionNum();
                    if (ToolUtils.isList(mList)) {
                        if (parentPos <= mList.size()) {
                            // The typed value is stored in expectNum before any other check, so
                            // getAllNum sees it even when it is over the cap or the child is
                            // unselected.
                            mList.get(parentPos).getChildren().get(childPos).setExpectNum(ToolUtils.getIntValue(text));
                        }
                    }
                    // Example with a cap of 10: "12" shows the toast and is not passed on. "7" is
                    // passed on for a selected child and only stored for an unselected one.
                    if (ToolUtils.getIntValue(text) > num) {
                        ToastUtils.showShort(context, "该知识点下没有这么多的题");
                    } else {
                        boolean selectchild = mList.get(parentPos).getChildren().get(childPos).isSelect();
                        if (selectchild && null != iClickListener) {
                            iClickListener.onEditTextChanged(parentPos, childPos, text);
                        }
                    }
                }
            });
            rv_child.setAdapter(adapter);
        }
    }
}
