/*
 * Lists the user's practice records a page at a time. getList asks the presenter for page PAGE of
 * size SIZE, and getTraining either passes a successful response to the base list handling or
 * toasts the server message. Tapping a row opens the detail screen for that record's id.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.bean.TrainingBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.lianxi.activity.LianxiDetailActivity;
import com.study.talkcompute.ui.mine.adapter.MineExerciseAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;

public class MineExerciseActivity extends BaseListActivity {
    private MineExerciseAdapter adapter;

    private TextView tv_bao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_exercise;
    }

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        setTopTitle("我的练习");
        setNoText("暂时还没有练习记录哟～");
        tv_bao = findViewById(R.id.tv_bao);
        tv_bao.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The first load and later loads both go through getList, so the paging fields from the
        // base class decide which page is fetched.
        getList();
    }

    @Override
    protected void getList() {
        mPresenter.getTraining(PAGE, SIZE);
    }

    @Override
    public void getTraining(BaseModel<BasePageModel<TrainingBean>> body) {
        // Status 1 is treated as success; any other status leaves the list untouched and only
        // shows the message.
        if (body.getStatus() == 1) {
            showListData(body);
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The listener reads the adapter field at click time, and that field is set here before
        // the adapter is returned, so pos is looked up against the adapter's current data.
        adapter = new MineExerciseAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                startActivity(new Intent(activity, LianxiDetailActivity.class)
                        .putExtra(ContantParmer.ID, adapter.getChoseData(pos).getId()));

            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

}
