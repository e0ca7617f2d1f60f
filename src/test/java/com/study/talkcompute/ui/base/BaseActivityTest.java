/*
 * Checks the behaviour that BaseActivity gives every screen, using TitleActivity, a minimal
 * subclass. TitleActivity inflates top_bar, finds the title bar views, records the broadcast
 * actions it receives and counts view clicks. Each test builds it with Robolectric and checks one
 * inherited behaviour: the title setters, receiver registration, the click debounce, and tracking
 * in ActivityControl. SplashActivity only adds a subclass whose simple name the base class
 * recognises.
 */
package com.study.talkcompute.ui.base;

import android.content.Intent;
import android.view.View;

import com.study.talkcompute.R;
import com.study.talkcompute.receiver.MyBroadcastReceiver;
import com.study.talkcompute.utils.ActivityControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The shared title bar, the one-receiver rule, the click debounce and the splash de-duplication
 * that every screen inherits.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * It is public and static, so Robolectric can create it by reflection.
     */
    public static class TitleActivity extends BaseActivity {
        /**
         * Holds the received broadcast actions in the order they arrive.
         */
        final List<String> received = new ArrayList<>();
        int clicks;

        @Override
        protected int getLayoutId() {
            return R.layout.top_bar;
        }

        @Override
        protected void initView() {
            // findTopBar fills in the topTitle, leftText, topCarNum, topBack, rightText and topBar
            // fields that the tests read.
            findTopBar();
        }

        @Override
        protected void getData() {
        }

        @Override
        public void onReceiverData(Intent intent) {
            received.add(intent.getAction());
        }

        @Override
        protected void onViewClick(View v) {
            clicks++;
        }
    }

    /**
     * Only the simple class name marks a splash screen.
     */
    public static class SplashActivity extends TitleActivity {
    }

    @Test
    public void titleBarSettersShowHideAndColour() {
        TitleActivity a = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // The default colour is kept, to show that setTopTitle without a colour leaves it
        // unchanged.
        int before = a.topTitle.getCurrentTextColor();
        a.setTopTitle("系统设置");
        assertEquals("系统设置", a.topTitle.getText().toString());
        assertEquals(before, a.topTitle.getCurrentTextColor());
        a.setTopTitle("红", R.color.colorF32B2B);
        assertEquals(a.getResources().getColor(R.color.colorF32B2B), a.topTitle.getCurrentTextColor());

        // An empty left title hides the view, and any non-empty text shows it again.
        a.setLeftTitle("");
        assertEquals(View.GONE, a.leftText.getVisibility());
        a.setLeftTitle("左");
        assertEquals(View.VISIBLE, a.leftText.getVisibility());

        a.setCarNum("3");
        assertEquals(View.VISIBLE, a.topCarNum.getVisibility());
        // A null count hides the badge that "3" showed.
        a.setCarNum(null);
        assertEquals(View.GONE, a.topCarNum.getVisibility());

        a.hidBack();
        assertEquals(View.GONE, a.topBack.getVisibility());
        a.setBack(R.mipmap.back1);
        assertEquals(View.VISIBLE, a.topBack.getVisibility());
        // Clicking the back view finishes the activity.
        a.topBack.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void onlyTheFirstReceiverRegistrationCountsAndDestroyUnregistersIt() {
        ActivityController<TitleActivity> controller = Robolectric.buildActivity(TitleActivity.class).setup();
        TitleActivity a = controller.get();
        // An empty action list registers nothing and does not use up the single registration. The
        // PAY_CODE call is the one that counts, and the QR_CODE call after it is ignored.
        a.registerMyReceiver(new String[]{});
        a.registerMyReceiver(new String[]{MyBroadcastReceiver.ACTION_PAY_CODE});
        a.registerMyReceiver(new String[]{MyBroadcastReceiver.ACTION_QR_CODE});

        MyBroadcastReceiver.sendActionUpData(a, MyBroadcastReceiver.ACTION_PAY_CODE, null);
        MyBroadcastReceiver.sendActionUpData(a, MyBroadcastReceiver.ACTION_QR_CODE, null);
        // Broadcasts arrive through the main looper, so it is idled before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(1, a.received.size());
        assertEquals(MyBroadcastReceiver.ACTION_PAY_CODE, a.received.get(0));

        // After destroy, the receiver no longer gets a further PAY_CODE broadcast, so the count
        // stays at 1.
        controller.pause().stop().destroy();
        MyBroadcastReceiver.sendActionUpData(a, MyBroadcastReceiver.ACTION_PAY_CODE, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, a.received.size());
    }

    @Test
    public void clickIsPassedOnAndTheViewRestsFor500ms() {
        TitleActivity a = Robolectric.buildActivity(TitleActivity.class).setup().get();
        View v = a.rightText;
        a.onClick(v);
        assertEquals(1, a.clicks);
        // The clicked view is disabled at once. After 600 ms, more than the 500 ms rest, it is
        // clickable again.
        assertFalse(v.isClickable());
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(v.isClickable());
    }

    @Test
    public void screensAreTrackedAndASplashBroughtToFrontFinishesAtOnce() {
        ActivityController<TitleActivity> controller = Robolectric.buildActivity(TitleActivity.class).setup();
        // Setting up an activity makes it ActivityControl's current activity.
        assertSame(controller.get(), ActivityControl.getAppManager().currentActivity());

        Intent front = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A splash started with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes during create. It never
        // sets up its bar, so topBar stays null, and it does not replace the current activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, front).create().get();
        assertTrue(splash.isFinishing());
        assertNull(splash.topBar);
        assertSame(controller.get(), ActivityControl.getAppManager().currentActivity());

        controller.pause().stop().destroy();
        // Destroying the activity removes it as the current one.
        assertNotSame(controller.get(), ActivityControl.getAppManager().currentActivity());
    }
}
