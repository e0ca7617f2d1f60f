package com.study.talkcompute.record;

/**
 * What AudioPlayerManager reports while it plays: its state changes, the position in
 * milliseconds (onProgress), buffering, and the clip's length once known.
 */
public interface PlayerCallback {
    void onPreparing(Object dataSource, AudioPlayerManager playerManager);

    void onPlaying(Object dataSource, AudioPlayerManager playerManager);

    void onPause(Object dataSource, AudioPlayerManager playerManager);

    void onFinished(Object dataSource, AudioPlayerManager playerManager);

    void onStop(Object dataSource, AudioPlayerManager playerManager);

    void onError(Object dataSource, AudioPlayerManager playerManager);

    /**
     * The position in milliseconds, sent every 500 ms while playing.
     */
    void onProgress(int progress, Object dataSource, AudioPlayerManager playerManager);

    void onSeeking(Object dataSource, AudioPlayerManager playerManager);

    /**
     * The share of the clip buffered, from 0 to 100, as MediaPlayer reports it.
     */
    void onBufferingUpdate(int percent, AudioPlayerManager playerManager);

    /**
     * The length in milliseconds, sent once each time a clip is prepared.
     */
    void onGetMaxDuration(int duration);
}
