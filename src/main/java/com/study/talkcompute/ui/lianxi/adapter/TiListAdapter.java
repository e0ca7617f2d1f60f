/*
 * Shows knowledge-point groups, each row holding a nested TiChildListAdapter filled with the
 * group's children. One child across all groups is marked as selected through the pair pos and
 * childPos. A tap on a child reaches the outer listener as onChildListener, carrying the group
 * position and the child position.
 */
package com.study.talkcompute.ui.lianxi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.KnowledgePointListBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

public class TiListAdapter extends BaseRecyclerAdapter<KnowledgePointListBean, TiListAdapter.ViewHolder> {


    public TiListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_tilist, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Both start at 0, so the first child of the first group is highlighted before any call to
     * notifyChildSelected.
     */
    int pos = 0;
    int childPos = 0;

    public void notifyChildSelected(int pos, int childPos) {
        this.pos = pos;
        this.childPos = childPos;
        // Every group is redrawn, so the previously selected group clears its highlight and the
        // new one shows it.
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        KnowledgePointListBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_name.setText(ToolUtils.getString(bean.getName()));

            holder.adapter.setData(bean.getChildren());
            // Groups other than pos get -1, which clears any highlight left by a local tap or by a
            // recycled holder. Example: after notifyChildSelected(2, 1), group 2 highlights child
            // 1 and every other group highlights none.
            if (position == pos) {
                holder.adapter.setChose(childPos);
            } else {
                holder.adapter.setChose(-1);
            }

        }
        // The listener is set on each bind so the callback carries this row's group position. Its
        // parameter pos is the child index and shadows the field.
        holder.adapter.setOnListener(new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                if (iClickListener != null) {
                    iClickListener.onChildListener(position, pos);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final RecyclerView rv_childTi;
        private final TiChildListAdapter adapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rv_childTi = itemView.findViewById(R.id.rv_childTi);
            rv_childTi.setLayoutManager(new LinearLayoutManager(context));
            // Each holder gets one nested adapter, created once with a placeholder listener that
            // bindHolder replaces; rebinding only swaps the adapter's data.
            adapter = new TiChildListAdapter(context, new OnAdapterClickListenerImpl());
            rv_childTi.setAdapter(adapter);
        }
    }
}
