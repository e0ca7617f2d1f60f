/*
 * Builds a contest leaderboard screen. getData asks for the contest summary; getRankList fills the
 * header and the user's own result, then calls onrefresh to start loading the paged ranking rows
 * through getList and getMatchRankList. The layout depends on questionType: 1 means fixed
 * questions and shows the ll_one and ll_guding panels, while any other value means non-fixed
 * questions and shows ll_two and ll_feiguding. The share icon opens a share screen, and the
 * winners link asks for the prize list, which getPrizeList shows in a dialog.
 */
package com.study.talkcompute.ui.bisao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.PrizeBean;
import com.study.talkcompute.bean.RankList;
import com.study.talkcompute.bean.RankUserList;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseRefreshActivity;
import com.study.talkcompute.ui.bisao.adapter.BangdanAdapter;
import com.study.talkcompute.ui.share.ShareSeniorityActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

/*  排行榜
    */
public class SeniorityActivity extends BaseRefreshActivity {
    private TwinklingRefreshLayout tr_refresh;

    private LinearLayout ll_tiNum;
    private LinearLayout ll_time;
    private TextView tv_name;
    private TextView tv_tiNum;
    private TextView tv_time;
    private LinearLayout ll_me;
    private TextView tv_right;
    private TextView tv_zql;
    private TextView tv_ys;
    private TextView tv_pm;
    private RecyclerView rv_pai;
    private BangdanAdapter bangdanAdapter;
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    private TextView tv_defen;
    private TextView tv_zqll;
    private TextView tv_dd;
    private TextView tv_pmm;
    private LinearLayout ll_feiguding;
    private LinearLayout ll_guding;
    private ImageView iv_share;
    private TextView tv_mingdan;
    private long id;
    /**
     * Saved from the summary reply and passed to the adapter, so the rows are laid out for the
     * same question kind as the header.
     */
    private int questionType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seniority;
    }

    @Override
    protected void getData() {
        // Only the summary is requested here. The ranking pages start loading when its reply
        // arrives.
        if (id != 0) {
            mPresenter.getRankList(id);//排行榜信息
        }
    }

    @Override
    protected void initView() {
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        findTopBar();
        setTopTitle("排行榜");
        tr_refresh = findViewById(R.id.tr_refresh);
        setFresfresh(tr_refresh);
        setNoRefresh(1);

        ll_tiNum = findViewById(R.id.ll_tiNum);
        ll_time = findViewById(R.id.ll_time);
        tv_name = findViewById(R.id.tv_name);
        tv_tiNum = findViewById(R.id.tv_tiNum);
        tv_time = findViewById(R.id.tv_time);
        ll_me = findViewById(R.id.ll_me);
        tv_right = findViewById(R.id.tv_right);
        tv_zql = findViewById(R.id.tv_zql);
        tv_ys = findViewById(R.id.tv_ys);
        tv_pm = findViewById(R.id.tv_pm);
        ll_one = findViewById(R.id.ll_one);
        ll_two = findViewById(R.id.ll_two);
        tv_defen = findViewById(R.id.tv_defen);
        tv_zqll = findViewById(R.id.tv_zqll);
        tv_dd = findViewById(R.id.tv_dd);

        tv_pmm = findViewById(R.id.tv_pmm);
        ll_feiguding = findViewById(R.id.ll_feiguding);
        ll_guding = findViewById(R.id.ll_guding);
        iv_share = findViewById(R.id.iv_share);
        tv_mingdan = findViewById(R.id.tv_mingdan);
        rv_pai = findViewById(R.id.rv_pai);
        rv_pai.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        bangdanAdapter = new BangdanAdapter(activity, new OnAdapterClickListenerImpl());
        rv_pai.setAdapter(bangdanAdapter);

        iv_share.setOnClickListener(this);
        tv_mingdan.setOnClickListener(this);
    }

    @Override
    public void getList() {
        // Unlike getData, this has no id check, so it sends whatever id the Intent gave.
        mPresenter.getMatchRankList(PAGE, TISIZE, id);
    }

    @Override
    public void getMatchRankList(BaseModel<RankUserList> body) {
        if (body.getStatus() == 1) {
            RankUserList data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                if (PAGE == 0) {
                    bangdanAdapter.setData(data.getContent());
                } else {
                    bangdanAdapter.setMoreData(data.getContent());
                }
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getPrizeList(BaseModel<PrizeBean> body) {
        if (body.getStatus() == 1) {
            PrizeBean data = body.getData();
            // Because of short-circuiting, a null data object never reaches the size call. Null
            // data and an empty winner list both show the "no winners list" toast instead of the
            // dialog.
            if (data == null || data.getMatchPrizeUser().size() <= 0) {
                ToastUtils.showShort(activity, "暂无获奖名单");
            } else {
                PopUtils.newIntence().showHuoJianDialog(activity, data, new OnSelectListenerImpl<>());
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getRankList(BaseModel<RankList> body) {
        // Starts the ranking load before the status check, so the list loads even when the summary
        // request fails.
        onrefresh();
        if (body.getStatus() == 1) {
            RankList data = body.getData();
            if (data != null) {
                questionType = data.getQuestionType();
                // The title gets a suffix of fixed or non-fixed questions, depending on
                // questionType.
                tv_name.setText(ToolUtils.getString(data.getName()) + (questionType == 1 ? ("(固定题目)") : ("(非固定题目)")));
                bangdanAdapter.setType(questionType);
                // Only the panels for the current kind are made visible. Panels of the other kind
                // keep the visibility they have in the layout.
                if (questionType == 1) {
                    ll_one.setVisibility(View.VISIBLE);
                    ll_guding.setVisibility(View.VISIBLE);
                    ll_tiNum.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.VISIBLE);
                    tv_tiNum.setText(data.getTotalNum() + "题");
                    // The fixed-question time limit gets an extra "钟", while the non-fixed branch
                    // shows TimeUtil's text as it is.
                    tv_time.setText(TimeUtil.getLimit(data.getTimeLimit()) + "钟");
                } else {
                    ll_two.setVisibility(View.VISIBLE);
                    ll_feiguding.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.VISIBLE);
                    tv_time.setText(TimeUtil.getLimit(data.getTimeLimit()));
                }
                // The same counts and rate are written into both panels' views, so either panel is
                // correct whichever one is visible. For example, 7 correct of 8 gives "7/8题", and
                // a rate of 0.875 is truncated to "87%".
                tv_right.setText(data.getCorrectNum() + "/" + data.getTotalNum() + "题");
                tv_dd.setText(data.getCorrectNum() + "/" + data.getTotalNum() + "题");
                tv_zql.setText((int) (data.getAccuracyRate() * 100) + "%");
                tv_zqll.setText((int) (data.getAccuracyRate() * 100) + "%");
                tv_ys.setText(TimeUtil.getLimit(data.getDuration()));

                tv_defen.setText("" + data.getScore());

                // A null ranking means the run timed out and is left off the board, and both
                // ranking labels say so.
                if (data.getRanking() == null) {
                    tv_pm.setText("超时,不计入排行榜");
                    tv_pmm.setText("超时,不计入排行榜");
                } else {
                    tv_pm.setText("" + data.getRanking());
                    tv_pmm.setText("" + data.getRanking());
                }
                //已报名且已完成时显示自己的成绩
                if (data.isIsEnroll() && data.isIsFinish()) {
                    // Only ever shown, never hidden, so a later successful reply cannot hide the
                    // user's own row again.
                    ll_me.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_share:
                Intent intent = new Intent(activity, ShareSeniorityActivity.class).putExtra(ContantParmer.ID, id);
                startActivity(intent);
                break;
            case R.id.tv_mingdan:
                // The winner list comes back through getPrizeList, which decides between the toast
                // and the dialog.
                mPresenter.getPrizeList(id);
                break;
        }
    }
}
