package com.study.talkcompute.ui.lianxi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.study.talkcompute.AppHost;
import com.study.talkcompute.R;
import com.study.talkcompute.view.OCRView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backendstub.PracticeJobsState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The practice jobs, from MainActivity's practice tab against the stand-ins: clock-in practice
 * written on the pad, special practice, practice history, wrong questions and sharing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PracticeJobsTest {
    private static final String PUPIL = "13800000161";
    private static final String CLASSMATE = "13800000162";
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void clockInIsWrittenOnThePadGradedRewardedAndReported() throws Exception {
        String token = host.register(PUPIL, "小红", 1, 1);
        // A classmate's clock-in on the stand-in, with a lower score.
        practise(host.register(CLASSMATE, "小刚", 1, 1), 101, "7");
        Activity main = practiceTab(token);
        assertShows(main, "每日打卡，有积分赠送哦！");

        // The carousel's first group opens TiListActivity; its second point comes back to the tab.
        row(main.findViewById(R.id.rv_type_ti), 0).performClick();
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity points = host.follow(main);
        host.runClock(1000);
        row(row(points.findViewById(R.id.recycle), 0).findViewById(R.id.rv_childTi), 1).performClick();
        assertTrue(points.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
        host.runClock(1000);
        assertShows(main, "10以内减法");

        main.findViewById(R.id.tv_daka).performClick();
        host.runClock(1000);
        Activity paper = host.follow(main);
        host.runClock(1000);
        assertShows(paper, "打卡详情");
        assertShows(paper, "9 - 4 =");
        OCRView pad = paper.findViewById(R.id.ocr_view);
        for (String answer : new String[]{"5", "0", "7"}) {
            host.write(pad, answer);
            host.runClock(600);
        }
        assertShows(paper, "6 - 2 =");
        paper.findViewById(R.id.tv_tiao).performClick();
        host.runClock(1000);
        assertShows(paper, "积分+5");
        JsonObject user = PracticeJobsState.user(host.backend, PUPIL);
        assertEquals(5, user.get("currentBonus").getAsInt());

        host.runClock(3000);
        Activity report = host.follow(paper);
        host.runClock(1000);
        assertShows(report, "10以内的加减法");
        assertShows(report, "3/4题");
        assertShows(report, "75%");
        assertShows(report, "还不错，你的成绩超越了100%的同学!");
        assertTrue(((TextView) report.findViewById(R.id.tv_time)).getText().toString().endsWith("秒"));
        RecyclerView questions = report.findViewById(R.id.recycle);
        assertEquals(4, questions.getAdapter().getItemCount());
    }

    @Test
    public void laterPracticeOfTheDayEarnsNothingAndAGroupWithoutPointsIsPractisedWhole() throws Exception {
        String token = host.register(PUPIL, "小红", 1, 1);
        practise(token, 101, "8");
        Activity main = practiceTab(token);
        assertEquals("练习", ((TextView) main.findViewById(R.id.tv_daka)).getText().toString());

        // 一年级下, then the carousel's second group, which has no points of its own.
        main.findViewById(R.id.ll_niaji).performClick();
        host.runClock(500);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 1).performClick();
        host.runClock(1000);
        RecyclerView carousel = main.findViewById(R.id.rv_type_ti);
        carousel.smoothScrollToPosition(1);
        host.runClock(1000);
        assertTrue(AppHost.shows(row(carousel, 1), "整十数加减法"));

        main.findViewById(R.id.tv_daka).performClick();
        host.runClock(1000);
        Activity paper = host.follow(main);
        host.runClock(1000);
        assertShows(paper, "口算练习");
        assertShows(paper, "20 + 30 =");
        for (int i = 0; i < 2; i++) {
            paper.findViewById(R.id.tv_tiao).performClick();
            host.runClock(600);
        }
        host.runClock(1000);
        Activity report = host.follow(paper);
        host.runClock(1000);
        assertShows(report, "整十数加减法");
        assertShows(report, "0/2题");
        assertShows(report, "加油哦 ～！");
        assertEquals(5, PracticeJobsState.user(host.backend, PUPIL).get("currentBonus").getAsInt());
    }

    @Test
    public void teacherIsToldTeachersDoNotClockIn() throws Exception {
        Activity main = practiceTab(host.login("13900000001"));
        main.findViewById(R.id.tv_daka).performClick();
        host.runClock(1000);
        assertTrue(AppHost.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "教师不可打卡练习"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    private Activity practiceTab(String token) throws Exception {
        Activity main = host.startSignedIn(token);
        main.findViewById(R.id.rb_two).performClick();
        host.runClock(1000);
        return main;
    }

    /** A practice of a knowledge point saved on the stand-in directly, the first question answered. */
    private static long practise(String token, long knowledgePointId, String answer) throws Exception {
        Matcher id = Pattern.compile("\"id\":(\\d+)").matcher(AppHost.post("training/generate",
                "{\"grade\":1,\"trainingType\":1,\"knowledgePointId\":" + knowledgePointId + ",\"questionNum\":20}", token));
        assertTrue(id.find());
        JsonObject question = new com.google.gson.JsonParser().parse(AppHost.post("training/exercise", "{\"id\":" + id.group(1) + "}", token))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        AppHost.post("training/saveRecord", "{\"trainingId\":" + id.group(1) + ",\"duration\":30,\"questionRecordList\":[{\"id\":"
                + question.get("id") + ",\"myAnswer\":\"" + answer + "\"}]}", token);
        return Long.parseLong(id.group(1));
    }

    private static View row(View list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " is laid out", holder != null);
        return holder.itemView;
    }

    private static void assertShows(Activity activity, String text) {
        assertTrue(activity.getClass().getSimpleName() + " shows " + text, AppHost.shows(activity, text));
    }
}
