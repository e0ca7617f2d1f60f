/*
 * Playback control contract: start, optionally with data, stop, pause, resume, seek and release.
 */
package com.study.talkcompute.record;

public interface IPlayer {
    public void start();

    public void start(Object data);

    public void stop();

    public void pause();

    public void resume();

    public void seekTo(int pos);

    public void release();
}
