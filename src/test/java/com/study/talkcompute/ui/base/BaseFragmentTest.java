/*
 * Checks BaseFragment's lazy load with PageFragment, which counts initData calls, hosted in a bare
 * FragmentActivity. initData must run exactly once in both orders: when the view is made before
 * the fragment is shown, and when the fragment is shown before its view exists.
 */
package com.study.talkcompute.ui.base;

import android.support.v4.app.FragmentActivity;

import com.study.talkcompute.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Lazy loading: initData runs once, when the view exists and the fragment has been shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * It is public and static, so the fragment manager can create it again by reflection.
     */
    public static class PageFragment extends BaseFragment {
        int loads;

        @Override
        public int getLayoutId() {
            // Any layout serves here, because the test only needs a view to exist.
            return R.layout.toast_view;
        }

        @Override
        public void initViews() {
        }

        @Override
        public void initData() {
            loads++;
        }
    }

    @Test
    public void dataLoadsOnceWhenVisibleAndViewExistInEitherOrder() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // View first, then shown (a ViewPager page).
        PageFragment later = new PageFragment();
        // commitNow attaches the fragment synchronously, so its view exists at once. Without a
        // visible hint, nothing loads yet.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, later).commitNow();
        assertEquals(0, later.loads);
        later.setUserVisibleHint(true);
        // Hiding the fragment and showing it again does not load a second time, so loads stays at
        // 1.
        later.setUserVisibleHint(false);
        later.setUserVisibleHint(true);
        assertEquals(1, later.loads);

        // Shown first, then the view is made.
        PageFragment first = new PageFragment();
        // The fragment is shown before it has a view, so loading has to wait.
        first.setUserVisibleHint(true);
        assertEquals(0, first.loads);
        // Creating the view runs the load that was held back, so loads becomes 1.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        assertEquals(1, first.loads);
    }
}
