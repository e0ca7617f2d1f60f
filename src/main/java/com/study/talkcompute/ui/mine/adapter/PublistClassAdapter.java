/*
 * Lists classes by grade and class number as multi-select rows, where each row tap flips that
 * class's select flag. It also forwards the tap to the shared listener. Selection is kept on the
 * TeacherManagerBean items, drawn as the label's selected state plus a visible check image, and
 * read back as class ids by getClsddIDs.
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
import com.study.talkcompute.bean.TeacherManagerBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class PublistClassAdapter extends BaseRecyclerAdapter<TeacherManagerBean, PublistClassAdapter.ViewHolder> {

    public PublistClassAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    /**
     * 设置当前班级勾选状态
     *
     * @param pos
     */
    public void setChose(int pos) {
        // Flips the select flag at pos, ignoring positions at or beyond the list size.
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                mList.get(pos).setSelect(!mList.get(pos).isSelect());
            }
        }
        // The refresh runs even when the list is empty or pos is out of range.
        notifyDataSetChanged();
    }


    /**
     * 获取所有选中的班级id
     *
     * @return
     */
    public List<Long> getClsddIDs() {
        // Collects getId of each selected class in list order; the result is empty, not null, when
        // nothing is selected.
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
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_publistclass, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        TeacherManagerBean bean = mList.get(position);
        if (bean != null) {
            // The label is the grade text followed by the class number and "班", for example grade
            // text + "2班" for class number 2.
            holder.tv_name.setText(ToolUtils.getNianText(bean.getGrade()) + bean.getClassNum() + "班");
            holder.tv_name.setSelected(bean.isSelect());
            // The check image is shown only for selected classes and removed from the layout
            // otherwise.
            holder.iv_state.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is flipped before the callback, so the listener already sees the new
                // state, for example when it calls getClsddIDs.
                setChose(position);
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    /**
     * Looks up the label and check image once per inflated row; bindHolder only changes their
     * text, selected state and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final ImageView iv_state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
        }
    }
}
