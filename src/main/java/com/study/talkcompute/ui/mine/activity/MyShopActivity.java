/*
 * Shows the user's purchases as a paged list. getData delegates to getList, which asks the
 * presenter for page PAGE of size SIZE, and the reply goes to the base class's showListData.
 * Tapping an item opens a detail screen chosen by its purchase type, passing the item's sourceId.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.bean.UserPurchaseBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.home.activity.ChairDetailsActivity;
import com.study.talkcompute.ui.home.activity.DoTasksActivity;
import com.study.talkcompute.ui.mine.adapter.MyShopAdapter;
import com.study.talkcompute.utils.ContantParmer;

/**
 * Describe:我的商品
 */

public class MyShopActivity extends BaseListActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myshop;
    }

    @Override
    protected void initView() {
        findTopBar();

        findRefresh();

        setTopTitle("我的购买");
        setNoText("暂时还没有购买记录哟～");
    }

    @Override
    protected void getList() {
        // PAGE and SIZE come from BaseListActivity, so paging and refresh reuse this one request.
        mPresenter.getUserPurchase(PAGE, SIZE);
    }

    @Override
    protected void getData() {
        getList();
    }

    @Override
    public void getUserPurchase(BaseModel<BasePageModel<UserPurchaseBean>> body) {
        showListData(body);
    }

    private MyShopAdapter adapter;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MyShopAdapter(activity, new OnAdapterClickListenerImpl(){

            @Override
            public void onItemClickListener(View v, int pos) {
                UserPurchaseBean bean  = adapter.getChoseData(pos);
                // Type 1 opens the chair detail screen, and type 2 opens the task screen with TYPE
                // 3; any other type does nothing.
                switch (bean.getPurchaseType()){

                    case 1://椅子详情

                        startActivity(new Intent(activity,ChairDetailsActivity.class).putExtra(ContantParmer.ID,bean.getSourceId()));

                        break;
                    case 2://任务详情
                        startActivity(new Intent(activity, DoTasksActivity.class).putExtra(ContantParmer.TYPE,3).putExtra(ContantParmer.ID,bean.getSourceId()));

                        break;

                }

            }

        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

}
