/*
 * Runs the competition flows from MainActivity's competition tab (rb_thr) against the seeded
 * matches, with Robolectric's native graphics mode. matchTab signs a pupil in by phone and opens
 * the tab. follow gives each new screen a second of clock. row finds a laid-out list child by its
 * text. frac and text read what views show. Timed parts are driven by host.runClock, or by idling
 * the main looper for whole seconds, and the answers are written onto the OCR pad with host.write.
 */
package com.study.talkcompute.ui.bisao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.study.talkcompute.AppHost;
import com.study.talkcompute.R;
import com.study.talkcompute.ui.bisao.activity.BiSaoTiActivity;
import com.study.talkcompute.ui.bisao.activity.MyGradeActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.view.OCRView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backendstub.StandInState;

import static com.study.talkcompute.AppHost.assertShows;
import static com.study.talkcompute.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The competition jobs, from MainActivity's competition tab against the backend stand-in.
 * The seed: 一年级口算大赛 and 一年级速算挑战赛 (3 questions, 60 s; 李华 enrolled) running,
 * 一年级口算周赛 open for enrolling, 一年级口算月赛 starting with its enrolling closed, and the
 * ended 上周口算大赛 with the sheets of 王芳 (4/4, 60 s), 李华 (3/4, 80 s), 刘洋 (3/4, 100 s) and
 * 张伟 (4/4, 200 s: over the 180 s limit).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchJobsTest {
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
    public void tabListsMatchesByStateWithTheRulesAndEachDetail() throws Exception {
        Activity main = matchTab("13900000002");
        RecyclerView running = main.findViewById(R.id.rv_jingx);
        assertTrue(AppHost.shows(running, "一年级口算大赛"));
        assertTrue(AppHost.shows(main.findViewById(R.id.rv_kaishi), "一年级口算周赛"));
        assertTrue(AppHost.shows(main.findViewById(R.id.rv_wangqi), "上周口算大赛"));

        main.findViewById(R.id.tv_guizhe).performClick();
        Activity rules = follow(main);
        assertShows(rules, "按得分排名，得分相同用时少者在前。");

        row(running, "一年级口算大赛").performClick();
        Activity detail = follow(main);
        assertShows(detail, "固定题目");
        assertShows(detail, "(限时:5分钟)");
        WebView web = detail.findViewById(R.id.webView);
        // The rules text is loaded with loadDataWithBaseURL, so the test reads the data from the
        // last such call.
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("20以内加减法，限时作答。"));
        detail.findViewById(R.id.tv_start).performClick();
        // This pupil is not enrolled in the running match, so starting it is refused with a toast.
        assertEquals("not enrolled", "报名才能参赛呦～", ShadowToast.getTextOfLatestToast());

        row(main.findViewById(R.id.rv_wangqi), "上周口算大赛").performClick();
        Activity ended = follow(main);
        // An ended match shows the grade and ranking buttons, and hides the start button.
        assertTrue(ended.findViewById(R.id.tv_mygrade).isShown());
        assertTrue(ended.findViewById(R.id.tv_bangdan).isShown());
        assertFalse(ended.findViewById(R.id.tv_start).isShown());
    }

    @Test
    public void enrollFromTheDetailThenTheTabAndAfterTheDeadline() throws Exception {
        Activity main = matchTab("13900000002");
        RecyclerView soon = main.findViewById(R.id.rv_kaishi);
        View weekly = row(soon, "一年级口算周赛");
        // tv_num shows the number enrolled: 1 before this pupil enrolls.
        assertEquals("1", text(weekly, R.id.tv_num));
        weekly.performClick();
        Activity detail = follow(main);
        detail.findViewById(R.id.tv_bao).performClick();
        host.runClock(1000);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertShows(detail, "已报名");

        // Back on the tab, which still shows the row as before: enrolling again is refused; a pull
        // refreshes it.
        weekly.findViewById(R.id.tv_bao).performClick();
        host.runClock(1000);
        assertEquals("您已报名，请勿重复报名", ShadowToast.getTextOfLatestToast());
        // Walks up the parent chain from the list to the enclosing TwinklingRefreshLayout that
        // wraps it.
        View pull = soon;
        while (!(pull instanceof TwinklingRefreshLayout)) {
            pull = (View) pull.getParent();
        }
        ((TwinklingRefreshLayout) pull).startRefresh();
        host.runClock(1500);
        // The row is looked up again after the refresh, which rebinds the rows. The count has
        // risen from 1 to 2.
        weekly = row(soon, "一年级口算周赛");
        assertEquals("2", text(weekly, R.id.tv_num));
        assertEquals("已报名", text(weekly, R.id.tv_bao));

        View monthly = row(soon, "一年级口算月赛");
        // The monthly match's row hides its enroll button because enrolling has closed.
        assertFalse("enrolling has closed", monthly.findViewById(R.id.tv_bao).isShown());
        monthly.performClick();
        Activity closed = follow(main);
        closed.findViewById(R.id.tv_bao).performClick();
        assertEquals("报名已经截止，下次早点儿来报名呦～", ShadowToast.getTextOfLatestToast());
        // The backend also refuses to enroll in match id 4 for a different pupil, with its own
        // message.
        assertTrue(AppHost.post("match/enroll", "{\"id\":4}", host.login("13900000005")).contains("报名已截止"));
    }

    @Test
    public void answerAMatchSkippingOneAndRetryingItAfterTheWarning() throws Exception {
        Activity main = matchTab("13900000002");
        row(main.findViewById(R.id.rv_jingx), "一年级速算挑战赛").performClick();
        Activity detail = follow(main);
        detail.findViewById(R.id.tv_start).performClick();
        Activity banner = host.follow(detail);
        ViewPager pager = banner.findViewById(R.id.viewpager);
        // The pager is moved to index 2 before tv_bottom is pressed.
        pager.setCurrentItem(2);
        host.runClock(500);
        banner.findViewById(R.id.tv_bottom).performClick();
        host.runClock(1000);
        Activity ti = host.follow(banner);
        assertEquals(BiSaoTiActivity.class, ti.getClass());
        host.runClock(1000);
        OCRView pad = ti.findViewById(R.id.ocr_view);

        // Seeded order: 3+5, 4+6, 2+7. 4+6 is skipped with tv_tiao.
        assertEquals("3+5=", frac(ti, R.id.tv_currentTi));
        host.write(pad, "8");
        confirm(ti);
        assertEquals("4+6=", frac(ti, R.id.tv_currentTi));
        ti.findViewById(R.id.tv_tiao).performClick();
        assertEquals("2+7=", frac(ti, R.id.tv_currentTi));
        host.write(pad, "9");
        confirm(ti);
        // After the last question, tv_shenNum shows 1 question left: the skipped one.
        assertEquals("1", text(ti.findViewById(R.id.ll_over), R.id.tv_shenNum));

        ti.findViewById(R.id.tv_again).performClick();
        // tv_again returns to the skipped 4+6.
        assertEquals("4+6=", frac(ti, R.id.tv_currentTi));
        // 30 s into the 60 s match, the 30 s warning dialog appears.
        host.runClock(30000);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertShows(warning.getWindow().getDecorView(), "比赛时间还剩30秒，是否现在提交？");
        tap(warning.getWindow().getDecorView(), "继续答题");
        host.write(pad, "10");
        confirm(ti);
        ti.findViewById(R.id.tv_over).performClick();
        host.runClock(1000);
        Activity grade = host.follow(ti);
        assertEquals(MyGradeActivity.class, grade.getClass());
        host.runClock(1000);
        // All 3 questions are answered after the retry, so the grade is 3/3 and 100%.
        assertShows(grade, "3/3题");
        assertShows(grade, "100%");
    }

    @Test
    public void theSheetIsHandedInWhenTheTimeRunsOut() throws Exception {
        String token = host.login("13900000003");
        AppHost.post("match/enroll", "{\"id\":5}", token);
        Activity main = host.startSignedIn(token);
        // Opens the answer screen straight at match 5, passed as a long extra, with no detail
        // screen before it.
        Activity ti = host.launch(BiSaoTiActivity.class, new Intent(main, BiSaoTiActivity.class).putExtra(ContantParmer.ID, 5L));
        host.runClock(1000);
        host.write((OCRView) ti.findViewById(R.id.ocr_view), "8");
        confirm(ti);
        // The 60 s run out, past the warning at 30 s: the sheet goes in as it is.
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(30));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续答题");
        // 30 s plus 31 s is 61 s, one second past the 60 s limit, so the sheet is handed in
        // without the user pressing anything.
        looper.idleFor(Duration.ofSeconds(31));
        host.runClock(1000);
        Activity grade = host.follow(ti);
        assertEquals(MyGradeActivity.class, grade.getClass());
        host.runClock(1000);
        // Only the first answer was given, so the grade shows 1/3.
        assertShows(grade, "1/3题");
    }

    @Test
    public void myResultWithItsWrongQuestionsAndTheRightAnswers() throws Exception {
        Activity main = matchTab("13900000002");
        row(main.findViewById(R.id.rv_wangqi), "上周口算大赛").findViewById(R.id.tv_chenji).performClick();
        Activity grade = follow(main);
        // This sheet has 3 of 4 right in 80 s: 3/4 is 75%, 80 s shows as 1分20秒, and it ranks 2
        // behind the 4/4 sheet.
        assertShows(grade, "75%");
        assertShows(grade, "3/4题");
        assertShows(grade, "1分20秒");
        assertEquals("2", text(grade.getWindow().getDecorView(), R.id.tv_ti_pai));
        // All 4 questions are listed, the wrong one included.
        assertEquals(4, ((RecyclerView) grade.findViewById(R.id.rv_ti)).getAdapter().getItemCount());

        grade.findViewById(R.id.tv_cuoti).performClick();
        Activity errors = follow(grade);
        assertEquals("1", text(errors.getWindow().getDecorView(), R.id.tv_num));
        View wrong = ((RecyclerView) errors.findViewById(R.id.recycle)).getChildAt(0);
        // The wrong answer 8 is shown for 1+8, and the right-answers screen shows 9.
        assertEquals("1+8=", frac(wrong, R.id.tv_title));
        assertEquals("8", frac(wrong, R.id.tv_answer));
        errors.findViewById(R.id.tv_zhengqu).performClick();
        Activity right = follow(errors);
        assertEquals("9", frac(((RecyclerView) right.findViewById(R.id.recycle)).getChildAt(0), R.id.tv_answer));

        // Over the time limit: not ranked.
        main = matchTab("13900000003");
        row(main.findViewById(R.id.rv_wangqi), "上周口算大赛").findViewById(R.id.tv_chenji).performClick();
        assertShows(follow(main), "超时，不计入排行榜");
    }

    @Test
    public void rankingWithMedalsThePrizesAndSharingIt() throws Exception {
        Activity main = matchTab("13900000002");
        row(main.findViewById(R.id.rv_wangqi), "上周口算大赛").findViewById(R.id.tv_bang).performClick();
        Activity board = follow(main);
        assertShows(board, "上周口算大赛(固定题目)");
        assertTrue(board.findViewById(R.id.ll_me).isShown());
        // tv_pm is the signed-in pupil's own rank.
        assertEquals("2", text(board.getWindow().getDecorView(), R.id.tv_pm));
        RecyclerView rows = board.findViewById(R.id.rv_pai);
        // Only 3 rows: the 200 s sheet is over the 180 s limit and left out. 李华 and 刘洋 both have
        // 3/4, so the 80 s sheet ranks ahead of the 100 s one.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("状元", text(row(rows, "王芳"), R.id.tv_pai));
        assertEquals("榜眼", text(row(rows, "李华"), R.id.tv_pai));
        assertEquals("探花", text(row(rows, "刘洋"), R.id.tv_pai));
        assertFalse("over the time limit", AppHost.shows(rows, "张伟"));

        board.findViewById(R.id.tv_mingdan).performClick();
        host.runClock(1000);
        View prizes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertShows(prizes, "一等奖");
        assertShows(prizes, "刘洋");

        board.findViewById(R.id.iv_share).performClick();
        Activity share = follow(board);
        // Rank 2 is shared as 二等奖.
        assertShows(share, "我在“上周口算大赛”口算大赛中获得了二等奖");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ好友");
        host.runClock(1000);
        List<JsonObject> shares = StandInState.shares(host.backend);
        // The newest recorded share of a ranking carries sharedType 4.
        assertEquals(4, shares.get(shares.size() - 1).get("sharedType").getAsInt());
    }

    /** MainActivity of the signed-in pupil, on the competition tab. */
    private Activity matchTab(String phone) throws Exception {
        Activity main = host.startSignedIn(host.login(phone));
        main.findViewById(R.id.rb_thr).performClick();
        host.runClock(1000);
        return main;
    }

    private Activity follow(Activity from) throws Exception {
        Activity next = host.follow(from);
        // One second of clock lets the new screen load its data before it is checked.
        host.runClock(1000);
        return next;
    }

    /** Confirms the answer read from the pad; the next question shows after 500 ms. */
    private void confirm(Activity ti) throws Exception {
        ti.findViewById(R.id.tv_quedin).performClick();
        // 600 ms covers the 500 ms delay before the next question shows.
        host.runClock(600);
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only rows that are laid out as children are searched, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing text in the message.
        throw new AssertionError("no row shows " + text);
    }

    /** What a FractionTextView shows, without the spaces it puts around operators. */
    private static String frac(Activity activity, int id) {
        return frac(activity.getWindow().getDecorView(), id);
    }

    private static String frac(View root, int id) {
        return AppHost.text(root.findViewById(id));
    }

    private static String text(View root, int id) {
        // The view found by the id must be a TextView; any other view type throws
        // ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
