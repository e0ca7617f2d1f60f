/*
 * Shows one lecture: its price or discount, a countdown, the comment list, the like count and a
 * video player. The lecture id comes from the launching intent. With no network, getData builds a
 * minimal bean from a matching downloaded resource; otherwise it asks the presenter. Either way
 * showViewData fills the views, works out the download state and sets up the player, which plays
 * the local file once it is downloaded. Paying, commenting and liking go through the presenter,
 * and a successful payment or comment reloads the details through getData. A download-success
 * broadcast and the activity lifecycle keep the download state and the player in step.
 */
package com.study.talkcompute.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.study.talkcompute.MainActivity;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.ChairDetailBean;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.download.DownLoadIntentService;
import com.study.talkcompute.download.FileManager;
import com.study.talkcompute.download.ResourceBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.home.adapter.ChairCommentAdapter;
import com.study.talkcompute.ui.home.adapter.PinTypeAdapter;
import com.study.talkcompute.ui.mine.activity.PayActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.GlideUtils;
import com.study.talkcompute.utils.MyTimer;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.LandLayoutVideo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class ChairDetailsActivity extends BaseMVPActivity {
    /**
     * Read from the intent with a default of 0; while online, getData sends no request when it is
     * 0.
     */
    private long id;
    private TextView tv_title, tv_des, tv_content, tv_zanCount, tv_duration, tv_gold_youhui, tv_jifen, tv_time;
    private TextView tv_gold;
    private ChairCommentAdapter commentAdapter;
    private ChairDetailBean data;
    private PinTypeAdapter pinTypeAdapter;
    private LandLayoutVideo video_player;
    /**
     * Set once the video is prepared; onConfigurationChanged passes rotation to the player only
     * after that.
     */
    private boolean isPlay;
    /**
     * True only when onPause paused a playing video, so onResume resumes playback only in that
     * case.
     */
    private boolean isPause;
    private OrientationUtils orientationUtils;
    private ImageView iv_zan;
    private MyTimer myTimer;
    private LinearLayout ll_jifen, ll_gold, ll_zan, ll_hui, ll_time;
    /**
     * Starts from the server's flag in showViewData and is flipped locally after each successful
     * like request.
     */
    private boolean thumbsUp;
    /**
     * 0 means not downloaded, 1 means queued in DownLoadIntentService.allTask, and 2 means found
     * among the local resources; checkDownLoadState sets it, and so do starting a download and the
     * success broadcast.
     */
    private int downLoadState;
    private TextView tv_pay;
    /**
     * Set only when checkDownLoadState finds a local copy, and used only when downLoadState is 2.
     */
    String filePath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chair_details;
    }

    @Override
    protected void initView() {
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        findTopBar();
        tv_title = findViewById(R.id.tv_title);
        tv_gold = findViewById(R.id.tv_gold);
        tv_des = findViewById(R.id.tv_des);
        tv_content = findViewById(R.id.tv_content);
        iv_zan = findViewById(R.id.iv_zan);
        ll_zan = findViewById(R.id.ll_zan);
        tv_zanCount = findViewById(R.id.tv_zanCount);
        tv_pay = findViewById(R.id.tv_pay);
        tv_duration = findViewById(R.id.tv_duration);
        ll_hui = findViewById(R.id.ll_hui);
        tv_gold_youhui = findViewById(R.id.tv_gold_youhui);
        ll_jifen = findViewById(R.id.ll_jifen);
        tv_jifen = findViewById(R.id.tv_jifen);
        ll_time = findViewById(R.id.ll_time);
        tv_time = findViewById(R.id.tv_time);
        ll_gold = findViewById(R.id.ll_gold);
        tv_content.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        RecyclerView recycle_comment = findViewById(R.id.recycle_comment);
        // The comment list's layout manager reports that it cannot scroll vertically.
        recycle_comment.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentAdapter = new ChairCommentAdapter(activity, new OnAdapterClickListenerImpl());
        recycle_comment.setAdapter(commentAdapter);

        RecyclerView rv_pin = findViewById(R.id.rv_pin);
        rv_pin.setLayoutManager(new GridLayoutManager(activity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Tapping a preset comment marks it as chosen and copies its name into tv_content;
        // tv_config later sends the chosen one.
        pinTypeAdapter = new PinTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                pinTypeAdapter.setChose(pos);
                tv_content.setText(pinTypeAdapter.getChoseData(pos).getName());
            }
        });
        rv_pin.setAdapter(pinTypeAdapter);
        pinTypeAdapter.setData(ToolUtils.getComment());
        video_player = findViewById(R.id.video_player);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.iv_download).setOnClickListener(this);
        ll_zan.setOnClickListener(this);
        findViewById(R.id.tv_gotext).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Offline, the lecture is rebuilt from a downloaded resource and marked as bought so it
        // can play. The loop does not stop, so the last match wins. With no match, data keeps its
        // earlier value, which is null on first open, and showViewData then does nothing.
        if (!NetworkUtils.isConnected(activity)) {
            FileManager.getInstance().initLocalResourceList();
            for (ResourceBean item : FileManager.LocalResourceList) {
                if (item != null && item.getResourceId() == id) {
                    ChairDetailBean bean = new ChairDetailBean();
                    bean.setId(id);
                    bean.setTitle(item.getResourceName());
                    // This is the resource's remote URL; showViewData swaps in the local file path
                    // when checkDownLoadState finds the file.
                    bean.setSource(item.getResourceUrl());
                    bean.setBuy(true);
                    data = bean;
                }
            }
            showViewData();
        } else {
            if (id != 0) {
                mPresenter.getChairInfo(id);
            }
        }
    }

    @Override
    public void getChairInfo(BaseModel<ChairDetailBean> body) {
        if (body.getStatus() == 1) {
            data = body.getData();
            showViewData();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    private void showViewData() {
        if (data != null) {
            // stop the countdown of a previous load before a new one may start
            if (myTimer != null) {
                myTimer.cancel();
                myTimer = null;
            }
            // A bought lecture hides every price row and turns the pay button into a grey,
            // unclickable label.
            if (data.isBuy()) {
                ll_gold.setVisibility(View.INVISIBLE);
                ll_hui.setVisibility(View.GONE);
                ll_jifen.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                tv_pay.setText("已购买");
                tv_pay.setBackground(getResources().getDrawable(R.drawable.round_hui_4));
                tv_pay.setClickable(false);
            } else {
                ll_gold.setVisibility(View.VISIBLE);
                // Discount type 0 shows only the plain price. Any other value strikes through the
                // original price and shows the discounted price, the bonus points and a countdown
                // of getActivitySpaceTime.
                if (data.getDiscountType() == 0) {
                    tv_gold.setText(data.getGoldIngot() + "元宝");
                    ll_hui.setVisibility(View.GONE);
                    ll_jifen.setVisibility(View.GONE);
                    ll_time.setVisibility(View.GONE);
                } else {
                    tv_gold.setText(data.getGoldIngot() + "元宝");
                    // The strike-through flag is only ever added on this paint, never cleared.
                    tv_gold.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    ll_hui.setVisibility(View.VISIBLE);
                    tv_gold_youhui.setText(String.valueOf(data.getDiscountIngot()));
                    ll_jifen.setVisibility(View.VISIBLE);
                    tv_jifen.setText(String.valueOf(data.getAddBouns()));
                    ll_time.setVisibility(View.VISIBLE);
                    tv_time.setText(TimeUtil.longToString(data.getActivitySpaceTime()));
                    myTimer = new MyTimer(tv_time, data.getActivitySpaceTime(), 1000);
                    myTimer.start();
                }
            }
            setTopTitle(ToolUtils.getString(data.getTitle()));
            tv_title.setText(ToolUtils.getString(data.getTitle()));
            // Multiplying by 1000L makes the product a long before it reaches getJiTime; for
            // example, 90 becomes 90000.
            tv_duration.setText(TimeUtil.getJiTime(data.getDuration() * 1000L));
            tv_des.setText("简介：" + ToolUtils.getString(data.getDescription()));
            commentAdapter.setData(data.getCommentList());
            thumbsUp = data.isThumbsUp();
            if (thumbsUp) {
                iv_zan.setImageResource(R.mipmap.zan2);
            } else {
                iv_zan.setImageResource(R.mipmap.dianzan);
            }
            tv_zanCount.setText(String.valueOf(data.getThumbsUpNum()));
            checkDownLoadState();
            initVideo(downLoadState == 2 && !TextUtils.isEmpty(filePath) ? "file://" + filePath : data.getSource(),
                    ToolUtils.getString(data.getCoverImg()));
        }
    }

    /**
     * Refreshes the local resource list and then scans it. A queued task is checked first, so a
     * lecture that is both queued and on disk reports 1. The state is reset to 0 on every call, so
     * a stale value does not survive a reload.
     */
    private void checkDownLoadState() {
        downLoadState = 0;
        FileManager.getInstance().initLocalResourceList();
        for (ResourceBean downItem : DownLoadIntentService.allTask) {
            if (downItem != null && downItem.getResourceId() == data.getId()) {
                downLoadState = 1;
                return;
            }
        }
        for (ResourceBean item : FileManager.LocalResourceList) {
            if (item != null && item.getResourceId() == data.getId()) {
                downLoadState = 2;
                filePath = item.getLocalPathDirFile();
                return;
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Every action except tv_gotext first checks the network and stops with a toast when it is
        // offline.
        switch (v.getId()) {
            case R.id.iv_download:
                //资源下载
                if (!NetworkUtils.isConnected(activity)) {
                    ToastUtils.showShort(activity, "网络未链接");
                    return;
                }
                downLoadResources();
                break;
            case R.id.ll_zan:
                if (!NetworkUtils.isConnected(activity)) {
                    ToastUtils.showShort(activity, "网络未链接");
                    return;
                }
                mPresenter.thumbsUp(id);
                break;
            case R.id.tv_config:
                if (!NetworkUtils.isConnected(activity)) {
                    ToastUtils.showShort(activity, "网络未链接");
                    return;
                }
                CommonType chose = pinTypeAdapter.getChose();
                // Nothing happens until a preset comment is chosen and the details have loaded.
                if (chose == null || data == null) {
                    return;
                }
                if (data.isBuy()) {
                    // The second argument is 0 for a preset comment here and 1 for typed text
                    // under tv_content.
                    mPresenter.getAddComment(id, 0, chose.getName());
                } else {
                    ToastUtils.showShort(activity, "购买讲座后才能评论哦～");
                }
                break;
            case R.id.tv_content:
                if (!NetworkUtils.isConnected(activity)) {
                    ToastUtils.showShort(activity, "网络未链接");
                    return;
                }
                if (data == null) {
                    return;
                }
                // The dialog callback checks whether the lecture is bought when the text is
                // confirmed, not when the dialog opens. After a successful send it clears the
                // preset choice.
                PopUtils.newIntence().showCommentDialog(activity, new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String s) {
                        if (data.isBuy()) {
                            mPresenter.getAddComment(id, 1, s);
                            pinTypeAdapter.setNoChose();
                        } else {
                            ToastUtils.showShort(activity, "购买讲座后才能评论哦～");
                        }
                    }
                });
                break;
            case R.id.tv_gotext:
                //前往练习测试
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("targetType", "lianxi");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_pay:
                //去支付
                if (!NetworkUtils.isConnected(activity)) {
                    ToastUtils.showShort(activity, "网络未链接");
                    return;
                }
                if (data == null) {
                    return;
                }
                // Request code 1 is matched in onActivityResult. The discount activity id is -1
                // when discount type is 0 and the lecture's activity id otherwise.
                startActivityForResult(new Intent(activity, PayActivity.class)
                        .putExtra(ContantParmer.BUYTYPE, 1)
                        .putExtra(ContantParmer.TYPE, 2)
                        .putExtra(ContantParmer.DICOUNTACTIVITYID, data.getDiscountType() == 0 ? -1 : data.getActivityId())
                        .putExtra(ContantParmer.ID, id), 1);
                break;
        }
    }

    /**
     * Builds a one-item list that describes this lecture. In state 0, it asks for permission, and
     * only on success records the download with the presenter, starts the download service and
     * moves to state 1. State 1 only shows a toast. State 2 records the download again and reports
     * that it is already downloaded. Lectures that are not bought cannot be downloaded.
     */
    private void downLoadResources() {
        if (data != null) {
            if (data.isBuy()) {
                List<ResourceBean> list = new ArrayList<>();
                ResourceBean bean = new ResourceBean();
                bean.setResourceId(data.getId());
                bean.setResourceName(data.getTitle());
                bean.setResourceUrl(data.getSource());
                bean.setResourceTime(data.getDuration());
                bean.setResourceSize(data.getSize());
                bean.setDownload(true);
                list.add(bean);
                if (downLoadState == 0) {
                    PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.DOWN_RESOURCES, 1, new PermissionUtils.IPermission() {
                        @Override
                        public void success(int code) {
                            ToastUtils.showShort(activity, "已添加至后台下载");
                            for (ResourceBean resourceBean : list) {
                                mPresenter.myDownloads(resourceBean.getResourceId(), resourceBean.getResourceName(), resourceBean.getResourceTime(), resourceBean.getResourceSize());
                            }
                            DownLoadIntentService.startActionDown(activity, list);
                            downLoadState = 1;
                        }
                    });
                } else if (downLoadState == 1) {
                    ToastUtils.showShort(activity, "资源已在下载队列");
                } else if (downLoadState == 2) {
                    for (ResourceBean resourceBean : list) {
                        mPresenter.myDownloads(resourceBean.getResourceId(), resourceBean.getResourceName(), resourceBean.getResourceTime(), resourceBean.getResourceSize());
                    }
                    ToastUtils.showShort(activity, "资源已下载");
                }
            } else {
                ToastUtils.showShort(activity, "购买讲座后才能下载哦～");
            }
        }
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        // The actions passed in are ignored, and only the download-success action is registered.
        String[] act = {"action_download_resources_success"};
        super.registerMyReceiver(act);
    }

    @Override
    public void onReceiverData(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ToolUtils.getString(action).equals("action_download_resources_success")) {
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    long resourcesId = bundle.getLong(ContantParmer.RESOURCESID);
                    // Broadcasts for other lectures are ignored. The player keeps its current URL
                    // until showViewData runs again.
                    if (resourcesId == id) {
                        downLoadState = 2;
                        ToastUtils.showShort(activity, "资源下载成功");
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter named data shadows the lecture field. A result without an intent is
        // dropped, even if it carries result code 1002.
        if (null == data) {
            return;
        }
        // Result code 1002 from the pay screen, which uses request code 1, reloads the details so
        // the bought state is refreshed.
        if (1002 == resultCode && requestCode == 1) {
            getData();
        }
    }

    @Override
    public void thumbsUp(BaseModel body) {
        // The count is adjusted from the number on screen, not read from the server. For example,
        // "12" becomes "13" when liking and goes back to "12" when unliking.
        if (body.getStatus() == 1) {
            if (thumbsUp) {
                thumbsUp = false;
                iv_zan.setImageResource(R.mipmap.dianzan);
                tv_zanCount.setText(""+(ToolUtils.getIntValue(tv_zanCount.getText().toString())-1));
            } else {
                thumbsUp = true;
                iv_zan.setImageResource(R.mipmap.zan2);
                tv_zanCount.setText(""+(ToolUtils.getIntValue(tv_zanCount.getText().toString())+1));
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getAddComment(BaseModel body) {
        // A successful comment reloads all the details so the new comment appears. The server
        // message is shown whether or not it succeeded.
        if (body.getStatus() == 1) {
            getData();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    /**
     * Runs on every showViewData call, so the player can be rebuilt after a reload. The previous
     * OrientationUtils listener is released before a new one replaces it, so listeners do not pile
     * up. The builder sets the URL and cover, and the start button is rebound to play only when
     * the lecture is bought.
     */
    public void initVideo(String url,String imageUrl) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.loadImage(activity, imageUrl, imageView);
        video_player.setThumbImageView(imageView);
        //外部辅助的旋转，帮助全屏
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils(this, video_player);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        //观看记录
                        mPresenter.lectureViewed(id);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        ToastUtils.showShort(activity, "播放错误");
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(video_player);

        video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orientation is resolved before the full-screen player opens.
                orientationUtils.resolveByClick();
                video_player.startWindowFullscreen(activity, true, true);
            }
        });
        video_player.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is always set here, because initVideo is only called from showViewData
                // after its null check.
                if (data.isBuy()) {
                    video_player.startPlay();
                } else {
                    ToastUtils.showShort(activity, "购买讲座后才能进行观看哦～");
                }
            }
        });
    }

    /**
     * The viewed report's response is not used.
     */
    @Override
    public void lectureViewed(BaseModel body) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPlay) {
            video_player.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    private GSYVideoPlayer getCurPlay() {
        // While full screen is open, the full-window player is the one to pause, resume or
        // release.
        if (video_player.getFullWindowPlayer() != null) {
            return video_player.getFullWindowPlayer();
        }
        return video_player;
    }

    @Override
    protected void onResume() {
        if (isPause) {
            getCurPlay().onVideoResume(false);
        }
        isPause = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Only a video that is actually playing is paused and flagged, so a video the user paused
        // stays paused on return.
        if (getCurPlay().getGSYVideoManager().isPlaying()) {
            isPause = true;
            getCurPlay().onVideoPause();
        } else {
            isPause = false;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown, then releases whichever player is current and the orientation
        // listener.
        super.onDestroy();
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        getCurPlay().release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
}
