/*
 * Shows a teacher one student's result on a task and lets the teacher submit a score and a written
 * evaluation. initView reads the task and class ids from the intent, sets up three lists
 * (questions, preset phrases and a score grid) and asks the presenter for the task details. The
 * getTaskStudyInfo callback fills in the statistics and questions, and restores any earlier score
 * and comment. Tapping tv_config sends the chosen phrase, the typed text and the chosen score, and
 * getTaskTeacherToStudy closes the screen on success.
 */
package com.study.talkcompute.ui.mine.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.StudyZuoBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.mine.adapter.StudtTiAdapter;
import com.study.talkcompute.ui.mine.adapter.StudyDaFenAdapter;
import com.study.talkcompute.ui.mine.adapter.StudyPinYueAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.EditUtils;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.MyLinearLayout;

/**
 * 学生对任务的详情
 */
public class TeacherToStidyRenweuDetailActivity extends BaseMVPActivity {


    /**
     * Read from the intent with a default of 0, and used only in the details request.
     */
    private long classid;
    private RecyclerView rv_ti;//题目
    private TextView tv_accuracyRate, tv_yonTime, tv_time;
    private StudtTiAdapter adapter;
    private RecyclerView rv_yun, rv_fen;
    private StudyPinYueAdapter pinYueAdapter;
    /**
     * Read from the intent with a default of 0, and passed to both the details request and the
     * evaluation submit.
     */
    private long id;
    private StudyDaFenAdapter studyDaFenAdapter;
    private MyLinearLayout ml_lay;
    private EditText ed_content;
    private ScrollView sv_scroll;
    private TextView tv_config;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_teachertostidyrenweudetail ;
    }

    @Override
    protected void initView() {
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        classid = getIntent().getLongExtra(ContantParmer.CLASSID, 0);
        findTopBar();
        tv_accuracyRate = (TextView) findViewById(R.id.tv_accuracyRate);
        tv_yonTime = (TextView) findViewById(R.id.tv_yonTime);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rv_ti = (RecyclerView) findViewById(R.id.rv_ti);
        // Vertical scrolling is turned off so the question list does not scroll on its own inside
        // sv_scroll.
        rv_ti.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new StudtTiAdapter(activity, new OnAdapterClickListenerImpl());
        rv_ti.setAdapter(adapter);
        rv_yun = (RecyclerView) findViewById(R.id.rv_yun);
        rv_yun.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        pinYueAdapter = new StudyPinYueAdapter(activity, new OnAdapterClickListenerImpl());
        rv_yun.setAdapter(pinYueAdapter);
        // The default phrase list is loaded here, and getTaskStudyInfo may later replace it with
        // one that selects the stored phrase.
        pinYueAdapter.setData(ToolUtils.getDataList());
        rv_fen = (RecyclerView) findViewById(R.id.rv_fen);
        // Five columns, so the score items are laid out across rows of five.
        rv_fen.setLayoutManager(new GridLayoutManager(activity, 5));
        studyDaFenAdapter = new StudyDaFenAdapter(activity, new OnAdapterClickListenerImpl());
        rv_fen.setAdapter(studyDaFenAdapter);
        studyDaFenAdapter.setData(ToolUtils.getDafenList());
        ml_lay = (MyLinearLayout) findViewById(R.id.ml_lay);
        sv_scroll = (ScrollView) findViewById(R.id.sv_scroll);
        ed_content = (EditText) findViewById(R.id.ed_content);
        tv_config = (TextView) findViewById(R.id.tv_config);
        ml_lay.setParentScrollview(sv_scroll);
        ml_lay.setEditeText(ed_content);
        EditUtils.showEditNoEmoji(ed_content);
        // The activity itself is the listener, so the click arrives in onViewClick through the
        // base class.
        tv_config.setOnClickListener(this);
        // The request is sent last, so every view and adapter that getTaskStudyInfo writes to
        // already exists when the reply arrives.
        mPresenter.getTaskStudyInfo(id,classid);
    }

    @Override
    protected void getData() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getTaskStudyInfo(BaseModel<StudyZuoBean> body) {
        // A status of 1 means success; any other status only shows the server's message, and the
        // views keep their defaults.
        if (body.getStatus() == 1) {
            StudyZuoBean bean = body.getData();
            if (bean != null) {
                setTopTitle(ToolUtils.getString(bean.getTitle()));
                // The rate is a fraction that is scaled and truncated, so 0.876 becomes 87.6, then
                // (int) 87, shown as "87%".
                tv_accuracyRate.setText((int) (bean.getAccuracyRate() * 100) + "%");
                tv_yonTime.setText(TimeUtil.getLimit(bean.getDuration()));
                tv_time.setText(ToolUtils.getString(bean.getEndDate()));
                adapter.setData(bean.getQuestionList());
                // The grid runs from 5分 (index 0) down to 1分 (index 4), so a stored evaluation of
                // 5 marks index 0; 0 (not scored yet) keeps the default selection.
                studyDaFenAdapter.setData(ToolUtils.setDataList(bean.getEvaluate() == 0 ? -1 : 5 - bean.getEvaluate()));
                // Only a non-empty comment is parsed; otherwise the phrase list and the edit box
                // keep their initial state.
                if (!TextUtils.isEmpty(ToolUtils.getString(bean.getComment()))) {
                    String comment = bean.getComment();
                    // The stored comment has the form "<phrase>!<free text>": the part before the
                    // first "!" selects the preset phrase (whose padding spaces the comment keeps),
                    // the rest fills the edit box.
                    String[] splits = comment.split("!");
                    if (splits.length > 0)
                        pinYueAdapter.setData(ToolUtils.setDataList(splits[0]));
                    // Only splits[1] is used, so "Good!Keep going!ok" fills the edit box with
                    // "Keep going" and drops "ok".
                    if (splits.length > 1)
                        ed_content.setText(ToolUtils.getString(splits[1]).trim());
                }
            }
        }else{
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.tv_config) {
            // The comment sent is the chosen phrase's name followed directly by the typed text,
            // with no separator added here, and the score is the chosen grid item's id converted
            // to an int.
            mPresenter.getTaskTeacherToStudy(id,pinYueAdapter.getChoseData().getName() + ed_content.getText().toString().toString(),ToolUtils.getIntValue(studyDaFenAdapter.getChoseData().getId()));
        }
    }

    @Override
    public void getTaskTeacherToStudy(BaseModel baseModel){
        // On success the screen closes and shows a toast; on failure it stays open with the
        // server's message, so tv_config can be tapped again.
        if (baseModel.getStatus() == 1) {
            finish();
            ToastUtils.showShort(activity, "评价成功");
        }else{
            ToastUtils.showShort(activity,baseModel.getMessage());
        }
    }
}
