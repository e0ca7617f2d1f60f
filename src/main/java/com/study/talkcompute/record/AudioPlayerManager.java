/*
 * Wraps a single MediaPlayer at a time behind the IPlayer calls. start(data) throws away any
 * previous player, builds a new one, wires its listeners to the PlayerCallback and prepares it
 * asynchronously; playback begins in the prepared listener. pause, resume, stop and seekTo act on
 * that current player and do nothing when there is none. A self-reposting task on the main-thread
 * handler sends the position while playing, and every path that halts playback removes it.
 */
package com.study.talkcompute.record;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one voice clip (a file path or an address) at a time with MediaPlayer and reports to a
 * PlayerCallback on the main thread, the position every PROGRESS_INTERVAL ms while playing.
 * After release() it can play again: the source and callback are kept.
 */
public class AudioPlayerManager implements IPlayer {

    private static final int PROGRESS_INTERVAL = 500;
    /**
     * Shared instance made on the first get(); the method is synchronized so two threads cannot
     * each create one.
     */
    private static AudioPlayerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Object dataSource;
    private PlayerCallback callback;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task ends itself once the player is gone or not playing, so that case needs no
            // separate cancel.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (callback != null) {
                    callback.onProgress(mediaPlayer.getCurrentPosition(), dataSource, AudioPlayerManager.this);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public static synchronized AudioPlayerManager get() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public AudioPlayerManager setDataSource(String path) {
        this.dataSource = path;
        return this;
    }

    public AudioPlayerManager setCallback(PlayerCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void start() {
        // Replays the stored source, which survives release(); with none stored it only releases
        // the current player.
        start(dataSource);
    }

    @Override
    public void start(Object data) {
        // Releasing first keeps at most one MediaPlayer alive and cancels the old progress task
        // before the new clip's listeners are set.
        release();
        // The new source is kept even when null, so a later start() plays nothing.
        dataSource = data;
        if (data == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts here, not in start(), because prepareAsync returns before the
                // player is ready.
                mp.start();
                if (callback != null) {
                    callback.onGetMaxDuration(mp.getDuration());
                    callback.onPlaying(dataSource, AudioPlayerManager.this);
                }
                startProgress();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                if (callback != null) {
                    callback.onFinished(dataSource, AudioPlayerManager.this);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                if (callback != null) {
                    callback.onError(dataSource, AudioPlayerManager.this);
                }
                // Handled: no completion call follows.
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) {
                    callback.onBufferingUpdate(percent, AudioPlayerManager.this);
                }
            }
        });
        try {
            // Any object is accepted and turned into text with String.valueOf, so a path or an
            // address string is used as is.
            mediaPlayer.setDataSource(String.valueOf(data));
            if (callback != null) {
                callback.onPreparing(dataSource, this);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // The half-built player is dropped, so mediaPlayer is null again and the other
            // controls do nothing.
            release();
            if (callback != null) {
                callback.onError(dataSource, this);
            }
        }
    }

    @Override
    public void stop() {
        // stop() keeps the player. Calling start() plays again, and it releases this player first.
        if (mediaPlayer != null) {
            handler.removeCallbacks(progressTask);
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Not started yet: nothing to stop.
            }
            if (callback != null) {
                callback.onStop(dataSource, this);
            }
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            if (callback != null) {
                callback.onPause(dataSource, this);
            }
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                // Still preparing: it starts by itself once prepared.
                return;
            }
            if (callback != null) {
                callback.onPlaying(dataSource, this);
            }
            startProgress();
        }
    }

    @Override
    public void seekTo(int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
            // onSeeking is reported as soon as the seek is requested, not when it finishes.
            if (callback != null) {
                callback.onSeeking(dataSource, this);
            }
        }
    }

    @Override
    public void release() {
        // The callback is not told about a release.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void startProgress() {
        // Removing first keeps a single chain of posts; without it, two chains would send the
        // position twice per interval.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }
}
