/*
 * Keeps its own copy of the tag list, which setData replaces as a whole, and serves it to the host
 * layout through getCount, getItem and getView. The layout asks isSelectedPosition for the initial
 * selection. A tap rewrites every flag so that only one tag is set, then passes the chosen tag to
 * the listener's onConfig; getSelectData can read it later.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.taglayout.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：FlowTagLayout 的单选标签，选中状态保存在 CommonType.isSelect，点击标签即切换为当前项
 */
public class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private Context context;
    private LayoutInflater inflater;
    /**
     * setData copies the given list into this one, so later changes to the caller's list do not
     * reach it, but the CommonType objects themselves are shared.
     */
    private List<CommonType> mList = new ArrayList<>();
    private OnSelectListenerImpl<CommonType> listener;

    public TagAdapter(Context context, OnSelectListenerImpl<CommonType> listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setData(List<CommonType> list) {
        // The list is cleared first and a null list is skipped, so setData(null) leaves no tags.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的标签，没有选中时返回 null
     */
    public CommonType getSelectData() {
        // Returns the first flagged tag. If the data given to setData had several flags set, the
        // earliest one wins.
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    return mList.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions are used as ids, so an id names a different tag after setData changes the
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new item_tag view.
        View view = inflater.inflate(R.layout.item_tag, parent, false);
        TextView tv_name = view.findViewById(R.id.tv_name);
        CommonType data = mList.get(position);
        tv_name.setText(ToolUtils.getString(data.getName()));
        tv_name.setSelected(data.isSelect());
        // The tag text takes the tap itself, so the selection lives here whatever the layout does
        // with clicks on its children.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewriting every flag keeps a single choice: tapping tag 2 of four leaves only
                // index 2 set.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(i == position);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener is called after the flags and the refresh, so getSelectData
                    // called inside onConfig already returns this tag.
                    listener.onConfig(mList.get(position));
                }
            }
        });
        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // The bounds check makes a position past the end return false instead of throwing.
        return position < mList.size() && mList.get(position).isSelect();
    }
}
