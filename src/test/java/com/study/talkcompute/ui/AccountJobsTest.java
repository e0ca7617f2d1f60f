/*
 * Drives the account flows through the app's real screens under Robolectric. Before each test,
 * setUp starts the AppHost, clears the session id and grants the photo permission. Each test then
 * clicks views and advances the looper clock until the expected screen, toast or backend record
 * appears. registScreen and passRegistCheck chain into the register path, and both read the SMS
 * code the backend issued through host.smsCode. next and await poll the clock in 200 ms steps.
 * WeChat answers are built as SDK response objects and routed through MMessageActV2, so
 * WXEntryActivity receives them the way the WeChat app would deliver them.
 */
package com.study.talkcompute.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.study.talkcompute.App;
import com.study.talkcompute.AppHost;
import com.study.talkcompute.MainActivity;
import com.study.talkcompute.R;
import com.study.talkcompute.third.ThrParment;
import com.study.talkcompute.third.WXRequest;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.StorageUtil;
import com.study.talkcompute.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backendstub.StandInState;

import static com.study.talkcompute.AppHost.assertShows;
import static com.study.talkcompute.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The account jobs from the app's own screens against the backend stand-in and the QQ
 * stand-in: register, the agreement, logout, QQ login and binding, the WeChat and partner-app
 * logins as far as they run here, and sharing the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit makes a new test instance for every test method, so each test gets its own AppHost and
     * no host state carries over between tests.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        // Clears any session id left by an earlier test, so each test starts signed out unless it
        // signs in itself.
        Contexts.setSessionId(null);
        // Grants the permission named by PERSSION_PHOTO on the shadow application, so the app's
        // checks for it succeed without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ContantParmer.PERSSION_PHOTO);
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the host is always stopped before the
        // next test starts it again.
        host.stop();
    }

    @Test
    public void registersFromLoginAndReachesTheNewUsersTabs() throws Exception {
        Activity regist = registScreen();
        Activity info = passRegistCheck(regist, "13800000021");
        info.findViewById(R.id.ll_are).performClick();
        // The area dialog is stepped through level by level and then confirmed. 北京市 is tapped
        // twice because that name appears at two levels in a row.
        host.tapDialog("北京市");
        host.tapDialog("北京市");
        host.tapDialog("东城区");
        host.tapDialog("确定");
        // The school list only loads after the area is confirmed, so the test waits until the
        // newest dialog contains the school's text before tapping it.
        await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "东城第一小学", true) != null);
        host.tapDialog("东城第一小学");
        host.tapDialog("确定");
        info.findViewById(R.id.ll_nian).performClick();
        host.tapDialog("一年级");
        info.findViewById(R.id.ll_shen).performClick();
        host.tapDialog("学生");
        ((EditText) info.findViewById(R.id.ed_name)).setText("小林");
        info.findViewById(R.id.tv_regist).performClick();
        // Pressing tv_regist with every field set leads on to MainActivity. next waits up to 5 s
        // for that start.
        Activity main = next(info);
        assertEquals(MainActivity.class, main.getClass());
        // Gives the first tab 1.5 s of clock so its content can load before it is checked.
        host.runClock(1500);
        assertShows(main, "凑十法巧算加法");
        // rb_for is the me tab, where the new user's name entered above must appear.
        main.findViewById(R.id.rb_for).performClick();
        host.runClock(1000);
        assertShows(main, "小林");
    }

    @Test
    public void registerRefusesAShortPhoneAWrongCodeAndARegisteredPhone() throws Exception {
        // Registers this phone up front through the backend, so that asking for a code for it
        // later hits the already-registered branch.
        host.register("13800000022", "小周", 1, 1);
        Activity regist = registScreen();
        // An empty phone is refused by the code button, and a 7-digit one is refused by the next
        // button, so both buttons validate the phone.
        setText(regist, R.id.ed_phone, "");
        regist.findViewById(R.id.tv_getCode).performClick();
        assertShows(regist, "请输入正确的手机号");
        setText(regist, R.id.ed_phone, "1380000");
        regist.findViewById(R.id.tv_next).performClick();
        assertShows(regist, "请输入正确的手机号");

        setText(regist, R.id.ed_phone, "13800000023");
        regist.findViewById(R.id.tv_getCode).performClick();
        host.runClock(1000);
        // Appends a digit to the code the backend issued, so the code has the right origin but
        // cannot match.
        setText(regist, R.id.ed_code, host.smsCode("13800000023") + "0");
        regist.findViewById(R.id.tv_next).performClick();
        host.runClock(1000);
        assertShows(regist, "验证码错误");

        // The registered phone is refused as soon as a code is asked for, before any code is
        // entered.
        setText(regist, R.id.ed_phone, "13800000022");
        regist.findViewById(R.id.tv_getCode).performClick();
        host.runClock(1000);
        assertShows(regist, "该手机号已注册");
    }

    @Test
    public void agreementOpensFromTheRegisterScreenAndShowsItsText() throws Exception {
        Activity info = passRegistCheck(registScreen(), "13800000024");
        info.findViewById(R.id.tv_xiyi).performClick();
        Activity agreement = host.follow(info);
        assertEquals(AgreementActivity.class, agreement.getClass());
        assertShows(agreement, "用户协议");
        // Robolectric's WebView renders nothing, so the test reads the URL it was asked to load
        // and fetches that page directly.
        String url = Shadows.shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // The content type must equal "text/html" exactly, so a charset suffix would fail the
        // assertion.
        assertEquals("text/html", page.getContentType());
        try (InputStream in = page.getInputStream(); Scanner text = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter makes the Scanner return the whole stream as one token.
            assertTrue(text.useDelimiter("\\A").next().contains("口算用户协议"));
        }
    }

    @Test
    public void logsOutFromSettingsAndTheOldTokenAnswers401() throws Exception {
        // The token is kept so that, after logout, the test can show the backend no longer accepts
        // it.
        String token = host.register("13800000025", "小吴", 1, 1);
        Activity setting = settingScreen(host.startSignedIn(token));
        setting.findViewById(R.id.tv_logout).performClick();
        assertEquals(LoginActivity.class, next(setting).getClass());
        // Logout leaves the stored session id as an empty string; it is not left null or absent.
        assertEquals("", StorageUtil.getSetting(App.mContext, ContantParmer.SESSIONID));
        // The old token is sent straight to the backend, which reports status 401 inside the JSON
        // body.
        assertTrue(AppHost.post("mine/getUserInfo", "{}", token).contains("\"status\":401"));
    }

    @Test
    public void qqLoginBindsAPhoneOnceThenGoesStraightIn() throws Exception {
        host.register("13800000026", "小郑", 1, 1);
        Activity login = host.launch(LoginActivity.class, new Intent());
        // The first QQ login has no phone bound to it yet, so it lands on BndingActivity instead
        // of the main screen.
        login.findViewById(R.id.iv_qq).performClick();
        Activity bind = next(login);
        assertEquals(BndingActivity.class, bind.getClass());
        setText(bind, R.id.ed_phone, "13800000026");
        bind.findViewById(R.id.tv_getCode).performClick();
        host.runClock(1000);
        setText(bind, R.id.ed_code, host.smsCode("13800000026"));
        bind.findViewById(R.id.tv_next).performClick();
        assertEquals(MainActivity.class, next(bind).getClass());

        // A second QQ login from a fresh LoginActivity goes straight to MainActivity, which shows
        // the binding was kept by the backend.
        Activity again = host.launch(LoginActivity.class, new Intent());
        again.findViewById(R.id.iv_qq).performClick();
        assertEquals(MainActivity.class, next(again).getClass());
    }

    @Test
    public void profileBindsAndUnbindsQQ() throws Exception {
        // A freshly registered user is signed in directly, skipping the login screen.
        Activity main = host.startSignedIn(host.register("13800000027", "小王", 1, 1));
        main.findViewById(R.id.rb_for).performClick();
        host.runClock(1000);
        main.findViewById(R.id.iv_photo).performClick();
        Activity me = host.follow(main);
        host.runClock(1000);
        TextView qq = me.findViewById(R.id.qq_state);
        assertEquals("未绑定", qq.getText().toString());

        me.findViewById(R.id.ll_qq).performClick();
        // Binding finishes asynchronously, so await polls until the label changes before the
        // assertion confirms it.
        await(() -> qq.getText().toString().equals("解除绑定"));
        assertEquals("解除绑定", qq.getText().toString());
        me.findViewById(R.id.ll_qq).performClick();
        await(() -> qq.getText().toString().equals("未绑定"));
        assertEquals("未绑定", qq.getText().toString());
    }

    @Test
    public void weChatLoginRunsFromTheButtonAndItsAnswerReachesTheCodeExchange() throws Exception {
        Activity login = host.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.iv_wx).performClick();
        // No WeChat app here: the button's call asks whether it is installed.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());

        // WeChat's sign-in servers can't be had: a recorder takes the exchange's request.
        final List<String> requests = new ArrayList<>();
        // Port 0 on the loopback address takes any free port. The handler records each request's
        // path and query and answers with an errcode body, so the app treats the exchange as
        // failed.
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] answer = "{\"errcode\":40029,\"errmsg\":\"invalid code\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        recorder.start();
        // WXurl is a static, assignable base URL. It is pointed at the recorder and restored in
        // finally, so later tests see the original value even if this one fails.
        String weChat = WXRequest.WXurl;
        WXRequest.WXurl = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/sns/";
        try {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "wx-code-1";
            resp.state = "app_wechat";
            deliverFromWeChat(resp);
            // The failure toast appears only after the app has sent the exchange and parsed the
            // errcode answer, so the wait also lets the request reach the recorder.
            await(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            WXRequest.WXurl = weChat;
            recorder.stop(0);
        }
        // Exactly one request arrives: the failed exchange leads to no further call.
        assertEquals(1, requests.size());
        // The recorded URI must match string for string, so the order of the query parameters
        // matters. It carries the app id, the secret, the code from the response and grant_type.
        assertEquals("/sns/oauth2/access_token?appid=" + ThrParment.mAppId + "&secret=" + ThrParment.WX_APP_SECRET
                + "&code=wx-code-1&grant_type=authorization_code", requests.get(0));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void partnerAppLoginSendsItsOpenIdAsLoginType3() throws Exception {
        String phone = "13800000028";
        host.register(phone, "小陈", 1, 1);
        // Binds the openid to the phone directly against the backend with loginType 3:
        // getCheckCode with type 3 issues a code, and bindPhone spends it.
        AppHost.post("userInfos/getCheckCode", "{\"phoneNumber\":\"" + phone + "\",\"type\":3}", null);
        AppHost.post("userInfos/bindPhone", "{\"thirdPartyId\":\"zy-openid-1\",\"loginType\":3,\"phone\":\"" + phone
                + "\",\"code\":\"" + host.smsCode(phone) + "\"}", null);
        // Registers a package under the partner's name with the shadow package manager, so the app
        // finds the partner app installed.
        PackageInfo partner = new PackageInfo();
        partner.packageName = "software.ecenter.study";
        Shadows.shadowOf(App.mContext.getPackageManager()).installPackage(partner);

        Activity login = host.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.iv_zy).performClick();
        // The click opens the partner app through a deep link. Robolectric records the intent
        // instead of starting it, so the test checks only its URI.
        Intent open = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals("study://software.ecenter.study/authLogin?type=login", open.getDataString());
        // The partner app answers with its broadcast; the openid is bound as loginType 3 only.
        App.mContext.sendBroadcast(new Intent("software.ecenter.study.authLogin.SUCCESS").putExtra("openId", "zy-openid-1"));
        // MainActivity follows only if the backend finds the broadcast's openid bound for
        // loginType 3.
        assertEquals(MainActivity.class, next(login).getClass());
    }

    @Test
    public void sharesTheAppToQQAndReportsAWeChatShare() throws Exception {
        Activity setting = settingScreen(host.startSignedIn(host.register("13800000029", "小赵", 1, 1)));
        setting.findViewById(R.id.ll_share).performClick();
        host.tapDialog("QQ好友");
        // await below polls this list's size, so the list is read once here and expected to grow
        // as the backend records shares.
        List<JsonObject> shares = StandInState.shares(host.backend);
        await(() -> shares.size() == 1);
        assertEquals(1, shares.size());
        // For the QQ friend choice, the recorded share carries sharedTo 3 and sharedType 1.
        assertEquals(3, shares.get(0).get("sharedTo").getAsInt());
        assertEquals(1, shares.get(0).get("sharedType").getAsInt());

        // WeChat's app can't be had: its answer to a share, as WeChat sends it.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // Sent through the same delivery path as a login answer, this response leads
        // WXEntryActivity to report a second share, with sharedTo 1.
        deliverFromWeChat(resp);
        await(() -> shares.size() == 2);
        assertEquals(2, shares.size());
        assertEquals(1, shares.get(1).get("sharedTo").getAsInt());
        assertEquals(1, shares.get(1).get("sharedType").getAsInt());
    }

    /** LoginActivity's 注册: the register screen. */
    private Activity registScreen() throws Exception {
        Activity login = host.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_regist).performClick();
        // follow launches the activity that the login screen started, and returns it.
        return host.follow(login);
    }

    /** Phone, SMS code and 下一步 on the register screen; returns SetUserInfoActivity. */
    private Activity passRegistCheck(Activity regist, String phone) throws Exception {
        setText(regist, R.id.ed_phone, phone);
        regist.findViewById(R.id.tv_getCode).performClick();
        // One second of clock lets the code request reach the backend before the code is read back
        // with smsCode.
        host.runClock(1000);
        setText(regist, R.id.ed_code, host.smsCode(phone));
        regist.findViewById(R.id.tv_next).performClick();
        Activity info = next(regist);
        assertEquals(SetUserInfoActivity.class, info.getClass());
        // Extra clock lets the info screen's first loads finish before the caller opens its
        // dialogs.
        host.runClock(1000);
        return info;
    }

    /** The me tab's settings icon; returns SettingActivity. */
    private Activity settingScreen(Activity main) throws Exception {
        main.findViewById(R.id.rb_for).performClick();
        host.runClock(1000);
        main.findViewById(R.id.iv_setting).performClick();
        Activity setting = host.follow(main);
        host.runClock(1000);
        return setting;
    }

    /** A WeChat answer as the WeChat app sends it to the app's .wxapi.WXEntryActivity; launched. */
    private void deliverFromWeChat(BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle, as the SDK does when WeChat replies.
        resp.toBundle(bundle);
        // The SDK expects this token key in the bundle it delivers.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = App.mContext.getPackageName();
        // The content names the app id, so the answer is addressed to this app.
        args.content = "weixin://sendresp?appid=" + ThrParment.mAppId;
        args.bundle = bundle;
        // send starts an activity. Under Robolectric that start is only recorded, so the next line
        // takes the intent from the application shadow.
        MMessageActV2.send(App.mContext, args);
        Intent delivered = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The answer must be routed to the app's own WXEntryActivity; otherwise the tests relying
        // on it would test nothing.
        assertEquals(WXEntryActivity.class.getName(), delivered.getComponent().getClassName());
        // Launching with the delivered intent lets WXEntryActivity handle the response as it would
        // on a device.
        host.launch(WXEntryActivity.class, delivered);
    }

    /** Runs the clock until the activity has started another (at most 5 s); returns that one, launched. */
    private Activity next(Activity from) throws Exception {
        // peek leaves the recorded intent in place, so follow can still take it.
        await(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return host.follow(from);
    }

    /** Runs the clock until the condition holds (at most 5 s). */
    private void await(BooleanSupplier done) throws Exception {
        // Runs at most 25 steps of 200 ms, which is 5 s. On timeout it returns without failing, so
        // callers assert the condition themselves afterwards.
        for (int i = 0; i < 25 && !done.getAsBoolean(); i++) {
            host.runClock(200);
        }
    }

    /**
     * The view found by the id is assumed to be an EditText; any other view type throws
     * ClassCastException.
     */
    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
