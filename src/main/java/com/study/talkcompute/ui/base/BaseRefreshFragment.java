/*
 * Adds pull-to-refresh and load-more paging to an MVP fragment, with an optional empty-state view.
 * setFresfresh has to be called first: it stores the layout, looks up that view and sends both
 * gestures to onrefresh and onloadMore. Those methods set the shared PAGE and call the overridable
 * getList. showListData fills or extends the adapter by PAGE. closeRefresh, also run from
 * showProgress and hideProgress, stops the header on page 0 and the footer otherwise.
 */
package com.study.talkcompute.ui.base;

import android.view.View;
import android.widget.LinearLayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.view.LoadMoreView;
import com.study.talkcompute.view.PullDownView;

import java.util.List;

public abstract class BaseRefreshFragment extends BaseMVPFragment {
    protected TwinklingRefreshLayout refresh;
    private LinearLayout nore_icon;

    protected void setFresfresh(TwinklingRefreshLayout freshLayout) {
        this.refresh = freshLayout;
        // The layout may lack this view; showEmptyView then does nothing because nore_icon stays null.
        nore_icon = (LinearLayout) findView(R.id.nore_icon);
        refresh.setHeaderView(new PullDownView(activity));
        refresh.setBottomView(new LoadMoreView(activity));
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                BaseRefreshFragment.this.onrefresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                BaseRefreshFragment.this.onloadMore();
            }
        });

    }

    /**
     * Acts only while PAGE is 0, so the view reflects the first page alone and a load-more call
     * leaves it as it was.
     */
    protected void showEmptyView(boolean isShow){
        if(nore_icon!=null&&PAGE==0){
            if(isShow){
                nore_icon.setVisibility(View.VISIBLE);
            }else{
                nore_icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param refreshType 1   只能加载更多
     *                    2 只能下拉刷新
     */
    protected void setNoRefresh(int refreshType) {
        // Values other than 1 and 2 turn off both pull-down and load-more.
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
     * Incrementing first makes closeRefresh finish the footer when there is no next page, and the
     * decrement then undoes the step: PAGE 0 goes to 1, the footer closes, and PAGE is back to 0.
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
     * Setting PAGE to 0 before getList makes the next showListData replace the rows and makes
     * closeRefresh close the header.
     */
    protected void onrefresh() {
        PAGE = 0;
        getList();
    }

    /**
     * Status 1 with data updates pages, replaces the rows on page 0 and appends them on later
     * pages; null data changes nothing.
     */
    protected <T> void showListData(BaseModel<BasePageModel<T>> body, BaseRecyclerAdapter adapter) {
        int status = body.getStatus();
        if (status == 1) {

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
            // The failure message is shown only when PAGE is 2 or more, so failures on pages 0 and
            // 1 stay silent.
            if (PAGE > 1) {
                ToastUtils.showShort(activity, body.getMessage());
            }

        }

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
