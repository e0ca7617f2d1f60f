/*
 * Lists per-question completion for one task within one class. The task id comes from the
 * arguments. The class id and title arrive only through the "action_nianji_tilist" broadcast from
 * TeacherRenwuDetailFragment.showSelectStudy, which stores classid, sets the title and loads the
 * list. Until that broadcast arrives, classid stays 0 and nothing is requested, because initData
 * is empty.
 */
package com.study.talkcompute.ui.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.TaskZuoYesBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListFragment;
import com.study.talkcompute.ui.mine.adapter.TiOverAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

public class TeacherRenwuTiDetailFragment extends BaseListFragment {
    /**
     * Task id from the arguments; 0 when the bundle has none.
     */
    private long id;
    /**
     * Class chosen in the detail page, received by broadcast; 0 until the first one arrives.
     */
    private long classid;
    private TiOverAdapter adapter;
    private TextView tv_title;
    public static TeacherRenwuTiDetailFragment newIntence(Bundle bundle)
    {
        TeacherRenwuTiDetailFragment detailFragment=new TeacherRenwuTiDetailFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacherrenwutidetail;
    }

    @Override
    public void initViews() {
        findRefresh();
        setNoRefresh(3);
        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            id=bundle.getLong(ContantParmer.ID,0);
        }
        tv_title= (TextView) findView(R.id.tv_title);
    }

    @Override
    public void initData() {

    }

    /**
     * Whatever actions the caller passes are ignored; only "action_nianji_tilist" is registered.
     */
    @Override
    protected void registerMyReceiver(String[] action) {
        String[] act=new String[]{"action_nianji_tilist"};
        super.registerMyReceiver(act);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onReceiverData(Intent intent) {
        if(intent!=null)
        {
            String action=intent.getAction();
            if(ToolUtils.getString(action).equals("action_nianji_tilist"))
            {
                // Expects the broadcast data in a Bundle stored under "extra_bundle"; an intent
                // without it is ignored.
                Bundle bundle=intent.getBundleExtra("extra_bundle");
                if(bundle!=null)
                {
                    classid=bundle.getLong(ContantParmer.CLASSID,0);
                    String name=bundle.getString(ContantParmer.NAME);
                    // The title wraps the received class name, so a name ending in "3班" gives
                    // "题目完成情况(…3班)".
                    tv_title.setText("题目完成情况("+name+")");
                    getList();
                }
            }

        }
    }
    @Override
    protected void getList() {
        // Loads the completion list for the task and the most recently broadcast class in one
        // request.
        mPresenter.getTaskTiWangList(id,classid);
    }

    @Override
    public void getTaskTiWangList(BaseModel<List<TaskZuoYesBean>> body) {
        if(body.getStatus()==1)
        {
            List<TaskZuoYesBean> list=body.getData();
            // The adapter takes the data before the empty check, so an empty response clears old
            // rows and shows the empty view.
            adapter.setData(list);
            if(ToolUtils.isList(list))
            {
                showEmptyView(false);
            }else{
                showEmptyView(true);
            }
        }else{
            ToastUtils.showShort(activity,body.getMessage());
            showEmptyView(true);
        }
    }
    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The click listener is the plain implementation with no overrides.
        adapter=new TiOverAdapter(activity,new OnAdapterClickListenerImpl());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
