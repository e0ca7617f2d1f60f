// Stand-in for GSYVideoPlayer's base player (no registry serves that library): it takes the
// calls, plays nothing, and reports start and completion to its callback.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * A video area with a cover picture, a start button and a full-screen button. startPlayLogic
 * "plays" the url: it tells the callback onPrepared and, right after, onAutoComplete. Pausing
 * before the end holds the completion back until onVideoResume.
 */
public class GSYVideoPlayer extends FrameLayout {

    private final FrameLayout thumbLayout;
    private final TextView startButton;
    private final TextView fullscreenButton;
    private final GSYVideoManager manager = new GSYVideoManager();
    private String url;
    private GSYSampleCallBack callBack;
    private boolean paused;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            setPlaying(false);
            if (callBack != null) {
                callBack.onAutoComplete(url);
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbLayout = new FrameLayout(context);
        addView(thumbLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = button(context, "播放");
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = button(context, "全屏");
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayLogic();
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setBackgroundColor(0x80000000);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    /**
     * cacheWithPlay and title are ignored here; the library caches the stream while playing and
     * shows the title.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The full-screen lock is never shown by the stand-in, so the listener is never told.
     */
    public void setLockClickListener(LockClickListener lockClickListener) {
    }

    public void setThumbImageView(View view) {
        thumbLayout.removeAllViews();
        thumbLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getStartButton() {
        return startButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public GSYVideoManager getGSYVideoManager() {
        return manager;
    }

    public void startPlayLogic() {
        removeCallbacks(complete);
        paused = false;
        setPlaying(true);
        if (callBack != null) {
            callBack.onPrepared(url);
        }
        post(complete);
    }

    public void onVideoPause() {
        if (manager.isPlaying()) {
            removeCallbacks(complete);
            paused = true;
            setPlaying(false);
        }
    }

    /**
     * seek is ignored here; the library, given true, seeks back to where playing was paused.
     */
    public void onVideoResume(boolean seek) {
        if (paused) {
            paused = false;
            setPlaying(true);
            post(complete);
        }
    }

    public void release() {
        removeCallbacks(complete);
        paused = false;
        setPlaying(false);
    }

    /**
     * The stand-in has no full-screen window; it stays where it is.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return this;
    }

    /**
     * The player shown in a full-screen window; the stand-in never opens one.
     */
    public GSYVideoPlayer getFullWindowPlayer() {
        return null;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
    }

    private void setPlaying(boolean playing) {
        manager.setPlaying(playing);
        thumbLayout.setVisibility(playing ? GONE : VISIBLE);
        startButton.setVisibility(playing ? GONE : VISIBLE);
    }
}
