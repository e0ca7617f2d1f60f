package com.study.talkcompute;

import android.app.Activity;
import android.content.Intent;

import com.study.talkcompute.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (not part of the test suite): mvn -B test -Dtest=StartApp
 * Robolectric, the host here, creates App; this launches SplashActivity with the launcher intent
 * against the stand-ins, lets the clock run, and follows each activity that the app starts,
 * printing its class name and writing a PNG of its screen under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity activity = host.launch(SplashActivity.class, launcher);
            // At most 20 screens are followed, so activities that keep starting one another still
            // end the run. A null from follow ends it sooner.
            for (int step = 1; activity != null && step <= 20; step++) {
                // Three seconds of clock let delayed posts and pending answers run before the
                // screen is captured.
                host.runClock(3000);
                System.out.println("started " + activity.getClass().getName());
                AppHost.screenshot(activity, new File("target/start/" + step + "-" + activity.getClass().getSimpleName() + ".png"));
                activity = host.follow(activity);
            }
        } finally {
            // The host is stopped even when a step throws.
            host.stop();
        }
    }
}
