/*
 * Shows the detail tabs for one task. The task id and class id are read from the intent as longs,
 * defaulting to 0, and passed to a RenwuDetailPagerAdapter that supplies the pages. The right
 * title button opens TheacherToTiListActivity for the same task id. getData is empty, so this
 * screen itself loads nothing.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.study.talkcompute.R;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.mine.adapter.RenwuDetailPagerAdapter;
import com.study.talkcompute.utils.ContantParmer;

public class TeacherRenwuDetailActivity extends BaseMVPActivity {


    private SlidingTabLayout st_tab;
    private ViewPager vp_pager;
    private long id;
    private long classId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacherrenwudetail;
    }

    @Override
    protected void initView() {
        // Both ids must be read before the adapter is built below, because they are passed to it
        // only at construction.
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        classId = getIntent().getLongExtra(ContantParmer.CLASS_ID, 0);
        findTopBar();
        setTopTitle("任务详情");
        setRightTitle("查看题目", R.color.appColor);
        st_tab = (SlidingTabLayout) findViewById(R.id.st_tab);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        vp_pager.setAdapter(new RenwuDetailPagerAdapter(getSupportFragmentManager(),id,classId));
        // Keeps up to two pages on either side of the current one alive instead of recreating
        // them.
        vp_pager.setOffscreenPageLimit(2);
        st_tab.setViewPager(vp_pager);
    }

    @Override
    protected void clickRight() {
        // Only the task id is forwarded; classId is not passed to the question list.
        startActivity(new Intent(activity,TheacherToTiListActivity.class).putExtra(ContantParmer.ID,id));
    }

    @Override
    protected void getData() {

    }
}
