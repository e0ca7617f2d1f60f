/*
 * Shows a study report built entirely from Intent extras and lets the user share a screenshot of
 * it. initView binds the views, then initData fills the summary texts and the knowledge chart, and
 * initLists fills the score and wrong-question lists; a section is made visible only when its data
 * is present. The share dialog opens right away, and a chosen target leads to a permission
 * request, a full-height capture of the scroll view saved as a PNG, and a dispatch by index. Share
 * events from EventBus go to the presenter, and activity results go to the Tencent SDK.
 */
package com.study.talkcompute.ui.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.KnowledgeBean;
import com.study.talkcompute.bean.QuestBean;
import com.study.talkcompute.bean.StudyReportMatchBean;
import com.study.talkcompute.bean.SummaryBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.third.Share;
import com.study.talkcompute.third.ShareUtil;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.bisao.adapter.MyReportErrorTiAdapter;
import com.study.talkcompute.ui.home.adapter.ReportChenjiAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.FileUtil;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.ZhishiView;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareStudyReportAactivity extends BaseMVPActivity {

    /**
     * Root of the captured screenshot; everything laid out inside it ends up in the shared image.
     */
    private NestedScrollView sc;
    private LinearLayout ll_thr, ll_for, ll_fiv;
    private TextView tv_name, tv_date, tv_cuoti, tv_lianxi, tv_daka, tv_cansai, tv_num;
    private RecyclerView rv_chenji, rv_timu;
    private ZhishiView zv_view;
    //数据
    private List<KnowledgeBean> knowledgeBeanList = new ArrayList<>();
    private List<StudyReportMatchBean> studyReportMatchBeanList = new ArrayList<>();
    private List<QuestBean> questBeans = new ArrayList<>();
    //适配器
    private ReportChenjiAdapter reportChenjiAdapter;
    //错题适配器
    private MyReportErrorTiAdapter errorTiAdapter;

    private String date;
    private SummaryBean summaryBean;
    /**
     * Number shown in tv_num; 0 when the "totalCount" extra is missing.
     */
    private int totalCount;

    /**
     * Left empty: all data arrives through Intent extras in initData, not through a load here.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_study_report;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {
        sc = (NestedScrollView) findViewById(R.id.sc);
        ll_thr = (LinearLayout) findViewById(R.id.ll_thr);//知识点
        ll_for = (LinearLayout) findViewById(R.id.ll_for);//成绩
        ll_fiv = (LinearLayout) findViewById(R.id.ll_fiv);//错题
        tv_name = (TextView) findViewById(R.id.tv_name);//名字
        tv_date = (TextView) findViewById(R.id.tv_date);//时间
        tv_cuoti = (TextView) findViewById(R.id.tv_cuoti);//错题
        tv_lianxi = (TextView) findViewById(R.id.tv_lianxi);//练习
        tv_daka = (TextView) findViewById(R.id.tv_daka);//打卡
        tv_cansai = (TextView) findViewById(R.id.tv_cansai);//参赛
        rv_chenji = (RecyclerView) findViewById(R.id.rv_chenji);//成绩
        rv_timu = (RecyclerView) findViewById(R.id.rv_timu);//题目
        zv_view = (ZhishiView) findViewById(R.id.zv_view);
        tv_num = (TextView) findViewById(R.id.tv_num);
        // initData must run after the findViewById calls above, since it writes straight into the
        // bound views.
        initData();
        initLists();
        //分享
        PopUtils.newIntence().showShareDialog(activity, new OnSelectListenerImpl() {
            @Override
            public void onIndex(final int pos) {
                // Capture and save run only in success, after the PERSSION_PHOTO group (storage,
                // camera, phone state) is requested with request code 1.
                PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermission() {
                    @Override
                    public void success(int code) {
                        // Captures the whole scroll content, not only the visible part; the lists
                        // below do not scroll on their own, so all their rows are inside it.
                        Bitmap bitmap = ToolUtils.shotScrollView(sc);
                        // The file name comes from the current time in milliseconds, so two shares
                        // in the same millisecond would write to the same name.
                        String path = FileUtil.saveBitmap(activity, bitmap, System.currentTimeMillis()+".png");//进行保存
                        Share share = new Share();
                        share.setPic(R.mipmap.ic_launcher);
                        share.setUrl(path);
                        // Index 1 and 2 make the same imageShare call and differ only in the type
                        // set on the Share; 3 and 4 use the Tencent-based calls; any other index
                        // saves the image but shares nothing.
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
        // Registered last and unregistered in onDestroy; EventBus throws if the same subscriber
        // registers twice, so initView must run once per instance.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // Missing extras leave these list fields null, which the null and size checks below allow
        // for.
        knowledgeBeanList=getIntent().getParcelableArrayListExtra("knowledgeBeanList");
        studyReportMatchBeanList = getIntent().getParcelableArrayListExtra("studyReportMatchBeanList");
        questBeans =(getIntent().getParcelableArrayListExtra("questBeans"));
        date=getIntent().getStringExtra(ContantParmer.DATE);
        summaryBean = getIntent().getParcelableExtra(ContantParmer.DATA_BEAN);
        totalCount=getIntent().getIntExtra("totalCount", 0);

        // Precondition: a user must already be stored in Contexts and the DATA_BEAN extra must be
        // present, or these lines cannot read them.
        tv_name.setText(Contexts.getmUserBean().getRealName());//名字;
        tv_date.setText(date);//时间
        tv_num.setText(String.valueOf(totalCount));
        tv_cuoti.setText(summaryBean.getErrorQuestionNum() + "题");//错题
        tv_lianxi.setText(summaryBean.getTrainingNum() + "次");//练习
        tv_daka.setText(summaryBean.getClockinNum() + "次");//打卡
        tv_cansai.setText(summaryBean.getMatchNum() + "次");//参赛

        // The knowledge section and chart are shown only for a non-empty list; null or empty
        // leaves them as the layout sets them.
        if(knowledgeBeanList!=null&&knowledgeBeanList.size()>0){
            ll_thr.setVisibility(View.VISIBLE);
            zv_view.setDate(knowledgeBeanList);
        }
    }

    private void initLists() {
        if(studyReportMatchBeanList!=null&&studyReportMatchBeanList.size()>0){
            ll_for.setVisibility(View.VISIBLE);
            // Vertical scrolling is turned off so the list moves with the outer NestedScrollView
            // instead of scrolling inside it.
            rv_chenji.setLayoutManager(new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            reportChenjiAdapter = new ReportChenjiAdapter(activity, new OnAdapterClickListenerImpl());
            rv_chenji.setAdapter(reportChenjiAdapter);
            reportChenjiAdapter.setData(studyReportMatchBeanList);
        }
        //错题
        if(questBeans!=null&&questBeans.size()>0){
            // Same pattern as the score list: shown and filled only when there is at least one
            // wrong question.
            ll_fiv.setVisibility(View.VISIBLE);
            rv_timu.setLayoutManager(new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            errorTiAdapter = new MyReportErrorTiAdapter(activity, new OnAdapterClickListenerImpl());
            rv_timu.setAdapter(errorTiAdapter);
            errorTiAdapter.setData(questBeans);
        }
    }

    //分享
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void share(Share share) {
        // In BACKGROUND mode a post from the main thread is delivered on a background thread;
        // forwards the share's type together with the fixed value 6 to the presenter.
        mPresenter.shared(share.getType(), 6);
    }

    @Override
    public void shared(BaseModel body) {
        super.shared(body);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Tencent SDK, which reports the outcome of a share to a new
        // ShareUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUtil.ShareUiListener());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no share event reaches the activity while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
