/*
 * Shows the user's wrong-answer collection, filtered by one of four tabs and loaded a page at a
 * time with TISIZE rows. Tapping a tab sets the type filter, and showLay then reloads from page 0
 * and highlights that tab. Choosing a row through the adapter turns on a selection mode: the back
 * arrow is swapped for select-all and cancel titles, and the delete button appears. Delete sends
 * the chosen ids to the presenter, and every list response resets the top bar to normal mode.
 */
package com.study.talkcompute.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.bean.MistakesBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.mine.adapter.MistakesListAdapter;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 错题集
 */
public class MistakesListActivity extends BaseListActivity {
    private MistakesListAdapter adapter;

    private TextView tv_del;
    private TextView tab_one;
    private View tab_lin_one;
    private TextView tab_two;
    private View tab_lin_two;
    private TextView tab_three;
    private View tab_lin_three;
    private TextView tab_for;
    private View tab_lin_for;
    private LinearLayout ll_tab;

    /**
     * Filter sent with every list request; the tabs map to 1, 2 and 3, and the fourth tab maps to
     * 0.
     */
    private int type = 1;
    /**
     * 当前布局
     */
    private int modelType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mistakes_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("错题集");
        findRefresh();
        setNoText("暂时还没有错题哟～");

        tab_one = findViewById(R.id.tab_one);
        tab_two = findViewById(R.id.tab_two);
        tab_three = findViewById(R.id.tab_three);
        tab_for = findViewById(R.id.tab_for);

        tab_lin_one = findViewById(R.id.tab_lin_one);
        tab_lin_two = findViewById(R.id.tab_lin_two);
        tab_lin_three = findViewById(R.id.tab_lin_three);
        tab_lin_for = findViewById(R.id.tab_lin_for);
        ll_tab = findViewById(R.id.ll_tab);

        tv_del = findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);

        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_two).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);
        findViewById(R.id.ll_for).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                // type must be set before showLay, because showLay calls getList, which reads
                // type.
                type = 1;
                showLay(1);
                break;
            case R.id.ll_two:
                type = 2;
                showLay(2);
                break;
            case R.id.ll_three:
                type = 3;
                showLay(3);
                break;
            case R.id.ll_for:
                // The fourth tab sends filter 0 but is tracked as tab 4 in showLay.
                type = 0;
                showLay(4);
                break;
            case R.id.tv_del:
                Map<String, Object> map = new HashMap<>();
                // The ids come from the adapter's current selection, and the reply arrives in
                // myMistakesDelete.
                map.put("ids", adapter.getChose());
                mPresenter.myMistakesDelete(map);
                break;
        }
    }

    @Override
    public void myMistakesDelete(BaseModel body) {
        if (body.getStatus() == 1) {
            // After a successful delete the list is reloaded from the first page, and
            // getMyMistakeslist then leaves selection mode.
            PAGE = 0;
            getList();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Marks every row as chosen; the top bar is not changed here.
     */
    @Override
    protected void clickLeft() {
        //全选
        adapter.setChoseAll(true);
    }

    /**
     * Leaves selection mode first, then clears every row's chosen flag.
     */
    @Override
    protected void clickRight() {
        //取消
        setChoase(false);
        adapter.setChoseAll(false);
    }

    /**
     * Switches the top bar between selection mode and normal mode. Selection mode hides the back
     * arrow, shows delete, and puts select-all on the left and cancel on the right. Normal mode
     * empties both titles, shows the back arrow and hides delete.
     */
    private void setChoase(boolean isChose) {
        if (isChose) {
            topBack.setVisibility(View.GONE);
            tv_del.setVisibility(View.VISIBLE);
            setLeftTitle("全选", R.color.appColor);
            setRightTitle("取消", R.color.color333333);
        } else {
            setLeftTitle("");
            setRightTitle("");
            topBack.setVisibility(View.VISIBLE);
            tv_del.setVisibility(View.GONE);
        }
    }


    @Override
    protected void getData() {
        getList();
    }

    @Override
    protected void getList() {
        mPresenter.getMyMistakeslist(type, PAGE, TISIZE);
    }

    @Override
    public void getMyMistakeslist(BaseModel<BasePageModel<MistakesBean>> body) {
        // The response is passed on without a status check, and the bar is reset to normal mode
        // after every load, so any reload or page change also leaves selection mode in the top
        // bar.
        showListData(body);
        setLeftTitle("");
        setRightTitle("");
        topBack.setVisibility(View.VISIBLE);
        tv_del.setVisibility(View.GONE);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MistakesListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                // Updates the row's chosen state first so that isChose sees the change when it
                // decides the mode.
                adapter.setChose(pos);
                //是否多选
                setChoase(adapter.isChose());
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    private void showLay(int tab) {
        // Tapping the tab that is already shown does nothing, so no duplicate request is sent.
        if (modelType == tab) {
            return;
        }
        // Paging restarts at page 0 before the request, so the new filter's results start from the
        // top.
        PAGE = 0;
        getList();
        modelType = tab;
        // Every tab is reset to the plain color with its underline hidden, and only the chosen tab
        // gets the app color and a visible underline. For example, tapping the fourth tab after
        // the first gives modelType 4 and a request with type 0.
        tab_one.setTextColor(ToolUtils.showColor(activity, R.color.color333333));
        tab_lin_one.setVisibility(View.INVISIBLE);

        tab_two.setTextColor(ToolUtils.showColor(activity, R.color.color333333));
        tab_lin_two.setVisibility(View.INVISIBLE);

        tab_three.setTextColor(ToolUtils.showColor(activity, R.color.color333333));
        tab_lin_three.setVisibility(View.INVISIBLE);

        tab_for.setTextColor(ToolUtils.showColor(activity, R.color.color333333));
        tab_lin_for.setVisibility(View.INVISIBLE);
        switch (modelType) {
            case 1:
                tab_one.setTextColor(ToolUtils.showColor(activity, R.color.appColor));
                tab_lin_one.setVisibility(View.VISIBLE);
                break;
            case 2:
                tab_two.setTextColor(ToolUtils.showColor(activity, R.color.appColor));
                tab_lin_two.setVisibility(View.VISIBLE);
                break;
            case 3:
                tab_three.setTextColor(ToolUtils.showColor(activity, R.color.appColor));
                tab_lin_three.setVisibility(View.VISIBLE);
                break;
            case 4:
                tab_for.setTextColor(ToolUtils.showColor(activity, R.color.appColor));
                tab_lin_for.setVisibility(View.VISIBLE);
                break;
        }
    }

}
