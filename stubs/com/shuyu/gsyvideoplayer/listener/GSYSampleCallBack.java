// Stand-in for GSYVideoPlayer's GSYSampleCallBack (no registry serves that library).
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player events, empty by default; the url is the one being played.
 */
public class GSYSampleCallBack {

    /**
     * The library's class has many more events; only these four can be overridden here.
     */
    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
