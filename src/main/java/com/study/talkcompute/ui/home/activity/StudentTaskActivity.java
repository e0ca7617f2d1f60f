/*
 * Lists unfinished tasks as horizontal pages with a position counter. Tapping a task plays its
 * audio prompt through one shared MediaPlayer, and choosing it opens DoTasksActivity with type 2.
 * When that screen returns a result the list is reloaded, and an empty list closes this screen. A
 * one-second Handler copies the playback position into the playing item so the adapter can show
 * progress. The tap handler, the player listeners and the Handler all share isPause, playPos and
 * currentPath.
 */
package com.study.talkcompute.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.bean.IncompletetaskBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.home.adapter.StudentTaskAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ScreenUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.view.rvlayout.CenterScrollListener;
import com.study.talkcompute.view.rvlayout.HosLayoutManager;
import com.study.talkcompute.view.rvlayout.ViewPagerLayoutManager;

public class StudentTaskActivity extends BaseMVPActivity {

    private StudentTaskAdapter adapter;
    private TextView tv_index, tv_indexCount;
    private RecyclerView recycle;
    private MediaPlayer mediaPlayer;
    /**
     * Adapter position of the last tapped item; every setPlay call and progress update targets it.
     */
    private int playPos;
    /**
     * Time of the last tap, accepted or not, used for a 500 ms debounce.
     */
    private long platTime;
    /**
     * URL last handed to the player; tapping the same URL again toggles playback instead of
     * reloading.
     */
    private String currentPath;
    /**
     * True whenever audio is not playing, including before the first prepare finishes.
     */
    private boolean isPause = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_task;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("待完成任务");
        setRightTitle("已结束任务", R.color.color333333);
        tv_index = findViewById(R.id.tv_index);
        tv_indexCount = findViewById(R.id.tv_indexCount);
        recycle = findViewById(R.id.recycle);
        HosLayoutManager hosLayoutManager = new HosLayoutManager(ScreenUtil.dip2px(activity, 0), LinearLayoutManager.HORIZONTAL);
        hosLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based page index to the 1-based number shown.
                tv_index.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        recycle.setLayoutManager(hosLayoutManager);
        adapter = new StudentTaskAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                // Request code 1002 is what onActivityResult checks before reloading.
                startActivityForResult(new Intent(activity, DoTasksActivity.class)
                        .putExtra(ContantParmer.TYPE, 2)
                        .putExtra(ContantParmer.CLASS_ID, adapter.getChoseData(pos).getClassId())
                        .putExtra(ContantParmer.ID, adapter.getChoseData(pos).getId()), 1002);
            }

            @Override
            public void onItemClickListener(View v, int pos) {
                // A tap within 500 ms of the previous one is ignored but still moves the
                // timestamp. Taps at 0, 300 and 700 ms play once, since the gaps are 300 and 400
                // ms.
                if (System.currentTimeMillis() - platTime < 500) {
                    platTime = System.currentTimeMillis();
                    return;
                }
                platTime = System.currentTimeMillis();
                playPos = pos;
                IncompletetaskBean choseData = adapter.getChoseData(pos);
                playVoice(choseData.getAudioPath());
            }
        });
        recycle.setAdapter(adapter);
        recycle.addOnScrollListener(new CenterScrollListener());
        recycle.setFocusableInTouchMode(false);
        recycle.setFocusable(false);
        recycle.setHasFixedSize(true);
        initPlay();
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void initPlay() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPause = true;
                adapter.setPlay(true, playPos);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isPause = true;
                adapter.setPlay(true, playPos);
                ToastUtils.showShort(activity, "播放错误");
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                return true;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                isPause = false;
                // isPause is now false, so the adapter shows the item as playing and the tick
                // starts updating progress.
                adapter.setPlay(isPause, playPos);
            }
        });
    }

    private void playVoice(String audioPath) {
        // Only URLs starting with "http" are accepted.
        if (TextUtils.isEmpty(audioPath) || !audioPath.startsWith("http")) {
            ToastUtils.showShort(activity, "播放路径不正确");
            return;
        }
        if (!TextUtils.isEmpty(currentPath) && audioPath.equals(currentPath)) {
            showPlay();
        } else if (mediaPlayer != null) {
            // Pauses current playback before the player is reset for a new URL.
            if (mediaPlayer.isPlaying() && !isPause) {
                mediaPlayer.pause();
                isPause = true;
            }
            try {
                // reset returns a used player to its idle state so a new data source can be set.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioPath);
                // prepareAsync() loads in the background; playback starts in the prepared listener.
                mediaPlayer.prepareAsync();
                // Set only after prepareAsync is accepted, so a failed load keeps the previous
                // path.
                currentPath = audioPath;
            } catch (Exception e) {
                e.printStackTrace();
                isPause = true;
            }
        }
        // For a new URL isPause is still true here; the adapter shows playing only once onPrepared
        // runs.
        adapter.setPlay(isPause, playPos);
    }

    private void showPlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying() && !isPause) {
                mediaPlayer.pause();
                isPause = true;
            } else {
                mediaPlayer.start();
                isPause = false;
            }
        }
    }

    /**
     * Pauses only while audio is actually playing, then syncs the adapter either way.
     */
    public void stopPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying() && !isPause) {
            mediaPlayer.pause();
            isPause = true;
        }
        if (adapter != null)
            adapter.setPlay(isPause, playPos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A plain back press from DoTasksActivity gives no data, so the list is not reloaded.
        if (data == null) return;
        if (requestCode == 1002) {
            getData();
        }
    }

    @Override
    protected void clickRight() {
        startActivity(new Intent(activity, StudentEndTaskActivity.class));
    }

    @Override
    protected void getData() {
        mPresenter.getIncompleteTask();
    }

    @Override
    public void getIncompleteTask(BaseModel<BasePageModel<IncompletetaskBean>> body) {
        if (body.getStatus() == 1) {
            BasePageModel<IncompletetaskBean> data = body.getData();
            adapter.setData(data.getTaskList());
            tv_indexCount.setText(String.valueOf(data.getTaskList().size()));
            // When the last task has been done there is nothing to list, so the screen closes.
            if (data.getTaskList().size() == 0)
                finish();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Audio stops whenever the screen leaves the foreground.
        stopPlay();
    }

    @Override
    public void onDestroy() {
        // The tick is removed before the player is released, so it cannot read a released player.
        mHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // This re-posts itself every second for the life of the screen. It is removed in
                // onDestroy.
                mHandler.sendEmptyMessageDelayed(1, 1000);
                if (!isPause && mediaPlayer != null) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    // Milliseconds become whole seconds plus one, so 4,300 ms shows as 5. The
                    // value is written into the playing item before a full refresh.
                    adapter.getChoseData(playPos).setAudioDuration(currentPosition / 1000 + 1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
}
