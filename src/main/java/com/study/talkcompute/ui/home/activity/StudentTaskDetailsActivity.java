/*
 * Shows the detail of a finished task for one student. initView reads the task id and class id
 * from the launching Intent and wires up two lists and three buttons, and getData asks the
 * presenter for the completed-task detail with those ids. The presenter's answer comes back
 * through finishCompletedDetail, which fills both lists, the header view and the score texts. The
 * error-question and share buttons pass the same two ids on to the screens they open, so every
 * step after initView depends on the ids read there.
 */
package com.study.talkcompute.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.StudentTaskBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.bisao.activity.ErrorTiActivity;
import com.study.talkcompute.ui.bisao.adapter.MyGradeTiAdapter;
import com.study.talkcompute.ui.home.adapter.StudentTaskZYAdapter;
import com.study.talkcompute.ui.share.ShareExerciseActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.RenwuDetailView;

/**
 * 已完成任务详情
 */
@SuppressLint("SetTextI18n")
public class StudentTaskDetailsActivity extends BaseMVPActivity {

    private RenwuDetailView renwuDetailView;
    private RecyclerView recycle_zy;
    private StudentTaskZYAdapter studentTaskZYAdapter;
    private RecyclerView recycle_ti;
    private MyGradeTiAdapter myGradeTiAdapter;
    /**
     * Task id and class id taken from the Intent extras, or -1 when an extra is absent; both are
     * sent unchanged to the presenter and to the screens opened from here.
     */
    private long id;
    private long classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_task_details;
    }

    private TextView tv_ti;
    private TextView tv_chaoyue;
    private TextView tv_myAccuracyRate;
    private TextView tv_myDuration;
    private TextView tv_teacherComment;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("任务详情");
        id = getIntent().getLongExtra(ContantParmer.ID, -1);
        classId = getIntent().getLongExtra(ContantParmer.CLASS_ID, -1);
        renwuDetailView = findViewById(R.id.RenwuDetailView);
        tv_ti = findViewById(R.id.tv_ti);
        tv_chaoyue = findViewById(R.id.tv_chaoyue);
        tv_myAccuracyRate = findViewById(R.id.tv_myAccuracyRate);
        tv_myDuration = findViewById(R.id.tv_myDuration);
        tv_teacherComment = findViewById(R.id.tv_teacherComment);
        recycle_zy = findViewById(R.id.recycle_zy);
        recycle_zy.setLayoutManager(new LinearLayoutManager(activity));
        studentTaskZYAdapter = new StudentTaskZYAdapter(activity, new OnAdapterClickListenerImpl());
        recycle_zy.setAdapter(studentTaskZYAdapter);
        recycle_ti = findViewById(R.id.recycle_ti);
        recycle_ti.setLayoutManager(new LinearLayoutManager(activity));
        myGradeTiAdapter = new MyGradeTiAdapter(activity, new OnAdapterClickListenerImpl());
        recycle_ti.setAdapter(myGradeTiAdapter);
        findViewById(R.id.tv_cuoti).setOnClickListener(this);
        findViewById(R.id.tv_goStudy).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cuoti:
                // TYPE 3 here and TYPE 2 for sharing are passed on as they are; the receiving
                // screens decide what those values mean.
                startActivity(new Intent(activity, ErrorTiActivity.class).putExtra(ContantParmer.TYPE, 3).putExtra(ContantParmer.ID, id).putExtra(ContantParmer.CLASS_ID, classId));
                break;
            case R.id.tv_goStudy:
                startActivity(new Intent(activity, ChairActivity.class));
                // finish() closes this detail screen after ChairActivity is opened, so pressing
                // Back from there does not return here.
                finish();
                break;
            case R.id.tv_share:
                startActivity(new Intent(activity, ShareExerciseActivity.class).putExtra(ContantParmer.ID, id).putExtra(ContantParmer.CLASS_ID, classId).putExtra(ContantParmer.TYPE, 2));
                break;
        }
    }

    @Override
    protected void getData() {
        // Relies on id and classId having been read in initView; if they were never set, both are
        // still 0.
        mPresenter.finishCompletedDetail(id, classId);
    }

    @Override
    public void finishCompletedDetail(BaseModel<StudentTaskBean> body) {
        // Status 1 is treated as success. Any other status only shows the server message as a
        // toast and leaves every view as it was.
        if (body.getStatus() == 1) {
            StudentTaskBean data = body.getData();
            studentTaskZYAdapter.setData(data.getTopList());
            myGradeTiAdapter.setData(data.getQuestionList());
            renwuDetailView.setData(data);
            // Shows the correct count over the total question count; for example, 8 and 10 give
            // "8/10题".
            tv_ti.setText(data.getMyCorrectNum() + "/" + data.getQuestionNum() + "题");
            // The rate is scaled by 100 and cast to int, which truncates rather than rounds: 0.857
            // becomes 85.7 and shows "85%".
            tv_myAccuracyRate.setText((int) (data.getMyAccuracyRate() * 100) + "%");
            // The duration is multiplied by 1000 before it is formatted, so a value of 90 reaches
            // getTimeShort as 90000.
            tv_myDuration.setText(TimeUtil.getTimeShort(data.getMyDuration() * 1000));
            // Uses the same truncating percentage as the accuracy rate, so 0.42 shows as 42 inside
            // the sentence.
            tv_chaoyue.setText("太棒了！你的成绩超越了" + (int) (data.getMoreThan() * 100) + "%的同学!");
            tv_teacherComment.setText("教师评语：" + ToolUtils.getString(data.getTeacherComment(), ""));

        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }
}
