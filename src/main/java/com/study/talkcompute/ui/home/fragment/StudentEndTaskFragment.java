/*
 * Paged list of a student's finished tasks, showing either completed or timed-out tasks depending
 * on the INDEX argument. The base list class calls getList, the presenter answers through
 * completedTask or timeOutTask, and both hand the page to showListDatas. Tapping a row opens a
 * details screen chosen by the same index, passing the task id and class id.
 */
package com.study.talkcompute.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.bean.TaskBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListFragment;
import com.study.talkcompute.ui.home.activity.StudentTaskDetailsActivity;
import com.study.talkcompute.ui.home.activity.StudentTaskDetailsNoActivity;
import com.study.talkcompute.ui.home.adapter.StudentEndTaskAdapter;
import com.study.talkcompute.utils.ContantParmer;

public class StudentEndTaskFragment extends BaseListFragment {

    /**
     * 0 selects completed tasks and any other value selects timed-out tasks; it defaults to 0 when
     * there are no arguments or no INDEX entry.
     */
    private int index;
    private StudentEndTaskAdapter adapter;

    public static StudentEndTaskFragment newIntence(Bundle bundle) {
        StudentEndTaskFragment fragment = new StudentEndTaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_student_end_task;
    }

    @Override
    public void initViews() {
        findRefresh();
        Bundle arguments = getArguments();
        if (arguments != null) {
            index = arguments.getInt(ContantParmer.INDEX, 0);
        }

    }

    @Override
    protected void getList() {
        if (index == 0) {
            mPresenter.completedTask();
        } else {
            mPresenter.timeOutTask();
        }
    }

    @Override
    public void completedTask(BaseModel<BasePageModel<TaskBean>> body) {
        // Both callbacks share showListDatas, so the two modes differ only in the request sent and
        // in which details screen a tap opens.
        showListDatas(body);
    }

    @Override
    public void timeOutTask(BaseModel<BasePageModel<TaskBean>> body) {
        showListDatas(body);
    }

    @Override
    public void initData() {

        // Fetches the list for the current index when data initialisation runs.
        getList();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is kept in a field so the click handler can read the tapped task's id and
        // class id by position.
        adapter = new StudentEndTaskAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                // Completed tasks open StudentTaskDetailsActivity and timed-out ones
                // StudentTaskDetailsNoActivity, each with the same two extras.
                if (index == 0) {
                    startActivity(new Intent(activity, StudentTaskDetailsActivity.class)
                            .putExtra(ContantParmer.ID, adapter.getChoseData(pos).getId())
                            .putExtra(ContantParmer.CLASS_ID, adapter.getChoseData(pos).getClassId()));

                } else {
                    startActivity(new Intent(activity, StudentTaskDetailsNoActivity.class)
                            .putExtra(ContantParmer.ID, adapter.getChoseData(pos).getId())
                            .putExtra(ContantParmer.CLASS_ID, adapter.getChoseData(pos).getClassId()));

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
