/*
 * Shows the detail of a task the student has not finished. It reads the task id and class id from
 * the Intent and asks the presenter for the uncompleted-task detail. On success it fills the
 * header view and a question list. Unlike the finished-task screen, it shows no scores, and its
 * only control is a row that expands or collapses the question list.
 */
package com.study.talkcompute.ui.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.StudentTaskBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.bisao.adapter.MyGradeTiAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.view.RenwuDetailView;

public class StudentTaskDetailsNoActivity extends BaseMVPActivity {
    private RenwuDetailView renwuDetailView;
    private RecyclerView rv_timu;
    private MyGradeTiAdapter adapter;
    private long id;
    private long classId;
    /**
     * Views for the toggle row. The selected state of iv_ti_close is the only record of whether
     * the question list is open.
     */
    private LinearLayout ll_ti_close;
    private TextView tv_ti_close;
    private ImageView iv_ti_close;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studenttaskdetailsno;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("任务详情");
        id = getIntent().getLongExtra(ContantParmer.ID, -1);
        classId = getIntent().getLongExtra(ContantParmer.CLASS_ID, -1);
        renwuDetailView = findViewById(R.id.renwuDetailView);
        rv_timu = findViewById(R.id.rv_timu);
        rv_timu.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MyGradeTiAdapter(activity, new OnAdapterClickListenerImpl());
        rv_timu.setAdapter(adapter);
        ll_ti_close = findViewById(R.id.ll_ti_close);
        tv_ti_close = findViewById(R.id.tv_ti_close);
        iv_ti_close = findViewById(R.id.iv_ti_close);
        ll_ti_close.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_ti_close:
                // The icon's selection is flipped first so the next two lines read the new state.
                // Selected shows the list with the "收起" label; unselected hides it with GONE and
                // shows "查看题目".
                iv_ti_close.setSelected(!iv_ti_close.isSelected());
                rv_timu.setVisibility(iv_ti_close.isSelected() ? View.VISIBLE : View.GONE);
                tv_ti_close.setText(iv_ti_close.isSelected() ? "收起" : "查看题目");
                break;
        }
    }

    @Override
    protected void getData() {
        // Uses the ids read in initView, so it depends on initView having run first.
        mPresenter.finishUncompletedDetail(id, classId);
    }

    @Override
    public void finishUncompletedDetail(BaseModel<StudentTaskBean> body) {
        // Only status 1 fills the views. Any other status just shows the server message as a
        // toast.
        if (body.getStatus() == 1) {
            StudentTaskBean data = body.getData();
            adapter.setData(data.getQuestionList());
            renwuDetailView.setData(data);
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }
}
