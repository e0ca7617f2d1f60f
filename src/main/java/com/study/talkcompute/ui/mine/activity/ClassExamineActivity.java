/*
 * Lists pending requests to join the class whose ID arrives in the ID extra, and lets the user
 * approve or reject each one. Each decision sends the item's ID to the presenter's applyAudit. The
 * applyAudit callback then refetches the list so it matches the server.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.StudentBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.mine.adapter.ApplyForClassAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;

import java.util.List;

public class ClassExamineActivity extends BaseListActivity {
    private ApplyForClassAdapter applyForClassAdapter;
    private long id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classexamine;
    }

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        setTopTitle("入班审批");
        setNoText("暂时还没有入班审批申请哟～");
        // Defaults to -1 when the extra is absent, and that value is passed to getApplyList
        // unchanged.
        id =getIntent().getLongExtra(ContantParmer.ID,-1);
    }

    @Override
    public void getApplyList(BaseModel<List<StudentBean>> body) {
        showList(body);
    }

    @Override
    protected void getData() {
      getList();
    }
    @Override
    protected void getList() {
        mPresenter.getApplyList(id);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        applyForClassAdapter=new ApplyForClassAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChildListener(int position, int type) {
                // Adapter codes 1 (agree) and 2 (reject) are sent as the audit status. Other codes
                // are ignored.
                switch (type){
                    case 1://同意
                        mPresenter.applyAudit(applyForClassAdapter.getChoseData(position).getId(),1);
                        // -1 is Activity.RESULT_OK. It is set on the approve tap itself, before
                        // the server answers, so the caller gets this result whatever the audit's
                        // outcome.
                        setResult(-1,new Intent());
                        break;
                    case 2://拒绝
                        mPresenter.applyAudit(applyForClassAdapter.getChoseData(position).getId(),2);
                        break;
                }
            }
        });
        return applyForClassAdapter;
    }

    @Override
    public void applyAudit(BaseModel body) {
        // The list is refetched only for status 1, but the success toast is shown whatever the
        // status.
        if (body.getStatus()==1){
           getList();
        }
        ToastUtils.showShort(activity,"处理成功");
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
