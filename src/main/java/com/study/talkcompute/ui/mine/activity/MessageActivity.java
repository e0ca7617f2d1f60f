/*
 * Lists the user's messages in pages through BaseListActivity and lets the user pick several to
 * delete. Ticking an item switches the top bar into selection mode. In that mode the left title
 * selects all, the right title cancels and a delete button appears. Deleting sends the chosen ids
 * and, on success, reloads from the first page. Every list load switches the bar back to normal
 * mode.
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
import com.study.talkcompute.bean.MessageBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.mine.adapter.MessageAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageActivity extends BaseListActivity {
    private MessageAdapter adapter;
    private TextView tv_del;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的消息");
        findRefresh();
        setNoText("暂时还没有消息哟～");
        tv_del = findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_del) {
            Map<String, Object> map = new HashMap<>();
            // "ids" holds whatever adapter.getChose returns; nothing checks that any item is
            // chosen.
            map.put("ids", adapter.getChose());
            mPresenter.deleteMessage(map);
        }
    }

    @Override
    public void deleteMessage(BaseModel body) {
        if (body.getStatus() == 1) {
            // Resets the page index to 0 so the list reloads from the start without the removed
            // items.
            PAGE = 0;
            getList();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected void getData() {
        getList();
    }

    @Override
    protected void getList() {
        mPresenter.getMessageList(PAGE, SIZE);
    }

    @Override
    public void getMessageList(BaseModel<BasePageModel<MessageBean>> body) {
        // After any load the bar returns to normal mode, so a delete or refresh ends selection
        // mode.
        showListData(body);
        setLeftTitle("");
        setRightTitle("");
        topBack.setVisibility(View.VISIBLE);
        tv_del.setVisibility(View.GONE);
    }


    @Override
    protected void clickLeft() {
        // Selects every item and leaves the bar in selection mode.
        adapter.setChoseAll(true);
    }

    @Override
    protected void clickRight() {
        // Leaves selection mode and clears every tick.
        setChoase(false);
        adapter.setChoseAll(false);
    }

    /**
     * true hides the back button and shows the delete button with the select-all and cancel
     * titles; false restores the normal bar.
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
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MessageAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                // Toggles the item, and the bar follows adapter.isChose, so clearing the last tick
                // leaves selection mode.
                adapter.setChose(pos);
                setChoase(adapter.isChose());

            }

            @Override
            public void onItemClickListener(View v, int pos) {
                Intent intent = new Intent(activity, MessageDetailsActivity.class);
                // Opens the details screen with the message id of the item at pos.
                intent.putExtra(ContantParmer.ID, adapter.getChoseData(pos).getMessageId());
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
