// Stand-in for GSYVideoPlayer's GSYVideoManager (no registry serves that library).
package com.shuyu.gsyvideoplayer;

/**
 * The playing state of one stand-in player.
 */
public class GSYVideoManager {

    private boolean playing;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
