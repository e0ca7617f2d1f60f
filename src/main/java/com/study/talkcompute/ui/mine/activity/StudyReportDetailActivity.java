/*
 * Shows one study report, chosen by the id, state and date passed in the launching intent. getData
 * asks the presenter for a summary, and getSummary branches on the summary's status. Status 2
 * shows the share section and fires three independent requests: knowledge points, match results
 * and a page of wrong questions. Each of their callbacks fills and reveals its own section. Any
 * other status shows a purchase panel with price, discount and a countdown. The buy button starts
 * PayActivity, and a 1002 result reloads the summary. The share button bundles whatever has loaded
 * into ShareStudyReportAactivity. summaryBean is shared by the buy handler, getList and
 * setPayView, so all three depend on a non-null summary having arrived first.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.ErrorQuestionBean;
import com.study.talkcompute.bean.KnowledgeBean;
import com.study.talkcompute.bean.QuestBean;
import com.study.talkcompute.bean.StudyReportMatchBean;
import com.study.talkcompute.bean.SummaryBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRefreshActivity;
import com.study.talkcompute.ui.bisao.adapter.MyReportErrorTiAdapter;
import com.study.talkcompute.ui.home.adapter.ReportChenjiAdapter;
import com.study.talkcompute.ui.share.ShareStudyReportAactivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.MyTimer;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.view.ZhishiView;

import java.util.ArrayList;
import java.util.List;

public class StudyReportDetailActivity extends BaseRefreshActivity {
    private int id;
    private int state;
    private String date;
    private TextView tv_name,tv_date,tv_num,tv_cuoti,tv_lianxi,tv_daka,tv_cansai,tv_gold,tv_youhui,tv_jifen,tv_time,tv_buy,tv_share;
    private LinearLayout ll_time,ll_jifen,ll_goumai,ll_youhui,ll_for,ll_thr,ll_fiv;
    private ZhishiView zv_view;
    private RecyclerView rv_timu,rv_chenji;
    private RelativeLayout ll_share;
    private MyReportErrorTiAdapter errorTiAdapter;
    private ReportChenjiAdapter reportChenjiAdapter;
    /**
     * The countdown for the discount panel; it is replaced on each purchase-panel render and
     * cancelled in onDestroy.
     */
    private MyTimer myTimer;
    private SummaryBean summaryBean;
    /**
     * Total wrong-question count from the latest getErrorQuestion response, forwarded to the share
     * screen; it stays 0 until such a response arrives.
     */
    private int totalCount;
    private LinearLayout ll;

    private List<KnowledgeBean> knowledgeBeanList;
    private List<StudyReportMatchBean> studyReportMatchBeanList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_studyreportdetail;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("学情报告");
        // A missing id becomes -1 and a missing state becomes 1. date may be null here until the
        // summary supplies one.
        id = getIntent().getIntExtra(ContantParmer.ID,-1);
        state = getIntent().getIntExtra(ContantParmer.STATE,1);
        date = getIntent().getStringExtra(ContantParmer.DATE);
        TwinklingRefreshLayout tr_refresh = (TwinklingRefreshLayout) findViewById(R.id.tr_refresh);
        // The refresh layout is handed to the base class before setNoRefresh configures it.
        setFresfresh(tr_refresh);
        setNoRefresh(1);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_share = (RelativeLayout) findViewById(R.id.ll_share);
        ll_thr = (LinearLayout) findViewById(R.id.ll_thr);
        ll_for = (LinearLayout) findViewById(R.id.ll_for);
        ll_fiv = (LinearLayout) findViewById(R.id.ll_fiv);
        ll_goumai = (LinearLayout) findViewById(R.id.ll_goumai);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_cuoti = (TextView) findViewById(R.id.tv_cuoti);
        tv_lianxi = (TextView) findViewById(R.id.tv_lianxi);
        tv_daka = (TextView) findViewById(R.id.tv_daka);
        tv_cansai = (TextView) findViewById(R.id.tv_cansai);
        tv_gold = (TextView) findViewById(R.id.tv_gold);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        ll_youhui = (LinearLayout) findViewById(R.id.ll_youhui);
        ll_jifen = (LinearLayout) findViewById(R.id.ll_jifen);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_num = (TextView) findViewById(R.id.tv_num);
        rv_chenji = (RecyclerView) findViewById(R.id.rv_chenji);
        rv_timu = (RecyclerView) findViewById(R.id.rv_timu);
        zv_view = (ZhishiView) findViewById(R.id.zv_view);
        initListener();
        // The user's name comes from the global user bean. The date shown is the intent's, until
        // getSummary replaces it.
        tv_name.setText(Contexts.getmUserBean().getRealName());
        tv_date.setText(date);
    }

    private void initListener() {
        // Vertical scrolling is disabled on this layout manager, so the list does not scroll by
        // itself and its rows move with the enclosing layout; the same is done for rv_timu below.
        rv_chenji.setLayoutManager(new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        reportChenjiAdapter=new ReportChenjiAdapter(activity, new OnAdapterClickListenerImpl());
        rv_chenji.setAdapter(reportChenjiAdapter);
        rv_timu.setLayoutManager(new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        errorTiAdapter=new MyReportErrorTiAdapter(activity, new OnAdapterClickListenerImpl());
        rv_timu.setAdapter(errorTiAdapter);
        tv_buy.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.tv_buy:
                // The discount activity id is -1 when discountType is 0, otherwise the summary's
                // activity id. The report id is sent as a Long, and request code 1 is the one
                // onActivityResult matches against result 1002.
                startActivityForResult(new Intent(activity, PayActivity.class).putExtra(ContantParmer.BUYTYPE, 3).putExtra(ContantParmer.TYPE, 2)
                        .putExtra(ContantParmer.DICOUNTACTIVITYID, summaryBean.getDiscountType() ==0 ? -1 : summaryBean.getActivityId())
                        .putExtra(ContantParmer.ID, Long.valueOf(summaryBean.getId())),1);
                break;
            case R.id.tv_share:
                // Copies go into ArrayLists because putParcelableArrayListExtra takes an
                // ArrayList. A list that never loaded (null) becomes an empty one.
                ArrayList<KnowledgeBean> knowledgeBeans=new ArrayList<>();
                if(knowledgeBeanList!=null){
                    knowledgeBeans.addAll(knowledgeBeanList);
                }

                ArrayList<StudyReportMatchBean> studyReportMatchBeans=new ArrayList<>();
                if(studyReportMatchBeanList!=null){
                    studyReportMatchBeans.addAll(studyReportMatchBeanList);
                }

                ArrayList<QuestBean> questBeans=new ArrayList<>();
                List<QuestBean> beans = errorTiAdapter.getData();
                // At most the first 10 loaded questions are shared; with 25 loaded, indexes 0 to 9
                // go along, while totalCount still carries the full number.
                if(beans.size()>10){
                    for(int i=0;i<10;i++){
                        questBeans.add(beans.get(i));
                    }
                }else{
                    questBeans.addAll(beans);
                }
                Intent intent=new Intent(this,ShareStudyReportAactivity.class);
                intent.putExtra(ContantParmer.DATE,date);
                intent.putExtra(ContantParmer.DATA_BEAN,summaryBean);
                intent.putParcelableArrayListExtra("knowledgeBeanList",knowledgeBeans);
                intent.putParcelableArrayListExtra("studyReportMatchBeanList",studyReportMatchBeans);
                intent.putParcelableArrayListExtra("questBeans",questBeans);
                intent.putExtra("totalCount",totalCount);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void getData() {
        mPresenter.getSummary(id,state,date);
    }

    @Override
    public void getSummary(BaseModel<SummaryBean> body) {
        // The response status is not checked here, unlike the other callbacks. A null data leaves
        // the screen and summaryBean unchanged.
        summaryBean = body.getData();

        if(summaryBean!=null){
            tv_cuoti.setText(summaryBean.getErrorQuestionNum()+"题");
            tv_lianxi.setText(summaryBean.getTrainingNum()+"次");
            tv_daka.setText(summaryBean.getClockinNum()+"次");
            tv_cansai.setText(summaryBean.getMatchNum()+"次");
            // A non-empty server date overrides the intent's date, both on screen and in the date
            // later sent to the share screen.
            if(!TextUtils.isEmpty(summaryBean.getDate())){
                date = summaryBean.getDate();
                tv_date.setText(date);
            }

            // Status 2 opens the full report. Any other status shows the purchase panel, where
            // status 1 further marks the report as already bought.
            if(summaryBean.getStatus()!=2){
                setPayView();
            }else{
                ll_goumai.setVisibility(View.GONE);
                ll_share.setVisibility(View.VISIBLE);
                // The three requests are independent; each callback reveals only its own section,
                // so sections can appear in any order or stay hidden if their request fails.
                mPresenter.getKnowledgeList(summaryBean.getId());
                mPresenter.getStudyReportMatchList(summaryBean.getId());
                // getList requests the page currently in PAGE, so with PAGE at 0 the
                // wrong-question list is replaced rather than appended.
                getList();
            }

        }
    }

    @Override
    public void getKnowledgeList(BaseModel<List<KnowledgeBean>> body) {
        if(body.getStatus()==1){
            ll_thr.setVisibility(View.VISIBLE);
            // Kept in a field so the share handler can forward the same data.
            knowledgeBeanList = body.getData();
            zv_view.setDate(knowledgeBeanList);
        }else{
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    public void getStudyReportMatchList(BaseModel<List<StudyReportMatchBean>> body) {
        if(body.getStatus()==1){
            ll_for.setVisibility(View.VISIBLE);
            studyReportMatchBeanList = body.getData();
            reportChenjiAdapter.setData(studyReportMatchBeanList);
        }else{
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    public void getList() {
        // Uses PAGE and TISIZE from the base class. getErrorQuestion reads the same PAGE to decide
        // between replacing and appending.
        mPresenter.getErrorQuestion(summaryBean.getId(),PAGE,TISIZE);
    }

    @Override
    public void getErrorQuestion(BaseModel<ErrorQuestionBean> body) {
        if(body.getStatus()==1){
            ll_fiv.setVisibility(View.VISIBLE);
            ErrorQuestionBean data = body.getData();
            if (data != null) {
                // hasNext is stored in the base class field.
                hasNext = data.isHasNext();
                totalCount = data.getTotalCount();
                tv_num.setText(""+data.getTotalCount());
                // Page 0 replaces the adapter's questions, and later pages are appended to them.
                if (PAGE == 0) {
                    errorTiAdapter.setData(data.getQuestionList());
                } else {
                    errorTiAdapter.setMoreData(data.getQuestionList());
                }
            }
        }else{
            ToastUtils.showShort(activity,body.getMessage());
        }

    }



    /**
     * Hides all report sections and the share row, and shows only the purchase panel.
     */
    private void setPayView() {
        setNoRefresh(3);
        ll_goumai.setVisibility(View.VISIBLE);
        ll_thr.setVisibility(View.GONE);
        ll_for.setVisibility(View.GONE);
        ll_fiv.setVisibility(View.GONE);
        ll_share.setVisibility(View.GONE);

        // Status 1 disables the button with a grey background. Other statuses keep it clickable
        // with an orange background.
        if(summaryBean.getStatus()==1){
            tv_buy.setText("已购买");
            tv_buy.setEnabled(false);
            tv_buy.setBackgroundResource(R.drawable.shape_round_5s_cccccc);
        }else{
            tv_buy.setText("购 买");
            tv_buy.setEnabled(true);
            tv_buy.setBackgroundResource(R.drawable.shape_round_f77450);
        }
        if(summaryBean.getDiscountType()==0){
            // The red span covers only the digits: goldIngot 120 gives the text "120元宝", and the
            // span covers indexes 0 to 3, which is "120".
            SpannableString style = new SpannableString(summaryBean.getGoldIngot() + "元宝");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            style.setSpan(span,0, String.valueOf(summaryBean.getGoldIngot()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_gold.setText(style);
            // The strike-through flag is written in both branches because the paint keeps its
            // earlier setting across re-renders.
            tv_gold.getPaint().setStrikeThruText(false);
            ll_youhui.setVisibility(View.GONE);
            ll_jifen.setVisibility(View.GONE);
            ll_time.setVisibility(View.GONE);
        }else{
            ll_youhui.setVisibility(View.VISIBLE);
            ll_jifen.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
            SpannableString style = new SpannableString(summaryBean.getGoldIngot() + "元宝");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            style.setSpan(span,0, String.valueOf(summaryBean.getGoldIngot()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_gold.setText(style);
            // With a discount the original price is struck through, and the discounted price and
            // bonus are shown beside it.
            tv_gold.getPaint().setStrikeThruText(true);
            tv_youhui.setText(String.valueOf(summaryBean.getDiscountIngot()));
            tv_youhui.setText(String.valueOf(summaryBean.getDiscountIngot()));
            tv_jifen.setText(String.valueOf(summaryBean.getAddBouns()));

            // Cancelling the old timer first keeps two countdowns from writing to tv_time after a
            // reload re-renders this panel.
            if(myTimer!=null){
                myTimer.cancel();
                myTimer=null;
            }
            myTimer = new MyTimer(tv_time, summaryBean.getActivitySpaceTime(), 1000);
            myTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates a view of a destroyed screen.
        if(myTimer!=null){
            myTimer.cancel();
            myTimer=null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1002 coming back from the pay request (code 1) reloads the summary; other
        // results are ignored.
        if(1002==resultCode&&requestCode==1){
            getData();
        }
    }
}
