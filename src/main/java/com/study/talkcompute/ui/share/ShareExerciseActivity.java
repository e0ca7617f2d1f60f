/*
 * Shows the result of one practice session (title, correct count, duration, date, a ranking line
 * and the question list) and lets the user share a screenshot of it. The intent's TYPE picks which
 * presenter calls load the data. Type 4 loads a special detail and its questions, 2 loads a
 * completed task for a class, and any other value loads the Daka detail and its question list.
 * Each reply arrives in the matching callback, which fills the same views and gives the questions
 * to LianxiTiAdapter. Sharing follows the dialog, permission, screenshot and ShareUtil path of the
 * class share screen. EventBus is registered in initView and released in onDestroy.
 */
package com.study.talkcompute.ui.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.DakaBean;
import com.study.talkcompute.bean.DakaTiBean;
import com.study.talkcompute.bean.QuestBean;
import com.study.talkcompute.bean.StudentTaskBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.third.Share;
import com.study.talkcompute.third.ShareUtil;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.lianxi.adapter.LianxiTiAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.FileUtil;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享打卡
 */
@SuppressLint("SetTextI18n")
public class ShareExerciseActivity extends BaseMVPActivity {

    private TextView tv_name;
    private TextView tv_duration;
    private TextView tv_count;
    private TextView tv_chaoyue;
    private TextView tv_time;
    private TextView tv_names;
    private RecyclerView recycle;
    private NestedScrollView scroll;
    private LianxiTiAdapter adapter;
    /**
     * Chooses which data source initView loads. It defaults to 1, which takes the Daka branch.
     */
    private int type;
    /**
     * Record id, 0 when the extra is missing.
     */
    private long id;
    /**
     * Defaults to -1 and is used only by the type 2 request.
     */
    private long classId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_exercise;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        classId = getIntent().getLongExtra(ContantParmer.CLASS_ID, -1);
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_names = (TextView) findViewById(R.id.tv_names);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_chaoyue = (TextView) findViewById(R.id.tv_chaoyue);
        scroll = (NestedScrollView) findViewById(R.id.scroll);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        // Vertical scrolling is turned off so the list does not scroll by itself inside the
        // NestedScrollView; the enclosing scroll view is what gets captured for sharing.
        recycle.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new LianxiTiAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(adapter);
        // Type 4 and the default branch each make two requests whose replies arrive separately:
        // the detail in one callback and the question list in another. Type 2 gets both from a
        // single reply.
        if (type == 4) {
            mPresenter.getSpecialDetail(id);
            mPresenter.getSpecialList(PAGE, SIZE, id);
        } else if (type == 2) {
            mPresenter.finishCompletedDetail(id, classId);
        } else {
            mPresenter.getDakaDetail(id);
            mPresenter.getDakaTiList(PAGE, SIZE, id);
        }
        // The share dialog opens as soon as the screen is created, so the data requests above may
        // still be pending when the user picks a target.
        PopUtils.newIntence().showShareDialog(activity, new OnSelectListenerImpl() {
            @Override
            public void onIndex(int pos) {
                PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermission() {
                    @Override
                    public void success(int code) {
                        Bitmap bitmap = ToolUtils.shotScrollView(scroll);
                        String path = FileUtil.saveBitmap(activity, bitmap, System.currentTimeMillis() + ".png");
                        Share share = new Share();
                        share.setPic(R.mipmap.ic_launcher);
                        share.setUrl(path);
                        // Same mapping as the other share screens: 1 and 2 go through imageShare
                        // with the type set, 3 goes to QQ, 4 to Qzone, and other positions share
                        // nothing.
                        switch (pos) {
                            case 1:
                                share.setType(1);
                                ShareUtil.imageShare(activity, share);
                                break;
                            case 2:
                                share.setType(2);
                                ShareUtil.imageShare(activity, share);
                                break;
                            case 3:
                                ShareUtil.shareImgToQQ(activity, share);
                                break;
                            case 4:
                                ShareUtil.publishToQzone(activity, share);
                                break;
                        }
                    }
                });

            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void getDakaDetail(BaseModel<DakaBean> body) {
        if (body.getStatus() == 1) {
            DakaBean data = body.getData();
            if (data != null) {
                tv_names.setText(ToolUtils.getString(data.getParentKnowledgeName()));
                tv_names.setVisibility(View.VISIBLE);
                tv_name.setText(ToolUtils.getString(data.getKnowledgeName()));
                // Shown as correct/total, for example 8/10. The special and task callbacks append
                // "题" after the total.
                tv_count.setText(data.getCorrectNum() + "/" + data.getTotalNum());
                tv_duration.setText(TimeUtil.getLimit(data.getDuration()));
                tv_time.setText(TimeUtil.getTime(data.getBeginDate(), "yyyy-MM-dd"));
                // The accuracy rate is multiplied by 100. For example, 0.75 gives 75.0, which
                // falls in the middle branch.
                double accuracy = data.getAccuracyRate() * 100.0;
                SpannableString spString;
                // Built by double-to-string concatenation, so 0.85 becomes "85.0%", five
                // characters.
                String more = data.getMoreThan() * 100.0 + "%";
                if (accuracy > 80) {
                    spString = new SpannableString("太棒了！你的成绩超越了" + more + "的同学!");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
                    // Both praise prefixes are 11 characters long, so the span from 11 to 11 +
                    // more.length() colors exactly the percentage. With "85.0%" it covers 11 to
                    // 16.
                    spString.setSpan(foregroundColorSpan, 11, more.length() + 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (accuracy > 60 && accuracy <= 80) {
                    spString = new SpannableString("还不错，你的成绩超越了" + more + "的同学!");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
                    spString.setSpan(foregroundColorSpan, 11, more.length() + 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    // At 60 or below, only an encouraging line is shown, with no percentage and no
                    // span.
                    spString = new SpannableString("加油哦 ～！");
                }
                tv_chaoyue.setText(spString);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }


    @Override
    public void getDakaTiList(BaseModel<DakaTiBean> body) {
        if (body.getStatus() == 1) {
            DakaTiBean data = body.getData();
            if (data != null) {
                // Replaces the adapter's questions with the list from the reply. A null data
                // leaves the list as it was.
                adapter.setData(data.getQuestionList());
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getSpecialDetail(BaseModel<DakaBean> body) {
        if (body.getStatus() == 1) {
            DakaBean data = body.getData();
            if (data != null) {
                tv_name.setText(ToolUtils.getString(data.getName()));
                tv_name.setText(ToolUtils.getString(data.getName()));
                // Unlike the Daka detail, this ranking line always uses the top praise text,
                // whatever the accuracy.
                tv_count.setText(data.getCorrectNum() + "/" + data.getTotalNum() + "题");
                tv_duration.setText(TimeUtil.getLimit(data.getDuration()));
                tv_time.setText(TimeUtil.getTime(data.getBeginDate(), "yyyy-MM-dd"));
                String more = data.getMoreThan() * 100.0 + "%";
                SpannableString spString = new SpannableString("太棒了！你的成绩超越了" + more + "的同学!");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
                spString.setSpan(foregroundColorSpan, 11, more.length() + 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_chaoyue.setText(spString);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getSpecialList(BaseModel<DakaTiBean> body) {
        if (body.getStatus() == 1) {
            DakaTiBean data = body.getData();
            if (data != null) {
                adapter.setData(data.getQuestionList());
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void finishCompletedDetail(BaseModel<StudentTaskBean> body) {
        if (body.getStatus() == 1) {
            StudentTaskBean data = body.getData();
            tv_name.setText(ToolUtils.getString(data.getTitle()));
            tv_name.setText(ToolUtils.getString(data.getQuestionRange()));
            tv_count.setText(data.getMyCorrectNum() + "/" + data.getQuestionNum() + "题");
            tv_duration.setText(TimeUtil.getLimit(data.getMyDuration()));
            // Uses the task date, where the other callbacks use the begin date.
            tv_time.setText(TimeUtil.getTime(data.getTaskDate(), "yyyy-MM-dd"));
            String more = data.getMoreThan() * 100.0 + "%";
            SpannableString spString = new SpannableString("太棒了！你的成绩超越了" + more + "的同学!");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
            spString.setSpan(foregroundColorSpan, 11, more.length() + 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_chaoyue.setText(spString);
            List<QuestBean> questions = new ArrayList<>();
            // Keeps indices 0 through 10, so at most 11 questions reach the adapter. For example,
            // 15 questions give 11, and 7 give all 7.
            for (int i = 0; i < data.getQuestionList().size(); i++) {
                if (i <= 10) {
                    questions.add(data.getQuestionList().get(i));
                }
            }
            adapter.setData(questions);
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void share(Share share) {
        // Runs on a background thread and passes 3 as the second argument to shared.
        mPresenter.shared(share.getType(), 3);
    }


    @Override
    public void shared(BaseModel body) {
        super.shared(body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Tencent SDK so that QQ and Qzone shares report back to
        // a new ShareUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUtil.ShareUiListener());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing the register call in initView so the bus
        // keeps no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
