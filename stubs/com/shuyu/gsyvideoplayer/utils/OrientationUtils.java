// Stand-in for GSYVideoPlayer's OrientationUtils (no registry serves that library): the stand-in
// player never goes full screen, so this takes the calls and turns nothing.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Turns the screen for a player's full-screen mode.
 */
public class OrientationUtils {

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
    }

    /**
     * Whether the screen may turn with the device; the stand-in never turns it.
     */
    public void setEnable(boolean enable) {
    }

    /**
     * The full-screen button was tapped; the stand-in player stays in its place.
     */
    public void resolveByClick() {
    }

    /**
     * Back to portrait; the stand-in player never left it.
     */
    public void backToProtVideo() {
    }

    /**
     * Stops following the device's turns; the stand-in never followed them.
     */
    public void releaseListener() {
    }
}
