/*
 * Lists the students of one class in one of two modes taken from the intent's TYPE. TYPE 1, the
 * default, shows a "student list" with the top bar hidden. Any other value shows "classmates" with
 * the class code from DATA and hides the action view. The adapter receives the same type. Loading
 * and reloading go through getList with the class id, and a delete triggers a reload after the
 * server confirms it.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.StudentBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.mine.adapter.StudentListAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

public class StudentListActivity extends BaseListActivity {

    private int type;
    private long id;
    private LinearLayout ll_top;
    private TextView tv_classCode;
    private StudentListAdapter studentListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_list;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        // -1 marks a missing id; getList then shows a toast instead of sending a request.
        id = getIntent().getLongExtra(ContantParmer.ID, -1);

        findTopBar();
        findRefresh();
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        tv_classCode = (TextView) findViewById(R.id.tv_classCode);
        if (type == 1) {
            setTopTitle("学生名单");
            ll_top.setVisibility(View.GONE);
        } else {
            setTopTitle("同学录");
            findViewById(R.id.tv_caozuo).setVisibility(View.INVISIBLE);
            tv_classCode.setText(getIntent().getStringExtra(ContantParmer.DATA));
        }
    }

    @Override
    protected void getList() {
        if (id != -1) {
            mPresenter.getStudent(id);
        } else {
            ToastUtils.showShort(activity, "id错误");
        }
    }

    /**
     * Set after the first successful delete and never cleared, so any later reload that comes back
     * empty sets the result.
     */
    private boolean isDel;

    @Override
    public void getStudent(BaseModel<List<StudentBean>> body) {
        showList(body);
        if (isDel) {
            if (!ToolUtils.isList(body.getData())) {
                // -1 equals Activity.RESULT_OK, so the caller learns that the class was emptied by
                // deletion.
                setResult(-1, new Intent());
            }
        }
    }

    @Override
    protected void getData() {
        getList();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        studentListAdapter = new StudentListAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onDelItemListener(int pos) {
                // The row position is resolved to its student through getChoseData, and that
                // student's id is sent for deletion.
                mPresenter.deleteStudent(studentListAdapter.getChoseData(pos).getId());
            }
        });
        studentListAdapter.setType(type);
        return studentListAdapter;
    }

    @Override
    public void deleteStudent(BaseModel body) {
        if (body.getStatus() == 1) {
            // The flag is set before the reload so that getStudent can check the list that comes
            // back.
            isDel = true;
            getList();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
