/*
 * Records a voice note with MediaRecorder and plays it back with MediaPlayer inside an inflated
 * layout. After the permission helper grants access, a tap on the record label creates an .m4a
 * file and starts recording, while a main-thread tick shows the elapsed seconds. A second tap
 * stops it, keeps the path and length, and passes the path to the listener. The play label toggles
 * playback of recordPath, either the last recording or one given through setVideoPath. setActivity
 * must come before recording, and detaching from the window stops and releases everything.
 */
package com.study.talkcompute.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;

import java.io.File;

/**
 * Voice note for a task: tap to record (the microphone permission is asked for first), tap again
 * to stop; the finished file's path goes to the listener's onConfig. The recording, or one set
 * with setVideoPath, can be played back.
 */
public class RecordVideoView extends LinearLayout implements View.OnClickListener {

    /**
     * Used for the permission request, the storage folders and toasts; while it is null, taps on
     * the record label do nothing.
     */
    private Activity activity;
    private String dirPath;
    private OnSelectListenerImpl<String> listener;

    private TextView tv_record;
    private LinearLayout ll_record_play;
    private TextView tv_record_play;
    private TextView tv_record_time;

    /**
     * Non-null only between a successful start and releaseRecorder.
     */
    private MediaRecorder recorder;
    /**
     * Non-null while playback is set up or running; the play label's tap uses this to choose
     * between start and stop.
     */
    private MediaPlayer player;
    private boolean isRecording;
    /**
     * Taken from elapsedRealtime, so wall-clock changes do not affect the shown or stored length.
     */
    private long startTime;
    private File recordFile;
    private int currentrecordTime;
    private String recordPath;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The tick reposts itself only while isRecording, so clearing the flag or removing the
            // callback ends it; at 3400 ms it shows "3s".
            if (isRecording) {
                tv_record_time.setText(TimeUtil.getTimeReord(SystemClock.elapsedRealtime() - startTime));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RecordVideoView(Context context) {
        this(context, null);
    }

    public RecordVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_record_video, this, true);
        tv_record = findViewById(R.id.tv_record);
        ll_record_play = findViewById(R.id.ll_record_play);
        tv_record_play = findViewById(R.id.tv_record_play);
        tv_record_time = findViewById(R.id.tv_record_time);
        tv_record.setOnClickListener(this);
        tv_record_play.setOnClickListener(this);
    }

    /**
     * dirPath is the folder for recordings; an empty one means the app's own music folder.
     */
    public void setActivity(Activity activity, String dirPath, OnSelectListenerImpl<String> listener) {
        this.activity = activity;
        this.dirPath = dirPath;
        this.listener = listener;
    }

    /**
     * Shows an existing recording (a local path or a URL) for playback.
     */
    public void setVideoPath(String path) {
        recordPath = path;
        ll_record_play.setVisibility(TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
    }

    /**
     * Length of the last recording in milliseconds.
     */
    public int getCurrentrecordTime() {
        return currentrecordTime;
    }

    public String getRecordPath() {
        return recordPath;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_record) {
            if (isRecording) {
                stopRecord();
            } else if (activity != null) {
                // Recording starts only from the success callback, with a fixed request code of 1.
                PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_RECORD, 1, new PermissionUtils.IPermission() {
                    @Override
                    public void success(int requestCode) {
                        startRecord();
                    }
                });
            }
        } else if (v == tv_record_play) {
            // A non-null player means playback is under way, so the same label stops it.
            if (player != null) {
                stopPlay();
            } else {
                startPlay();
            }
        }
    }

    private void startRecord() {
        // Any playback is stopped before the microphone is taken.
        stopPlay();
        // An empty dirPath falls back to the app's external music folder, and to internal files
        // when getExternalFilesDir returns null because external storage is unavailable.
        File dir = TextUtils.isEmpty(dirPath) ? activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC) : new File(dirPath);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        // The timestamp gives each attempt its own file, so a new recording does not overwrite the
        // last one.
        recordFile = new File(dir, "record_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs source, then format, then encoder, then output file before
            // prepare; a wrong order or a busy microphone throws, and the catch turns that into a
            // toast.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // The half-built recorder is released and isRecording stays false, so the next tap
            // simply tries again.
            releaseRecorder();
            ToastUtils.showShort(activity, "录音启动失败");
            return;
        }
        isRecording = true;
        startTime = SystemClock.elapsedRealtime();
        tv_record.setText("录音中，点击结束");
        // The play row is shown during recording so the running time is visible in it.
        ll_record_play.setVisibility(View.VISIBLE);
        tv_record_time.setText(TimeUtil.getTimeReord(0));
        handler.post(tick);
    }

    private void stopRecord() {
        isRecording = false;
        handler.removeCallbacks(tick);
        tv_record.setText("点击重新录音");
        // Measured before stop so the length matches the tap; for example, a start at 10000 ms and
        // a stop at 14500 ms give 4500, shown as "4s".
        int duration = (int) (SystemClock.elapsedRealtime() - startTime);
        try {
            // stop throws a RuntimeException when nothing usable was recorded, typically right
            // after starting.
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after starting leaves no usable file.
            releaseRecorder();
            recordFile.delete();
            // Re-applying the earlier path shows or hides the play row as before this attempt,
            // because startRecord made it visible.
            setVideoPath(recordPath);
            ToastUtils.showShort(activity, "录音时间太短");
            return;
        }
        releaseRecorder();
        // currentrecordTime and recordPath change only on a successful stop, so a failed attempt
        // keeps the previous recording.
        currentrecordTime = duration;
        recordPath = recordFile.getAbsolutePath();
        tv_record_time.setText(TimeUtil.getTimeReord(duration));
        if (listener != null) {
            listener.onConfig(recordPath);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void startPlay() {
        if (TextUtils.isEmpty(recordPath)) {
            return;
        }
        // Playback begins in onPrepared once prepareAsync finishes, so the main thread is not
        // blocked while a URL loads.
        player = new MediaPlayer();
        try {
            player.setDataSource(recordPath);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion releases the player and resets the label, so the next tap plays
                    // from the start.
                    stopPlay();
                }
            });
            player.prepareAsync();
            tv_record_play.setText("停止");
        } catch (Exception e) {
            e.printStackTrace();
            // A bad path or URL releases the player at once, leaving player null and the label
            // reading play again.
            stopPlay();
        }
    }

    private void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
        tv_record_play.setText("播放");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tick is stopped first. A running recording is then stopped, ignoring its failure,
        // and the recorder and player are freed so the microphone is not held after the view
        // leaves the window. A recording stopped here is not passed to the listener.
        handler.removeCallbacks(tick);
        if (isRecording) {
            isRecording = false;
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
        }
        releaseRecorder();
        stopPlay();
    }
}
