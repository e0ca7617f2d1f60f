/*
 * Shows the classes a student has joined. getList asks the presenter for them, and getJoinedClass
 * hands the whole unpaged list to the base class's showList. Tapping a class opens
 * StudentListActivity with type 2 and that class's id and code.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.JoinedClassBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.mine.adapter.MyClassAdapter;
import com.study.talkcompute.utils.ContantParmer;

import java.util.List;

public class MyClassStudentActivity extends BaseListActivity {
    private MyClassAdapter adapter;

    private TextView tv_join;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_class_student;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的班级");
        findRefresh();
        tv_join = findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_join) {
            // Opened without a request code, so this screen gets no result back when joining
            // finishes.
            startActivity(new Intent(activity, JoinClassActivity.class));
        }
    }

    @Override
    protected void getList() {
        mPresenter.getJoinedClass();
    }

    @Override
    public void getJoinedClass(BaseModel<List<JoinedClassBean>> body) {
        // No status check here; showList receives the response as it is.
        showList(body);
    }

    @Override
    protected void getData() {
        getList();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // getChoseData(pos) is called twice, once for the id and once for the code, and both calls
        // read the same row.
        adapter = new MyClassAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                Intent intent = new Intent(activity, StudentListActivity.class);
                // This launch uses type 2, where the teacher's class screen uses type 1; only this
                // launch also passes the class code under DATA.
                intent.putExtra(ContantParmer.TYPE, 2);
                intent.putExtra(ContantParmer.ID, adapter.getChoseData(pos).getId());
                intent.putExtra(ContantParmer.DATA, adapter.getChoseData(pos).getClassCode());
                startActivity(intent);
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
