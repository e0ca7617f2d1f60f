/*
 * Shows correct answers as a paged list for one of four kinds of wrong-question source, chosen by
 * the TYPE extra. initView reads id, classId and type, then starts loading. getList sends the
 * request that matches the type, and each result callback fills the shared adapter and the
 * total-count label. The adapter field is assigned in getAdapter, so that call has to happen
 * before any callback arrives.
 */
package com.study.talkcompute.ui.bisao.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
 * 正确答案（打卡，大赛，任务，专项练习共用）
 */

public class RightAnwerActivity extends BaseListActivity {
    private ErrorTiAdapter adapter;
    private TextView tv_num;
    /**
     * Source kind from the Intent, defaulting to -1. Only 1 to 4 lead to a request, so any other
     * value leaves the list empty.
     */
    private int type;
    /**
     * Only used by the task request (type 3). It defaults to -1 when the Intent has no CLASS_ID.
     */
    private long classId;
    private long id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rightanwer;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        classId = getIntent().getLongExtra(ContantParmer.CLASS_ID, -1);
        findTopBar();
        setTopTitle("正确答案");
        findRefresh();
        setNoRefresh(1);
        tv_num = findViewById(R.id.tv_num);
        type = getIntent().getIntExtra(ContantParmer.TYPE, -1);
        onrefresh();
        //1.打卡错题；2.大赛错题；3.任务错题；4.专项练习错题
    }

    @Override
    protected void getList() {
        // A missing id (0) sends no request of any type.
        if (id != 0) {
            switch (type) {
                case 1:
                    mPresenter.getDakaErrorTiList(PAGE, TISIZE, id);
                    break;
                case 2:
                    mPresenter.getMatchErrorList(PAGE, TISIZE, id);
                    break;
                case 3:
                    // The task request takes its arguments in a different order from the other
                    // three and also passes classId.
                    mPresenter.getTaskErrorList(id, classId, PAGE, TISIZE);
                    break;
                case 4:
                    mPresenter.getSpecialErrorTiList(PAGE,TISIZE,id);
                    break;
            }
        }
    }

    @Override
    public void getDakaErrorTiList(BaseModel<ErrorTi> body) {
        // All four callbacks share one pattern. Status 1 with data updates hasNext and shows
        // getTotalCount, so 12 becomes "12". PAGE 0 replaces the rows and any other page appends
        // them. The check-in and special-practice replies read getQuestionList, while the contest
        // and task replies read getContent.
        if (body.getStatus() == 1) {
            ErrorTi data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                tv_num.setText(data.getTotalCount() + "");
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
    public void getSpecialErrorTiList(BaseModel<ErrorTi> body) {
        if (body.getStatus() == 1) {
            ErrorTi data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                tv_num.setText(data.getTotalCount() + "");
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
                tv_num.setText(data.getTotalCount() + "");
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
    public void getTaskErrorList(BaseModel<ErrorTi> body) {
        if (body.getStatus() == 1) {
            ErrorTi data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                tv_num.setText(data.getTotalCount() + "");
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
        // Keeps the instance in the field that every callback writes to, and sets the show flag to
        // true before the adapter is handed back.
        adapter = new ErrorTiAdapter(activity, new OnAdapterClickListenerImpl());
        adapter.setShow(true);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
