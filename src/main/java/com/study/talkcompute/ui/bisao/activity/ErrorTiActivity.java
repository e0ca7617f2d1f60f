/*
 * Shows a paged list of wrongly answered questions for one source, chosen by the TYPE extra: daily
 * practice, match, task or special practice. getList sends one of four presenter requests using
 * the base class's PAGE and TISIZE. The matching callback sets hasNext, shows the total count and
 * fills the adapter, replacing the list on page 0 and appending otherwise. A button opens the
 * correct-answer screen with the same id, type and class id.
 */
package com.study.talkcompute.ui.bisao.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.ErrorTi;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.bisao.adapter.ErrorTiAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;

/**
 * 错误题目
 */
public class ErrorTiActivity extends BaseListActivity {
    /**
     * Created in getAdapter and filled by all four list callbacks.
     */
    private ErrorTiAdapter adapter;
    /**
     * An id of 0 stops any request; classId defaults to -1 and only the task request uses it.
     */
    private long id, classId;
    /**
     * 1 is daily practice, 2 match, 3 task and 4 special practice; any other value requests
     * nothing.
     */
    private int type;
    private TextView tv_zhengqu, tv_num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_errorti;
    }

    @Override
    protected void initView() {
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        classId = getIntent().getLongExtra(ContantParmer.CLASS_ID,-1);
        findTopBar();
        setTopTitle("错题");
        findRefresh();
        setNoRefresh(1);
        tv_zhengqu = findViewById(R.id.tv_zhengqu);
        tv_num = findViewById(R.id.tv_num);
        tv_zhengqu.setOnClickListener(this);
        type = getIntent().getIntExtra(ContantParmer.TYPE, -1);
        onrefresh();
    }

    @Override
    protected void getList() {
        // Without an id, getList sends no request.
        if (id != 0) {
            switch (type) {
                case 1://每日一练
                    mPresenter.getDakaErrorTiList(PAGE, TISIZE, id);
                    break;
                case 2:
                    mPresenter.getMatchErrorList(PAGE, TISIZE, id);
                    break;
                case 3:
                    // The task request also needs the class id and takes its arguments in a
                    // different order from the other three.
                    mPresenter.getTaskErrorList(id, classId, PAGE, TISIZE);
                    break;
                case 4:
                    mPresenter.getSpecialErrorTiList(PAGE, TISIZE, id);
                    break;
            }
        }
    }


    /**
     * 每日一练
     */
    @Override
    public void getDakaErrorTiList(BaseModel<ErrorTi> body) {
        if (body.getStatus() == 1) {
            ErrorTi data = body.getData();
            if (data != null) {
                // hasNext is saved for the base class's paging; page 0 replaces the adapter's
                // items and later pages are appended.
                hasNext = data.isHasNext();
                tv_num.setText("" + data.getTotalCount());
                if (PAGE == 0) {
                    adapter.setData(data.getQuestionList());
                } else {
                    adapter.setMoreData(data.getQuestionList());
                }

            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * 专项练习
     */
    @Override
    public void getSpecialErrorTiList(BaseModel<ErrorTi> body) {
        if (body.getStatus() == 1) {
            ErrorTi data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                // Shows the server's total count, not the number of items loaded so far.
                tv_num.setText("" + data.getTotalCount());
                if (PAGE == 0) {
                    adapter.setData(data.getQuestionList());
                } else {
                    adapter.setMoreData(data.getQuestionList());
                }

            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getMatchErrorList(BaseModel<ErrorTi> body) {
        if (body.getStatus() == 1) {
            ErrorTi data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                tv_num.setText("" + data.getTotalCount());
                if (PAGE == 0) {
                    // Match and task responses carry their items in getContent, while daily and
                    // special responses use getQuestionList.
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
    public void getTaskErrorList(BaseModel<ErrorTi> body) {
        if (body.getStatus() == 1) {
            ErrorTi data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                tv_num.setText("" + data.getTotalCount());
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
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_zhengqu) {
            // Passes on the same id, type and class id so the correct-answer screen loads from the
            // same source.
            startActivity(new Intent(activity, RightAnwerActivity.class).putExtra(ContantParmer.ID, id).putExtra(ContantParmer.TYPE, type).putExtra(ContantParmer.CLASS_ID, classId));

        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Built with the default listener implementation.
        adapter = new ErrorTiAdapter(activity, new OnAdapterClickListenerImpl());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
