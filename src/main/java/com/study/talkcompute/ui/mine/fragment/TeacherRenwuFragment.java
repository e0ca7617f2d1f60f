/*
 * Lists a teacher's tasks for one status tab and one class. The INDEX argument picks the tab: 0
 * gives status 2 ("正在进行"), 1 gives status 3 ("已结束"), and any other value gives status 1 ("未发布").
 * The classes come from the host TeacherRenwuActivity; the first one is the default, and the class
 * popup swaps classId. getList runs on every onResume, after a class change and after a successful
 * delete. A tap opens PubLishClassActivity on the unpublished tab, or TeacherRenwuDetailActivity
 * on the others.
 */
package com.study.talkcompute.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.TaskBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseListFragment;
import com.study.talkcompute.ui.mine.activity.PubLishClassActivity;
import com.study.talkcompute.ui.mine.activity.TeacherRenwuActivity;
import com.study.talkcompute.ui.mine.activity.TeacherRenwuDetailActivity;
import com.study.talkcompute.ui.mine.adapter.TeacherRenwuAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

public class TeacherRenwuFragment extends BaseListFragment {

    private TextView tv_nianji,tv_type;
    private TeacherRenwuAdapter adapter;
    private LinearLayout ll_niaji;
    /**
     * Id of the chosen class as a String; it stays null when the host activity offers no classes.
     */
    private String classId;
    /**
     * Status value sent with each list request, derived from type in initViews.
     */
    private int status;//2正在进行，3已结束，1未发布
    /**
     * Tab index from INDEX; besides the status, it picks the click behaviour of items and is
     * passed to the adapter.
     */
    private int type;
    public static TeacherRenwuFragment newIntence(Bundle bundle)
    {
        TeacherRenwuFragment teacherRenwuFragment=new TeacherRenwuFragment();
        teacherRenwuFragment.setArguments(bundle);
        return teacherRenwuFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacherrenwu;
    }

    @Override
    public void initViews() {
        ll_niaji = (LinearLayout) findView(R.id.ll_niaji);
        tv_nianji= (TextView) findView(R.id.tv_nianji);
        tv_type= (TextView) findView(R.id.tv_type);
        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            type=bundle.getInt(ContantParmer.INDEX,0);
            // For example, INDEX 1 shows "已结束" and queries status 3; a missing INDEX defaults to
            // 0, which is status 2.
            if(type==0)
            {
                tv_type.setText("正在进行");
                status=2;
            }else if(type==1)
            {
                tv_type.setText("已结束");
                status=3;
            }else{
                tv_type.setText("未发布");
                status=1;
            }
        }
        findRefresh();
        setNoRefresh(3);
        ll_niaji.setOnClickListener(this);
        // getClassList casts the host activity, so this fragment only works inside
        // TeacherRenwuActivity; anything else throws ClassCastException.
        List<CommonType> list=getClassList();
        if(ToolUtils.isList(list))
        {
            classId=list.get(0).getId();
            tv_nianji.setText(list.get(0).getName());
        }
    }


    @Override
    protected void getList() {
        // Fetches the whole list for the current status and class in one request; no page values
        // are sent.
        mPresenter.getTercherTaskList(status,classId);
    }

    @Override
    public void getTercherTaskList(BaseModel<List<TaskBean>> body) {
        if(body.getStatus()==1)
        {
            List<TaskBean> list=body.getData();
            // The adapter takes the data before the empty check, so an empty response clears the
            // rows and shows the empty view.
            adapter.setData(list);
            if(ToolUtils.isList(list))
            {
                showEmptyView(false);
            }else{
                showEmptyView(true);
            }
        }else{
            // On failure the empty view is shown while the adapter keeps its previous rows.
            showEmptyView(true);
            ToastUtils.showShort(activity,body.getMessage());
        }
    }



    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if(v.getId()==R.id.ll_niaji)
        {
            //选择班级
            PopUtils.newIntence().showNianjiDialog(activity, "班级", getClassList(), new OnSelectListenerImpl<CommonType>() {
                @Override
                public void onConfig(CommonType commonType) {
                    if(commonType!=null)
                    {
                        tv_nianji.setText(ToolUtils.getString(commonType.getName()));
                        classId=commonType.getId();
                        getList();
                    }
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    /**
     * The list reloads on every resume, including the first display, which is why initData is
     * empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        getList();
    }
    private List<CommonType> getClassList()
    {
        TeacherRenwuActivity teacherRenwuActivity=(TeacherRenwuActivity)getActivity();
        return teacherRenwuActivity.getClassList();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Built once by the base list fragment; type must already be set, which initViews does
        // from the arguments.
        adapter=new TeacherRenwuAdapter(activity,type, new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int pos) {
                // type 2 is the "未发布" tab, where tapping a task opens the publish screen with only
                // its id.
                if(type==2)
                {
                    startActivity(new Intent(activity,PubLishClassActivity.class).putExtra(ContantParmer.ID,adapter.getChoseData(pos).getId()));
                }else{
                    // classId is parsed as a long when present, so a non-numeric id throws.
                    Intent intent=new Intent(activity,TeacherRenwuDetailActivity.class).putExtra(ContantParmer.ID,adapter.getChoseData(pos).getId());
                    if(classId!=null)
                    {
                        // The class is passed as a long so the detail screen can preselect it in
                        // its class strip.
                        intent.putExtra(ContantParmer.CLASS_ID,Long.valueOf(classId));
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onDelItemListener(int pos) {
                // Deletion waits for the confirm dialog; pos is read again when confirmed, so it
                // must still match the same row.
                PopUtils.newIntence().showHintDialog(activity, "提示", "确定要删除该任务吗", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        mPresenter.getDelTask(adapter.getChoseData(pos).getId());
                    }
                });
            }
        });
        return adapter;
    }

    @Override
    public void getDelTask(BaseModel body) {
        // Only a successful delete refetches the list; the server message is shown either way.
        if(body.getStatus()==1)
        {
            getList();
        }
        ToastUtils.showShort(activity,body.getMessage());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
