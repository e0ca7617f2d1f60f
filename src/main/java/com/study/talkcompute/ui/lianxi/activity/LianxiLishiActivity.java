/*
 * Lists the user's practice history page by page and opens the detail screen for a tapped entry.
 * getList requests history pages. getLianxiHisList turns the first page into the adapter's data,
 * adding a placeholder row for today when the first record is not dated today, and appends later
 * pages as they arrive. Tapping a row either closes this screen or opens LianxiDetailActivity,
 * using the TYPE extra to tell it whether the row is a regular practice or a special-training
 * session.
 */
package com.study.talkcompute.ui.lianxi.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.LianHisBean;
import com.study.talkcompute.bean.LianxiHisBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.lianxi.adapter.LianxiLishiAdapter;
import com.study.talkcompute.ui.mine.activity.StudyReportActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名: LianxiLishiActivity
 * 备注 :  历史记录
 */
public class LianxiLishiActivity extends BaseListActivity {
    private LianxiLishiAdapter adapter;
    private TextView tv_bao;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lianxilishi;
    }

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        onrefresh();
        // A TYPE of 1 shows the history title; a missing extra (-1) or any other value shows the
        // my-practice title.
        int myLianxi = getIntent().getIntExtra(ContantParmer.TYPE, -1);
        if (myLianxi == 1) {
            setTopTitle("练习历史");
        } else {
            setTopTitle("我的练习");
        }
        tv_bao = findViewById(R.id.tv_bao);
        tv_bao.setOnClickListener(this);
    }

    @Override
    protected void getList() {
        // Uses page size SIZE, not the TISIZE used for question lists.
        mPresenter.getLianxiHisList(PAGE, SIZE);
    }

    @Override
    public void getLianxiHisList(BaseModel<LianHisBean> body) {
        if (body.getStatus() == 1) {
            LianHisBean data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                List<LianxiHisBean> trainingList = data.getTrainingList();
                List<LianxiHisBean> list = new ArrayList<>();
                // Only the first record is compared with today's yyyy-MM-dd date. If it differs, a
                // placeholder holding just the current year and today's date goes on top. An empty
                // list, or one that ToolUtils.isList rejects, yields that placeholder alone.
                if (PAGE == 0) {
                    if (ToolUtils.isList(trainingList)) {
                        LianxiHisBean lianxi = trainingList.get(0);
                        if (!lianxi.getTrainingTime().equals(TimeUtil.getTime("yyyy-MM-dd"))) {//第一条时间不是现在时间
                            //自动添加一条当天的数据
                            LianxiHisBean lianxiHisBean = new LianxiHisBean();
                            lianxiHisBean.setYear(TimeUtil.getTime("yyyy"));
                            lianxiHisBean.setTrainingTime(TimeUtil.getTime("yyyy-MM-dd"));
                            list.add(lianxiHisBean);//添加当天的
                            list.addAll(trainingList);
                        }else{
                            list.addAll(trainingList);
                        }
                    } else {
                        LianxiHisBean lianxiHisBean = new LianxiHisBean();
                        lianxiHisBean.setYear(TimeUtil.getTime("yyyy"));
                        lianxiHisBean.setTrainingTime(TimeUtil.getTime("yyyy-MM-dd"));
                        list.add(lianxiHisBean);
                    }
                }
                // Later pages append the raw records with no date check, so the today row can only
                // ever appear at the top of the first page.
                if (PAGE == 0) {
                    adapter.setData(list);
                } else {
                    adapter.setMoreData(trainingList);
                }

            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_bao:
                // Opens the study report with no extras.
                startActivity(new Intent(activity, StudyReportActivity.class));
                break;
        }

    }

    @Override
    protected void getData() {

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new LianxiLishiAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                // An id of 0 closes this screen instead of opening a report.
                long id = adapter.getChoseData(pos).getId();
                if (id == 0) {
                    finish();
                } else {
                    //查看练习报告
                    if (adapter.getChoseData(pos).getType() == 1) {
                        startActivity(new Intent(activity, LianxiDetailActivity.class).putExtra(ContantParmer.ID, id));

                    } else {
                        startActivity(new Intent(activity, LianxiDetailActivity.class)
                                .putExtra(ContantParmer.ID, id)
                                .putExtra(ContantParmer.TYPE, 4));
                    }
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
