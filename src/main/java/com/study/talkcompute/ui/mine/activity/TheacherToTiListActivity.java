/*
 * Shows a paged list of questions for the id passed in the ContantParmer.ID extra, or 0 if it is
 * missing. initView() sets up the shared list screen and requests the first page itself, which is
 * why getData() is empty. Each response replaces the adapter's rows on page 0, appends them on
 * later pages and stores whether another page exists in hasNext.
 */
package com.study.talkcompute.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.TeacherTiBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.mine.adapter.TeacherTiAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;

/**
 * 查看题目
 */
public class TheacherToTiListActivity extends BaseListActivity {
    private TeacherTiAdapter adapter;
    private long id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theachertotilist;
    }

    @Override
    protected void initView() {
        id = getIntent().getLongExtra(ContantParmer.ID,0);
        findTopBar();
        setTopTitle("查看题目");
        findRefresh();
        setNoRefresh(1);
        getList();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getList() {
        // Requests page PAGE, TISIZE items at a time, for the id read in initView().
        mPresenter.getTaskTeacherTiList(id, PAGE, TISIZE);
    }

    @Override
    public void getTaskTeacherTiList(BaseModel<TeacherTiBean> body) {
        if (body.getStatus() == 1) {
            TeacherTiBean data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                // Page 0 replaces the rows and any later page appends them.
                if (PAGE == 0) {
                    adapter.setData(data.getContent());
                } else {
                    adapter.setMoreData(data.getContent());
                }
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is created here and kept in the field so the response handler can fill it.
        adapter =new TeacherTiAdapter(activity,new OnAdapterClickListenerImpl());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
