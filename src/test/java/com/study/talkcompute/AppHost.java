package com.study.talkcompute;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.study.talkcompute.http.HttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backendstub.BackendStub;
import recognitionstub.RecognitionServer;

/**
 * Does the host's part for the start command and the start tests: runs the backend and
 * recognition stand-ins, points the app's settings at them, launches and follows the activities
 * that the app starts, and runs the app's clock (network answers arrive on the main looper).
 */
public class AppHost {
    public final BackendStub backend = new BackendStub();
    private RecognitionServer recognition;

    public void start() throws IOException {
        int port = backend.start(0);
        System.setProperty("talkcompute.baseUrl", "http://127.0.0.1:" + port + "/");
        HttpUtil.mHttpUtil = null;
        recognition = RecognitionServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(recognition.getPort()));
    }

    public void stop() {
        System.clearProperty("talkcompute.baseUrl");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        HttpUtil.mHttpUtil = null;
        backend.stop();
        recognition.stop();
    }

    /** Creates, starts and resumes an activity for an intent, as Android does. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that `from` has started since the last call, launched; null when it started none. */
    @SuppressWarnings("unchecked")
    public Activity follow(Activity from) throws ClassNotFoundException {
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
        for (long passed = 0; passed < millis; passed += 100) {
            Thread.sleep(20);
            looper.idleFor(java.time.Duration.ofMillis(100));
        }
        looper.idle();
    }

    /** Writes what the activity's window shows as a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
