/*
 * Gives list adapters a row list, an inflater and a shared click listener, leaving subclasses only
 * to create and bind holders. The item count is the size of mList, so rows change only through
 * setData, setMoreData, or edits to the list that getData returns.
 */
package com.study.talkcompute.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.study.talkcompute.intef.OnAdapterClickListenerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in mList and hands view creation and binding to
 * getHolder and bindHolder.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> mList = new ArrayList<>();
    protected OnAdapterClickListenerImpl iClickListener;

    public BaseRecyclerAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.iClickListener = iClickListener;
    }

    protected abstract VH getHolder(ViewGroup parent, int viewType);

    protected abstract void bindHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return getHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<T> list) {
        // Rows are copied into the adapter's own list, so later changes to the passed list do not
        // show; null empties the list.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setMoreData(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        // Redraws every row even when nothing was appended; null leaves the rows as they are.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // This is the live list: changing it changes the rows, but the view redraws only after a
        // notify call.
        return mList;
    }

    /**
     * The row at position, or null when position is outside the list.
     */
    public T getChoseData(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }
}
