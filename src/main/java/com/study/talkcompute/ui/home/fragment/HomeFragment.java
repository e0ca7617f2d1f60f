/*
 * Home screen fragment that shows lecture videos, a list of matches, a shortcut to the newest
 * match and a task banner whose text and tap target depend on the user's role. Index data is
 * requested once when views are built, then again on pull-to-refresh and when an
 * action_updata_user broadcast arrives. The task summary is requested on every resume and every
 * refresh. Presenter callbacks fill the two adapters and store the task summary in the data field,
 * which taskState renders and goTask reads later on a tap. Text from an action_qr_code broadcast
 * is looked up through the presenter, confirmed in a dialog and turned into a class application.
 */
package com.study.talkcompute.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.study.talkcompute.MainActivity;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.HomeBean;
import com.study.talkcompute.bean.HomeTaskBean;
import com.study.talkcompute.bean.JoinedClassBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseRefreshFragment;
import com.study.talkcompute.ui.bisao.activity.BiSaiDetailActivity;
import com.study.talkcompute.ui.bisao.activity.SeniorityActivity;
import com.study.talkcompute.ui.home.activity.ChairActivity;
import com.study.talkcompute.ui.home.activity.ChairDetailsActivity;
import com.study.talkcompute.ui.home.activity.ScanActivity;
import com.study.talkcompute.ui.home.activity.StudentEndTaskActivity;
import com.study.talkcompute.ui.home.activity.StudentTaskActivity;
import com.study.talkcompute.ui.home.adapter.HomeBiSaoAdapter;
import com.study.talkcompute.ui.home.adapter.JianZuoAdapter;
import com.study.talkcompute.ui.mine.activity.ClassBannerActivity;
import com.study.talkcompute.ui.mine.activity.PubLishClassActivity;
import com.study.talkcompute.ui.mine.activity.TeacherRenwuActivity;
import com.study.talkcompute.ui.mine.activity.TeacherRenwuDetailActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.SizeScrollView;

import java.util.List;

@SuppressLint("SetTextI18n")
public class HomeFragment extends BaseRefreshFragment {


    private LinearLayout ll_top;
    private SizeScrollView sv_scroll;
    private TextView tv_zanwu, tv_newBisai, tv_morebisai, tv_task;
    private JianZuoAdapter jianZuoAdapter;
    private RecyclerView rv_jianzuo, rv_bisai;
    private HomeBiSaoAdapter homeBiSaoAdapter;
    private TwinklingRefreshLayout tr_refresh;
    /**
     * Latest task summary from getTaskMessage; it stays null until the first successful response,
     * which is why goTask returns early on null.
     */
    private HomeTaskBean data;
    /**
     * Id of the newest match, kept as a string from the index data; null or empty hides
     * tv_newBisai, and it is converted to a long only when that button is tapped.
     */
    private String endMatchId;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the task banner is re-requested each time the user comes back
        // to this fragment; the index lists are not reloaded here.
        initData();
    }

    /**
     * Factory that attaches the bundle as fragment arguments, so the values survive when the
     * system recreates the fragment.
     */
    public static HomeFragment newIntence(Bundle bundle) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        ll_top = findView(R.id.ll_top);
        tv_morebisai = findView(R.id.tv_morebisai);
        sv_scroll = findView(R.id.sv_scroll);
        tv_task = findView(R.id.tv_task);
        tv_zanwu = findView(R.id.tv_zanwu);
        tv_newBisai = findView(R.id.tv_newBisai);
        tr_refresh = findView(R.id.tr_refresh);
        setFresfresh(tr_refresh);
        setNoRefresh(2);
        setPaddingTop(R.id.ll_top);
        setScrollLay(sv_scroll, ll_top);
        findView(R.id.rl_topImg).setOnClickListener(this);
        tv_morebisai.setOnClickListener(this);
        tv_newBisai.setOnClickListener(this);
        //讲座
        rv_jianzuo = findView(R.id.rv_jianzuo);
        rv_jianzuo.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false));
        jianZuoAdapter = new JianZuoAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {

                // Looks up the tapped lecture by adapter position and passes its id under
                // ContantParmer.ID.
                long id = jianZuoAdapter.getChoseData(pos).getId();
                startActivity(new Intent(activity, ChairDetailsActivity.class)
                        .putExtra(ContantParmer.ID, id));
            }
        });
        rv_jianzuo.setAdapter(jianZuoAdapter);
        //比赛
        rv_bisai = findView(R.id.rv_bisai);
        // Vertical scrolling is turned off on this layout manager, so the match list never
        // consumes vertical drags itself.
        rv_bisai.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        homeBiSaoAdapter = new HomeBiSaoAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {

                startActivity(new Intent(activity, BiSaiDetailActivity.class)
                        .putExtra(ContantParmer.ID, homeBiSaoAdapter.getChoseData(pos).getId()));
            }
        });
        rv_bisai.setAdapter(homeBiSaoAdapter);
        findView(R.id.tv_jiangzuo_more).setOnClickListener(this);
        findView(R.id.tv_task).setOnClickListener(this);
        //扫一扫
        findView(R.id.iv_sao).setOnClickListener(this);

        // Index data is loaded once here; in this class later reloads come only from onrefresh and
        // the action_updata_user broadcast, not from onResume.
        mPresenter.getIndexData(true);

    }

    @Override
    public void initData() {

        mPresenter.getTaskMessage();

    }

    @Override
    public void getTaskMessage(BaseModel<HomeTaskBean> body) {

        // Status 1 is the success case; on any other status the previous data and banner text are
        // kept and the server message is toasted.
        if (body.getStatus() == 1) {

            data = body.getData();
            taskState();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getIndexData(BaseModel<HomeBean> body) {

        if (body.getStatus() == 1) {

            // This local shadows the task-summary field of the same name; only the index lists and
            // endMatchId are updated from it.
            HomeBean data = body.getData();
            if (data != null) {
                //讲座视频
                List<HomeBean.LectureVideoListBean> lectureVideoList = data.getLectureVideoList();
                jianZuoAdapter.setData(lectureVideoList);
                // Visibility follows ToolUtils.isList on the same list, so the lecture row is
                // hidden whenever that check rejects it.
                if (ToolUtils.isList(lectureVideoList)) {
                    rv_jianzuo.setVisibility(View.VISIBLE);
                } else {
                    rv_jianzuo.setVisibility(View.GONE);
                }
                List<HomeBean.MatchInfoListBean> matchInfoList = data.getMatchInfoList();
                homeBiSaoAdapter.setData(matchInfoList);

                // For matches the list itself stays visible and the tv_zanwu placeholder is
                // toggled instead.
                if (ToolUtils.isList(matchInfoList)) {
                    tv_zanwu.setVisibility(View.GONE);
                } else {
                    tv_zanwu.setVisibility(View.VISIBLE);
                }

                endMatchId = data.getEndMatchId();
                if (TextUtils.isEmpty(endMatchId)) {
                    tv_newBisai.setVisibility(View.GONE);
                } else {
                    tv_newBisai.setVisibility(View.VISIBLE);
                }
                Log.d("ffwqfqfw", "" + endMatchId);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }


    }

    /**
     * Renders the banner from data and assumes it is non-null. Role 2 takes the teacher texts: no
     * class gives a create-class prompt, a class with no task in progress gives a publish prompt,
     * and a task in progress shows either a view-all text or the count, for example 3 messages
     * gives "有(3)个新任务需要您查看". A negative count matches neither teacher branch and leaves the old
     * text in place.
     */
    private void taskState() {

        //当前老师
        if (data.getUserRole() == 2) {
            if (data.isJoinClass()) {
                if (data.isInProgressTask()) {
                    if (data.getTaskMessageNum() == 0) {
                        tv_task.setText("暂时没有新提交的任务，查看所有任务");
                    } else if (data.getTaskMessageNum() > 0) {
                        tv_task.setText("有(" + data.getTaskMessageNum() + ")个新任务需要您查看");
                    }
                } else {
                    tv_task.setText("发布新任务");
                }
            } else {
                tv_task.setText("您还没有创建班级，现在创建");
            }
        } else {
            // Any other role is treated as a student: the banner is shown only after joining a
            // class, but its text is set either way; a count of 0 gives the no-pending text and
            // any other value, negative included, shows the count.
            if (data.isJoinClass()) {
                tv_task.setVisibility(View.VISIBLE);
            } else {
                tv_task.setVisibility(View.GONE);
            }
            if (data.getTaskMessageNum() == 0) {
                tv_task.setText("暂时没有待完成的任务，查看所有任务");
            } else {
                tv_task.setText("有(" + data.getTaskMessageNum() + ")个待完成任务");
            }
        }
    }

    /**
     * Opens the screen that matches what taskState displayed, following the same role, class and
     * count branches, so the two methods have to be changed together.
     */
    private void goTask() {
        if (data == null) {
            return;
        }


        if (data.getUserRole() == 2) {

            if (data.isJoinClass()) {
                if (data.isInProgressTask()) {
                    if (data.getTaskMessageNum() == 0) {
                        startActivity(new Intent(activity, TeacherRenwuActivity.class));
                    } else if (data.getTaskMessageNum() > 0 && data.isOnlyTask()) {
                        startActivity(new Intent(activity, TeacherRenwuDetailActivity.class)
                                .putExtra(ContantParmer.ID, data.getTaskId()));
                    } else if (data.getTaskMessageNum() > 0 && !data.isOnlyTask()) {
                        startActivity(new Intent(activity, TeacherRenwuActivity.class));
                    }

                } else {
                    startActivity(new Intent(activity, PubLishClassActivity.class));
                }
            } else {
                startActivity(new Intent(activity, ClassBannerActivity.class).putExtra(ContantParmer.TYPE, 1));
            }
        } else {

            // Students are routed on the count alone; class membership is not checked here,
            // although the banner is hidden when they have not joined a class.
            if (data.getTaskMessageNum() == 0) {
                startActivity(new Intent(activity, StudentEndTaskActivity.class));
            } else {
                startActivity(new Intent(activity, StudentTaskActivity.class));
            }
        }
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        // Ignores the incoming action array and always registers these two actions with the base
        // class.
        String[] act = {"action_qr_code", "action_updata_user"};
        super.registerMyReceiver(act);
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = intent.getAction();
            // action_qr_code carries the scanned text in the "text" entry of the extra_bundle
            // bundle; when that bundle is missing the broadcast is dropped without feedback.
            if (ToolUtils.getString(action).equals("action_qr_code")) {//二维码扫描的数据
                Bundle bundle = intent.getBundleExtra("extra_bundle");
                if (bundle != null) {
                    String text = bundle.getString("text");
                    mPresenter.scanGetClassInfo(text);
                }


            } else if (ToolUtils.getString(action).equals("action_updata_user")) {

                // A user update reloads the index lists with false, unlike the true passed at
                // start-up and on refresh.
                mPresenter.getIndexData(false);
            }
        }
    }

    /**
     * 二维码获取数据回来
     *
     * @param body
     */
    @Override
    public void scanGetClassInfo(final BaseModel<JoinedClassBean> body) {
        // On success a dialog shows the class; confirming it applies to join using the class code
        // and the name the dialog returns. body is final so the listener can still read it when
        // the dialog is confirmed.
        if (body.getStatus() == 1) {
            PopUtils.newIntence().showQRDialog(activity, body.getData(), new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String name) {
                    mPresenter.classApply(body.getData().getCode(), name);
                }
            });
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * 申请加入班级
     *
     * @param body
     */
    @Override
    public void classApply(BaseModel body) {
        // Shows the server message whatever the status, so success and failure are reported the
        // same way.
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()) {

            case R.id.rl_topImg://去练习
                ((MainActivity) activity).goToLianxi();
                break;

            case R.id.tv_morebisai://更多比赛
                ((MainActivity) activity).goMoreBiSai();
                break;

            case R.id.tv_newBisai://最新的比赛
                // Reachable only while endMatchId is non-empty, because the button is hidden
                // otherwise; the string id is turned into a long for SeniorityActivity.
                startActivity(new Intent(activity, SeniorityActivity.class)
                        .putExtra(ContantParmer.ID, ToolUtils.getLongValue(endMatchId)));
                break;

            case R.id.tv_jiangzuo_more://讲座更多
                startActivity(new Intent(activity, ChairActivity.class));
                break;

            case R.id.tv_task://任务消息点击
                goTask();
                break;
            //扫一扫
            case R.id.iv_sao:
                // Starts the scanner with ScanActivity as the capture screen and QR formats only;
                // in this class, scanned text is handled only through the action_qr_code broadcast
                // in onReceiverData.
                IntentIntegrator integrator = new IntentIntegrator(activity);
                // 设置要扫描的条码类型，ONE_D_CODE_TYPES：一维码，QR_CODE_TYPES-二维码
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setCaptureActivity(ScanActivity.class);
                integrator.setPrompt("将二维码放入框内将自动扫描");//底部的提示文字，设为""可以置空
                integrator.setCameraId(0);//前置或者后置摄像头
                integrator.setBeepEnabled(true);//扫描成功的「哔哔」声
                // Asks the library to save an image of the decoded barcode along with the scan
                // result.
                integrator.setBarcodeImageEnabled(true);
                integrator.initiateScan();

                break;

            default:
                break;
        }

    }


    @Override
    protected void onrefresh() {

        // Pull-to-refresh reloads both the index lists and the task banner.
        mPresenter.getIndexData(true);
        mPresenter.getTaskMessage();
    }
}
