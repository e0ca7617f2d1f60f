/*
 * Drives the study report screens from MainActivity through Robolectric: setUp registers one pupil
 * and saves practice and match records for him and one other account, from which the backend
 * computes the month's report. One test buys the report with coins, then checks the knowledge
 * rates, the match and the wrong answers, and shares it; the other checks that each payment route
 * that fails leaves the report unpaid. Payment results travel from PayActivity back to the detail
 * screen by hand through receiveResult. The list entry is found by the current month, formatted as
 * the list shows it.
 */
package com.study.talkcompute.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.study.talkcompute.AppHost;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.QuestBean;
import com.study.talkcompute.ui.bisao.adapter.MyReportErrorTiAdapter;
import com.study.talkcompute.ui.mine.activity.PayActivity;
import com.study.talkcompute.ui.mine.activity.StudyReportActivity;
import com.study.talkcompute.utils.ContantParmer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backendstub.StandInState;

import static com.study.talkcompute.AppHost.assertShows;
import static com.study.talkcompute.AppHost.data;
import static com.study.talkcompute.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The study reports: computed from the pupil's saved records, bought with coins, read and
 * shared, from MainActivity against the backend stand-in. The tests save the records through
 * the stand-in's saveRecord.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyReportJobsTest {
    private static final String PUPIL = "13800000061";
    /**
     * Year and month of the current date, formatted with Locale.ROOT so the digits stay ASCII;
     * open taps the list row with this text.
     */
    private static final String MONTH = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
    private final AppHost host = new AppHost();
    private String token;

    @Before
    public void setUp() throws Exception {
        host.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ContantParmer.PERSSION_PHOTO);
        // The token is reused by both tests, both to sign in and for direct API calls.
        token = host.register(PUPIL, "小华", 1, 1);
        // A clock-in practice with 9+8 answered wrong, and a match (9-4 wrong) that 李华 did better; the
        // seed's match sheets hold none of these points.
        StandInState.saveRecord(host.backend, PUPIL, "training", 0, sheet(60, 1101, "12", 1102, "16"));
        // The pupil's match sheet, answering 1011 with 6.
        StandInState.saveRecord(host.backend, PUPIL, "match", 1, sheet(100, 1103, "15", 1011, "6"));
        // Another account's sheet for the same match, answering 1011 with 5, so the knowledge
        // rates over everyone differ from the pupil's own.
        StandInState.saveRecord(host.backend, "13900000002", "match", 1, sheet(90, 1103, "15", 1011, "5"));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void pupilBuysHisMonthsReportWithCoinsReadsItAndSharesIt() throws Exception {
        // 80 coins cover the 50-coin report, leaving 80 - 50 = 30.
        StandInState.give(host.backend, PUPIL, "goldIngot", 80, "测试赠送");
        JsonObject pupil = StandInState.user(host.backend, PUPIL);
        Activity main = host.startSignedIn(token);
        main.findViewById(R.id.rb_for).performClick();
        host.runClock(1500);
        tap(main, "学情报告");
        Activity list = host.follow(main);
        host.runClock(1000);
        Activity detail = open(list);
        // Before buying, the detail shows the count of wrong questions and the price.
        assertShows(detail, "2题");
        assertShows(detail, "50元宝");

        detail.findViewById(R.id.tv_buy).performClick();
        Activity pay = host.follow(detail);
        assertEquals(PayActivity.class, pay.getClass());
        host.runClock(1000);
        assertShows(pay, "元宝支付 50");
        pay.findViewById(R.id.tv_pay).performClick();
        host.runClock(1000);
        assertTrue(pay.isFinishing());
        assertEquals(30, pupil.get("goldIngot").getAsInt());
        // Hands the pay screen's result code and intent back to the detail screen, which then
        // reloads the paid report.
        shadowOf(detail).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        host.runClock(1500);
        // 9加几: his 2 of 3 right, everyone's 3 of 4.
        assertShows(detail, "9加几");
        // 2 of 3 right gives 66.67%, 3 of 4 gives 75.00%.
        assertShows(detail, "66.67%");
        assertShows(detail, "75.00%");
        assertShows(detail, "一年级口算大赛");
        // The wrong-answer adapter holds both missed questions; the first is 9+8= with the pupil's
        // answer 16.
        List<QuestBean> wrong = ((MyReportErrorTiAdapter) ((RecyclerView) detail.findViewById(R.id.rv_timu)).getAdapter()).getData();
        assertEquals(2, wrong.size());
        assertEquals("9+8=", wrong.get(0).getQuestion());
        assertEquals("16", wrong.get(0).getMyAnswer());

        // Back on the list, which did not reload: the report opens bought.
        Activity again = open(list);
        assertShows(again, "一年级口算大赛");
        again.findViewById(R.id.tv_share).performClick();
        host.follow(again);
        host.runClock(1000);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ好友");
        host.runClock(1000);
        List<JsonObject> shares = StandInState.shares(host.backend);
        // A report share is recorded with sharedType 6.
        assertEquals(6, shares.get(shares.size() - 1).get("sharedType").getAsInt());
    }

    /**
     * With no coins, no WeChat client and a failing Alipay, the report stays unpaid both on screen
     * and at the backend.
     */
    @Test
    public void aReportStaysUnpaidWithoutCoinsAndByWeChatPayOrAlipay() throws Exception {
        host.startSignedIn(token);
        Activity list = host.launch(StudyReportActivity.class, new Intent());
        host.runClock(1000);
        Activity detail = open(list);
        detail.findViewById(R.id.tv_buy).performClick();
        Activity pay = host.follow(detail);
        host.runClock(1000);
        pay.findViewById(R.id.tv_pay).performClick();
        host.runClock(1000);
        assertEquals("元宝不足，请先充值", ShadowToast.getTextOfLatestToast());
        // Choosing 微信 and paying toasts that no WeChat client is installed.
        tap(pay, "微信");
        pay.findViewById(R.id.tv_pay).performClick();
        host.runClock(1000);
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) pay.findViewById(R.id.rv_pay)).scrollToPosition(3);
        host.runClock(300);
        tap(pay, "支付宝");
        pay.findViewById(R.id.tv_pay).performClick();
        // Polls up to 50 times 200 ms, ten seconds of clock, until the failure toast appears.
        for (int i = 0; i < 50 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            host.runClock(200);
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // The report id comes from the detail screen's intent, defaulting to 0 when the extra is
        // missing.
        String id = "{\"id\":" + detail.getIntent().getIntExtra(ContantParmer.ID, 0) + "}";
        // Status 0 in the summary marks the report unpaid, and the knowledge list is refused until
        // it is bought.
        assertEquals(0, data(AppHost.post("studyReport/getSummary", id, token)).get("status").getAsInt());
        assertTrue(AppHost.post("studyReport/getKnowledgeList", id, token).contains("请先购买学情报告"));
    }

    /** Opens this month's report from the list. */
    private Activity open(Activity list) throws Exception {
        // Taps the row for this month and gives the detail time to load.
        tap(list, MONTH);
        Activity detail = host.follow(list);
        host.runClock(1500);
        return detail;
    }

    /** An answer sheet of question ids and answers, as the app sends it. */
    private static JsonObject sheet(long duration, Object... answers) {
        JsonObject body = new JsonObject();
        JsonArray sheet = new JsonArray();
        // Reads the arguments in pairs of id and answer, e.g. sheet(60, 1101, "12", 1102, "16")
        // makes two entries; an odd count throws at answers[i + 1].
        for (int i = 0; i < answers.length; i += 2) {
            JsonObject answer = new JsonObject();
            // Ids must be Numbers and answers Strings, or the casts throw.
            answer.addProperty("id", (Number) answers[i]);
            answer.addProperty("myAnswer", (String) answers[i + 1]);
            sheet.add(answer);
        }
        body.add("questionRecordList", sheet);
        body.addProperty("duration", duration);
        return body;
    }
}
