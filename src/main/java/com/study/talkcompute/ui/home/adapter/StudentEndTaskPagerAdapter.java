/*
 * Pages two StudentEndTaskFragment instances, one for each title in titles. The only difference
 * between them is the page index they receive in their arguments.
 */
package com.study.talkcompute.ui.home.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.study.talkcompute.ui.home.fragment.StudentEndTaskFragment;
import com.study.talkcompute.utils.ContantParmer;

public class StudentEndTaskPagerAdapter extends FragmentPagerAdapter {

    /**
     * The length of this array sets the page count, so adding a title adds a page.
     */
    String[] titles = new String[]{"已完成", "超时未提交"};

    public StudentEndTaskPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Bundle bundle = new Bundle();
        // The page index is stored under ContantParmer.INDEX so the fragment can tell page 0 from
        // page 1.
        bundle.putInt(ContantParmer.INDEX, i);
        return StudentEndTaskFragment.newIntence(bundle);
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
