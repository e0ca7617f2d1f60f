/*
 * Shows a paged list of either account records or points records, picked by the TYPE intent extra
 * read in initView. That type sets the title, the empty-list text, which presenter request getList
 * sends and the mode passed to the adapter. Both request callbacks feed the same showListData
 * call.
 */
package com.study.talkcompute.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.bean.IntegralBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.mine.adapter.AccountDetailsAdapter;
import com.study.talkcompute.utils.ContantParmer;

public class AccountDetailsActivity extends BaseListActivity {
    private int type;
    private AccountDetailsAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_details;
    }

    @Override
    protected void initView() {
        // Only 1 selects account records. The default -1 or any other value falls through to the
        // points variant everywhere below.
        type=getIntent().getIntExtra(ContantParmer.TYPE,-1);
        findTopBar();
        findRefresh();
        setTopTitle(type==1?"账户明细":"积分明细");
        setNoText(type==1?"暂时还没有账户明细哟～":"暂时还没有积分记录哟～");
    }

    @Override
    public void getUserAccountDetail(BaseModel<BasePageModel<IntegralBean>> body) {
        showListData(body);
    }

    @Override
    public void getIntegralDetail(BaseModel<BasePageModel<IntegralBean>> body) {
        showListData(body);
    }

    @Override
    protected void getData() {
        getList();
    }
    @Override
    protected void getList() {
        // PAGE and SIZE come from the base list class, so paging state lives there and this method
        // only picks the request.
        if (type==1){
            mPresenter.getUserAccountDetail(PAGE,SIZE);
        }else {
            mPresenter.getIntegralDetail(PAGE,SIZE);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter also receives type, so it must be built after initView has read the extra.
        adapter=new AccountDetailsAdapter(activity, type, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }


}
