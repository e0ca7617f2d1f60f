package com.study.talkcompute;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.study.talkcompute.http.HttpUtil;
import com.study.talkcompute.ui.SplashActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.StorageUtil;
import com.study.talkcompute.view.OCRView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backendstub.BackendStub;
import recognitionstub.RecognitionServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Does the host's part for the start command and the start tests: runs the backend and
 * recognition stand-ins, points the app's settings at them, launches and follows the activities
 * that the app starts, and runs the app's clock (network answers arrive on the main looper).
 * Tests also reach the backend stand-in directly through it: registering or signing in a user
 * (the SMS code read from the stand-in's log) and posting to an endpoint.
 */
public class AppHost {
    public final BackendStub backend = new BackendStub();
    private RecognitionServer recognition;
    private final List<ActivityController<?>> launched = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    public void start() throws IOException {
        // The port that start returns becomes the app's base URL.
        int port = backend.start(0);
        System.setProperty("talkcompute.baseUrl", "http://127.0.0.1:" + port + "/");
        HttpUtil.mHttpUtil = null;
        recognition = RecognitionServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(recognition.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(recognition.getHttpsPort()));
        System.setProperty("javax.net.ssl.trustStore", recognition.getTrustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", RecognitionServer.TRUST_STORE_PASSWORD);
        BackendStub.LOG.addHandler(logHandler);
    }

    public void stop() {
        // Activities that are left alive stay subscribed to the app's EventBus, which outlives a test.
        for (ActivityController<?> controller : launched) {
            // Activities the test already destroyed are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        BackendStub.LOG.removeHandler(logHandler);
        System.clearProperty("talkcompute.baseUrl");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        HttpUtil.mHttpUtil = null;
        backend.stop();
        recognition.stop();
    }

    /** Creates, starts and resumes an activity for an intent, as Android does. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and makes the window visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** The activity that `from` has started since the last call, launched; null when it started none. */
    @SuppressWarnings("unchecked")
    public Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity consumes the intent, so each started activity is followed once.
        // An intent without a component gives null.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Lets the app's clock run for a while, waiting for network answers in real time as it goes. */
    public void runClock(long millis) throws InterruptedException {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // Each 100 ms step of the app's clock also sleeps 20 ms of real time for network threads.
        // runClock(1500) is 15 steps, about 300 ms of real waiting.
        for (long passed = 0; passed < millis; passed += 100) {
            Thread.sleep(20);
            looper.idleFor(java.time.Duration.ofMillis(100));
        }
        // This runs whatever the last step made due.
        looper.idle();
    }

    /** Writes what the activity's window shows as a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window that is not laid out yet gives a 1x1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the app from the launcher with a saved session (past the intro), as a returning user; returns MainActivity. */
    public Activity startSignedIn(String token) throws Exception {
        // The settings are stored before the splash starts, since the splash reads them when it
        // starts.
        StorageUtil.saveSetting(App.mContext, ContantParmer.ISFIRST, "1");
        StorageUtil.saveSetting(App.mContext, ContantParmer.SESSIONID, token);
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The first clock run lets the splash move on; the second lets MainActivity make its first
        // requests.
        runClock(1500);
        Activity main = follow(splash);
        runClock(1500);
        return main;
    }

    /** Registers a user with the backend stand-in directly (role 1 pupil, 2 teacher; grade by school year); returns the session token. */
    public String register(String phone, String nickname, int role, int grade) throws Exception {
        // The code type is 1 when registering and 4 when signing in. The code is read from the log
        // only after the request has been answered.
        post("userInfos/getCheckCode", "{\"phoneNumber\":\"" + phone + "\",\"type\":1}", null);
        return token(post("userInfos/register", "{\"phoneNumber\":\"" + phone + "\",\"checkCode\":\"" + smsCode(phone)
                + "\",\"nickName\":\"" + nickname + "\",\"role\":" + role + ",\"grade\":" + grade
                + ",\"provinceId\":11,\"cityId\":1101,\"districtId\":110101,\"schoolId\":1}", null));
    }

    /** Signs in a registered or seeded user with the backend stand-in directly; returns the session token. */
    public String login(String phone) throws Exception {
        post("userInfos/getCheckCode", "{\"phoneNumber\":\"" + phone + "\",\"type\":4}", null);
        return token(post("userInfos/login", "{\"phoneNumber\":\"" + phone + "\",\"smsCode\":\"" + smsCode(phone) + "\"}", null));
    }

    private static String token(String answer) {
        // Only a token of word characters matches. Anything else fails with the whole answer as
        // the message.
        Matcher token = Pattern.compile("\"access_token\":\"(\\w+)\"").matcher(answer);
        if (!token.find()) {
            throw new AssertionError(answer);
        }
        return token.group(1);
    }

    /** The last SMS code that the stand-in "sent" to the phone (it writes them to its log). */
    public String smsCode(String phone) {
        // The log is searched from the newest entry, so a second request gives its newer code.
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher code = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(log.get(i));
            if (code.find()) {
                return code.group(1);
            }
        }
        throw new AssertionError("no SMS code was sent to " + phone);
    }

    /** Posts JSON to the backend stand-in, with the session token when one is given; returns the answer's text. */
    public static String post(String path, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("talkcompute.baseUrl") + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("Authorization", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for 4xx and 5xx statuses, so the body of an error answer is read
        // from the error stream.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter reads the whole body as one token. An empty body makes next()
            // throw.
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Whether a shown TextView in the tree holds the text. */
    public static boolean shows(View view, String text) {
        // isShown also checks ancestors, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return false;
        }
        // A contains match, unlike find, which needs an exact one.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Fails unless a shown TextView of the activity's window holds the text. */
    public static void assertShows(Activity activity, String text) {
        assertTrue(activity.getClass().getSimpleName() + " shows " + text, shows(activity, text));
    }

    /** Fails unless a shown TextView in the tree holds the text. */
    public static void assertShows(View view, String text) {
        assertTrue("shows " + text, shows(view, text));
    }

    /** The first shown TextView in the tree whose text is exactly this (the last one with lastFirst), or null. */
    public static View find(View view, String text, boolean lastFirst) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                // lastFirst reverses child order at every level, so the last match in the tree
                // comes first.
                View found = find(((ViewGroup) view).getChildAt(lastFirst ? count - 1 - i : i), text, lastFirst);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the first shown text in the tree: the nearest view from it up that takes a tap. */
    public static void tap(View root, String text) {
        click(find(root, text, false), text);
    }

    /** Taps the first shown text of the activity's window, as tap(View, String) does. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the last shown text of the dialog shown last (an area picker lists the options after the path chosen), with the clock run before and after. */
    public void tapDialog(String text) throws InterruptedException {
        runClock(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(find(dialog.getWindow().getDecorView(), text, true), text);
        runClock(300);
    }

    private static void click(View view, String text) {
        assertNotNull("shows " + text, view);
        // Text views often carry no listener, so the tap goes to the nearest ancestor that has
        // one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** An adapter row's view; one that is not laid out yet is scrolled to and laid out first. */
    public static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        // Rows that are not laid out have no holder. The whole window is laid out again after
        // scrolling, so the row gets one.
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            recycler.scrollToPosition(position);
            relayout(recycler.getRootView());
            holder = recycler.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** Measures and lays out the view tree again at the size that it has. */
    public static void relayout(View decor) {
        // The size is EXACTLY the current one, so the tree keeps its size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(decor.getLeft(), decor.getTop(), decor.getRight(), decor.getBottom());
    }

    /** The texts that a view tree's TextViews show, one after another, without spaces (FractionTextView writes a sum as several texts). */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().replace(" ", "");
        }
        StringBuilder text = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** A finger drag across the middle of the view by dy pixels (down when positive). */
    public static void pull(View view, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each a tenth of dy: for dy 200, they run at 20, 40, ... 200 px.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The page of an intro banner that takes a tap (its last). */
    public static View lastPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager's child order need not follow page order, so the page is found by its
            // listener.
            if (pager.getChildAt(i).hasOnClickListeners()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("the last page takes no tap");
    }

    /** The "data" of a stand-in answer. */
    public static JsonObject data(String answer) {
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
    }

    // Pen strokes of the digits and the fraction bar that answers hold, on a 6x10 grid: x,y,x,y,... per stroke.
    private static final Map<Character, double[][]> GLYPHS = new HashMap<>();

    static {
        GLYPHS.put('0', new double[][]{{3, 0, 5.5, 1.5, 6, 5, 5.5, 8.5, 3, 10, 0.5, 8.5, 0, 5, 0.5, 1.5, 3, 0}});
        GLYPHS.put('1', new double[][]{{1, 2, 3, 0, 3, 10}, {1, 10, 5, 10}});
        GLYPHS.put('2', new double[][]{{0, 2.5, 1.5, 0.3, 4.5, 0.3, 6, 2.5, 5.5, 4.5, 0, 10, 6, 10}});
        GLYPHS.put('3', new double[][]{{0, 1, 2, 0, 4.5, 0, 6, 1.5, 6, 3.5, 4.5, 5, 2, 5}, {4.5, 5, 6, 6.5, 6, 8.5, 4.5, 10, 2, 10, 0, 9}});
        GLYPHS.put('4', new double[][]{{4, 0, 0, 7, 6, 7}, {4, 0, 4, 10}});
        GLYPHS.put('5', new double[][]{{6, 0, 0.5, 0, 0, 4.5, 3.5, 4, 5.5, 5, 6, 7, 5.5, 9, 3.5, 10, 0, 9.5}});
        GLYPHS.put('6', new double[][]{{5.5, 0.5, 3, 0, 1, 1.5, 0, 5, 0, 8, 1.5, 10, 4.5, 10, 6, 8.5, 6, 6.5, 4.5, 5, 1.5, 5, 0, 6.5}});
        GLYPHS.put('7', new double[][]{{0, 0, 6, 0, 2, 10}});
        GLYPHS.put('8', new double[][]{{3, 5, 0.8, 3.8, 0.8, 1.2, 3, 0, 5.2, 1.2, 5.2, 3.8, 3, 5, 0.3, 6.5, 0.3, 8.8, 3, 10, 5.7, 8.8, 5.7, 6.5, 3, 5}});
        GLYPHS.put('9', new double[][]{{6, 4, 4.5, 5.5, 1.5, 5.5, 0, 3.5, 0, 1.5, 1.5, 0, 4.5, 0, 6, 1.5, 6, 5, 5, 8.5, 3, 10, 0.5, 9.5}});
        GLYPHS.put('/', new double[][]{{5, 0, 1, 10}});
    }

    /**
     * Writes text on a handwriting pad (OCRView) with a finger, as touch strokes, runs the clock
     * past the pad's pause, and waits until the recognition stand-in's answer has reached the
     * screen.
     */
    public void write(OCRView pad, String text) throws Exception {
        // Grid units in pixels: tesseract reads the pad's strokes best as glyphs of about 18x30.
        double unit = 3;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < text.length(); i++) {
            for (double[] stroke : GLYPHS.get(text.charAt(i))) {
                for (int k = 0; k < stroke.length; k += 2) {
                    // The first point of a stroke is DOWN, the last is UP, and the ones between
                    // are MOVE. Every glyph stroke has at least two points.
                    int action = k == 0 ? MotionEvent.ACTION_DOWN : k == stroke.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    // Characters start 2 units from the left and 3 from the top, 9 units apart.
                    // With unit 3, character 1 starts at x = 33 px.
                    float x = (float) ((2 + 9 * i + stroke[k]) * unit);
                    float y = (float) ((3 + stroke[k + 1]) * unit);
                    MotionEvent event = MotionEvent.obtain(time, time + k, action, x, y, 0);
                    pad.dispatchTouchEvent(event);
                    event.recycle();
                }
            }
        }
        // The clock runs past the pad's pause.
        runClock(1000);
        Field recogniser = OCRView.class.getDeclaredField("RECOGNISER");
        recogniser.setAccessible(true);
        ((ExecutorService) recogniser.get(null)).submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(60, TimeUnit.SECONDS);
        // Work that the recognition posted back to the main looper is run here, so its answer
        // reaches the screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
