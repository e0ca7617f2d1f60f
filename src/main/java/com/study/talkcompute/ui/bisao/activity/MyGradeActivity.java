/*
 * Shows the signed-in user's result for one contest, and can open that contest's wrong questions.
 * initView reads the contest id and a display type from the Intent. When an id is present it makes
 * two requests: one for the score summary, which getMatchMyChenJI puts into one of two summary
 * panels, and one for pages of question detail, which getMatchTiDetailList puts into the adapter.
 * The id is also passed on to the wrong-question screen when the user taps that button.
 */
package com.study.talkcompute.ui.bisao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.MatchTiList;
import com.study.talkcompute.bean.MyChenJi;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRefreshActivity;
import com.study.talkcompute.ui.bisao.adapter.MyGradeTiAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

/*  大赛---我的成绩
1.展示自己在大赛中的成绩
2.如果答错了题目，有查看错题，可以查看错题和正确答案
    */
public class MyGradeActivity extends BaseRefreshActivity {
    /**
     * Contest id from the Intent. It defaults to 0, which is treated as "no contest", so no
     * request is sent.
     */
    private long id;
    private TwinklingRefreshLayout tr_refresh;
    private RecyclerView rv_ti;
    private MyGradeTiAdapter myGradeTiAdapter;
    private LinearLayout ll_timeSai;
    private TextView tv_time_name;
    private TextView tv_time_score;
    private TextView tv_time_zql;
    private TextView tv_time_rightNum;
    private TextView tv_time_xs;
    private TextView tv_time_time;
    private LinearLayout ll_tiSai;
    private TextView tv_ti_name;
    private TextView tv_ti_zql;
    private TextView tv_ti_rightNum;
    private TextView tv_ti_ys;
    private TextView tv_ti_xs;
    private TextView tv_ti_time;
    private TextView tv_ti_pai;
    private TextView tv_cuotiNum;
    private TextView tv_cuoti;
    /**
     * Display type from the Intent, defaulting to 0. Only the value 1 changes anything: it hides
     * the ranking row in getMatchMyChenJI.
     */
    private int type=0;
    private LinearLayout ll_pai;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mygrade;
    }

    /**
     * Left empty because the summary request is sent from initView, after id has been read.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        type=getIntent().getIntExtra(ContantParmer.TYPE,0);
        findTopBar();
        setTopTitle("我的成绩");
        tr_refresh = findViewById(R.id.tr_refresh);
        setFresfresh(tr_refresh);
        setNoRefresh(1);
        findTiDetailViews();
        rv_ti = findViewById(R.id.rv_ti);
        // The list's own vertical scrolling is turned off, so its rows do not scroll on their own
        // inside the page.
        rv_ti.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        myGradeTiAdapter = new MyGradeTiAdapter(activity, new OnAdapterClickListenerImpl());
        rv_ti.setAdapter(myGradeTiAdapter);
        tv_cuotiNum = findViewById(R.id.tv_cuotiNum);
        tv_cuoti = findViewById(R.id.tv_cuoti);
        tv_cuoti.setOnClickListener(this);
        // Without an id both requests are skipped, and the screen keeps its layout defaults.
        if (id != 0) {
            mPresenter.getMatchMyChenJI(id);
            onrefresh();
        }
    }

    @Override
    public void getList() {
        // Asks for the question-detail page numbered PAGE, TISIZE rows at a time, for this
        // contest. The reply comes back through getMatchTiDetailList.
        mPresenter.getMatchTiDetailList(PAGE, TISIZE, id);
    }

    @Override
    public void getMatchTiDetailList(BaseModel<MatchTiList> body) {
        // A status of 1 means success; any other status only shows the server message. PAGE equal
        // to 0 replaces the adapter rows, and any other page appends to them. hasNext is kept from
        // the reply so that further pages can be requested.
        if (body.getStatus() == 1) {
            MatchTiList data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                if (PAGE == 0) {
                    myGradeTiAdapter.setData(data.getContent());
                } else {
                    myGradeTiAdapter.setMoreData(data.getContent());
                }
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    private void findTiDetailViews() {
        ll_timeSai = findViewById(R.id.ll_timeSai);
        tv_time_name = findViewById(R.id.tv_time_name);
        tv_time_score = findViewById(R.id.tv_time_score);
        tv_time_zql = findViewById(R.id.tv_time_zql);
        tv_time_rightNum = findViewById(R.id.tv_time_rightNum);
        tv_time_xs = findViewById(R.id.tv_time_xs);
        tv_time_time = findViewById(R.id.tv_time_time);

        ll_tiSai = findViewById(R.id.ll_tiSai);
        tv_ti_name = findViewById(R.id.tv_ti_name);
        tv_ti_zql = findViewById(R.id.tv_ti_zql);
        tv_ti_rightNum = findViewById(R.id.tv_ti_rightNum);
        tv_ti_ys = findViewById(R.id.tv_ti_ys);
        tv_ti_xs = findViewById(R.id.tv_ti_xs);
        tv_ti_time = findViewById(R.id.tv_ti_time);
        tv_ti_pai = findViewById(R.id.tv_ti_pai);
        ll_pai = findViewById(R.id.ll_pai);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getMatchMyChenJI(BaseModel<MyChenJi> body) {
        if(body.getStatus()==1){
            MyChenJi data = body.getData();
            if(data!=null){
                ll_pai.setVisibility(type==1?View.GONE:View.VISIBLE);//type为1时不显示排名
                // questionType 1 fills the ll_tiSai panel, which has duration and ranking. Any
                // other value fills ll_timeSai, which has a score instead. Only the chosen panel
                // is set visible; the other keeps the visibility it has in the layout.
                if(data.getQuestionType()==1){
                    ll_tiSai.setVisibility(View.VISIBLE);
                    tv_ti_name.setText(ToolUtils.getString(data.getTitle()));
                    // The title text is filled in but the view is then hidden, so the title is not
                    // shown in this panel.
                    tv_ti_name.setVisibility(View.GONE);
                    tv_ti_ys.setText(TimeUtil.getLimit(data.getDuration()));
                    // The rate is multiplied by 100 and truncated, not rounded: 0.875 gives 87.5,
                    // which is cast to 87 and shown as "87%".
                    tv_ti_zql.setText((int) (data.getAccuracyRate()*100)+"%");
                    tv_ti_rightNum.setText(data.getCorrectNum()+"/"+data.getTotalNum()+"题");
                    tv_ti_xs.setText(TimeUtil.getLimit(data.getTimeLimit())+"钟");
                    tv_ti_time.setText(ToolUtils.getString(data.getEndDate()));
                    // A null ranking is shown as a timeout that does not count toward the
                    // leaderboard, instead of a place number.
                    if(data.getRanking()==null){
                        tv_ti_pai.setText("超时，不计入排行榜");
                    }else {
                        tv_ti_pai.setText(""+data.getRanking());
                    }
                }else {
                    ll_timeSai.setVisibility(View.VISIBLE);
                    tv_time_name.setText(ToolUtils.getString(data.getTitle()));
                    tv_time_name.setVisibility(View.GONE);
                    tv_time_score.setText(""+ data.getScore());
                    tv_time_zql.setText((int)(data.getAccuracyRate()*100)+"%");
                    tv_time_rightNum.setText(data.getCorrectNum()+"/"+data.getTotalNum()+"题");
                    tv_time_xs.setText(TimeUtil.getLimit(data.getTimeLimit())+"钟");
                    tv_time_time.setText(ToolUtils.getString(data.getEndDate()));
                }
                tv_cuotiNum.setText(""+ data.getErrorNum());
                // An error count of 0 or below hides the wrong-question button, so onViewClick
                // cannot open an empty list.
                tv_cuoti.setVisibility(data.getErrorNum()<=0?View.GONE:View.VISIBLE);
            }
        }else {
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if(v.getId()==R.id.tv_cuoti){
            // Opens ErrorTiActivity with the same contest id and a fixed TYPE of 2.
            startActivity(new Intent(activity,ErrorTiActivity.class).putExtra(ContantParmer.ID,id).putExtra(ContantParmer.TYPE,2));
        }
    }
}
