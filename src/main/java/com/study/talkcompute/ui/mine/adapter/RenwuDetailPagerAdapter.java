/*
 * Supplies the two pages of a task detail pager. Each page is a fragment built from a Bundle
 * carrying its page index plus the task id and class id given to the constructor, and each page's
 * title comes from the titles array.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.study.talkcompute.ui.mine.fragment.TeacherRenwuDetailFragment;
import com.study.talkcompute.ui.mine.fragment.TeacherRenwuTiDetailFragment;
import com.study.talkcompute.utils.ContantParmer;

public class RenwuDetailPagerAdapter extends FragmentPagerAdapter {
    String[] titles = {"任务详情", "题目完成情况"};
    private long id;
    private long classId;

    public RenwuDetailPagerAdapter(FragmentManager fm, long id, long classId) {
        super(fm);
        this.id = id;
        this.classId = classId;

    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(ContantParmer.INDEX, position);
        bundle.putLong(ContantParmer.ID, id);
        bundle.putLong(ContantParmer.CLASS_ID, classId);
        // Position 0 gets the task detail fragment. Every other position gets the question
        // completion fragment, and with two titles that can only be position 1.
        if (position == 0) {
            return TeacherRenwuDetailFragment.newIntence(bundle);
        } else {
            return TeacherRenwuTiDetailFragment.newIntence(bundle);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
