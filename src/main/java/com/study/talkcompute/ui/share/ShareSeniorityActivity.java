/*
 * Shows the user's result in one contest (correct count, duration, entry date and a sentence about
 * any award) and lets the user share a screenshot of it. initView reads the contest id, asks the
 * presenter for the result, opens the share dialog and registers with EventBus. The reply comes to
 * getMatchMyChenJI, which fills the views. Sharing captures the scroll view to a PNG and routes it
 * through ShareUtil, as the other share screens do. A received Share event is reported to the
 * presenter, and onDestroy releases the EventBus registration.
 */
package com.study.talkcompute.ui.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.MyChenJi;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.third.Share;
import com.study.talkcompute.third.ShareUtil;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.FileUtil;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享比赛成绩
 */
public class ShareSeniorityActivity extends BaseMVPActivity {

    private NestedScrollView scroll;
    private TextView tv_time;
    private TextView tv_count;
    private TextView tv_duration;
    private TextView tv_content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_seniority;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {
        // Kept local because only the initial request needs it. It is -1 when the extra is
        // missing.
        long id = getIntent().getLongExtra(ContantParmer.ID, -1);
        scroll = (NestedScrollView) findViewById(R.id.scroll);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_content = (TextView) findViewById(R.id.tv_content);
        mPresenter.getMatchMyChenJI(id);
        PopUtils.newIntence().showShareDialog(activity, new OnSelectListenerImpl() {
            @Override
            public void onIndex(int pos) {
                PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermission() {
                    @Override
                    public void success(int code) {
                        // Runs after the photo permission (request code 1) is granted. The file
                        // name comes from the current time in milliseconds, so each share writes a
                        // new file.
                        Bitmap bitmap = ToolUtils.shotScrollView(scroll);
                        String path = FileUtil.saveBitmap(activity, bitmap, System.currentTimeMillis() + ".png");
                        Share share = new Share();
                        share.setPic(R.mipmap.ic_launcher);
                        share.setUrl(path);
                        // Positions 1 and 2 use imageShare with the type stored on Share, 3 goes
                        // to QQ and 4 to Qzone. Other positions save the image only.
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
    @SuppressLint("SetTextI18n")

    public void getMatchMyChenJI(BaseModel<MyChenJi> body) {
        if (body.getStatus() == 1) {
            MyChenJi data = body.getData();
            if (data != null) {
                tv_count.setText(data.getCorrectNum() + "/" + data.getTotalNum());
                tv_duration.setText(TimeUtil.getLimit(data.getDuration()));
                // The date shown is the contest end date, after the "参赛日期" label.
                tv_time.setText("参赛日期 " + TimeUtil.getTime(data.getEndDate(), "yyyy-MM-dd"));
                // awardType picks the sentence: 0 only names the contest, 1 adds a prize, and 2
                // adds a title. Any other value leaves tv_content as the layout set it.
                if (data.getAwardType() == 0) {
                    String insertStr = "我参加了“" + data.getName() + "”口算大赛，每周都可以报名参赛";
                    // Html.fromHtml is used so that the font tags in the award variants render in
                    // color.
                    tv_content.setText(Html.fromHtml(insertStr));
                }
                if (data.getAwardType() == 1) {
                    // The prize name is wrapped in a font color tag so that only it is
                    // highlighted.
                    String insertStr = "我在“" + data.getName() + "”口算大赛中获得了<font color='#F77450'>" + data.getPrizeName() + "</font>！ 每周都可以报名参赛";
                    tv_content.setText(Html.fromHtml(insertStr));
                }
                if (data.getAwardType() == 2) {
                    String insertStr = "我在“" + data.getName() + "”口算大赛中荣获了<font color='#F77450'>" + data.getPrizeName() + "</font>的称号！ 每周都可以报名参赛";
                    tv_content.setText(Html.fromHtml(insertStr));
                }


            }
        } else {
            // A status other than 1 shows the server message as a toast and leaves the views
            // unchanged.
            ToastUtils.showShort(activity, body.getMessage());
        }
    }


    /**
     * Background-thread subscriber. The 4 passed to shared differs from the 2 and 3 used on the
     * other share screens.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void share(Share share) {
        mPresenter.shared(share.getType(), 4);
    }

    @Override
    public void shared(BaseModel body) {
        super.shared(body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the Tencent SDK deliver QQ and Qzone share results to a new ShareUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUtil.ShareUiListener());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
