/*
 * Lets the user pick one knowledge point from a grade's grouped list and returns that pick to the
 * screen that started it. The grade, training type and previously selected group and child
 * positions arrive as extras. getList loads the groups for the current grade and training type,
 * and each response marks the incoming selection. Changing the grade through the picker reloads
 * the list, and tapping a child ends the screen with result code 1002.
 */
package com.study.talkcompute.ui.lianxi.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.KnowledgePointListBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.lianxi.adapter.TiListAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

/**
 * 文件名: TiListActivity
 * 备注 :  题列表
 */
public class TiListActivity extends BaseListActivity {
    private TiListAdapter adapter;
    private TextView tv_nianji;
    private int trainingType;//训练类型
    private int typeIndex;//大的位置
    private int childIndex;//小的位置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tilist;
    }

    private int grade;

    @Override
    protected void initView() {
        // When the extras are missing, grade defaults to 1 and the selection to group 0, child 0.
        grade = getIntent().getIntExtra(ContantParmer.GRADE, 1);
        trainingType = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        typeIndex = getIntent().getIntExtra(ContantParmer.TYPE_INDEX, 0);
        childIndex = getIntent().getIntExtra(ContantParmer.CHILD_INDEX, 0);
        findTopBar();
        findRefresh();
        setNoRefresh(3);
        setTopTitle("练习内容");
        tv_nianji = findViewById(R.id.tv_nianji);
        tv_nianji.setOnClickListener(this);
        tv_nianji.setText(ToolUtils.getNianjiText(grade));
        // Loads directly: getList ignores paging, and getTiByClass replaces the whole list on
        // every response.
        getList();
    }

    @Override
    protected void getList() {
        mPresenter.getTiByClass(grade, trainingType);
    }

    @Override
    public void getTiByClass(BaseModel<List<KnowledgePointListBean>> body) {
        if (body.getStatus() == 1) {
            List<KnowledgePointListBean> knowledgePointList = body.getData();
            adapter.setData(knowledgePointList);
            // The selection marked here is always the one passed in at launch, including after a
            // grade change reloads the list.
            adapter.notifyChildSelected(typeIndex, childIndex);
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_nianji) {
            PopUtils.newIntence().showNianjiDialog(activity, "年级", ToolUtils.getNianJiRenwuList(), new OnSelectListenerImpl<CommonType>() {
                @Override
                public void onConfig(CommonType pickedGrade) {
                    // A null pick is ignored. Otherwise the label, the grade and the list are all
                    // updated together, so the grade later returned matches the one shown.
                    if (pickedGrade != null) {
                        tv_nianji.setText(ToolUtils.getString(pickedGrade.getName()));
                        grade = ToolUtils.getIntValue(pickedGrade.getId());
                        getList();//更新数据
                    }
                }
            });
        }
    }


    @Override
    protected void getData() {

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new TiListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChildListener(int parentPos, int pos) {
                // The pick comes back under CHILDINDEX and INDEX, which are different keys from
                // the CHILD_INDEX and TYPE_INDEX extras read on entry. It comes with the grade
                // currently chosen, which may differ from the launch grade.
                setResult(1002, new Intent()
                        .putExtra(ContantParmer.CHILDINDEX, pos)
                        .putExtra(ContantParmer.GRADE, grade)
                        .putExtra(ContantParmer.INDEX, parentPos));
                finish();
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
