/*
 * Drives the practice tab of MainActivity under Robolectric with native graphics, so answers
 * written on the OCRView pad through host.write are drawn for real. setUp starts a fresh AppHost
 * and grants the phone-state, storage and camera permissions; tearDown stops the host.
 * StandInState.termMonth fixes the month the backend uses to pick the term, and StandInState reads
 * and changes user records such as bonus, coins and purchases. The practise helper creates,
 * fetches and saves a practice through the training endpoints before any screen opens, which gives
 * tests history, rankings and today's clock-in. Screens are chained with host.follow, and results
 * between activities are forwarded by hand with receiveResult.
 */
package com.study.talkcompute.ui.lianxi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.study.talkcompute.AppHost;
import com.study.talkcompute.R;
import com.study.talkcompute.ui.home.activity.ChairActivity;
import com.study.talkcompute.ui.lianxi.activity.LianxiDetailActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.view.OCRView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backendstub.StandInState;

import static com.study.talkcompute.AppHost.assertShows;
import static com.study.talkcompute.AppHost.pull;
import static com.study.talkcompute.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The practice jobs, from MainActivity's practice tab against the stand-ins: clock-in practice
 * written on the pad, special practice, practice history, wrong questions and sharing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PracticeJobsTest {
    /**
     * Both numbers are logins for register and keys StandInState uses to find the same users.
     */
    private static final String PUPIL = "13800000161";
    private static final String CLASSMATE = "13800000162";
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        // What the screens ask for (phone state, storage, camera) the user has granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void clockInIsWrittenOnThePadGradedRewardedAndReported() throws Exception {
        // The seed's questions are 一年级上's: the stand-in reads the users' term in an autumn month.
        StandInState.termMonth(host.backend, Calendar.OCTOBER);
        String token = host.register(PUPIL, "小红", 1, 1);
        // A classmate's clock-in on the stand-in, with a lower score.
        practise(host.register(CLASSMATE, "小刚", 1, 1), 101, "7");
        Activity main = practiceTab(token);
        assertShows(main, "每日打卡，有积分赠送哦！");
        // No practice yet: the history holds today's row only, which leads back to practise.
        main.findViewById(R.id.tv_lishi).performClick();
        Activity history = host.follow(main);
        host.runClock(1000);
        // A single item means the history holds only today's row.
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.recycle)).getAdapter().getItemCount());
        row(history.findViewById(R.id.recycle), 0).performClick();
        assertTrue(history.isFinishing());

        // The carousel's first group opens TiListActivity; its second point comes back to the tab.
        row(main.findViewById(R.id.rv_type_ti), 0).performClick();
        // peek leaves the intent queued for follow, and the request is kept so the points screen's
        // result can be passed back to main.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity points = host.follow(main);
        host.runClock(1000);
        // Point row 1 of group 0 is picked; the points screen finishes and its result changes the
        // tab's selected point.
        row(row(points.findViewById(R.id.recycle), 0).findViewById(R.id.rv_childTi), 1).performClick();
        assertTrue(points.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
        host.runClock(1000);
        assertShows(main, "10以内减法");

        // The clock runs before follow because the paper screen only starts once the tap's request
        // has answered.
        main.findViewById(R.id.tv_daka).performClick();
        host.runClock(1000);
        Activity paper = host.follow(main);
        host.runClock(1000);
        assertShows(paper, "打卡详情");
        assertShows(paper, "9 - 4 =");
        OCRView pad = paper.findViewById(R.id.ocr_view);
        // One answer is written per question, with 600 ms each for grading and moving on; all
        // three are right, and the fourth question, 6 − 2, is then skipped.
        for (String answer : new String[]{"5", "0", "7"}) {
            host.write(pad, answer);
            host.runClock(600);
        }
        assertShows(paper, "6 - 2 =");
        paper.findViewById(R.id.tv_tiao).performClick();
        host.runClock(1000);
        // Finishing the day's first practice gives the +5 bonus, and the backend record holds the
        // same 5.
        assertShows(paper, "积分+5");
        JsonObject user = StandInState.user(host.backend, PUPIL);
        assertEquals(5, user.get("currentBonus").getAsInt());

        // No tap is made here: after 3000 ms the paper screen starts the report by itself.
        host.runClock(3000);
        Activity report = host.follow(paper);
        host.runClock(1000);
        assertShows(report, "10以内的加减法");
        // 3 right out of 4 is 75%, and because the classmate scored lower the pupil beats 100%.
        assertShows(report, "3/4题");
        assertShows(report, "75%");
        assertShows(report, "还不错，你的成绩超越了100%的同学!");
        assertTrue(((TextView) report.findViewById(R.id.tv_time)).getText().toString().endsWith("秒"));
        RecyclerView questions = report.findViewById(R.id.recycle);
        assertEquals(4, questions.getAdapter().getItemCount());
    }

    @Test
    public void laterPracticeOfTheDayEarnsNothingAndAGroupWithoutPointsIsPractisedWhole() throws Exception {
        String token = host.register(PUPIL, "小红", 1, 2);
        StandInState.termMonth(host.backend, Calendar.MARCH);
        // A practice saved earlier today turns the button text from clock-in to "练习".
        practise(token, 101, "8");
        Activity main = practiceTab(token);
        assertEquals("练习", ((TextView) main.findViewById(R.id.tv_daka)).getText().toString());
        // A pupil of 二年级 practises in the term of the date: 下 from February to August.
        assertEquals("二年级下", ((TextView) main.findViewById(R.id.tv_nianji)).getText().toString());

        // 一年级下, then the carousel's second group, which has no points of its own.
        main.findViewById(R.id.ll_niaji).performClick();
        host.runClock(500);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 1).performClick();
        host.runClock(1000);
        RecyclerView carousel = main.findViewById(R.id.rv_type_ti);
        // Scrolling the carousel to position 1 selects the second group, which has no points, so
        // the whole group is practised.
        carousel.smoothScrollToPosition(1);
        host.runClock(1000);
        assertTrue(AppHost.shows(row(carousel, 1), "整十数加减法"));

        main.findViewById(R.id.tv_daka).performClick();
        host.runClock(1000);
        Activity paper = host.follow(main);
        host.runClock(1000);
        assertShows(paper, "口算练习");
        assertShows(paper, "20 + 30 =");
        // Both questions are skipped, giving 0/2 and the encouragement text.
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
        // The bonus is still the 5 earned by the earlier practice, because later practices of the
        // day add nothing.
        assertEquals(5, StandInState.user(host.backend, PUPIL).get("currentBonus").getAsInt());
        // The match tab shows the same term, from the profile's realGrade.
        main.findViewById(R.id.rb_thr).performClick();
        host.runClock(1000);
        assertShows(main, "二年级下");
    }

    @Test
    public void teacherIsToldTeachersDoNotClockIn() throws Exception {
        // A seeded teacher account logs in; the dialog text is searched in the dialog's whole
        // decor view.
        Activity main = practiceTab(host.login("13900000001"));
        main.findViewById(R.id.tv_daka).performClick();
        host.runClock(1000);
        assertTrue(AppHost.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "教师不可打卡练习"));
        // No screen was started, so the paper never opens for a teacher.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void specialIsBoughtWithCoinsOnlyThenPractisedAndReported() throws Exception {
        String token = host.register(PUPIL, "小红", 1, 1);
        Activity main = practiceTab(token);
        // The special is not bought yet, so its row opens the pay screen for 30 coins.
        row(main.findViewById(R.id.rv_lianxi), 0).performClick();
        Activity pay = host.follow(main);
        host.runClock(1000);
        assertShows(pay, "20以内加减法专项");
        assertShows(pay, "元宝支付 30");
        View options = pay.findViewById(R.id.rv_pay);

        pay.findViewById(R.id.tv_pay).performClick();
        host.runClock(1000);
        assertEquals("元宝不足，请先充值", ShadowToast.getTextOfLatestToast());
        row(options, 2).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        host.runClock(1000);
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        row(options, 3).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // Alipay's SDK answers on its own thread after a while.
        for (int i = 0; i < 40 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            host.runClock(500);
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The failed Alipay attempt records no purchase.
        assertEquals(0, StandInState.user(host.backend, PUPIL).getAsJsonArray("purchases").size());

        StandInState.give(host.backend, PUPIL, "goldIngot", 50, "测试赠送");
        row(options, 0).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        host.runClock(1000);
        assertTrue(pay.isFinishing());
        // 50 given − 30 paid = 20 coins left.
        assertEquals(20, StandInState.user(host.backend, PUPIL).get("goldIngot").getAsInt());

        // The tab is opened again so the special row loads as bought and opens the paper instead.
        main = practiceTab(token);
        row(main.findViewById(R.id.rv_lianxi), 0).performClick();
        Activity paper = host.follow(main);
        host.runClock(1000);
        assertShows(paper, "专项练习");
        assertShows(paper, "3 + 5 =");
        host.write((OCRView) paper.findViewById(R.id.ocr_view), "8");
        host.runClock(600);
        // After "8" is written for 3 + 5, the other 7 questions are skipped: 1 right out of 8 is
        // 12.5%, shown as 12%.
        for (int i = 1; i < 8; i++) {
            paper.findViewById(R.id.tv_tiao).performClick();
            host.runClock(600);
        }
        Activity report = host.follow(paper);
        host.runClock(1000);
        assertShows(report, "20以内加减法专项");
        assertShows(report, "1/8题");
        assertShows(report, "12%");
        assertEquals(8, ((RecyclerView) report.findViewById(R.id.recycle)).getAdapter().getItemCount());

        report.findViewById(R.id.tv_cuoti).performClick();
        Activity wrong = host.follow(report);
        host.runClock(1000);
        // The wrong-question count is 8 − 1 = 7, and the first of them is 4 + 6.
        assertEquals("7", ((TextView) wrong.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(AppHost.shows(row(wrong.findViewById(R.id.recycle), 0), "4 + 6 ="));
        report.findViewById(R.id.tv_xyyx).performClick();
        Activity share = host.follow(report);
        host.runClock(1000);
        assertShows(share, "20以内加减法专项");
        assertShows(share, "1/8题");
    }

    @Test
    public void historyListsTheRecordsNewestFirstPagedAndOpensTheirReports() throws Exception {
        String token = host.register(PUPIL, "小红", 1, 1);
        // Ten saved practices each answer "8" and "10" and leave the rest empty, which gives 2
        // right out of 4.
        for (int i = 0; i < 10; i++) {
            practise(token, 101, "8", "10");
        }
        // 30 coins buy special 1, and its record is saved with duration 65, shown as 1分5秒 because
        // 65 = 60 + 5.
        StandInState.give(host.backend, PUPIL, "goldIngot", 30, "测试赠送");
        AppHost.post("pay/coinPay", "{\"buyType\":2,\"buyId\":1}", token);
        AppHost.post("special/saveRecord", "{\"specialId\":1,\"duration\":65,\"questionRecordList\":[{\"id\":1001,\"myAnswer\":\"8\"}]}", token);
        Activity main = practiceTab(token);
        main.findViewById(R.id.tv_lishi).performClick();
        Activity history = host.follow(main);
        host.runClock(1000);
        assertShows(history, "练习历史");
        RecyclerView list = history.findViewById(R.id.recycle);
        // The first page holds 10 of the 11 records, newest first, so the special record is on
        // top.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(AppHost.shows(row(list, 0), "今天"));
        assertTrue(AppHost.shows(row(list, 0), "专项练习"));
        assertTrue(AppHost.shows(row(list, 0), "全对（1题）"));
        assertTrue(AppHost.shows(row(list, 0), "用时：1分5秒"));
        assertTrue(AppHost.shows(row(list, 1), "答对2题（4题）"));

        // An upward pull of −400 at the bottom loads the eleventh record.
        list.scrollToPosition(9);
        host.runClock(500);
        pull(history.findViewById(R.id.refreshLayout), -400);
        host.runClock(1000);
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        host.runClock(500);
        row(list, 0).performClick();
        Activity special = host.follow(history);
        host.runClock(1000);
        assertShows(special, "1/1题");
        assertShows(special, "太棒了！你的成绩超越了0%的同学!");
        // The special had no wrong answer, so the wrong-questions button is invisible.
        assertEquals(View.INVISIBLE, special.findViewById(R.id.tv_cuoti).getVisibility());
        row(list, 1).performClick();
        Activity practice = host.follow(history);
        host.runClock(1000);
        assertShows(practice, "10以内加法");
        assertShows(practice, "2/4题");
    }

    @Test
    public void reportListsWrongQuestionsAndRightAnswersGoesToLecturesAndShares() throws Exception {
        String token = host.register(PUPIL, "小红", 1, 1);
        // The answers "8" and "11" give 1 right out of 4, because the second question, 4 + 6, is
        // answered 11 instead of 10.
        long id = practise(token, 101, "8", "11");
        host.startSignedIn(token);
        // The report is opened directly with the practice's id as the ID extra, after a signed-in
        // start.
        Activity report = host.launch(LianxiDetailActivity.class, new Intent().putExtra(ContantParmer.ID, id));
        host.runClock(1000);
        assertShows(report, "1/4题");

        report.findViewById(R.id.tv_cuoti).performClick();
        Activity wrong = host.follow(report);
        host.runClock(1000);
        // The wrong count is 4 − 1 = 3; the row shows the pupil's 11, and the right-answers screen
        // shows 10.
        assertEquals("3", ((TextView) wrong.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(AppHost.shows(row(wrong.findViewById(R.id.recycle), 0), "4 + 6 ="));
        assertTrue(AppHost.shows(row(wrong.findViewById(R.id.recycle), 0), "11"));
        wrong.findViewById(R.id.tv_zhengqu).performClick();
        Activity right = host.follow(wrong);
        host.runClock(1000);
        assertShows(right, "正确答案");
        assertTrue(AppHost.shows(row(right.findViewById(R.id.recycle), 0), "10"));

        report.findViewById(R.id.tv_qxx).performClick();
        assertEquals(ChairActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());

        report.findViewById(R.id.tv_xyyx).performClick();
        Activity share = host.follow(report);
        host.runClock(1000);
        assertShows(share, "10以内加法");
        assertShows(share, "1/4");
        // Sharing to QQ from the share dialog saves exactly one share record on the backend,
        // holding the values checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        host.runClock(1000);
        List<JsonObject> shares = StandInState.shares(host.backend);
        assertEquals(1, shares.size());
        assertEquals(3, shares.get(0).get("sharedTo").getAsInt());
        assertEquals(3, shares.get(0).get("sharedType").getAsInt());
    }

    private Activity practiceTab(String token) throws Exception {
        Activity main = host.startSignedIn(token);
        // The second bottom tab is the practice tab, and the clock is run so its data loads.
        main.findViewById(R.id.rb_two).performClick();
        host.runClock(1000);
        return main;
    }

    /** A practice of a knowledge point saved on the stand-in directly, its questions answered in turn (the rest left empty). */
    private static long practise(String token, long knowledgePointId, String... answers) throws Exception {
        // The first "id" in the generate answer is taken as the training id and reused for
        // exercise, saveRecord and the return value.
        Matcher id = Pattern.compile("\"id\":(\\d+)").matcher(AppHost.post("training/generate",
                "{\"grade\":1,\"trainingType\":1,\"knowledgePointId\":" + knowledgePointId + ",\"questionNum\":20}", token));
        assertTrue(id.find());
        JsonArray sheet = new JsonArray();
        JsonArray paper = new JsonParser().parse(AppHost.post("training/exercise", "{\"id\":" + id.group(1) + "}", token))
                .getAsJsonObject().getAsJsonArray("data");
        for (int i = 0; i < paper.size(); i++) {
            JsonObject answer = new JsonObject();
            answer.add("id", paper.get(i).getAsJsonObject().get("id"));
            // Questions beyond the given answers get an empty answer, so they count as wrong.
            answer.addProperty("myAnswer", i < answers.length ? answers[i] : "");
            sheet.add(answer);
        }
        AppHost.post("training/saveRecord", "{\"trainingId\":" + id.group(1) + ",\"duration\":30,\"questionRecordList\":" + sheet + "}", token);
        return Long.parseLong(id.group(1));
    }
}
