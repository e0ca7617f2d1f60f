package com.study.talkcompute.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.study.talkcompute.App;
import com.study.talkcompute.AppHost;
import com.study.talkcompute.R;
import com.study.talkcompute.ui.home.activity.ChairDetailsActivity;
import com.study.talkcompute.ui.home.activity.DoTasksActivity;
import com.study.talkcompute.ui.lianxi.activity.LianxiLishiActivity;
import com.study.talkcompute.ui.mine.activity.ClassBannerActivity;
import com.study.talkcompute.ui.mine.activity.EditNicknameActivity;
import com.study.talkcompute.ui.mine.activity.HelpListActivity;
import com.study.talkcompute.ui.mine.activity.MeActivity;
import com.study.talkcompute.ui.mine.activity.MessageActivity;
import com.study.talkcompute.ui.mine.activity.MistakesListActivity;
import com.study.talkcompute.ui.mine.activity.MyCommentActivity;
import com.study.talkcompute.ui.mine.activity.MyDownLoadActivity;
import com.study.talkcompute.ui.mine.activity.MyShopActivity;
import com.study.talkcompute.ui.mine.activity.MyWalletsActivity;
import com.study.talkcompute.ui.mine.activity.SettingActivity;
import com.study.talkcompute.ui.mine.activity.SignActivity;
import com.study.talkcompute.ui.mine.activity.StudyReportActivity;
import com.study.talkcompute.ui.mine.activity.TheacherAuthActivity;
import com.study.talkcompute.ui.mine.fragment.MeFragment;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.StorageUtil;
import com.study.talkcompute.view.AreaView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;
import backendstub.StandInState;

import static com.study.talkcompute.AppHost.assertShows;
import static com.study.talkcompute.AppHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The me tab's jobs, each run from MainActivity's me tab against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static final String PHONE = "13800000011";
    private final AppHost host = new AppHost();
    /**
     * Set by setUp from the registration, and used for both sign-in and direct requests.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        host.start();
        // The session id is cleared before register runs, so registration is made with none set.
        Contexts.setSessionId(null);
        // Granted for every test, since both the avatar and the feedback screens pick images.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ContantParmer.PERSSION_PHOTO);
        token = host.register(PHONE, "小红", 1, 1);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void profileEditsShowOnTheTabsAndTheAvatarIsUploaded() throws Exception {
        Activity main = host.startSignedIn(token);
        // The home tab shows this lecture for the registered grade; its absence at the end shows
        // the home tab reloaded for the new grade.
        assertShows(main, "凑十法巧算加法");
        main.findViewById(R.id.rb_for).performClick();
        host.runClock(1000);
        // Tapping the avatar on the me tab opens the profile screen, which shows the grade given
        // at registration.
        Activity me = open(main, meView(main, R.id.iv_photo));
        assertShows(me, "一年级");

        // Nickname, on its own screen.
        Activity edit = open(me, me.findViewById(R.id.ll_name));
        assertEquals(EditNicknameActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.ed_name)).setText("小红花");
        edit.findViewById(R.id.rightText).performClick();
        host.runClock(1000);
        assertTrue(edit.isFinishing());
        // The nickname screen was started for a result, so its own intent serves as the request
        // and its result is handed back by hand.
        Shadows.shadowOf(me).receiveResult(edit.getIntent(), Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        host.runClock(1000);
        assertShows(me, "小红花");

        // Grade, area and school, from the dialogs.
        me.findViewById(R.id.ll_grade).performClick();
        // Row 2 of the grade list gives 三年级, checked below.
        tap(dialog().<RecyclerView>findViewById(R.id.rv_list), 2);
        host.runClock(1000);
        me.findViewById(R.id.ll_area).performClick();
        AreaView area = dialog().findViewById(R.id.area_view);
        // Three taps in the area view's list pick one level after another, giving the area checked
        // below.
        tap(area.<RecyclerView>findViewById(R.id.rv_area), 1);
        tap(area.<RecyclerView>findViewById(R.id.rv_area), 0);
        tap(area.<RecyclerView>findViewById(R.id.rv_area), 0);
        dialog().findViewById(R.id.tv_config).performClick();
        host.runClock(1000);
        me.findViewById(R.id.ll_school).performClick();
        Dialog schools = dialog();
        // Row 0 of the school list gives the school checked below.
        tap(schools.<RecyclerView>findViewById(R.id.rv_list), 0);
        schools.findViewById(R.id.tv_config).performClick();
        host.runClock(1000);

        // Avatar: a photo from the picker, uploaded to the OSS stand-in.
        File photo = photo();
        me.findViewById(R.id.ll_photo).performClick();
        dialog().findViewById(R.id.tv_photo).performClick();
        pick(me, photo);
        runClockUntil(() -> StandInState.user(host.backend, PHONE).has("headImage"));

        for (String shown : new String[]{"小红花", "三年级", "江苏省南京市玄武区", "玄武区第二小学"}) {
            assertShows(me, shown);
        }
        // getUserInfo hands out the uploaded photo's URL.
        String headImage = AppHost.post("mine/getUserInfo", "{}", token).replaceFirst(".*\"headImage\":\"([^\"]+)\".*", "$1");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), StandInState.file(host.backend, headImage));

        // The me tab, on its return, and the home tab, through the reload broadcast, show the change.
        resume(main);
        // The me tab reloads on resume and shows the new nickname.
        assertTrue(AppHost.shows(meFragment(main).getView(), "小红花"));
        main.findViewById(R.id.rb_one).performClick();
        host.runClock(1000);
        assertFalse(AppHost.shows(main, "凑十法巧算加法"));
    }

    @Test
    public void meTabShowsTheSummaryAndTheMenuByRole() throws Exception {
        // 30 points and 50 coins, which the tab's summary shows beside the name.
        StandInState.give(host.backend, PHONE, "currentBonus", 30, "测试赠送");
        StandInState.give(host.backend, PHONE, "goldIngot", 50, "测试赠送");
        Activity main = meTab(token);
        View tab = meFragment(main).getView();
        for (String shown : new String[]{"小红", "30", "50"}) {
            assertTrue(shown, AppHost.shows(tab, shown));
        }
        // The pupil's menu, in order; each tap is checked through getNextStartedActivity, which
        // takes the intent from the queue, so each step sees only its own.
        Class<?>[] screens = {MyWalletsActivity.class, MistakesListActivity.class, ClassBannerActivity.class,
                MyCommentActivity.class, MyShopActivity.class, HelpListActivity.class, StudyReportActivity.class,
                LianxiLishiActivity.class, MyDownLoadActivity.class};
        // The menu has exactly as many rows as screens listed.
        assertEquals(screens.length, menu(main).getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            tap(menu(main), i);
            assertEquals(screens[i].getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The four header icons and the screens they start, paired by index.
        int[] icons = {R.id.iv_photo, R.id.iv_message, R.id.iv_setting, R.id.tv_sign};
        Class<?>[] iconScreens = {MeActivity.class, MessageActivity.class, SettingActivity.class, SignActivity.class};
        for (int i = 0; i < icons.length; i++) {
            tab.findViewById(icons[i]).performClick();
            assertEquals(iconScreens[i].getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // A teacher's menu has the certification and no mistakes book.
        main = meTab(host.login("13900000001"));
        assertTrue(AppHost.shows(menu(main), "教师资格认证"));
        assertFalse(AppHost.shows(menu(main), "错题本"));
        tap(menu(main), 3);
        assertEquals(TheacherAuthActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailySignInEarnsPointsOnceAndShowsInTheRulesAndTheLedger() throws Exception {
        Activity main = meTab(token);
        // Two sign-in screens are opened; the earlier one still offers the button after the later
        // one signs in.
        Activity earlier = open(main, meView(main, R.id.tv_sign));
        Activity sign = open(main, meView(main, R.id.tv_sign));
        sign.findViewById(R.id.tv_sign).performClick();
        host.runClock(1000);
        assertFalse(sign.findViewById(R.id.tv_sign).isShown());
        // Signing in hides the button and earns 2 points.
        assertEquals("2", ((TextView) sign.findViewById(R.id.tv_jifen)).getText().toString());

        // A second sign-in that day: from a screen opened before, the stand-in refuses it; this screen refuses it itself.
        earlier.findViewById(R.id.tv_sign).performClick();
        host.runClock(1000);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        sign.findViewById(R.id.tv_sign).performClick();
        assertEquals("今天已签到", ShadowToast.getTextOfLatestToast());

        // Resuming the main screen makes the me tab reload the points total, now 2.
        resume(main);
        assertTrue(AppHost.shows(meView(main, R.id.tv_sumBonus), "2"));
        // Row 0 of the menu is the wallet, whose rules and ledger both show the sign-in.
        tap(menu(main), 0);
        Activity wallet = host.follow(main);
        host.runClock(1000);
        Activity rules = open(wallet, wallet.findViewById(R.id.tv_integral_rule));
        assertShows(rules, "每日签到");
        assertShows(rules, "+2积分");
        Activity ledger = open(wallet, wallet.findViewById(R.id.tv_integral_detail));
        assertShows(ledger, "每日签到");
        assertShows(ledger, "+2");
    }

    @Test
    public void walletShowsBalancesAndSpendingAndATopUpStaysUnpaid() throws Exception {
        StandInState.give(host.backend, PHONE, "goldIngot", 50, "测试赠送");
        // Buying lecture 1 with coins costs 20, so 50 − 20 = 30 coins remain.
        AppHost.post("pay/coinPay", "{\"type\":2,\"buyType\":1,\"buyId\":1}", token);
        Activity main = meTab(token);
        tap(menu(main), 0);
        Activity wallet = host.follow(main);
        host.runClock(1000);
        assertEquals("30", ((TextView) wallet.findViewById(R.id.tv_goldIngot)).getText().toString());
        Activity ledger = open(wallet, wallet.findViewById(R.id.tv_account_details));
        // The ledger shows the purchase and the 20 spent.
        assertShows(ledger, "购买讲座：凑十法巧算加法");
        assertShows(ledger, "-20");

        Activity topUp = open(wallet, wallet.findViewById(R.id.tv_top_up));
        assertShows(topUp, "30");
        // No amount chosen yet.
        topUp.findViewById(R.id.tv_pay).performClick();
        assertEquals("充值金额不能小于0", ShadowToast.getTextOfLatestToast());
        // Row 1 of the amounts is chosen; the pay screen then shows WeChat Pay for 30.
        tap(topUp.<RecyclerView>findViewById(R.id.recycle), 1);
        Activity pay = open(topUp, topUp.findViewById(R.id.tv_pay));
        assertShows(pay, "微信支付 30");
        // The WeChat tap makes an order before failing with no client installed.
        pay.findViewById(R.id.tv_pay).performClick();
        host.runClock(1000);
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        // Row 1 of the payment methods switches to Alipay, whose SDK answers on another thread, so
        // the clock runs until its failure toast.
        tap(pay.<RecyclerView>findViewById(R.id.rv_pay), 1);
        pay.findViewById(R.id.tv_pay).performClick();
        runClockUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Both attempts made orders, neither is paid, and the coin balance stays 30.
        assertEquals(2, StandInState.orders(host.backend).size());
        for (JsonObject order : StandInState.orders(host.backend)) {
            assertFalse(order.get("paid").getAsBoolean());
        }
        assertTrue(AppHost.post("mine/myWallet", "{}", token).contains("\"goldIngot\":30"));
    }

    @Test
    public void messagesPageOpenAndDeleteAndAPushOpensItsScreen() throws Exception {
        // Eleven point gifts, each written to the ledger, give eleven messages titled by their
        // content.
        for (int i = 1; i <= 11; i++) {
            StandInState.give(host.backend, PHONE, "currentBonus", i, "奖励" + i);
        }
        Activity main = meTab(token);
        Activity messages = open(main, meView(main, R.id.iv_message));
        RecyclerView rows = messages.findViewById(R.id.recycle);
        // The first page holds 10 messages; pulling up loads the eleventh, newest first.
        assertEquals(10, rows.getAdapter().getItemCount());
        pullUp(messages);
        assertEquals(Arrays.asList("奖励11", "奖励10", "奖励9", "奖励8", "奖励7", "奖励6", "奖励5", "奖励4", "奖励3", "奖励2", "奖励1"),
                texts(rows, R.id.tv_title));

        // A message's detail, which marks it read.
        tap(rows, 0);
        Activity detail = host.follow(messages);
        host.runClock(1000);
        assertTrue(Shadows.shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("奖励11：+11积分"));
        assertEquals("[11]", StandInState.user(host.backend, PHONE).get("readMessages").toString());

        // Bulk delete from the second page: the deleted rows are gone from the list after.
        row(rows, 0).findViewById(R.id.iv_icon).performClick();
        row(rows, 10).findViewById(R.id.iv_icon).performClick();
        messages.findViewById(R.id.tv_del).performClick();
        host.runClock(1000);
        assertEquals(Arrays.asList("奖励10", "奖励9", "奖励8", "奖励7", "奖励6", "奖励5", "奖励4", "奖励3", "奖励2"), texts(rows, R.id.tv_title));

        // A push notification as the push service delivers it: the receiver shows it, and its tap opens the lecture.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(App.mContext.getPackageName())
                .setPackage(App.mContext.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新讲座")
                .putExtra("cn.jpush.android.ALERT", "凑十法巧算加法上线了")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":3,\"id\":1}");
        App.mContext.sendBroadcast(push);
        host.runClock(500);
        NotificationManager manager = (NotificationManager) App.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getNotification(7);
        assertEquals("新讲座", Shadows.shadowOf(notification).getContentTitle().toString());
        assertEquals("凑十法巧算加法上线了", Shadows.shadowOf(notification).getContentText().toString());
        // Sending the content intent starts the lecture from the application, so the started
        // intent is read from the application's shadow; id 1 comes from the push's extra.
        notification.contentIntent.send();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChairDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1L, opened.getLongExtra(ContantParmer.ID, 0));
    }

    @Test
    public void helpArticlesAndFeedbackWithATagTextAndImages() throws Exception {
        Activity main = meTab(token);
        // Row 5 of the menu opens help.
        tap(menu(main), 5);
        Activity help = host.follow(main);
        host.runClock(1000);
        assertEquals(Arrays.asList("如何加入班级？", "元宝可以做什么？"), texts(help.<RecyclerView>findViewById(R.id.recycle), R.id.tv_name));
        tap(help.<RecyclerView>findViewById(R.id.recycle), 1);
        Activity article = host.follow(help);
        assertShows(article, "元宝可以做什么？");
        assertTrue(Shadows.shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("元宝可以购买讲座"));

        Activity feedback = open(help, help.findViewById(R.id.tv_add));
        // Empty text, then no images: refused as the screen checks.
        feedback.findViewById(R.id.tv_config).performClick();
        // Empty text is refused first, then text without images.
        assertEquals("请描述您遇到的问题", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ed_content)).setText("签到页打不开");
        feedback.findViewById(R.id.tv_config).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) feedback.findViewById(R.id.ft_list)).getChildAt(1).findViewById(R.id.tv_name).performClick();
        row(feedback.<RecyclerView>findViewById(R.id.rv_img), 0).findViewById(R.id.ll_add).performClick();
        dialog().findViewById(R.id.tv_photo).performClick();
        File one = photo();
        File two = photo();
        // Five images fill the grid, which then has no add cell; deleting one brings it back.
        pick(feedback, photo(), photo(), photo(), one, two);
        host.runClock(500);
        RecyclerView grid = feedback.findViewById(R.id.rv_img);
        // Each pass deletes the first image: 4, 3, then 2 images remain, and the grid has one more
        // child, the add cell, at position left.
        for (int left = 4; left >= 2; left--) {
            row(grid, 0).findViewById(R.id.iv_del).performClick();
            host.runClock(500);
            assertEquals(left + 1, grid.getChildCount());
            assertEquals(View.VISIBLE, row(grid, left).findViewById(R.id.ll_add).getVisibility());
        }
        feedback.findViewById(R.id.tv_config).performClick();
        runClockUntil(() -> StandInState.user(host.backend, PHONE).has("feedbacks"));

        assertTrue(feedback.isFinishing());
        JsonObject sent = StandInState.user(host.backend, PHONE).getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("1", sent.get("feedbackType").getAsString());
        assertEquals("签到页打不开", sent.get("context").getAsString());
        // Only one and two survive, so imageUrl holds two keys. ISO-8859-1 turns each byte into
        // one char, so string equality matches byte equality, and contains accepts either upload
        // order.
        String[] keys = sent.get("imageUrl").getAsString().split(",");
        assertEquals(2, keys.length);
        List<String> uploaded = Arrays.asList(new String(StandInState.file(host.backend, keys[0]), "ISO-8859-1"),
                new String(StandInState.file(host.backend, keys[1]), "ISO-8859-1"));
        assertTrue(uploaded.contains(new String(Files.readAllBytes(one.toPath()), "ISO-8859-1")));
        assertTrue(uploaded.contains(new String(Files.readAllBytes(two.toPath()), "ISO-8859-1")));
    }

    @Test
    public void purchasesListWhatWasBoughtAndOpenIt() throws Exception {
        // 20 coins buy lecture 1 and 300 points buy special practice 1.
        StandInState.give(host.backend, PHONE, "goldIngot", 20, "测试赠送");
        StandInState.give(host.backend, PHONE, "currentBonus", 300, "测试赠送");
        AppHost.post("pay/coinPay", "{\"type\":2,\"buyType\":1,\"buyId\":1}", token);
        AppHost.post("pay/bonusPay", "{\"type\":2,\"buyType\":2,\"buyId\":1}", token);
        Activity main = meTab(token);
        tap(menu(main), 4);
        Activity shop = host.follow(main);
        host.runClock(1000);
        RecyclerView rows = shop.findViewById(R.id.recycle);
        // The shop lists the later purchase first, with the price paid for each.
        assertEquals(Arrays.asList("专项练习：20以内加减法专项", "讲座：凑十法巧算加法"), texts(rows, R.id.tv_name));
        assertEquals(Arrays.asList("300", "20"), texts(rows, R.id.tv_price));

        // Row 1 opens the lecture's details and row 0 opens the answering screen, each with id 1.
        tap(rows, 1);
        Intent lecture = Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(ChairDetailsActivity.class.getName(), lecture.getComponent().getClassName());
        assertEquals(1L, lecture.getLongExtra(ContantParmer.ID, 0));
        tap(rows, 0);
        Intent special = Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(DoTasksActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(1L, special.getLongExtra(ContantParmer.ID, 0));
    }

    @Test
    public void settingsSwitchesClearTheCacheAndShowTheVersion() throws Exception {
        Activity main = meTab(token);
        Activity settings = open(main, meView(main, R.id.iv_setting));
        // The screen shows version 1.0.
        assertShows(settings, "版本：1.0");
        View voice = settings.findViewById(R.id.iv_voice);
        assertTrue(voice.isSelected());
        voice.performClick();
        host.runClock(1000);
        assertFalse(voice.isSelected());
        assertFalse(StandInState.user(host.backend, PHONE).get("messageTipOpen").getAsBoolean());
        // The server's value is what the screen shows when it opens again.
        AppHost.post("mine/setSystemOption", "{\"messageTipOpen\":true}", token);
        assertTrue(open(main, meView(main, R.id.iv_setting)).findViewById(R.id.iv_voice).isSelected());

        // These two switches toggle with no clock run and are read back from local storage.
        for (int id : new int[]{R.id.iv_message, R.id.iv_network}) {
            View view = settings.findViewById(id);
            assertTrue(view.isSelected());
            view.performClick();
            assertFalse(view.isSelected());
        }
        assertFalse(StorageUtil.getMessageBoolean(settings, ContantParmer.SETTING_MESSAGE));
        assertFalse(StorageUtil.getMessageBoolean(settings, ContantParmer.SETTING_NETWORK));

        // A file in the cache directory, removed by the clear tap.
        File cached = new File(settings.getCacheDir(), "cached.png");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.tv_clear).performClick();
        assertFalse(cached.exists());
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mistakesBookByItsTabsFromTheSavedRecordsAndBulkDelete() throws Exception {
        // A clock-in sheet with one right answer and 31 wrong ones, then a wrong answer in each other kind of record.
        String[] questions = {"1002:4+6=", "1003:2+7=", "1004:1+8=", "1011:9-4=", "1012:7-7=", "1013:10-3=", "1014:6-2=", "1001:3+5="};
        // The sheet answers 1001 right, then 31 wrong answers of 99 cycling through the eight
        // questions by i % 8, so 3+5= appears both right and wrong.
        List<String> clockIn = new ArrayList<>(Collections.singletonList("1001:8"));
        for (int i = 0; i < 31; i++) {
            clockIn.add(questions[i % questions.length].split(":")[0] + ":99");
        }
        // Each wrong answer becomes its own row: 31 rows, 30 per page. Row 0 is i = 0, 4+6=; row
        // 30 is i = 30, 30 % 8 = 6, 6-2=.
        StandInState.saveRecord(host.backend, PHONE, "training", 1, sheet(clockIn.toArray(new String[0])));
        AppHost.post("match/enroll", "{\"id\":1}", token);
        JsonObject match = sheet("1001:8", "1011:4");
        match.addProperty("matchId", 1);
        // The match needs an enrolment first; its sheet of one right and one wrong answer comes
        // back with status 1.
        assertTrue(AppHost.post("match/saveRecord", match.toString(), token).contains("\"status\":1"));
        StandInState.saveRecord(host.backend, PHONE, "task", 1, sheet("1101:11"));
        StandInState.saveRecord(host.backend, PHONE, "special", 1, sheet("5001:48"));

        Activity main = meTab(token);
        tap(menu(main), 1);
        Activity book = host.follow(main);
        host.runClock(1000);
        RecyclerView rows = book.findViewById(R.id.recycle);
        assertEquals(30, rows.getAdapter().getItemCount());
        pullUp(book);
        assertEquals(31, rows.getAdapter().getItemCount());
        assertEquals("4+6=", text(row(rows, 0).findViewById(R.id.tv_question)));
        assertEquals("99", text(row(rows, 0).findViewById(R.id.tv_answer)));
        assertEquals("6-2=", text(row(rows, 30).findViewById(R.id.tv_question)));

        // Bulk delete, with the second page loaded: the deleted rows are gone after.
        row(rows, 0).findViewById(R.id.iv_icon).performClick();
        row(rows, 30).findViewById(R.id.iv_icon).performClick();
        book.findViewById(R.id.tv_del).performClick();
        host.runClock(1000);
        List<String> left = texts(rows, R.id.tv_question);
        // Deleting rows 0 and 30 leaves 29: the first is i = 1, 2+7=; the last is i = 29, 29 % 8 =
        // 5, 10-3=.
        assertEquals(29, left.size());
        assertEquals(Arrays.asList("2+7=", "10-3="), Arrays.asList(left.get(0), left.get(28)));

        // The other tabs each show the one wrong answer of their kind, question and answer joined.
        int[] tabs = {R.id.ll_two, R.id.ll_three, R.id.ll_for};
        String[] mistakes = {"9-4=4", "9+3=11", "6×7=48"};
        for (int i = 0; i < tabs.length; i++) {
            book.findViewById(tabs[i]).performClick();
            host.runClock(1000);
            assertEquals(Collections.singletonList(mistakes[i]), texts(rows, R.id.tv_question, R.id.tv_answer));
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    private Activity meTab(String token) throws Exception {
        // Signs in and switches MainActivity to the me tab with rb_for.
        Activity main = host.startSignedIn(token);
        main.findViewById(R.id.rb_for).performClick();
        host.runClock(1000);
        return main;
    }

    private static MeFragment meFragment(Activity main) {
        // The me tab is found by type among the activity's fragments; AssertionError if absent.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("no me tab");
    }

    private static RecyclerView menu(Activity main) {
        return (RecyclerView) meView(main, R.id.recycle);
    }

    private static View meView(Activity main, int id) {
        return meFragment(main).getView().findViewById(id);
    }

    /** Taps a view and follows the activity that it starts. */
    private Activity open(Activity from, View view) throws Exception {
        // Unlike TaskJobsTest's open, no clock runs before follow, so the tap must start the
        // screen at once.
        view.performClick();
        Activity next = host.follow(from);
        host.runClock(1000);
        return next;
    }

    /** The activity is paused and resumed, as when the user comes back to it. */
    private void resume(Activity activity) throws InterruptedException {
        // Pausing and resuming through the instrumentation runs the activity's lifecycle
        // callbacks, as returning to the screen would.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        host.runClock(1000);
    }

    /** Answers the image picker that the activity has just opened with the files, as the user's pick. */
    private static void pick(Activity activity, File... files) {
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first file is always the intent's data; for more than one, ClipData lists all of
        // them, the first included.
        Intent picked = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            picked.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
            for (int i = 1; i < files.length; i++) {
                picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
        }
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
    }

    /** Runs the clock until the condition holds (answers from other threads: uploads, the billing SDK), at most 10 s. */
    private void runClockUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 50 rounds of 200 ms, checking before each, then 500 ms more so the screens
        // settle after the condition holds.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            host.runClock(200);
        }
        host.runClock(500);
    }

    /** Scrolls the list to its end and pulls it up, which asks for the next page. */
    private void pullUp(Activity activity) throws InterruptedException {
        RecyclerView rows = activity.findViewById(R.id.recycle);
        // The list is scrolled to its last row, then a synthetic drag on the refresh layout goes
        // down near its bottom edge, moves up by 30 then 600 pixels, and lifts, 50 ms apart.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        host.runClock(300);
        View refresh = activity.findViewById(R.id.refreshLayout);
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() - 10;
        float[] moves = {y, y - 30, y - 600, y - 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < moves.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], x, moves[i], 0));
        }
        host.runClock(1000);
    }

    /** A row of the list, laid out with all rows. */
    private static View row(RecyclerView list, int position) {
        // A width of 1080 and a height of up to 20000 lay out every row, so a view holder exists
        // for any position in range.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts that the rows of the list show in views, one after another in each row. */
    private static List<String> texts(RecyclerView list, int... ids) {
        List<String> texts = new ArrayList<>();
        // For each row, the texts of the given views are joined with nothing between them.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder text = new StringBuilder();
            for (int id : ids) {
                text.append(text(row(list, i).findViewById(id)));
            }
            texts.add(text.toString());
        }
        return texts;
    }

    /** An answer sheet as the practice screens send it: "questionId:myAnswer" each. */
    private static JsonObject sheet(String... answers) {
        JsonArray list = new JsonArray();
        for (String answer : answers) {
            JsonObject question = new JsonObject();
            question.addProperty("id", Long.parseLong(answer.split(":")[0]));
            question.addProperty("myAnswer", answer.split(":")[1]);
            list.add(question);
        }
        JsonObject sheet = new JsonObject();
        sheet.add("questionRecordList", list);
        // Fixed begin and end times sixty seconds apart, matching duration 60.
        sheet.addProperty("beginDate", "2026-01-05 09:00:00");
        sheet.addProperty("endDate", "2026-01-05 09:01:00");
        sheet.addProperty("duration", 60);
        return sheet;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        // The main looper is idled rather than the clock run, so only work already posted is done.
        ShadowLooper.idleMainLooper();
    }

    private static File photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A random opaque colour makes each photo's bytes differ, which the feedback check relies
        // on to tell the uploads apart.
        bitmap.eraseColor(0xFF000000 | (int) (Math.random() * 0xFFFFFF));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
