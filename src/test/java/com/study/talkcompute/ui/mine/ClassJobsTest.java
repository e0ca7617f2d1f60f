package com.study.talkcompute.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.study.talkcompute.AppHost;
import com.study.talkcompute.R;
import com.study.talkcompute.ui.mine.activity.ClassBannerActivity;
import com.study.talkcompute.ui.mine.activity.MyClassActivity;
import com.study.talkcompute.utils.ContantParmer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backendstub.ClassJobsState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 19's class jobs (teacher certification, teacher classes, pupil classes) and issue 15's
 * join by QR code, from MainActivity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ContantParmer.PERSSION_PHOTO);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void teacherCreatesAClassSharesItApprovesAPupilRemovesHimAndDismissesTheClass() throws Exception {
        String teacher = host.register("13800000011", "张老师", 2, 1);
        Activity banner = myClass(host.startSignedIn(teacher));
        assertEquals(ClassBannerActivity.class, banner.getClass());
        ViewPager pager = banner.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        host.runClock(300);
        lastPage(pager).performClick();
        Activity create = host.follow(banner);
        host.runClock(1000);
        fillClassForm(create, "2班");
        create.findViewById(R.id.tv_create).performClick();
        tapDialog("确定");
        host.runClock(1500);
        assertShows(create, "东城第一小学一年级2班");
        String code = ((TextView) create.findViewById(R.id.tv_classCode)).getText().toString();
        assertNotNull(((ImageView) create.findViewById(R.id.iv_QR_code)).getDrawable());

        create.findViewById(R.id.iv_invite).performClick();
        host.follow(create);
        host.runClock(1000);
        tapDialog("QQ好友");
        host.runClock(1000);
        List<JsonObject> shares = ClassJobsState.shares(host.backend);
        assertEquals(2, shares.get(shares.size() - 1).get("sharedType").getAsInt());

        String pupil = host.register("13800000012", "小红", 1, 1);
        AppHost.post("class/classApply", "{\"code\":\"" + code + "\",\"name\":\"王小红\"}", pupil);
        Activity myClass = myClass(host.startSignedIn(teacher));
        assertEquals(MyClassActivity.class, myClass.getClass());
        assertShows(myClass, "班级号：" + code);
        tap(myClass, "入班审核");
        Activity examine = host.follow(myClass);
        host.runClock(1000);
        assertShows(examine, "王小红");
        tap(examine, "同意");
        host.runClock(1000);
        assertFalse(AppHost.shows(examine, "王小红"));

        tap(myClass, "学生列表");
        Activity roster = host.follow(myClass);
        host.runClock(1000);
        assertShows(roster, "王小红");
        tap(roster, "删除");
        host.runClock(1000);
        assertFalse(AppHost.shows(roster, "王小红"));

        tap(myClass, "解散班级");
        tapDialog("确定");
        host.runClock(1000);
        assertTrue("the last class dismissed, the screen closes", myClass.isFinishing());
    }

    /** The me tab's 我的班级, from MainActivity; returns the screen that it opens. */
    private Activity myClass(Activity main) throws Exception {
        main.findViewById(R.id.rb_for).performClick();
        host.runClock(1500);
        tap(main, "我的班级");
        Activity next = host.follow(main);
        host.runClock(1000);
        return next;
    }

    /** Area 北京市 东城区, school 东城第一小学, 一年级 and the class. */
    private void fillClassForm(Activity create, String classNum) throws Exception {
        create.findViewById(R.id.tv_province).performClick();
        tapDialog("北京市");
        tapDialog("北京市");
        tapDialog("东城区");
        host.runClock(1000);
        tapDialog("东城第一小学");
        tapDialog("确定");
        tap(create.findViewById(R.id.recycle_grade), "一年级");
        tap(create.findViewById(R.id.recycle_class), classNum);
    }

    private void tapDialog(String text) throws Exception {
        host.runClock(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getWindow().getDecorView(), text);
        host.runClock(300);
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps a shown text: the nearest view from it up that takes a tap. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View lastPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("the last page takes no tap");
    }

    private static void assertShows(Activity activity, String text) {
        assertTrue("the screen shows " + text, AppHost.shows(activity, text));
    }
}
