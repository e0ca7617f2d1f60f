/*
 * Shows one match's details and the action buttons that fit its state and the user. onResume asks
 * the presenter for the detail by the intent id. getMatchDetail stores the reply in data and
 * state, fills the text views and the description web view, then calls setViewData to show and
 * colour the enroll, start, grade or ranking buttons. Clicks go through onViewClick, which reads
 * the stored data to open the ranking, rules, intro or grade screens, or to request enrollment;
 * getMatchEnroll then applies that reply to the enroll button.
 */
package com.study.talkcompute.ui.bisao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.MatchDetail;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 比赛详情
 */
public class BiSaiDetailActivity extends BaseMVPActivity {

    private TextView tv_guizhe;
    private TextView tv_name;
    private TextView tv_enrollTime;
    private TextView tv_time;
    private TextView tv_type;
    private TextView tv_bao;
    private TextView tv_start;
    private TextView tv_mygrade;
    private TextView tv_bangdan;
    private TextView tv_xianshi;
    private WebView webView;
    private long id;
    /**
     * Last detail received from the server; setViewData and the click handler read it, so both
     * expect getMatchDetail to have run.
     */
    private MatchDetail data;
    /**
     * Match state copied from data: 1 shows enrollment, 2 shows the start button, and any other
     * value shows the grade and ranking buttons.
     */
    private int state;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(activity, true, R.color.appColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bisaidetail;
    }


    @Override
    protected void initView() {
        // 0 when the extra is missing, and then onResume never requests the detail.
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        findTopBar();
        setTopTitle("比赛详情", R.color.white);
        setBgColor(R.color.appColor);
        setBack(R.mipmap.baizuo);
        tv_guizhe = (TextView) findViewById(R.id.tv_guizhe);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_enrollTime = (TextView) findViewById(R.id.tv_enrollTime);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_bao = (TextView) findViewById(R.id.tv_bao);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_mygrade = (TextView) findViewById(R.id.tv_mygrade);
        tv_bangdan = (TextView) findViewById(R.id.tv_bangdan);
        tv_xianshi = (TextView) findViewById(R.id.tv_xianshi);
        webView = (WebView) findViewById(R.id.webView);
        tv_bao.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_mygrade.setOnClickListener(this);
        tv_bangdan.setOnClickListener(this);
        tv_guizhe.setOnClickListener(this);

    }

    public void setViewData() {
        // With no signed-in user bean nothing is set, and the buttons stay as the layout defined
        // them.
        if (Contexts.getmUserBean() == null) {
            return;
        }
        int role = Contexts.getmUserBean().getRole();
        // For role 2 the enroll button is only greyed out and disabled before returning, so the
        // state-based buttons are never shown.
        if (role == 2) {
            tv_bao.setClickable(false);
            tv_bao.setBackground(ToolUtils.showBackground(activity, R.drawable.shape_round_10_cccccc));
            return;
        }
        if (state == 1) {
            tv_bao.setVisibility(View.VISIBLE);
            if (data.isIsEnroll()) {//已经报名
                tv_bao.setText("已报名");
                tv_bao.setClickable(false);
                tv_bao.setBackground(ToolUtils.showBackground(activity, R.drawable.shape_round_10_cccccc));
            } else {
                // When not yet enrolled, the button stays clickable and turns grey only once
                // enrollment has ended; a click then shows the deadline toast instead of
                // enrolling.
                tv_bao.setBackground(ToolUtils.showBackground(activity, data.isIsEndEnroll() ? R.drawable.shape_round_10_cccccc : R.drawable.shape_round_10_0099ff));

            }
        } else if (state == 2) {
            tv_start.setVisibility(View.VISIBLE);
            // A grey start button is still clickable; onViewClick answers with a toast when the
            // user has not enrolled.
            if (!data.isIsEnroll()) {//没有报名
                tv_start.setBackground(ToolUtils.showBackground(activity, R.drawable.shape_round_10_cccccc));
            } else {
                tv_start.setBackground(ToolUtils.showBackground(activity, R.drawable.shape_round_10_0099ff));
            }
            // A finished match overrides the colour set above and disables the button.
            if (data.isFinish()) {//已经参赛
                tv_start.setText("已参赛");
                tv_start.setClickable(false);
                tv_start.setBackgroundResource(R.drawable.shape_round_10_cccccc);
            }
        } else {
            // Grades appear only for a user who enrolled and finished; the ranking is shown to
            // everyone in this state.
            if (data.isIsEnroll() && data.isFinish()) {//已经参赛
                tv_mygrade.setVisibility(View.VISIBLE);
            } else {
                tv_mygrade.setVisibility(View.GONE);
            }
            tv_bangdan.setVisibility(View.VISIBLE);

        }
    }


    @Override
    protected void getData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting the detail in onResume reloads it each time the screen returns, for example
        // after enrolling or taking the match, so the buttons follow the new state.
        if (id != 0) {
            mPresenter.getMatchDetail(id);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getMatchDetail(BaseModel<MatchDetail> body) {
        if (body.getStatus() == 1) {
            data = body.getData();
            if (data != null) {
                state = data.getState();
                tv_name.setText(ToolUtils.getString(data.getName()));
                tv_enrollTime.setText(ToolUtils.getString(data.getEnrollEndDate()));
                // Equal begin and end strings, as for a one-day match, show a single date;
                // otherwise the two are joined with 至.
                if (ToolUtils.getString(data.getMatchBeginDate()).equals(ToolUtils.getString(data.getMatchEndDate()))) {
                    tv_time.setText(ToolUtils.getString(data.getMatchBeginDate()));
                } else {
                    tv_time.setText(ToolUtils.getString(data.getMatchBeginDate()) + "至" + ToolUtils.getString(data.getMatchEndDate()));
                }
                tv_type.setText(data.getQuestionType() == 1 ? "固定题目" : "非固定题目");
                tv_xianshi.setText("(限时:" + TimeUtil.getLimit(data.getTimeLimit()) + "钟)");
                // Every "&amp;" is removed, not turned back into "&", before the description is
                // wrapped in the shared style block.
                String content = ToolUtils.getString(data.getDescription()).replace("&amp;", "");
                String html = "<html><header>" + Contexts.css + "</header>" + ToolUtils.getString(content) + "</html>";
                // state must be set above before setViewData runs, because the buttons are chosen
                // from it.
                setViewData();
                // A null base URL with utf-8 encoding loads the built string directly as HTML.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }

        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_bangdan:
                startActivity(new Intent(activity, SeniorityActivity.class).putExtra(ContantParmer.ISENROLL, data.isIsEnroll())
                        .putExtra(ContantParmer.ID, id));
                break;
            case R.id.tv_guizhe:
                startActivity(new Intent(activity, BiSaiRuleActivity.class));
                break;
            case R.id.tv_bao:
                // The deadline check runs before any request, so an ended enrollment never reaches
                // the presenter.
                if (data.isIsEndEnroll()) {
                    ToastUtils.showShort(this, "报名已经截止，下次早点儿来报名呦～");
                    return;
                }
                mPresenter.getMatchEnroll(id);
                break;
            case R.id.tv_start:
                if (data.isIsEnroll()) {
                    startActivity(new Intent(activity, BiSaiBannerActivity.class).putExtra(ContantParmer.ID, id));
                } else {
                    ToastUtils.showShort(this, "报名才能参赛呦～");
                }
                break;
            case R.id.tv_mygrade:
                startActivity(new Intent(activity, MyGradeActivity.class).putExtra(ContantParmer.ID, id));
                break;
            default:
                break;
        }

    }

    @Override
    public void getMatchEnroll(BaseModel body) {
        // On success the button takes its enrolled look without reloading the detail; the server
        // message is shown either way.
        if (body.getStatus() == 1) {
            tv_bao.setText("已报名");
            tv_bao.setClickable(false);
            tv_bao.setBackground(ToolUtils.showBackground(activity, R.drawable.shape_round_10_cccccc));
        }
        ToastUtils.showShort(activity, body.getMessage());
    }
}
