/*
 * Shows a list of study reports and opens a detail screen for the tapped one. getData asks the
 * presenter for the list, and the answer arrives in getInfoList. getInfoList stores the list in a
 * field and hands it to the adapter built in getAdapter. A row tap reads id, state and report date
 * from that stored list by position and starts the detail screen for a result. An OK result
 * reloads the list.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.StudyListBean;
import com.study.talkcompute.bean.StudyReportBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.mine.adapter.StudyReportAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;

import java.util.List;

public class StudyReportActivity extends BaseListActivity {

    private StudyReportAdapter adapter;
    private TextView tv_anli;
    private List<StudyReportBean> studyReportBeans;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_studyreport;
    }

    @Override
    protected void initView() {
        tv_anli = (TextView) findViewById(R.id.tv_anli);
        tv_anli.setVisibility(View.GONE);
        tv_anli.setOnClickListener(this);
        findTopBar();
        findRefresh();
        setNoRefresh(3);
        setTopTitle("学情报告");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void getData() {
        mPresenter.getInfoList();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is kept in a field because getInfoList pushes data into it, so getAdapter
        // must have run before the first list response is handled.
        adapter=new StudyReportAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int pos) {
                Intent intent=new Intent(activity,StudyReportDetailActivity.class);
                // pos indexes studyReportBeans, which is the same list handed to the adapter in
                // getInfoList, so a row position and a list index point at the same report.
                intent.putExtra(ContantParmer.ID,studyReportBeans.get(pos).getId());
                intent.putExtra(ContantParmer.STATE,studyReportBeans.get(pos).getState());
                intent.putExtra(ContantParmer.DATE,studyReportBeans.get(pos).getReportDate());
                // onActivityResult does not check request code 11; it reacts to the result code
                // alone.
                startActivityForResult(intent,11);
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void getInfoList(BaseModel<StudyListBean> body) {
        // Only status 1 replaces the list. Any other status shows the server message and leaves
        // the previously shown reports in place.
        if(body.getStatus()==1){
            studyReportBeans = body.getData().getReportList();
            adapter.setData(studyReportBeans);
        }else{
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from any started activity reloads the whole list from the first request.
        if(resultCode==RESULT_OK){
            getData();
        }
    }
}
