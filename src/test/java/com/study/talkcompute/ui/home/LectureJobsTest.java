/*
 * Drives the lecture screens of the app under Robolectric. Each test gets a fresh AppHost, started
 * in setUp and stopped in tearDown, and registers or signs in a user against host.backend. It then
 * taps views and advances the clock with host.runClock so that posted work and backend answers
 * land before the assertions. StandInState reads and changes the backend's records directly, both
 * to set up cases (grade, coins) and to check what the screens saved (views, downloads, likes).
 * Screens are chained with host.follow on the activity that was tapped. Started download services
 * only run when runServices drains them by hand.
 */
package com.study.talkcompute.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.study.talkcompute.AppHost;
import com.study.talkcompute.R;
import com.study.talkcompute.download.DownLoadIntentService;
import com.study.talkcompute.download.FileManager;
import com.study.talkcompute.ui.bisao.activity.BiSaiDetailActivity;
import com.study.talkcompute.ui.bisao.activity.SeniorityActivity;
import com.study.talkcompute.ui.home.activity.ChairActivity;
import com.study.talkcompute.ui.home.activity.ChairDetailsActivity;
import com.study.talkcompute.ui.mine.activity.ClassBannerActivity;
import com.study.talkcompute.ui.mine.activity.MyCommentActivity;
import com.study.talkcompute.ui.mine.activity.MyDownLoadActivity;
import com.study.talkcompute.ui.mine.activity.PayActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.view.LandLayoutVideo;

import backendstub.StandInState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static com.study.talkcompute.AppHost.assertShows;
import static com.study.talkcompute.AppHost.pull;
import static com.study.talkcompute.AppHost.relayout;
import static com.study.talkcompute.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's dashboard and the lectures (list, detail, likes, buying, comments, playing,
 * downloads, offline), and the me tab's comments and downloads, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureJobsTest {
    /**
     * This phone number is the login given to register and also the key StandInState uses to find
     * the same user's record, so both uses must stay identical.
     */
    private static final String PUPIL = "13800000011";
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        // The session id is a static setter, so clearing it after start keeps a session from an
        // earlier test from carrying into this one.
        Contexts.setSessionId(null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void dashboardShowsLecturesAndMatchesByGradeAndOpensItsLinks() throws Exception {
        Activity main = host.startSignedIn(host.register(PUPIL, "小明", 1, 1));
        assertShows(main, "凑十法巧算加法");
        assertShows(main, "破十法巧算减法");
        assertShows(main, "一年级口算大赛");
        // Each match shows its headcount: 张伟 has enrolled in the weekly one.
        assertEquals("1", ((TextView) row(main.findViewById(R.id.rv_bisai), 1).findViewById(R.id.tv_num)).getText().toString());
        assertTrue(main.findViewById(R.id.tv_newBisai).isShown());
        // A pupil in no class has no task banner.
        assertFalse(main.findViewById(R.id.tv_task).isShown());

        // The first dashboard lecture row opens the detail screen, and the clock is run after
        // follow so the detail's request can answer before its text is checked.
        tap(row(main.findViewById(R.id.rv_jianzuo), 0));
        Activity lecture = host.follow(main);
        host.runClock(1000);
        assertEquals(ChairDetailsActivity.class, lecture.getClass());
        assertShows(lecture, "用凑十法计算20以内的进位加法。");
        tap(main.findViewById(R.id.tv_jiangzuo_more));
        assertEquals(ChairActivity.class, host.follow(main).getClass());
        tap(main.findViewById(R.id.tv_newBisai));
        // assertOpened pops the started intent, so each tap must be checked before the next tap,
        // or the queue would return an earlier screen's intent.
        assertOpened(main, SeniorityActivity.class, 3);
        tap(row(main.findViewById(R.id.rv_bisai), 0));
        assertOpened(main, BiSaiDetailActivity.class, 1);

        // Pulling down asks again: the pupil is now in 二年级, whose lectures show.
        StandInState.user(host.backend, PUPIL).addProperty("grade", 2);
        // A downward pull of 300 reloads the dashboard, and the 1500 ms clock covers both the
        // refresh animation and the new answer for grade 2.
        pull(main.findViewById(R.id.tr_refresh), 300);
        host.runClock(1500);
        assertShows(main, "乘法口诀巧记忆");
        assertFalse(AppHost.shows(main, "凑十法巧算加法"));

        // The "more matches" link does not start a screen; it switches the main activity to its
        // third tab.
        tap(main.findViewById(R.id.tv_morebisai));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_thr)).isChecked());
    }

    @Test
    public void teacherWithoutAClassIsAskedToCreateOne() throws Exception {
        // This account has no class, so the task banner hidden for the pupil shows the
        // create-class prompt; the TYPE extra is read with default 0, so a missing extra fails the
        // check.
        Activity main = host.startSignedIn(host.register("13800000012", "赵老师", 2, 1));
        assertShows(main, "您还没有创建班级，现在创建");
        tap(main.findViewById(R.id.tv_task));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassBannerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(ContantParmer.TYPE, 0));
    }

    @Test
    public void lectureFromTheListIsLikedAndBoughtWithCoins() throws Exception {
        // The token is kept so that info() can query the backend directly, apart from what the
        // screen shows.
        String token = host.register(PUPIL, "小明", 1, 1);
        Activity main = host.startSignedIn(token);
        tap(main.findViewById(R.id.tv_jiangzuo_more));
        Activity list = host.follow(main);
        host.runClock(1000);
        assertShows(list, "一年级");
        assertShows(list, "二年级");
        assertShows(list, "乘法口诀巧记忆");
        // The list nests one RecyclerView per grade, so lecture 1 is row 0 of the inner list
        // inside outer row 0.
        tap(row(row(list.findViewById(R.id.recycle), 0).findViewById(R.id.recycle), 0));
        Activity detail = host.follow(list);
        host.runClock(1000);
        assertShows(detail, "凑十法巧算加法");
        assertShows(detail, "20元宝");

        // Liking and unliking are checked on screen and on the backend: the count goes 0 → 1 → 0,
        // and isThumbsUp and thumbsUpNum follow it.
        tap(detail.findViewById(R.id.ll_zan));
        host.runClock(600);
        assertEquals("1", text(detail, R.id.tv_zanCount));
        assertTrue(info(token, 1).get("isThumbsUp").getAsBoolean());
        tap(detail.findViewById(R.id.ll_zan));
        host.runClock(600);
        assertEquals("0", text(detail, R.id.tv_zanCount));
        assertEquals(0, info(token, 1).get("thumbsUpNum").getAsInt());

        // Not bought yet: no playing, downloading or commenting.
        tap(player(detail).getStartButton());
        assertEquals("购买讲座后才能进行观看哦～", ShadowToast.getTextOfLatestToast());
        tap(detail.findViewById(R.id.iv_download));
        assertEquals("购买讲座后才能下载哦～", ShadowToast.getTextOfLatestToast());
        // Picking a preset comment row and then confirming must still hit the purchase check, like
        // the play and download taps above.
        tap(row(detail.findViewById(R.id.rv_pin), 0));
        tap(detail.findViewById(R.id.tv_config));
        assertEquals("购买讲座后才能评论哦～", ShadowToast.getTextOfLatestToast());

        tap(detail.findViewById(R.id.tv_pay));
        Activity pay = host.follow(detail);
        host.runClock(1000);
        assertEquals(PayActivity.class, pay.getClass());
        assertShows(pay, "元宝支付 20");
        // The coin option is selected by default and the pupil has 0 coins, so paying only gives
        // the toast.
        tap(pay.findViewById(R.id.tv_pay));
        host.runClock(1000);
        assertEquals("元宝不足，请先充值", ShadowToast.getTextOfLatestToast());
        // WeChat Pay and Alipay leave the order unpaid.
        tap(row(pay.findViewById(R.id.rv_pay), 2));
        tap(pay.findViewById(R.id.tv_pay));
        host.runClock(1000);
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        // The Alipay answer arrives asynchronously, so waitFor runs the clock until the failure
        // toast appears instead of using a fixed delay.
        tap(row(pay.findViewById(R.id.rv_pay), 3));
        tap(pay.findViewById(R.id.tv_pay));
        waitFor(pay, "支付失败");
        assertFalse(pay.isFinishing());
        assertFalse(info(token, 1).get("isBuy").getAsBoolean());

        // The final check reads this same JsonObject after paying, so it relies on the backend
        // changing the record in place: 50 given − 20 paid = 30.
        StandInState.give(host.backend, PUPIL, "goldIngot", 50, "测试赠送");
        JsonObject user = StandInState.user(host.backend, PUPIL);
        tap(row(pay.findViewById(R.id.rv_pay), 0));
        tap(pay.findViewById(R.id.tv_pay));
        host.runClock(1000);
        assertTrue(pay.isFinishing());
        // Robolectric does not pass an activity result back by itself, so the pay screen's result
        // is handed to the detail screen, which then reloads to "已购买".
        shadowOf(detail).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        host.runClock(1000);
        assertShows(detail, "已购买");
        assertEquals(30, user.get("goldIngot").getAsInt());
    }

    @Test
    public void boughtLectureTakesCommentsPlaysAndDownloads() throws Exception {
        // The lecture is bought through the API before sign-in, so the detail screen opens already
        // unlocked.
        String token = buyLectureOne();
        Activity main = host.startSignedIn(token);
        Activity detail = openLectureOne(main);

        // Tapping preset row 1 copies its text into tv_content, and confirming then posts it as
        // the comment.
        tap(row(detail.findViewById(R.id.rv_pin), 1));
        assertEquals("对学习有帮助！", text(detail, R.id.tv_content));
        tap(detail.findViewById(R.id.tv_config));
        host.runClock(1000);
        assertShows(detail.findViewById(R.id.recycle_comment), "对学习有帮助！");
        assertShows(detail.findViewById(R.id.recycle_comment), "小明");

        // Tapping the content field opens the input dialog; confirming it while empty gives the
        // prompt toast, then real text is posted.
        tap(detail.findViewById(R.id.tv_content));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_config));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.ed_comment)).setText("讲得真清楚");
        tap(dialog.findViewById(R.id.tv_config));
        host.runClock(1000);
        assertShows(detail.findViewById(R.id.recycle_comment), "讲得真清楚");

        // The player reports the end, and the stand-in keeps the view.
        tap(player(detail).getStartButton());
        host.runClock(1000);
        assertEquals(1, StandInState.user(host.backend, PUPIL).getAsJsonArray("viewed").size());

        // Storage permissions are granted before the first download tap.
        grantStorage();
        tap(detail.findViewById(R.id.iv_download));
        assertEquals("已添加至后台下载", ShadowToast.getTextOfLatestToast());
        host.runClock(600);
        // The second tap while the task is queued gives the duplicate toast instead of queueing
        // again.
        tap(detail.findViewById(R.id.iv_download));
        assertEquals("资源已在下载队列", ShadowToast.getTextOfLatestToast());
        runServices();
        waitFor(detail, "资源下载成功");
        // The local list is reloaded from disk before it is read; 10485760 bytes is 10 × 1024 ×
        // 1024, which the next test sees as "10.00M".
        FileManager.getInstance().initLocalResourceList();
        assertEquals(10485760, new File(FileManager.LocalResourceList.get(0).getLocalPathDirFile()).length());
        // Saved when queued and again when done: still one download.
        assertEquals(1, StandInState.user(host.backend, PUPIL).getAsJsonArray("downloads").size());
    }

    @Test
    public void myDownloadsShowProgressOpenOfflineAndDelete() throws Exception {
        String token = buyLectureOne();
        Activity main = host.startSignedIn(token);
        Activity detail = openLectureOne(main);
        grantStorage();
        // Only the queueing happens here; no service is run yet, so the row still shows its upload
        // icon.
        tap(detail.findViewById(R.id.iv_download));
        host.runClock(600);

        Activity downloads = openMine(main, "我的下载");
        assertEquals(MyDownLoadActivity.class, downloads.getClass());
        assertShows(downloads, "凑十法巧算加法");
        View item = row(downloads.findViewById(R.id.recycle), 0);
        // 10485760 / 1048576 = 10.00, shown to two decimals with an M.
        assertEquals("10.00M", ((TextView) item.findViewById(R.id.tv_size)).getText().toString());
        assertTrue(item.findViewById(R.id.iv_upload).isShown());

        // The download runs while the screen waits; then its progress reaches the row report by report.
        runServices();
        // This waits in real time until the service's task list empties, while the progress
        // reports it posted stay queued on the main looper.
        while (!DownLoadIntentService.allTask.isEmpty()) {
            Thread.sleep(50);
        }
        boolean sawProgress = false;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Tasks run one at a time with a relayout after each, so the in-between progress state can
        // be seen; one long runClock would jump straight to the finished row.
        while (!looper.isIdle()) {
            looper.runOneTask();
            relayout(downloads.getWindow().getDecorView());
            item = row(downloads.findViewById(R.id.recycle), 0);
            // sawProgress latches true once any step shows the progress view with the upload icon
            // hidden.
            sawProgress |= item.findViewById(R.id.cpv_progress).isShown() && !item.findViewById(R.id.iv_upload).isShown();
        }
        assertTrue(sawProgress);
        host.runClock(600);
        item = row(downloads.findViewById(R.id.recycle), 0);
        assertTrue(item.findViewById(R.id.iv_icon).isShown());
        assertFalse(item.findViewById(R.id.cpv_progress).isShown());

        // Offline, the lecture opens from its record and plays the downloaded file.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        tap(item);
        Activity offline = host.follow(downloads);
        host.runClock(600);
        assertShows(offline, "凑十法巧算加法");
        tap(player(offline).getStartButton());
        FileManager.getInstance().initLocalResourceList();
        assertEquals("file://" + FileManager.LocalResourceList.get(0).getLocalPathDirFile(), playedUrl(player(offline)));
        shadowOf(network).setActiveNetworkInfo(online);

        // The row's icon selects it, then tv_del deletes it, and any services the delete started
        // are run before waiting for the empty-list text.
        tap(item.findViewById(R.id.iv_icon));
        tap(downloads.findViewById(R.id.tv_del));
        host.runClock(1000);
        runServices();
        waitFor(downloads, "暂时还没有下载内容哟～");
        FileManager.getInstance().initLocalResourceList();
        assertTrue(FileManager.LocalResourceList.isEmpty());
        assertEquals(0, StandInState.user(host.backend, PUPIL).getAsJsonArray("downloads").size());
    }

    @Test
    public void myCommentsPageOpenTheLectureAndDelete() throws Exception {
        String token = buyLectureOne();
        // Eleven comments are posted directly, one more than the first page holds, newest last.
        for (int i = 1; i <= 11; i++) {
            AppHost.post("lecture/evaluate", "{\"id\":1,\"type\":1,\"comment\":\"评论" + i + "\"}", token);
        }
        Activity main = host.startSignedIn(token);
        Activity comments = openMine(main, "我的评论");
        assertEquals(MyCommentActivity.class, comments.getClass());
        RecyclerView list = comments.findViewById(R.id.recycle);
        // The first page holds 10 rows with the newest comment, 评论11, at the top.
        assertEquals(10, list.getAdapter().getItemCount());
        assertShows(row(list, 0), "评论11");
        assertShows(row(list, 0), "凑十法巧算加法");
        // After scrolling to the last row, an upward pull of −300 loads the next page, which holds
        // the eleventh comment.
        list.scrollToPosition(9);
        host.runClock(100);
        pull(comments.findViewById(R.id.refreshLayout), -300);
        host.runClock(1000);
        assertEquals(11, list.getAdapter().getItemCount());

        tap(row(list, 0));
        assertOpened(comments, ChairDetailsActivity.class, 1);

        // The icon on row 0 selects that comment and shows tv_del; deleting removes 评论11 from the
        // list and from the lecture's info.
        tap(row(list, 0).findViewById(R.id.iv_icon));
        assertTrue(comments.findViewById(R.id.tv_del).isShown());
        tap(comments.findViewById(R.id.tv_del));
        host.runClock(1000);
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(AppHost.shows(row(list, 0), "评论11"));
        assertFalse(info(token, 1).toString().contains("评论11"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The pupil, registered with coins given by the test, buys lecture 1 with them through the stand-in; returns the token. */
    private String buyLectureOne() throws Exception {
        String token = host.register(PUPIL, "小明", 1, 1);
        StandInState.give(host.backend, PUPIL, "goldIngot", 20, "测试赠送");
        // The coins given match the amount posted, 20 for 20.
        AppHost.post("pay/coinPay", "{\"type\":2,\"buyType\":1,\"buyId\":1,\"amount\":\"20\"}", token);
        return token;
    }

    /**
     * This opens lecture 1 from the first dashboard row and fails unless the screen already shows
     * it as bought.
     */
    private Activity openLectureOne(Activity main) throws Exception {
        tap(row(main.findViewById(R.id.rv_jianzuo), 0));
        Activity detail = host.follow(main);
        host.runClock(1000);
        assertShows(detail, "已购买");
        return detail;
    }

    /** Opens an entry of the me tab's menu. */
    private Activity openMine(Activity main, String entry) throws Exception {
        tap(main.findViewById(R.id.rb_for));
        host.runClock(1000);
        RecyclerView menu = main.findViewById(R.id.recycle);
        // Menu entries are found by their text rather than by a fixed index; an AssertionError is
        // thrown when no row shows the text.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            if (AppHost.shows(row(menu, i), entry)) {
                tap(row(menu, i));
                Activity next = host.follow(main);
                host.runClock(1000);
                return next;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /**
     * This posts lecture/getInfo for the id and returns the answer's "data" object, so likes,
     * purchase and comments can be checked on the backend itself.
     */
    private static JsonObject info(String token, long id) throws Exception {
        String answer = AppHost.post("lecture/getInfo", "{\"id\":" + id + "}", token);
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
    }

    /** Does what Android does for the services that the app started: runs each with its intent. */
    private static void runServices() {
        Intent intent;
        // Each getNextStartedService call pops one intent, so the loop runs every service queued
        // so far, including any queued while earlier ones ran.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(DownLoadIntentService.class, intent).create().startCommand(0, 1);
        }
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the clock until the screen (or a toast) shows the text, at most 20 s of real time. */
    private void waitFor(Activity activity, String text) throws Exception {
        // The wait is bounded by wall time because some answers come from other threads; each
        // round advances the looper by 200 ms and checks both the screen and the latest toast.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            host.runClock(200);
            if (AppHost.shows(activity, text) || text.equals(ShadowToast.getTextOfLatestToast())) {
                return;
            }
        }
        throw new AssertionError("never shown: " + text);
    }

    private static LandLayoutVideo player(Activity detail) {
        return detail.findViewById(R.id.video_player);
    }

    /** The address that the player stand-in was given. */
    private static String playedUrl(View player) throws Exception {
        Field url = GSYVideoPlayer.class.getDeclaredField("url");
        url.setAccessible(true);
        return (String) url.get(player);
    }

    /**
     * The id is read with default 0, so an intent without an ID extra fails the check against any
     * real id.
     */
    private static void assertOpened(Activity from, Class<?> type, long id) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra(ContantParmer.ID, 0));
    }

    /**
     * performClick calls the click listener directly, with no touch events.
     */
    private static void tap(View view) {
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
