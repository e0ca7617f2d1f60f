/*
 * Adds pull-to-refresh and load-more paging to an MVP activity through a TwinklingRefreshLayout.
 * setFresfresh must run first: it stores the layout and sends both gestures to onrefresh and
 * onloadMore. Those methods move the shared PAGE counter and call getList, which subclasses
 * override to request data. Replies pass through showListData, which replaces or appends rows
 * according to PAGE. closeRefresh, also run from the progress callbacks, ends the animation that
 * PAGE points to.
 */
package com.study.talkcompute.ui.base;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.view.LoadMoreView;
import com.study.talkcompute.view.PullDownView;

import java.util.List;

public abstract class BaseRefreshActivity extends BaseMVPActivity {
    protected TwinklingRefreshLayout refresh;

    protected void setFresfresh(TwinklingRefreshLayout freshLayout) {
        this.refresh = freshLayout;
        refresh.setHeaderView(new PullDownView(activity));
        refresh.setBottomView(new LoadMoreView(activity));
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                BaseRefreshActivity.this.onrefresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                BaseRefreshActivity.this.onloadMore();
            }
        });

    }

    /**
     * @param refreshType 1   只能加载更多
     *                    2 只能下拉刷新
     */
    protected void setNoRefresh(int refreshType) {
        // Any value other than 1 or 2, such as 0, disables both gestures, and nothing here turns
        // them back on.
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

    /**
     * PAGE rises before the check so that, when there is no next page, closeRefresh sees PAGE
     * above 0 and finishes the footer rather than the header, even from page 0; PAGE-- then
     * restores it, so 2 becomes 3 and returns to 2.
     */
    protected void onloadMore() {
        PAGE++;
        if (hasNext) {
            getList();
        } else {
            closeRefresh();
            ToastUtils.showNoData(activity);
            PAGE--;
        }
    }

    public void getList() {

    }

    @Override
    public void showProgress() {
        super.showProgress();
        closeRefresh();
    }

    @Override
    public void hideProgress(String msg) {
        super.hideProgress(msg);
        closeRefresh();
    }

    /**
     * Only status 1 with non-null data stores pages and touches the adapter; a failed reply shows
     * its message only past the first page, so a failed reload of page 0 stays silent.
     */
    protected <T> void showListData(BaseModel<BasePageModel<T>> body, BaseRecyclerAdapter adapter) {
        if (body.getStatus() == 1) {

            BasePageModel<T> data = body.getData();
            if (data != null) {
                pages = data.getPages();
                List<T> list = data.getList();
                if (PAGE == 0) {
                    adapter.setData(list);
                } else {
                    adapter.setMoreData(list);
                }
            }

        } else {
            if (PAGE > 0) {
                ToastUtils.showShort(activity, body.getMessage());
            }

        }

    }


    protected void onrefresh() {
        PAGE = 0;
        getList();
    }

    protected void closeRefresh() {
        if (refresh != null) {
            if (PAGE == 0) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }
        }

    }
}
