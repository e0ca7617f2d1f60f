/*
 * Feeds a three-page task list pager. Every page is the same fragment class, which learns which
 * list it shows only from the page index put in its Bundle, and each page is titled from the
 * matching entry of titles.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.study.talkcompute.ui.mine.fragment.TeacherRenwuFragment;
import com.study.talkcompute.utils.ContantParmer;

public class RenwuPagerAdapter extends FragmentPagerAdapter {
    String[] titles = {"进行中", "已结束", "未发布"};

    public RenwuPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(ContantParmer.INDEX, position);
        return TeacherRenwuFragment.newIntence(bundle);
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so adding a title adds a page.
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
