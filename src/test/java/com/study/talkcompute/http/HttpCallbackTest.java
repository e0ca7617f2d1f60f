/*
 * Serves replies from a loopback HttpServer on a free port and points HttpUtil at it through the
 * talkcompute.baseUrl property. HttpUtil.mHttpUtil is nulled so that the next call builds a client
 * for that URL. Each test sets a reply code and body, then calls ActivityPresenter.getUserInfo
 * with a Proxy view that records each method name and its arguments. The main looper is idled
 * until a callback arrives. Tests then compare the request line the server saw and the order and
 * arguments of the view calls. Cases cover status 1, status 0, a 401 with a JSON body, and a 401
 * with a plain body, which clears the session and opens login. The last two cases are no network
 * and no listener.
 */
package com.study.talkcompute.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.study.talkcompute.App;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.mvp.presenter.ActivityPresenter;
import com.study.talkcompute.mvp.view.ActivityMvpView;
import com.study.talkcompute.ui.LoginActivity;
import com.study.talkcompute.utils.ActivityControl;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.StorageUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * How a backend answer reaches the screen: ActivityPresenter.getUserInfo goes through the real
 * HttpUtil (pointed at this test's own HTTP server by talkcompute.baseUrl) and CustomCallBack to
 * a recording ActivityMvpView.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {

    /**
     * The label the callback passes to the view; it matches the request path.
     */
    private static final String LABEL = "mine/getUserInfo";

    private HttpServer server;
    /**
     * The server's handler thread reads the reply fields while the test thread writes them, hence
     * volatile.
     */
    private volatile int replyCode;
    private volatile String replyBody;
    /**
     * Each entry is "METHOD path Authorization", added from the server thread.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Each entry is {method name, argument array}, added on whatever thread the callback runs.
     */
    private final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());
    private ActivityMvpView view;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization"));
            // reply() must run before any request, or replyBody is null here.
            byte[] bytes = replyBody.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(replyCode, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        pointAt(server.getAddress().getPort());
        // The proxy stands in for every ActivityMvpView method by recording it and returning null.
        view = (ActivityMvpView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ActivityMvpView.class},
                (proxy, method, args) -> {
                    // equals, hashCode and toString go to the test instance so the proxy acts as
                    // an ordinary object.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    calls.add(new Object[]{method.getName(), args == null ? new Object[0] : args});
                    return null;
                });
        // Requests should carry this as "Bearer token-1".
        Contexts.setSessionId("token-1");
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clears the global property, cached client and session so no other test inherits them.
        System.clearProperty("talkcompute.baseUrl");
        HttpUtil.mHttpUtil = null;
        Contexts.setSessionId(null);
    }

    private void pointAt(int port) {
        System.setProperty("talkcompute.baseUrl", "http://127.0.0.1:" + port + "/");
        // Nulling the cached instance makes HttpUtil rebuild with the new base URL.
        HttpUtil.mHttpUtil = null;
    }

    private void reply(int code, String body) {
        replyCode = code;
        replyBody = body;
    }

    /**
     * Starts the call and runs the main looper until the callback has reached the view.
     */
    private void getUserInfo() throws InterruptedException {
        new ActivityPresenter(view).getUserInfo();
        // The wait is capped at 10 seconds so a lost callback fails the test instead of hanging
        // it.
        long deadline = System.currentTimeMillis() + 10000;
        // Every 10 ms the main looper runs whatever the network thread posted; the loop stops once
        // the first call is recorded.
        while (calls.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs callbacks posted after the first, such as showSuccess and getUserInfo
        // following hideProgress.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> callNames() {
        List<String> names = new ArrayList<>();
        for (Object[] call : calls) {
            names.add((String) call[0]);
        }
        return names;
    }

    /**
     * Returns the arguments of the first call with this name, or null if it never came.
     */
    private Object[] args(String name) {
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                return (Object[]) call[1];
            }
        }
        return null;
    }

    @Test
    public void statusOneReachesTheViewWithItsData() throws Exception {
        reply(200, "{\"status\":1,\"message\":\"ok\",\"data\":{\"role\":2,\"nickname\":\"小明\",\"districtId\":12}}");
        getUserInfo();

        assertEquals(Collections.singletonList("POST /mine/getUserInfo Bearer token-1"), requests);
        assertEquals(Arrays.asList("hideProgress", "showSuccess", "getUserInfo"), callNames());
        // Status 1 gives 1 here, while status 0 below gives 2.
        assertEquals(Arrays.asList(LABEL, 1), Arrays.asList(args("showSuccess")));
        @SuppressWarnings("unchecked")
        BaseModel<UserBean> body = (BaseModel<UserBean>) args("getUserInfo")[0];
        assertEquals(1, body.getStatus());
        assertEquals("小明", body.getData().getNickname());
        assertEquals(2, body.getData().getRole());
        assertEquals(12L, body.getData().getDistrictId());
    }

    @Test
    public void failureStatusStillReachesTheViewForItToShow() throws Exception {
        reply(200, "{\"status\":0,\"message\":\"用户不存在\",\"data\":null}");
        getUserInfo();

        assertEquals(Arrays.asList("hideProgress", "showSuccess", "getUserInfo"), callNames());
        assertEquals(Arrays.asList(LABEL, 2), Arrays.asList(args("showSuccess")));
        BaseModel<?> body = (BaseModel<?>) args("getUserInfo")[0];
        assertEquals(0, body.getStatus());
        assertEquals("用户不存在", body.getMessage());
        assertNull(body.getData());
    }

    @Test
    public void backendErrorAnswerGivesItsStatusAndMessage() throws Exception {
        // A 401 carrying a JSON body reaches onReStatus before hideProgress and showErro.
        reply(401, "{\"status\":401,\"message\":\"登录状态失效\",\"data\":null}");
        getUserInfo();

        // onReStatus(401) is where the screens ask the user to log in again.
        assertEquals(Arrays.asList("onReStatus", "hideProgress", "showErro"), callNames());
        assertEquals(Arrays.asList(LABEL, 401), Arrays.asList(args("onReStatus")));
        assertEquals(Arrays.asList(LABEL, "登录状态失效"), Arrays.asList(args("showErro")));
    }

    @Test
    public void unauthorizedWithoutAnAnswerEndsTheSessionAndOpensLogin() throws Exception {
        Context context = App.mContext;
        StorageUtil.saveSetting(context, ContantParmer.SESSIONID, "token-1");
        // A bare activity pushed onto ActivityControl's stack becomes the screen that opens login.
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        // The screen on top of the app's screen stack is the one that opens the login screen.
        ActivityControl.getAppManager().addActivity(screen);
        // A non-JSON body with 401 takes the other path: a fixed message, no onReStatus.
        reply(401, "Unauthorized");
        getUserInfo();

        assertEquals(Arrays.asList("hideProgress", "showErro"), callNames());
        assertEquals(Arrays.asList(LABEL, "登录状态失效,请重新登录"), Arrays.asList(args("showErro")));
        // The stored session is emptied to "", not removed.
        assertEquals("", StorageUtil.getSetting(context, ContantParmer.SESSIONID));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The screen that started login is finished.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void connectionFailuresAreToldApart() throws Exception {
        // No network at all: the request never leaves the device.
        ConnectivityManager manager = (ConnectivityManager) App.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network is kept so it can be restored for the second case.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        reply(200, "{\"status\":1}");
        getUserInfo();
        // With no active network, the server never sees a request.
        assertTrue(requests.isEmpty());
        assertEquals(Arrays.asList(LABEL, "请检查网络！"), Arrays.asList(args("showErro")));

        // A network, but nothing listens at the backend's address.
        shadowOf(manager).setActiveNetworkInfo(network);
        // Cleared so the second case's call list starts empty.
        calls.clear();
        // The port no longer answers, so the connection fails instead of returning a reply.
        server.stop(0);
        getUserInfo();
        assertEquals(Arrays.asList("hideProgress", "showErro"), callNames());
        assertEquals(Arrays.asList(LABEL, "连接服务器异常！"), Arrays.asList(args("showErro")));
    }
}
