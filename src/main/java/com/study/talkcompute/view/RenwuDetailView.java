/*
 * Shows one task's details in an inflated card layout and plays the audio attached to that task.
 * Either setData (from a StudentTaskBean) or setRenwuData (from a RenwuViewBean) fills the text
 * views, image grid and play row, and stores the audio path in videoPath. Tapping the play row
 * then switches between startPlay and stopPlay. The isPlaying flag is shared by those two methods,
 * the player callback and the lifecycle methods. The host screen must forward onPause, onResume
 * and onDestroy so playback follows its lifecycle, and the close row folds or unfolds the detail
 * section.
 */
package com.study.talkcompute.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.ImgListBean;
import com.study.talkcompute.bean.RenwuViewBean;
import com.study.talkcompute.bean.StudentTaskBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.record.AudioPlayerManager;
import com.study.talkcompute.record.PlayerCallback;
import com.study.talkcompute.ui.mine.adapter.ImgShowAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class RenwuDetailView extends RelativeLayout implements View.OnClickListener {
    /**
     * Kept for toasts and for the image preview, which casts it to Activity.
     */
    private Context context;
    private TextView tv_title, tv_endDate, tv_finishNum, tv_questionNum, tv_answerTime, tv_description, tv_questionRange, tv_releaseBy, tv_releaseDate,tv_palytime;
    private LinearLayout ll_detail,ll_close,ll_paly;
    private ImageView iv_close;
    private RecyclerView rv_img;
    private ImgShowAdapter imgShowAdapter;
    private StudentTaskBean studentTaskBean;
    /**
     * Audio source used for playback. It is set by setData or setRenwuData and checked for
     * emptiness in startPlay.
     */
    private String videoPath;
    private Activity activity;
    /**
     * Null until the first startPlay and again after onDestroy. startPlay uses that null check to
     * decide whether to build a new player.
     */
    private AudioPlayerManager audioPlayerManager;
    /**
     * True from startPlay until stopPlay or the player's finish callback. It decides whether a tap
     * on the play row stops or starts playback, and whether onPause and onResume act on the
     * player.
     */
    boolean isPlaying;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public RenwuDetailView(Context context) {
        this(context, null);
    }

    public RenwuDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenwuDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout to this view itself (attachToRoot true), so the findViewById calls
        // below search its new children.
        LayoutInflater.from(context).inflate(R.layout.view_renwudetail, this, true);
        tv_title = findViewById(R.id.tv_title);
        tv_finishNum = findViewById(R.id.tv_finishNum);
        tv_questionNum = findViewById(R.id.tv_questionNum);
        tv_answerTime = findViewById(R.id.tv_answerTime);
        tv_endDate = findViewById(R.id.tv_endDate);
        tv_description = findViewById(R.id.tv_description);
        tv_questionRange = findViewById(R.id.tv_questionRange);
        tv_releaseBy = findViewById(R.id.tv_releaseBy);
        tv_releaseDate = findViewById(R.id.tv_releaseDate);
        ll_detail = findViewById(R.id.ll_detail);
        ll_close = findViewById(R.id.ll_close);
        iv_close = findViewById(R.id.iv_close);
        ll_paly = findViewById(R.id.ll_paly);
        tv_palytime=findViewById(R.id.tv_palytime);
        // The close icon's selected state doubles as the "details expanded" flag read in onClick.
        // Starting selected means the details start visible.
        iv_close.setSelected(true);
        rv_img = findViewById(R.id.rv_img);
        // Six thumbnails per row.
        rv_img.setLayoutManager(new GridLayoutManager(context, 6));
        imgShowAdapter = new ImgShowAdapter(context, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                // Opens a preview at the tapped position over all paths currently held by the
                // adapter. The view's context must be an Activity, since it is cast directly.
                PictureSelector.create((Activity) context).externalPicturePreview(pos, ToolUtils.getDataList(imgShowAdapter.getData()));
            }
        });
        rv_img.setAdapter(imgShowAdapter);
        ll_close.setOnClickListener(this);
        ll_paly.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                // Flips the flag first, then derives visibility from it. From the initial selected
                // state, one tap hides ll_detail and a second tap shows it again.
                iv_close.setSelected(!iv_close.isSelected());
                ll_detail.setVisibility(iv_close.isSelected() ? VISIBLE : GONE);
                break;
            case R.id.ll_paly:
              if(isPlaying){
                  stopPlay();
              }else {
                  startPlay();
              }
                break;
        }
    }
    /**
     * Registers callbacks that keep isPlaying and the time label in step with the player. Only
     * finish, error and progress react; the other callbacks have empty bodies.
     */
    private  void initPlayer(final String path){
        audioPlayerManager = AudioPlayerManager.get();
        audioPlayerManager.setDataSource(path).setCallback(new PlayerCallback() {
            @Override
            public void onPreparing(Object dataSource, AudioPlayerManager playerManager) {

            }

            @Override
            public void onPlaying(Object dataSource, AudioPlayerManager playerManager) {
            }

            @Override
            public void onPause(Object dataSource, AudioPlayerManager playerManager) {
            }

            @Override
            public void onFinished(Object dataSource, AudioPlayerManager playerManager) {
                // Lets the next tap on the play row go to startPlay instead of stopPlay.
                isPlaying=false;
            }

            @Override
            public void onStop(Object dataSource, AudioPlayerManager playerManager) {
            }

            @Override
            public void onError(Object dataSource, AudioPlayerManager playerManager) {
                ToastUtils.showShort(context,"播放错误");
            }

            @Override
            public void onProgress(int progress, Object dataSource, AudioPlayerManager playerManager) {
                // Adds 500 to the reported progress before formatting; a progress of 1700 is
                // formatted from 2200.
                String timeReord = TimeUtil.getTimeReord(progress + 500);
                tv_palytime.setText(timeReord);
            }

            @Override
            public void onSeeking(Object dataSource, AudioPlayerManager playerManager) {
            }

            @Override
            public void onBufferingUpdate(int percent, AudioPlayerManager playerManager) {
            }

            @Override
            public void onGetMaxDuration(int duration) {
            }
        });

    }
    private void startPlay(){
        // With no audio on this task, it shows a toast and leaves isPlaying unchanged.
        if(TextUtils.isEmpty(videoPath)){
            ToastUtils.showShort(context,"播放路径错误");
            return;
        }
        // The first start builds the player and wires its callbacks. Later starts call release on
        // the existing player before setting the source again.
        if(audioPlayerManager==null) {
            initPlayer(videoPath);
        }else {
            audioPlayerManager.release();
        }
        // Set before starting, so a quick second tap goes to stopPlay.
        isPlaying=true;
        audioPlayerManager.setDataSource(videoPath);
        audioPlayerManager.start();
        // Clears the duration text set by setData or setRenwuData; onProgress fills the label as
        // playback advances.
        tv_palytime.setText("");
    }

    /**
     * Only pauses the player. The next tap goes through startPlay, which sets the source and
     * starts again.
     */
    private void stopPlay() {
        isPlaying=false;
        if(audioPlayerManager!=null){
            audioPlayerManager.pause();
        }
    }
    /**
     * Pauses without clearing isPlaying, so onResume can tell that playback was running and resume
     * it.
     */
    public void onPause() {
        if(audioPlayerManager!=null&&isPlaying){
            audioPlayerManager.pause();
        }
    }
    public void onResume(){
        if(audioPlayerManager!=null&&isPlaying){
            audioPlayerManager.resume();
        }
    }
    /**
     * Releases the player and drops the reference, so any later startPlay goes through initPlayer
     * again.
     */
    public void onDestroy() {
        Log.e("--onDestroy-","----");
        if(audioPlayerManager!=null){
            audioPlayerManager.release();
            audioPlayerManager=null;
        }
    }

    /**
     * Replaces the whole card content. Image beans are reduced to their path strings before
     * reaching the adapter, and the grid is hidden when ToolUtils.isList rejects the list.
     */
    public void setData(StudentTaskBean data) {
        studentTaskBean = data;
        List<ImgListBean> imgList = data.getImgList();
        if (ToolUtils.isList(imgList)) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                list.add(imgList.get(i).getPath());
            }
            imgShowAdapter.setData(list);
            rv_img.setVisibility(VISIBLE);
        } else {
            rv_img.setVisibility(GONE);
        }
        tv_title.setText(ToolUtils.getString(data.getTitle()));
        tv_finishNum.setText(data.getFinishNum() + "人已完成");
        tv_questionNum.setText(data.getQuestionNum() + "题");
        // An answer time of 0 leaves the field blank instead of passing it to TimeUtil.getLimit.
        tv_answerTime.setText(data.getAnswerTime() != 0 ? TimeUtil.getLimit(data.getAnswerTime()) : "");
        tv_description.setText(ToolUtils.getString(data.getDescription()));
        tv_questionRange.setText(ToolUtils.getString(data.getQuestionRange()));
        tv_releaseBy.setText(ToolUtils.getString(data.getReleaseBy()));
        // The end date shows the day only, while the release date shows the time to the second.
        tv_endDate.setText(TimeUtil.getTime(data.getEndDate(), "yyyy-MM-dd"));
        tv_releaseDate.setText(TimeUtil.getTime(data.getReleaseDate(), "yyyy-MM-dd HH:mm:ss"));
        videoPath=data.getAudioPath();
        // Shows the stored duration with an "s" suffix until playback replaces it with progress
        // text.
        tv_palytime.setText(data.getAudioDuration()+"s");
        // Hides the play row when the task carries no audio path.
        if (!TextUtils.isEmpty(data.getAudioPath())) {
            videoPath = data.getAudioPath();
            ll_paly.setVisibility(VISIBLE);
        } else {
            ll_paly.setVisibility(GONE);
        }

    }

    /**
     * Fills the same card from a RenwuViewBean; a null bean changes nothing. The image list goes
     * to the adapter as is, and the end date is shown as given rather than formatted.
     */
    public void setRenwuData(RenwuViewBean bean) {
        if (bean != null) {
            if (ToolUtils.isList(bean.getImgList())) {
                rv_img.setVisibility(VISIBLE);
                imgShowAdapter.setData(bean.getImgList());
            } else {
                rv_img.setVisibility(GONE);
            }
            tv_title.setText(ToolUtils.getString(bean.getTitle()));
            tv_finishNum.setText(bean.getOverNum() + "人已完成");
            tv_questionNum.setText(bean.getQuestionNum() + "题");
            tv_answerTime.setText(TimeUtil.getLimit(bean.getAnswerTime()));
            tv_description.setText(ToolUtils.getString(bean.getDescription()));
            tv_questionRange.setText(ToolUtils.getString(bean.getRoundTi()));
            tv_endDate.setText(ToolUtils.getString(bean.getEndDate()));
            tv_releaseBy.setText(ToolUtils.getString(bean.getPublisName()));
            tv_releaseDate.setText(TimeUtil.getTime(bean.getPublisTime(), "yyyy-MM-dd HH:mm:ss"));
            // An empty path hides the play row but keeps the previous videoPath.
            if (!TextUtils.isEmpty(bean.getVideoPath())) {
                videoPath = bean.getVideoPath();
                ll_paly.setVisibility(VISIBLE);
            } else {
                ll_paly.setVisibility(GONE);
            }
            tv_palytime.setText(bean.getAudioDuration()+"s");
            // Type 1 hides the completed count. This method has no branch that shows it again for
            // other types.
            if (bean.getType() == 1) {
                tv_finishNum.setVisibility(GONE);
            }
        }
    }
}
