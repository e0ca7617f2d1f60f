/*
 * Runs a handwritten arithmetic drill. Launch extras choose one of three question sources. The
 * presenter loads the question list, and the screen shows one question at a time with a preview of
 * the next. Each OCR result is compared with the formatted expected answer: a match is recorded
 * and the screen advances after half a second, while a miss flashes an error mark that clears
 * itself. When the number of recorded answers equals the number of questions, the timer stops and
 * a result map goes to the save call for the type. A single Handler carries the one-second timer
 * and the delayed advance and clear steps.
 */
package com.study.talkcompute.ui.home.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.AnwerBean;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.DakaInterBean;
import com.study.talkcompute.bean.SpecialTrainingIdBean;
import com.study.talkcompute.bean.TiBean;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.lianxi.activity.LianxiDetailActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.FractionTextView;
import com.study.talkcompute.view.OCRView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetTextI18n")
public class DoTasksActivity extends BaseMVPActivity implements OCRView.OnOcrResultListener {
    /**
     * Questions from whichever load callback ran; null until then, which is why every use first
     * checks it with isList.
     */
    private List<TiBean> tiList;
    /**
     * Index of the question on screen. After the last question it reaches tiList.size(), so every
     * read from tiList is bounds-checked.
     */
    private int currentIndex;
    /**
     * One record per answered or skipped question, in order, with no removal. Its size matching
     * tiList's size is the completion signal.
     */
    private List<AnwerBean> questList = new ArrayList<>();
    private OCRView ocr_view;
    private TextView tv_time, tv_num, tv_inter;
    private FractionTextView tv_nextTi;
    private FractionTextView tv_currentTi;
    private FractionTextView tv_nextTi2;
    private FractionTextView tv_currentTi2;
    private FractionTextView tv_anwer;
    private ImageView iv_error, iv_right;
    private LinearLayout ll_next, ll_inter;
    private TextView tv_qzcxda;
    private TextView tv_tiao;
    /**
     * Value 1, 2 or 3 picks the title, the load call, the save call and the id keys in the save
     * map; any other value loads and saves nothing.
     */
    private int type;
    /**
     * Sent as trainingId, taskId or specialId depending on type; 0 means nothing is loaded.
     */
    private long id;
    private long classId;
    private long beginDate, endDate;
    /**
     * Used only with type 1, to pick the title and to show the points animation instead of going
     * straight to the detail screen.
     */
    private boolean fistTrain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_do_tasks;
    }

    @Override
    protected void initView() {
        findTopBar();
        ocr_view = findViewById(R.id.ocr_view);
        tv_time = findViewById(R.id.tv_time);
        tv_num = findViewById(R.id.tv_num);
        tv_currentTi = findViewById(R.id.tv_currentTi);
        tv_currentTi2 = findViewById(R.id.tv_currentTi2);
        tv_anwer = findViewById(R.id.tv_anwer);
        ll_next = findViewById(R.id.ll_next);
        iv_error = findViewById(R.id.iv_error);
        iv_right = findViewById(R.id.iv_right);
        tv_nextTi = findViewById(R.id.tv_nextTi);
        tv_nextTi2 = findViewById(R.id.tv_nextTi2);
        tv_tiao = findViewById(R.id.tv_tiao);
        tv_qzcxda = findViewById(R.id.tv_qzcxda);
        ll_inter = findViewById(R.id.ll_inter);
        tv_inter = findViewById(R.id.tv_inter);
        tv_tiao.setOnClickListener(this);
        ocr_view.setOcrResultListener(this);
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        classId = getIntent().getLongExtra(ContantParmer.CLASS_ID, 0);
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        fistTrain = getIntent().getBooleanExtra(ContantParmer.STATE, false);
        // With an id of 0 no questions are requested, so only the timer runs.
        if (id != 0) {
            if (type == 1) {
                if (fistTrain)
                    setTopTitle("打卡详情");
                else
                    setTopTitle("口算练习");
                mPresenter.getLianxiTiList(id);
            } else if (type == 2) {
                setTopTitle("任务练习");
                mPresenter.getTaskExercise(id, classId);
            } else if (type == 3) {
                setTopTitle("专项练习");
                mPresenter.getSepcialExercise(id);
            }
        }
        int[] location = new int[2];
        ocr_view.getLocationOnScreen(location);
        beginDate = System.currentTimeMillis();
        // Message 1 ticks once a second and re-posts itself to show the time; the save takes
        // endDate when the last question is done.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ocr_view.onResume();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Skipping is refused while message 2 is pending. At that point the correct answer is
        // already recorded, and a skip would add a second record and move past two questions.
        if (v.getId() == R.id.tv_tiao && ToolUtils.isList(tiList) && !handler.hasMessages(2)) {
            // An empty answer is stored with correct set to false.
            keepAnwer("");
            currentIndex++;
            showCurrentTi(currentIndex);
        }
    }

    /*比较答案*/
    private void showAnwer(String myAnwer) {
        // Input is ignored while an advance is pending or after the last question.
        if (ToolUtils.isList(tiList) && currentIndex < tiList.size() && !handler.hasMessages(2)) {
            tv_anwer.setText(myAnwer);
            TiBean tiBean = tiList.get(currentIndex);
            if (tiBean != null) {
                String anwer = ToolUtils.formatAnswer(tiBean.getAnswer());
                // Both sides go through formatAnswer before comparing. An empty input never counts
                // as correct.
                if (!TextUtils.isEmpty(myAnwer) && anwer.equals(ToolUtils.formatAnswer(myAnwer))) {/*答案一致*/
                    // Only a correct answer is stored here. A wrong one leaves the index
                    // unchanged, so the student can write again or skip.
                    keepAnwer(myAnwer);
                    iv_right.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(2, 500);
                } else {
                    iv_error.setVisibility(View.VISIBLE);
                    // Message 3 clears the shown answer and the error mark after 500 ms without
                    // moving on.
                    handler.sendEmptyMessageDelayed(3, 500);
                }
            }
        }
    }

    private void keepAnwer(String myAnwer) {
        /*存储作答答案*/
        if (ToolUtils.isList(tiList) && currentIndex < tiList.size()) {
            TiBean tiBean = tiList.get(currentIndex);
            if (tiBean != null) {
                AnwerBean questBean = new AnwerBean();
                questBean.setQuestion(tiBean.getQuestion());
                questBean.setAnswer(tiBean.getAnswer());
                questBean.setId(tiBean.getId());
                questBean.setMyAnswer(myAnwer);
                // This compares the formatted answer, the same way as showAnwer. A stored
                // correct flag therefore matches what showAnwer accepted.
                questBean.setCorrect(!TextUtils.isEmpty(myAnwer)
                        && ToolUtils.formatAnswer(tiBean.getAnswer()).equals(ToolUtils.formatAnswer(myAnwer)));
                // Appends with no duplicate check; callers use the hasMessages(2) guard to call
                // this once per question.
                questList.add(questBean);
            }
        }
    }

    /*显示当前的题目*/
    private void showCurrentTi(int pos) {
        if (ToolUtils.isList(tiList) && pos < tiList.size()) {
            TiBean tiBean = tiList.get(pos);
            if (tiBean != null) {
                // The question is split on '?' with the mark itself dropped, so "3+?=5" shows "3+"
                // and "=5". For "3+4=?" split drops the trailing empty part, leaving one piece and
                // an empty second view.
                String[] question = ToolUtils.getString(tiBean.getQuestion()).split("\\?");
                if (question.length > 1) {
                    tv_currentTi.setText(ToolUtils.getString(question[0]));
                    tv_currentTi2.setText(ToolUtils.getString(question[1]));
                } else {
                    tv_currentTi.setText(ToolUtils.getString(question[0]));
                    tv_currentTi2.setText("");
                }
                // Passes the question's isNumber flag to the OCR view before the student writes.
                ocr_view.setIsNumber(tiBean.isIsNumber());
            }
            // Shows a 1-based counter, for example "1/10" for position 0 of ten questions.
            tv_num.setText((pos + 1) + "/" + tiList.size());
            iv_error.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            tv_anwer.setText("");
            if (pos + 1 < tiList.size()) {
                TiBean nextTiBean = tiList.get(pos + 1);
                if (nextTiBean != null) {
                    String[] question_next = ToolUtils.getString(nextTiBean.getQuestion()).split("\\?");
                    if (question_next.length > 1) {
                        tv_nextTi.setText(ToolUtils.getString(question_next[0]));
                        tv_nextTi2.setText(ToolUtils.getString(question_next[1]));
                    } else {
                        tv_nextTi.setText(ToolUtils.getString(question_next[0]));
                        tv_nextTi2.setText("");
                    }
                }
            } else {
                // The preview row is hidden once the last question is on screen.
                ll_next.setVisibility(View.INVISIBLE);
            }
        }
        // This also runs when pos is past the end, which is how the save starts. For ten questions
        // the tenth record makes questList ten long, message 2 moves the index to 10, and this
        // call skips the display and saves.
        if (ToolUtils.isList(tiList) && ToolUtils.isList(questList) && tiList.size() == questList.size()) {
            tv_tiao.setVisibility(View.INVISIBLE);
            /*题目做完，保存做题记录*/
            handler.removeMessages(1);
            endDate = System.currentTimeMillis();
            Map<String, Object> map = new HashMap<>();
            map.put("questionRecordList", questList);
            map.put("beginDate", TimeUtil.getTime(beginDate, "yyyy-MM-dd HH:mm:ss"));
            map.put("endDate", TimeUtil.getTime(endDate, "yyyy-MM-dd HH:mm:ss"));
            // Whole seconds by integer division, so 65,432 ms gives 65.
            map.put("duration", (endDate - beginDate) / 1000);
            // A fraction from 0 to 1; seven correct out of ten gives 0.7. The isList check above
            // keeps the divisor from being zero.
            map.put("accuracyRate", ((double) getRightNum() / questList.size()));
            map.put("correctNumber", getRightNum());
            if (type == 1) {
                map.put("trainingId", id);
                mPresenter.getKeepLianxi(map);
            } else if (type == 2) {
                map.put("classId", classId);
                map.put("taskId", id);
                mPresenter.getTaskSaveRecord(map);
            } else if (type == 3) {
                map.put("specialId", id);
                mPresenter.getSpecialSaveRecord(map);
            }
        }
    }

    @Override
    public void getSpecialSaveRecord(BaseModel<SpecialTrainingIdBean> body) {
        if (body.getStatus() == 1) {
            SpecialTrainingIdBean data = body.getData();
            startActivity(new Intent(activity, LianxiDetailActivity.class)
                    .putExtra(ContantParmer.ID, data.getSpecialTrainingId())
                    .putExtra(ContantParmer.TYPE, 4));
            finish();
            ToastUtils.showShort(activity, "恭喜完成练习");
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getKeepLianxi(BaseModel<DakaInterBean> body) {
        if (body.getStatus() == 1) {
            // For a first training the points gained are animated before leaving; otherwise the
            // detail screen opens at once.
            if (fistTrain) {
                DakaInterBean data = body.getData();
                StringBuilder s = new StringBuilder();
                if (data != null) {
                    String addbonus = data.getAddbonus();
                    // An empty bonus shows 10. A null data object leaves the text with no number.
                    if (TextUtils.isEmpty(addbonus))
                        s.append("10");
                    else
                        s.append(addbonus);
                }
                goToTrain(s.toString());
            } else {
                startActivity(new Intent(activity, LianxiDetailActivity.class)
                        .putExtra(ContantParmer.ID, id));
                finish();
                ToastUtils.showShort(activity, "恭喜完成练习");
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @SuppressLint("NewApi")
    private void goToTrain(String inter) {
        tv_qzcxda.setVisibility(View.GONE);
        ll_inter.setVisibility(View.VISIBLE);
        tv_inter.setText("积分+" + inter);
        // Alpha runs 1 → 0.1 → 1 → 0 over three seconds. The final frame lands on the last
        // keyframe, 0, which opens the detail screen and finishes.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.1f, 1.0f, 0);
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                ll_inter.setAlpha(animatedValue);
                if (animatedValue == 0) {
                    startActivity(new Intent(activity, LianxiDetailActivity.class)
                            .putExtra(ContantParmer.ID, id));
                    finish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void getTaskSaveRecord(BaseModel body) {
        if (body.getStatus() == 1) {
            // The non-null Intent lets StudentTaskActivity get past its null-data check and reload
            // its task list.
            setResult(0, new Intent());
            startActivity(new Intent(activity, StudentTaskDetailsActivity.class)
                    .putExtra(ContantParmer.ID, id)
                    .putExtra(ContantParmer.CLASS_ID, classId)
            );
            finish();
            ToastUtils.showShort(activity, "恭喜完成练习");
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Counts stored records flagged correct; the save map uses it for both the count and the rate.
     */
    public int getRightNum() {
        int num = 0;
        if (ToolUtils.isList(questList)) {
            for (int i = 0; i < questList.size(); i++) {
                AnwerBean questBean = questList.get(i);
                if (questBean != null && questBean.isCorrect())
                    num++;
            }
        }
        return num;
    }

    @Override
    public void getLianxiTiList(BaseModel<List<TiBean>> body) {
        if (body.getStatus() == 1) {
            tiList = body.getData();
            if (ToolUtils.isList(tiList)) {
                showCurrentTi(0);
            } else {
                ToastUtils.showShort(activity, "暂无题目");
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getSepcialExercise(BaseModel<List<TiBean>> body) {
        if (body.getStatus() == 1) {
            tiList = body.getData();
            if (ToolUtils.isList(tiList)) {
                showCurrentTi(0);
            } else {
                ToastUtils.showShort(activity, "暂无题目");
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getTaskExercise(BaseModel<List<TiBean>> body) {
        if (body.getStatus() == 1) {
            tiList = body.getData();
            if (ToolUtils.isList(tiList)) {
                showCurrentTi(0);
            } else {
                ToastUtils.showShort(activity, "暂无题目");
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the tick and any pending advance or clear so none run after the views are gone.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // endDate follows the clock on each tick, and the elapsed milliseconds are
                // formatted for the timer label.
                endDate = System.currentTimeMillis();
                tv_time.setText(TimeUtil.getJiTime(endDate - beginDate));
                handler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 2) {
                // Fired 500 ms after a correct answer; the answer was stored before this message
                // was sent.
                currentIndex++;
                showCurrentTi(currentIndex);
            } else if (msg.what == 3) {
                tv_anwer.setText("");
                iv_error.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public void OnOcrResult(boolean isInteger, String text) {
        showAnwer(text);
    }

    @Override
    public void OnOcrError() {
        // Shows a full-width question mark, records nothing, and clears after 500 ms through
        // message 3.
        tv_anwer.setText("？");
        handler.sendEmptyMessageDelayed(3, 500);
    }
}
