/*
 * Shows ended tasks on swipeable pages supplied by StudentEndTaskPagerAdapter. The
 * SlidingTabLayout is bound to the same ViewPager, so tab taps and swipes stay in step.
 */
package com.study.talkcompute.ui.home.activity;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.study.talkcompute.R;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.home.adapter.StudentEndTaskPagerAdapter;

public class StudentEndTaskActivity extends BaseMVPActivity {

    private ViewPager vp_pager;
    private SlidingTabLayout tab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_end_task;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("已结束任务");
        tab = findViewById(R.id.tab);
        vp_pager = findViewById(R.id.vp_pager);
        vp_pager.setAdapter(new StudentEndTaskPagerAdapter(getSupportFragmentManager()));
        // Keeps two pages on each side alive, so switching tabs does not rebuild them.
        vp_pager.setOffscreenPageLimit(2);
        tab.setViewPager(vp_pager);
    }

    @Override
    protected void getData() {

    }
}
