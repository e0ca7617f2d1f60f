/*
 * Lists the user's comments a page at a time and lets them delete several at once. Choosing a row
 * through the adapter enters a selection mode that hides the back arrow, shows the delete button
 * and puts select-all and cancel in the top bar. Each load from getUserComments puts the bar back
 * to normal. Deleting sends the chosen ids, and a successful delete refreshes through the base
 * class. Tapping a row opens the detail screen for the item the comment belongs to.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.bean.CommentBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.home.activity.ChairDetailsActivity;
import com.study.talkcompute.ui.mine.adapter.MyCommentAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的评论
 */
public class MyCommentActivity extends BaseListActivity {
    private MyCommentAdapter adapter;

    private TextView tv_del;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycomment;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的评论");
        findRefresh();
        setNoText("暂时还没有评论哟～");
        tv_del = findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_del:
                Map<String, Object> map = new HashMap<>();
                // The ids come from the adapter's current selection, and the reply arrives in
                // delUserComments.
                map.put("ids", adapter.getChose());
                mPresenter.delUserComments(map);
                break;
        }
    }

    @Override
    protected void getData() {
        getList();
    }

    @Override
    protected void getList() {
        mPresenter.getUserComments(PAGE, SIZE);
    }

    @Override
    public void getUserComments(BaseModel<BasePageModel<CommentBean>> body) {
        // No status check; the top bar is reset to normal mode after every load, including the
        // load that follows a delete.
        showListData(body);
        setLeftTitle("");
        setRightTitle("");
        topBack.setVisibility(View.VISIBLE);
        tv_del.setVisibility(View.GONE);
    }

    @Override
    public void delUserComments(BaseModel body) {
        if (body.getStatus() == 1) {
            // A successful delete refreshes through the base class's onrefresh; the server message
            // is shown whether or not the delete succeeded.
            onrefresh();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected void clickLeft() {
        //全选
        adapter.setChoseAll(true);
    }

    @Override
    protected void clickRight() {
        //取消
        setChoase(false);
        adapter.setChoseAll(false);
    }

    private void setChoase(boolean isChose) {
        if (isChose) {
            topBack.setVisibility(View.GONE);
            tv_del.setVisibility(View.VISIBLE);
            setLeftTitle("全选", R.color.appColor);
            setRightTitle("取消", R.color.color333333);
        } else {
            setLeftTitle("");
            setRightTitle("");
            // Normal mode here also hides the left title view itself, not only its text.
            leftText.setVisibility(View.GONE);
            topBack.setVisibility(View.VISIBLE);
            tv_del.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MyCommentAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                // Updates the row's chosen state before isChose is read, so the mode follows the
                // selection including the row just tapped.
                adapter.setChose(pos);
                //是否多选
                setChoase(adapter.isChose());
            }

            @Override
            public void onItemClickListener(View v, int pos) {
                // Opens the source item by getSourceId, not by the comment's own id.
                long id = adapter.getChoseData(pos).getSourceId();
                startActivity(new Intent(activity, ChairDetailsActivity.class).putExtra(ContantParmer.ID, id));
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
