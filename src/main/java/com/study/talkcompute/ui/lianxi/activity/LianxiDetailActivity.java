/*
 * Shows the result of one finished practice or special-training session: a summary header with
 * score, accuracy, time and a ranking message, above a paged list of its questions. The id and
 * type extras read in initView decide the rest. Type 4 routes both the summary request and the
 * question-list request to the special endpoints, and any other type routes them to the daka
 * endpoints. The two summary callbacks share show. Question pages come back through getSpecialList
 * or getDakaTiList, which replace the adapter's data on page 0 and append on later pages. The
 * three buttons open follow-up screens, passing id and type on where those screens take them.
 */
package com.study.talkcompute.ui.lianxi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.bisao.activity.ErrorTiActivity;
import com.study.talkcompute.ui.home.activity.ChairActivity;
import com.study.talkcompute.ui.lianxi.adapter.LianxiTiAdapter;
import com.study.talkcompute.ui.share.ShareExerciseActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 文件名: LianxiDetailActivity
 * 备注 :  练习详情
 */
@SuppressLint("SetTextI18n")
public class LianxiDetailActivity extends BaseListActivity {
    private TextView tv_title;
    private TextView tv_titles;
    private TextView tv_ti, tv_zql, tv_time;
    private TextView tv_cuoti, tv_qxx, tv_xyyx;
    private TextView tv_chaoyue;
    private long id;
    /**
     * Only ever compared against 4: 4 selects the special-training requests, and every other
     * value, including the default 1, selects the daka requests.
     */
    private int type;//判断是从练习列表过来的还是从特训列表来的
    private LianxiTiAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lianxidetail;
    }

    @Override
    protected void initView() {
        // An id of 0, which is also the default when the extra is missing, skips both the summary
        // request and the refresh below, so the screen shows neither header data nor questions.
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        findTopBar();
        findRefresh();
        setNoRefresh(1);
        setTopTitle("详情");
        tv_title = findViewById(R.id.tv_title);
        tv_titles = findViewById(R.id.tv_titles);
        tv_ti = findViewById(R.id.tv_ti);

        tv_zql = findViewById(R.id.tv_zql);
        tv_time = findViewById(R.id.tv_time);

        tv_cuoti = findViewById(R.id.tv_cuoti);
        tv_qxx = findViewById(R.id.tv_qxx);
        tv_xyyx = findViewById(R.id.tv_xyyx);

        tv_chaoyue = findViewById(R.id.tv_chaoyue);

        tv_cuoti.setOnClickListener(this);
        tv_qxx.setOnClickListener(this);
        tv_xyyx.setOnClickListener(this);
        if (id != 0) {
            if (type == 4) {//从特训来的
                mPresenter.getSpecialDetail(id);
            } else {
                //数据从服务器来
                mPresenter.getDakaDetail(id);
            }
            onrefresh();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getDakaDetail(BaseModel<DakaBean> body) {
        // Both summary callbacks go through show, so the header is filled the same way for either
        // source.
        show(body);
    }

    @Override
    public void getSpecialDetail(BaseModel<DakaBean> body) {
        show(body);
    }

    /**
     * Fills the header only when status is 1 and data is non-null. Any other status shows the
     * server message as a toast and leaves the header untouched. A null payload with status 1
     * changes nothing.
     */
    private void show(BaseModel<DakaBean> body) {
        if (body.getStatus() == 1) {
            DakaBean data = body.getData();
            if (data != null) {
                // Special-training results use the session name as the page title and hide both
                // knowledge-point labels; the labels still get their text below, it just isn't
                // visible.
                if (type == 4) {
                    setTopTitle(data.getName());
                    tv_title.setVisibility(View.GONE);
                    tv_titles.setVisibility(View.GONE);
                }
                tv_title.setText(ToolUtils.getString(data.getParentKnowledgeName()));
                tv_titles.setText(ToolUtils.getString(data.getKnowledgeName()));
                tv_ti.setText(data.getCorrectNum() + "/" + data.getTotalNum() + "题");
                // INVISIBLE rather than GONE keeps the button's slot in the layout: for 10/10 the
                // wrong-question button disappears, while for 9/10 it stays.
                if (data.getCorrectNum() == data.getTotalNum()) {
                    tv_cuoti.setVisibility(View.INVISIBLE);
                }
                // Accuracy arrives as a fraction. For example, 0.857 becomes 85.7 and is shown as
                // "85%" because the int cast truncates.
                double rate = data.getAccuracyRate() * 100d;
                tv_zql.setText((int) rate + "%");
                String moreThanText = (int) (data.getMoreThan() * 100) + "%";
                SpannableString surpassText = null;
                // The branches compare the untruncated rate, so 80.4 gets the top message while
                // the label reads 80%. A rate of exactly 80 or exactly 60 falls to the next lower
                // branch.
                if (rate > 80) {
                    surpassText = new SpannableString("太棒了！你的成绩超越了" + moreThanText + "的同学!");//这是文本框显示的内容
                    ForegroundColorSpan less_span = new ForegroundColorSpan(Color.parseColor("#ff0000"));
                    // Offset 11 is the length of the prefix before the percentage in both
                    // messages, so the red span covers exactly the percentage: moreThan 0.42 gives
                    // "42%" and a span from 11 to 14. Changing either prefix means changing this
                    // offset.
                    surpassText.setSpan(less_span, 11, 11 + moreThanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (rate > 60 && rate <= 80) {
                    surpassText = new SpannableString("还不错，你的成绩超越了" + moreThanText + "的同学!");//这是文本框显示的内容
                    ForegroundColorSpan less_span = new ForegroundColorSpan(Color.parseColor("#ff0000"));
                    surpassText.setSpan(less_span, 11, 11 + moreThanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    surpassText = new SpannableString("加油哦 ～！");//这是文本框显示的内容
                }
                tv_chaoyue.setText(surpassText);
                tv_time.setText(TimeUtil.getLimit(data.getDuration()));

            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Sends page size TISIZE and the session id to the endpoint matching type, the same split used
     * for the summary.
     */
    @Override
    protected void getList() {
        if (type == 4) {
            mPresenter.getSpecialList(PAGE, TISIZE, id);
        } else {
            mPresenter.getDakaTiList(PAGE, TISIZE, id);
        }
    }

    @Override
    public void getSpecialList(BaseModel<DakaTiBean> body) {
        if (body.getStatus() == 1) {
            DakaTiBean data = body.getData();
            if (data != null) {
                // hasNext is stored from each response; page 0 replaces the questions and later
                // pages append to them.
                hasNext = data.isHasNext();
                if (PAGE == 0) {
                    adapter.setData(data.getQuestionList());
                } else {
                    adapter.setMoreData(data.getQuestionList());
                }
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getDakaTiList(BaseModel<DakaTiBean> body) {
        // Same handling as getSpecialList, but for the daka endpoint; a null payload leaves both
        // the list and hasNext unchanged.
        if (body.getStatus() == 1) {
            DakaTiBean data = body.getData();
            if (data != null) {
                hasNext = data.isHasNext();
                if (PAGE == 0) {
                    adapter.setData(data.getQuestionList());
                } else {
                    adapter.setMoreData(data.getQuestionList());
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
            // The wrong-question screen receives the same id and type this screen was opened with.
            case R.id.tv_cuoti:
                //到错题列表
                startActivity(new Intent(activity, ErrorTiActivity.class)
                        .putExtra(ContantParmer.ID, id)
                        .putExtra(ContantParmer.TYPE, type));
                break;
            case R.id.tv_qxx:
                // Opened with no extras, unlike the other two buttons.
                startActivity(new Intent(activity, ChairActivity.class));
                break;
            case R.id.tv_xyyx:
                //分享练习
                startActivity(new Intent(activity, ShareExerciseActivity.class).
                        putExtra(ContantParmer.ID, id)
                        .putExtra(ContantParmer.TYPE, type));
                break;
        }
    }


    /**
     * Left empty; this screen loads through initView and getList.
     */
    @Override
    protected void getData() {

    }


    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The list callbacks write through this field, so the adapter must exist before any
        // question page is delivered.
        adapter = new LianxiTiAdapter(activity, new OnAdapterClickListenerImpl());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
