/*
 * Drives list screens that pair a TwinklingRefreshLayout with a RecyclerView and page through
 * server results. Pull-down calls onrefresh, which resets PAGE to 0. Pull-up calls onloadMore,
 * which moves to the next page only while hasNext allows. Both end in getList, which a subclass
 * overrides to send its request. The response goes to showListData or showListDatas, which replace
 * the adapter data on page 0 and append it on later pages.
 */
package com.study.talkcompute.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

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

public abstract class BaseListFragment extends BaseMVPFragment {
    protected TwinklingRefreshLayout refresh;
    protected RecyclerView recycle;
    protected LinearLayout nore_icon;
    /**
     * Set by findRefresh or setRecycleAdapterManager; showListData and showListDatas dereference
     * it, so one of those must run before any response arrives.
     */
    private BaseRecyclerAdapter adapter;

    /**
     * The layout must already be inflated so findView can resolve the three ids, and getAdapter
     * must return a BaseRecyclerAdapter or the cast throws ClassCastException.
     */
    protected void findRefresh() {
        refresh = (TwinklingRefreshLayout) findView(R.id.refreshLayout);
        recycle = (RecyclerView) findView(R.id.recycle);
        nore_icon = (LinearLayout) findView(R.id.nore_icon);
        recycle.setLayoutManager(getLayoutManager());
        adapter = (BaseRecyclerAdapter) getAdapter();
        recycle.setAdapter(adapter);
        refresh.setHeaderView(new PullDownView(activity));
        refresh.setBottomView(new LoadMoreView(activity));
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                onrefresh();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                onloadMore();
            }
        });
    }

    protected void setRecycleAdapterManager() {
        if (recycle != null) {
            recycle.setLayoutManager(getLayoutManager());
            adapter = (BaseRecyclerAdapter) getAdapter();
            recycle.setAdapter(adapter);
        }
    }

    /**
     * 1 disables only pull-down refresh, 2 disables only load-more, and any other value, for
     * example 0, disables both; nothing here turns them back on.
     */
    protected void setNoRefresh(int refreshType) {
        if (refresh != null) {
            if (refreshType == 1) {
                refresh.setEnableRefresh(false);
            } else if (refreshType == 2) {
                refresh.setEnableLoadmore(false);
            } else {
                refresh.setEnableRefresh(false);
                refresh.setEnableLoadmore(false);
            }
        }
    }

    protected void startRefresh() {
        if (refresh != null) {
            refresh.startRefresh();
        }
    }

    protected void showEmptyView(boolean isShow) {
        // Acts only on page 0, so an empty later page leaves the earlier items and the current
        // empty-view state alone.
        if (nore_icon != null && PAGE==0) {
            if (isShow) {
                nore_icon.setVisibility(View.VISIBLE);
            } else {
                nore_icon.setVisibility(View.GONE);
            }
        }
    }
    protected void onloadMore() {
        // PAGE is raised first and rolled back when there is no next page: from 2 with hasNext
        // false it becomes 3, closeRefresh sees a nonzero PAGE and finishes load-more, the no-data
        // toast shows, then PAGE returns to 2.
        PAGE++;
        if (!hasNext) {
            closeRefresh();
            ToastUtils.showNoData(activity);
            PAGE--;
        } else {
            getList();
        }
    }

    /**
     * Empty hook; a subclass sends its request for PAGE here and passes the response to
     * showListData or showListDatas.
     */
    protected void getList() {
    }

    protected void onrefresh() {
        PAGE = 0;
        getList();
    }

    protected <T> void showListData(BaseModel<BasePageModel<T>> body) {
        // Status 1 is the only success case; any other status shows the empty view on page 0 and
        // toasts the server message.
        if(body.getStatus() == 1){
            BasePageModel<T> data = body.getData();
            if(data!=null){
                hasNext = data.isHasNext();
                pages=data.getPages();
                List<T> list = data.getList();
                if (PAGE == 0) {
                    adapter.setData(list);
                } else {
                    adapter.setMoreData(list);
                }
                // When ToolUtils.isList rejects the list, the empty view is shown.
                if (ToolUtils.isList(list)) {
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }
            }else{
                showEmptyView(true);
            }
        }else{
            showEmptyView(true);
            ToastUtils.showShort(activity,body.getMessage());
        }
    }



    /**
     * Same flow as showListData, but it reads getTaskList and does not update hasNext.
     */
    protected <T> void showListDatas(BaseModel<BasePageModel<T>> body) {
        if(body.getStatus() == 1){
            BasePageModel<T> data = body.getData();
            if(data!=null){
                pages=data.getPages();
                List<T> list = data.getTaskList();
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
            }else{
                showEmptyView(true);
            }
        }else{
            showEmptyView(true);
            ToastUtils.showShort(activity,body.getMessage());
        }
    }





    @Override
    public void showProgress() {
        super.showProgress();
        closeRefresh();
    }

    @Override
    public void hideProgress(String code) {
        super.hideProgress(code);
        closeRefresh();
    }

    /**
     * PAGE 0 means a pull-down refresh is open, so finishRefreshing; any other value, for example
     * 1 after one load-more, calls finishLoadmore.
     */
    protected void closeRefresh() {
        if (refresh != null) {
            if (PAGE == 0) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }
        }
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract RecyclerView.Adapter getAdapter();
}
