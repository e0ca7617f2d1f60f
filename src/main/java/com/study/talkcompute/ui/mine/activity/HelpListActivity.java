/*
 * Lists help entries through BaseListActivity hooks. getData calls getList, which asks the
 * presenter for getAssistList; the reply comes back in getAssistList and is handed to showList.
 * The adapter comes from getAdapter, and the layout manager from getLayoutManager. Tapping an item
 * opens HelpDetailActivity with that item's bean, and tv_add opens HelpAddActivity.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.AssistBean;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.mine.adapter.HelpListAdapter;
import com.study.talkcompute.utils.ContantParmer;

import java.io.Serializable;
import java.util.List;

/*
    帮助及反馈
*/
public class HelpListActivity extends BaseListActivity {
    private TextView tv_add;
    private HelpListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helplist;
    }

    @Override
    protected void initView() {
        findTopBar();
        // Sets up the refresh view used by the list base class.
        findRefresh();

        setTopTitle("帮助及反馈");

        tv_add=findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.tv_add:
                startActivity(new Intent(activity,HelpAddActivity.class));
                break;
        }
    }

    @Override
    protected void getData() {
        getList();
    }

    @Override
    protected void getList() {
        mPresenter.getAssistList();
    }

    @Override
    public void getAssistList(BaseModel<List<AssistBean>> body) {
        showList(body);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is kept in a field so the click listener can look up the tapped item by
        // position.
        adapter=new HelpListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                // The item is passed as a Serializable extra under ContantParmer.DATA, the key
                // HelpDetailActivity reads back with getSerializableExtra.
                startActivity(new Intent(activity,HelpDetailActivity.class).putExtra(ContantParmer.DATA,(Serializable) adapter.getChoseData(pos)));
            }
        });
        return adapter;
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
