/*
 * Pull-to-refresh list screen on top of BaseMVPActivity. findRefresh wires the refresh layout,
 * RecyclerView and empty-state view to the subclass's adapter and layout manager. A pull resets
 * PAGE to 0 and a load-more step raises it, and both call getList. The response goes to
 * showListData or showList, which replace or append rows, update hasNext, and show the empty view
 * when page 0 is empty. closeRefresh uses PAGE to end the header or footer animation.
 */
package com.study.talkcompute.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.LoadMoreView;
import com.study.talkcompute.view.PullDownView;

import java.util.List;

public abstract class BaseListActivity extends BaseMVPActivity {
    protected TwinklingRefreshLayout refresh;
    protected RecyclerView recycle;
    private LinearLayout nore_icon;
    private TextView tv_noText;

    /**
     * Needs a layout with the ids refreshLayout, recycle, nore_icon and tv_noText. getAdapter must
     * return a BaseRecyclerAdapter, or the cast throws.
     */
    protected void findRefresh() {
        refresh = findViewById(R.id.refreshLayout);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        nore_icon = findViewById(R.id.nore_icon);
        tv_noText = findViewById(R.id.tv_noText);
        recycle.setLayoutManager(getLayoutManager());
        adapter = (BaseRecyclerAdapter) getAdapter();
        recycle.setAdapter(adapter);
        refresh.setHeaderView(new PullDownView(activity));
        refresh.setBottomView(new LoadMoreView(activity));
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                onrefresh();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                onloadMore();

            }
        });
    }

    public void setNoText(String text) {
        if (tv_noText != null) {
            tv_noText.setText(ToolUtils.getString(text));
        }

    }

    /**
     * Re-reads the manager and adapter from the subclass and swaps them in. It also replaces the
     * adapter that later responses fill.
     */
    protected void setRecycleAdapterManager() {
        if (recycle != null) {
            recycle.setLayoutManager(getLayoutManager());
            adapter = (BaseRecyclerAdapter) getAdapter();
            recycle.setAdapter(adapter);
        }
    }

    /**
     * 1 turns off pull-to-refresh and 2 turns off load-more; any other value turns off both.
     */
    protected void setNoRefresh(int type) {
        if (refresh != null) {
            if (type == 1) {
                refresh.setEnableRefresh(false);
            } else if (type == 2) {
                refresh.setEnableLoadmore(false);
            } else {
                refresh.setEnableRefresh(false);
                refresh.setEnableLoadmore(false);
            }
        }
    }

    private BaseRecyclerAdapter adapter;
    //由子类提供列表适配器
    protected abstract RecyclerView.Adapter getAdapter();
    //由子类提供布局管理器
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected void startRefresh() {
        if (refresh != null) {
            refresh.startRefresh();
        }
    }

    protected void showEmptyView(boolean isVis) {
        if (nore_icon != null) {
            // Only page 0 changes the empty view, so an empty later page leaves the rows already
            // shown.
            if (PAGE == 0) {
                if (isVis) {
                    nore_icon.setVisibility(View.VISIBLE);
                } else {
                    nore_icon.setVisibility(View.GONE);
                }
            }
        }

    }

    protected void onloadMore() {
        // PAGE is raised first, then put back if hasNext is false. From PAGE 2 with no next page,
        // PAGE returns to 2, the footer closes and a no-data toast shows. With a next page,
        // getList fetches page 3.
        PAGE++;
        if (!hasNext) {
            closeRefresh();
            ToastUtils.showNoData(activity);
            PAGE--;
        } else {
            getList();
        }
    }

    protected void getList() {

    }


    protected void onrefresh() {
        PAGE = 0;
        getList();
    }

    protected <T> void showListData(BaseModel<BasePageModel<T>> body) {
        // Only status 1 fills the list. Any other status shows the empty view and toasts the
        // server message.
        if (body.getStatus() == 1) {
            BasePageModel<T> data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                pages=data.getPages();
                List<T> list = data.getList();
                // Page 0 replaces the adapter data, and later pages append. hasNext and pages come
                // from the response so the next onloadMore can decide.
                if (PAGE == 0) {
                    adapter.setData(list);
                } else {
                    adapter.setMoreData(list);
                }
                if (ToolUtils.isList(list)) {
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }
            } else {
                showEmptyView(true);
            }
        } else {
            showEmptyView(true);
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * For unpaged responses: it always replaces the data and does not touch hasNext or pages.
     */
    protected <T> void showList(BaseModel<List<T>> body) {
        if (body.getStatus() == 1) {
            List<T> list = body.getData();
            adapter.setData(list);
            if (ToolUtils.isList(list)) {
                showEmptyView(false);
            } else {
                showEmptyView(true);
            }
        } else {
            showEmptyView(true);
            ToastUtils.showShort(activity, body.getMessage());
        }
    }


    @Override
    public void showProgress() {
        super.showProgress();
        // Also ends any running refresh or load-more animation, so the header or footer does not
        // stay open while the progress indicator shows.
        closeRefresh();
    }

    @Override
    public void hideProgress(String type) {
        super.hideProgress(type);
        closeRefresh();
    }

    protected void closeRefresh() {
        if (refresh != null) {
            // PAGE 0 means a pull refresh is running, so the header is finished; any other page
            // finishes the load-more footer.
            if (PAGE == 0) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }
        }
    }

}
