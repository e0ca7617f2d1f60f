/*
 * Starts the app from the launcher intent through SplashActivity, using an AppHost that owns a
 * backend and a clock the tests advance by hand. Each test seeds the stored ISFIRST and SESSIONID
 * settings, or registers a user with the backend, to choose where splash leads. No ISFIRST setting
 * leads to the intro banner, and ISFIRST without a session leads to login. A session leads to
 * main, and an unknown token leads to the relogin dialog. Screens are followed with host.follow,
 * and most checks come after the clock runs so that backend answers can reach the views.
 */
package com.study.talkcompute;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.study.talkcompute.ui.LoginActivity;
import com.study.talkcompute.ui.SplashActivity;
import com.study.talkcompute.ui.mine.activity.ClassBannerActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backendstub.StandInState;

import static com.study.talkcompute.AppHost.assertShows;
import static com.study.talkcompute.AppHost.lastPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app starts as Android starts it (Robolectric creates App), from the launcher's
 * SplashActivity, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The same number registers the user, receives the SMS code and signs in.
     */
    private static final String PHONE = "13800000001";
    /**
     * JUnit makes a new instance per test, so each test gets its own host and backend.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        // App's statics outlive a test, so the in-memory session is cleared to let only the stored
        // setting decide the route.
        Contexts.setSessionId(null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Launches splash, runs the clock 1500 ms so splash can move on, and returns the activity it
     * started.
     */
    private Activity startFromLauncher() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = host.launch(SplashActivity.class, launcher);
        host.runClock(1500);
        return host.follow(splash);
    }

    @Test
    public void firstStartShowsTheIntroBannerThenLogin() throws Exception {
        Activity banner = startFromLauncher();
        // Nothing in storage marks the intro as seen, so splash opens the banner.
        assertEquals(ClassBannerActivity.class, banner.getClass());
        ViewPager pager = banner.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        // Index 2 is the last of the three pages; the 500 ms lets the pager settle before the
        // click.
        pager.setCurrentItem(2);
        host.runClock(500);
        lastPage(pager).performClick();
        assertEquals(LoginActivity.class, host.follow(banner).getClass());
    }

    @Test
    public void startWithoutSessionReachesLoginAndSignsIn() throws Exception {
        register();
        // ISFIRST set to "1" skips the banner, and with no session splash opens login.
        StorageUtil.saveSetting(App.mContext, ContantParmer.ISFIRST, "1");
        Activity login = startFromLauncher();
        assertEquals(LoginActivity.class, login.getClass());

        ((EditText) login.findViewById(R.id.ed_phone)).setText(PHONE);
        // Asks the backend for a code; the clock then runs so the request is answered before
        // host.smsCode reads the code sent to PHONE.
        login.findViewById(R.id.tv_code).performClick();
        host.runClock(1000);
        ((EditText) login.findViewById(R.id.ed_code)).setText(host.smsCode(PHONE));
        login.findViewById(R.id.tv_login).performClick();
        host.runClock(1000);

        assertEquals(MainActivity.class, host.follow(login).getClass());
        // A non-empty stored session shows that login saved the backend's token.
        assertTrue(StorageUtil.getSetting(App.mContext, ContantParmer.SESSIONID).length() > 0);
    }

    @Test
    public void startWithSessionReachesMainAndEachTabShowsTheBackendsAnswer() throws Exception {
        // The seed's questions are 一年级上's: the stand-in reads the users' term in an autumn month.
        StandInState.termMonth(host.backend, Calendar.OCTOBER);
        StorageUtil.saveSetting(App.mContext, ContantParmer.ISFIRST, "1");
        // The token from registration is stored, so splash finds a session and opens main.
        StorageUtil.saveSetting(App.mContext, ContantParmer.SESSIONID, register());
        Activity main = startFromLauncher();
        assertEquals(MainActivity.class, main.getClass());
        host.runClock(2000);
        // Each tab gets 2000 ms of clock for its request before its text is checked.
        assertShows(main, "凑十法巧算加法");

        main.findViewById(R.id.rb_two).performClick();
        host.runClock(2000);
        assertShows(main, "10以内的加减法");

        main.findViewById(R.id.rb_thr).performClick();
        host.runClock(2000);
        assertShows(main, "一年级口算大赛");

        main.findViewById(R.id.rb_for).performClick();
        host.runClock(2000);
        // The fourth tab shows the nickname given at registration.
        assertShows(main, "小明");
    }

    @Test
    public void mainMadeAgainAfterATurnShowsOneTab() throws Exception {
        StorageUtil.saveSetting(App.mContext, ContantParmer.SESSIONID, register());
        // Main is built directly, without splash, so only the recreate path is exercised.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        host.runClock(2000);
        // Recreating after the first load must still leave exactly one visible tab fragment in
        // main_fram.
        main.recreate();
        host.runClock(2000);
        int shown = 0;
        for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.main_fram && tab.isVisible()) {
                shown++;
            }
        }
        // The activity is torn down before the assertion, so it ends whatever the count is.
        main.pause().stop().destroy();
        assertEquals(1, shown);
    }

    @Test
    public void unknownSessionBringsUpTheReloginDialog() throws Exception {
        StorageUtil.saveSetting(App.mContext, ContantParmer.ISFIRST, "1");
        // The backend does not know this token, so main's first request is refused.
        StorageUtil.saveSetting(App.mContext, ContantParmer.SESSIONID, "stale-token");
        Activity main = startFromLauncher();
        assertEquals(MainActivity.class, main.getClass());
        host.runClock(2000);

        // Robolectric records the latest dialog shown, which should be the relogin prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(AppHost.shows(dialog.getWindow().getDecorView(), "您还未登录,是否登录?"));
    }

    /** Registers a pupil of grade 1 with the backend directly; returns the session token. */
    private String register() throws Exception {
        // Arguments are phone, nickname, then two ints passed as given; the backend's session
        // token comes back.
        return host.register(PHONE, "小明", 1, 1);
    }
}
