package com.study.talkcompute.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The lecture video player. Its screen takes over the start button to check the purchase first,
 * and then starts playback with startPlay.
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * What the start button does by default: plays the url that was set up.
     */
    public void startPlay() {
        // Public so the screen can start the player's normal playback once its purchase check has
        // passed.
        startPlayLogic();
    }
}
