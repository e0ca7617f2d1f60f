/*
 * Runs a timed match quiz. It loads the match's questions and shows one question at a time, with
 * the next one previewed. Answers come from handwriting recognition, and the results are submitted
 * at the end. A single Handler drives three message kinds: 1 is a one-second countdown tick, 2
 * moves to the next question 500 ms after a confirm, and 3 clears a rejected answer. Skipped
 * questions are collected, and at the end of a pass the summary offers a second pass over them. In
 * that pass isShen is set and retryList replaces tiList as the active list. Every answer is
 * written into questList, which keepTi submits together with the timings and the correct count.
 */
package com.study.talkcompute.ui.bisao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.AnwerBean;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.TiBean;
import com.study.talkcompute.bean.TiDataBean;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.FractionTextView;
import com.study.talkcompute.view.OCRView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比赛题
 */
@SuppressLint("SetTextI18n")
public class BiSaoTiActivity extends BaseMVPActivity implements OCRView.OnOcrResultListener {

    /**
     * Questions of the match as returned by getMatchTi; null until that response arrives, and
     * questList is built from it in the same order.
     */
    private List<TiBean> tiList;
    private OCRView ocr_view;
    private TextView tv_time;
    private TextView tv_num;
    private FractionTextView tv_currentTi;
    private FractionTextView tv_currentTi2;
    private FractionTextView tv_anwer;
    private ImageView iv_error, iv_right;
    private FractionTextView tv_nextTi, tv_nextTi2;
    private LinearLayout ll_ti, ll_over, ll_wei;
    private TextView tv_next, tv_wang, tv_shenNum;
    private TextView tv_again, tv_zjjj, tv_quedin, tv_over;
    /**
     * Position within whichever list is active: tiList on the first pass, retryList once isShen is
     * set. Reset to 0 when the skipped-question pass starts.
     */
    private int currentIndex;
    /**
     * One answer record per question in tiList, in the same order; keepAnwer finds a record by its
     * question's position in tiList, and keepTi submits the whole list, unanswered records
     * included.
     */
    private List<AnwerBean> questList = new ArrayList<>();
    /**
     * Questions being retried in the second pass; copied from skippedList when that pass starts.
     */
    private List<TiBean> retryList = new ArrayList<>();
    /**
     * Questions skipped in the current pass, each with its position in the active list stored on
     * the bean; its size is the count shown on the summary panel.
     */
    private List<TiBean> skippedList = new ArrayList<>();
    /**
     * id comes from the intent and 0 means no match is requested; beginDate is set at the end of
     * initView, endDate is refreshed on every tick, so the submitted duration runs to the last
     * tick.
     */
    private long id, beginDate, endDate;
    /**
     * Set once the retry pass starts from tv_again and never reset; every navigation and recording
     * method uses it to choose retryList over tiList.
     */
    private boolean isShen;
    /**
     * Remaining time in milliseconds; getMatchTi replaces the default with the server's limit, and
     * each tick takes 1000 off it.
     */
    private long xianTime = 60 * 1000;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks, advances and clears so none of them runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ocr_view.onResume();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Taken on each tick so the submission's end time is the last second counted, not
                // the moment of submitting.
                endDate = System.currentTimeMillis();
                xianTime = xianTime - 1000;
                tv_time.setText(TimeUtil.getJiTime(xianTime));
                // Both checks need exact equality, so the limit must be a whole number of seconds.
                // For example, a limit of 90 s reaches 30 s after 60 ticks and shows the dialog.
                // At 0 the tick stops and the answers are submitted.
                if (xianTime == 0 || xianTime == 30 * 1000) {
                    handler.removeMessages(1);
                    if (xianTime == 30 * 1000) {
                        PopUtils.newIntence().showBiSaoTimeDialog(activity, new OnSelectListenerImpl() {

                            @Override
                            public void onConfig() {
                                // Confirming the dialog submits right away with 30 s still left;
                                // cancelling restarts the tick and the countdown carries on to 0.
                                keepTi();
                            }

                            @Override
                            public void onCancle() {
                                handler.sendEmptyMessageDelayed(1, 1000);
                            }
                        });
                    } else {
                        keepTi();
                    }
                } else {
                    // The tick reschedules itself, so while the countdown runs exactly one message
                    // 1 is pending; getMatchTi sends the first one.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                // Message 2 arrives 500 ms after a confirm: on the last question of the active
                // list the summary opens, otherwise the index moves on. With three retried
                // questions, confirming at index 2 opens the summary.
                if (currentIndex == (isShen ? retryList : tiList).size() - 1) {
                    showOver();
                } else {
                    currentIndex = currentIndex + 1;
                    showCurrentTi(currentIndex);
                }
            } else if (msg.what == 3) {
                // Clears the "？" shown for an unreadable answer, 500 ms after it appeared.
                tv_anwer.setText("");
            }
        }
    };

    /**
     * Last recognised answer text, held until the confirm button passes it to recordAnswer; it is
     * not cleared when the question changes.
     */
    String anwer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bisaoti;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("参赛中");
        ocr_view = findViewById(R.id.ocr_view);
        tv_time = findViewById(R.id.tv_time);
        tv_num = findViewById(R.id.tv_num);
        tv_currentTi = findViewById(R.id.tv_currentTi);
        tv_currentTi2 = findViewById(R.id.tv_currentTi2);
        ll_ti = findViewById(R.id.ll_ti);
        tv_anwer = findViewById(R.id.tv_anwer);
        iv_error = findViewById(R.id.iv_error);
        iv_right = findViewById(R.id.iv_right);
        tv_nextTi = findViewById(R.id.tv_nextTi);
        tv_nextTi2 = findViewById(R.id.tv_nextTi2);
        tv_quedin = findViewById(R.id.tv_quedin);
        tv_next = findViewById(R.id.tv_next);
        tv_zjjj = findViewById(R.id.tv_zjjj);
        ll_over = findViewById(R.id.ll_over);
        ll_wei = findViewById(R.id.ll_wei);
        tv_wang = findViewById(R.id.tv_wang);
        tv_shenNum = findViewById(R.id.tv_shenNum);
        tv_again = findViewById(R.id.tv_again);
        tv_over = findViewById(R.id.tv_over);


        // Underlines the "again" link text and smooths its edges.
        tv_again.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_again.getPaint().setAntiAlias(true);


        ocr_view.setOcrResultListener(this);
        tv_over.setOnClickListener(this);
        tv_quedin.setOnClickListener(this);
        tv_again.setOnClickListener(this);
        tv_zjjj.setOnClickListener(this);
        findViewById(R.id.tv_tiao).setOnClickListener(this);
        // A missing extra gives 0, in which case nothing is requested, tiList stays null and the
        // list-checking buttons do nothing.
        id = getIntent().getLongExtra(ContantParmer.ID, 0);

        if (id != 0) {
            mPresenter.getMatchTi(id);
        }

        // Taken here, before the question request returns, so the submitted duration includes the
        // loading time.
        beginDate = System.currentTimeMillis();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_tiao:
                // Works on a copy of the active list, so the question object added to skippedList is
                // the same one held by that list.
                List<TiBean> list = new ArrayList<>();
                if (isShen) {
                    list.addAll(retryList);
                } else {
                    list.addAll(tiList);
                }
                // The hasMessages(2) check ignores a skip during the 500 ms after a confirm, when
                // an advance is already pending, so the index cannot move twice for one question.
                if (ToolUtils.isList(list) && !handler.hasMessages(2)) {
                    TiBean tiBean = list.get(currentIndex);
                    // Stores the position within the active list on the question itself.
                    tiBean.setIndex(currentIndex);
                    skippedList.add(tiBean);
                    // Skipping the last question of the pass opens the summary rather than moving
                    // past the end.
                    if (currentIndex == list.size() - 1) {
                        showOver();
                    } else {
                        currentIndex = currentIndex + 1;
                        showCurrentTi(currentIndex);
                    }
                }
                break;
            case R.id.tv_quedin:
                // Only checks tiList. In the second pass currentIndex is a position in retryList.
                if (ToolUtils.isList(tiList)) {
                    // Hiding the button at once stops a second confirm for the same question
                    // before the delayed advance runs.
                    tv_quedin.setVisibility(View.GONE);
                    recordAnswer(currentIndex, anwer);
                    handler.sendEmptyMessageDelayed(2, 500);
                }
                break;
            case R.id.tv_again://在来一次
                // Starts the pass over skipped questions; the flag must be set before showShenTi
                // so showCurrentTi takes the retry branch.
                isShen = true;
                showShenTi();
                break;
            case R.id.tv_over://直接交卷
            case R.id.tv_zjjj:
                // Both buttons submit straight away with whatever answers have been recorded so
                // far.
                keepTi();
                break;
        }
    }

    private void showShenTi() {
        // Restarts the countdown that showOver stopped; the remaining time carries over from the
        // first pass.
        handler.sendEmptyMessageDelayed(1, 1000);
        tv_zjjj.setVisibility(View.VISIBLE);
        ll_ti.setVisibility(View.VISIBLE);
        ll_over.setVisibility(View.GONE);
        retryList.clear();
        // Order matters: the skipped list becomes the new pass before skippedList is cleared, so skips
        // in this pass are collected fresh.
        retryList.addAll(skippedList);
        skippedList.clear();
        currentIndex = 0;
        showCurrentTi(currentIndex);
    }

    private void showOver() {
        // The countdown is paused while the summary is shown.
        handler.removeMessages(1);
        ll_over.setVisibility(View.VISIBLE);
        // With skipped questions left, the panel shows their count and the retry option and labels
        // the button as direct submit; with none, it shows the plain submit label.
        if (ToolUtils.isList(skippedList)) {
            ll_wei.setVisibility(View.VISIBLE);
            tv_wang.setVisibility(View.GONE);
            tv_shenNum.setText(String.valueOf(skippedList.size()));
            tv_over.setText("直接交卷");

        } else {
            ll_wei.setVisibility(View.GONE);
            tv_wang.setVisibility(View.VISIBLE);
            tv_over.setText("交卷");

        }
    }

    /**
     * Looks up the question at pos in the active list and hands the answer to keepAnwer; a
     * position past the end records nothing.
     */
    private void recordAnswer(int pos, String myAnwer) {
        List<TiBean> list = new ArrayList<>();
        if (isShen) {
            list.addAll(retryList);
        } else {
            list.addAll(tiList);
        }
        if (ToolUtils.isList(list) && pos < list.size()) {
            TiBean tiBean = list.get(pos);
            if (tiBean != null) {
                ToolUtils.getString(tiBean.getAnswer());
            }
            keepAnwer(pos, myAnwer);
        }
    }

    private void keepAnwer(int pos, String myAnwer) {
        List<TiBean> list = new ArrayList<>();
        if (isShen) {
            list.addAll(retryList);
        } else {
            list.addAll(tiList);
        }
        // The answer is written to the question's own record in questList, at its position in
        // tiList. Both the given and the expected answer are formatted before they are compared.
        if (ToolUtils.isList(list) && pos < list.size() && pos < questList.size()) {
            TiBean tiBean = list.get(pos);
            if (tiBean != null) {
                // In the retry pass the beans are the same objects taken from tiList, so indexOf
                // finds the original slot; for example retryList[0] taken from tiList[4] updates
                // record 4.
                AnwerBean questBean = questList.get(tiList.indexOf(tiBean));
                questBean.setMyAnswer(myAnwer);
                String answer = ToolUtils.formatAnswer(tiBean.getAnswer());
                questBean.setCorrect(ToolUtils.formatAnswer(myAnwer).equals(answer));
            }
        }
    }

    /**
     * Splits the question on '?' so the two text views sit on either side of the answer slot:
     * "3+?=5" gives "3+" and "=5", while "5+3=?" gives only "5+3=" because split drops the
     * trailing empty part.
     */
    private void showCurrentTi(int pos) {
        if (isShen) {
            showShenTi(pos);
            return;
        }
        if (ToolUtils.isList(tiList) && pos < tiList.size()) {
            TiBean tiBean = tiList.get(pos);
            if (tiBean != null) {
                String[] question = ToolUtils.getString(tiBean.getQuestion()).split("\\?");

                if (question.length > 1) {
                    tv_currentTi.setText(ToolUtils.getString(question[0]));
                    tv_currentTi2.setText(ToolUtils.getString(question[1]));
                } else {
                    tv_currentTi.setText(ToolUtils.getString(question[0]));
                    tv_currentTi2.setText("");
                }
                // Tells the recognition view whether this question expects a number.
                ocr_view.setIsNumber(tiBean.isIsNumber());
            }
            // Counter such as "3/10"; the confirm button is hidden and the answer cleared until a
            // new recognition result arrives.
            tv_num.setText((pos + 1) + "/" + tiList.size());
            tv_quedin.setVisibility(View.GONE);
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
                // On the last question there is no next one to preview, so ll_ti is hidden but
                // keeps its space.
                ll_ti.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same layout for the retry pass, but it reads retryList and shows how many retried questions
     * remain after this one.
     */
    private void showShenTi(int pos) {
        if (ToolUtils.isList(retryList) && pos < retryList.size()) {
            TiBean tiBean = retryList.get(pos);
            if (tiBean != null) {
                String[] question = ToolUtils.getString(tiBean.getQuestion()).split("\\?");
                if (question.length > 1) {
                    tv_currentTi.setText(ToolUtils.getString(question[0]));
                    tv_currentTi2.setText(ToolUtils.getString(question[1]));
                } else {
                    tv_currentTi.setText(ToolUtils.getString(question[0]));
                    tv_currentTi2.setText("");
                }
                // The denominator stays the full match size, so the first of three retried
                // questions in a ten-question match shows "1/10".
                tv_num.setText((pos + 1) + "/" + tiList.size());
            }
            // For three retried questions at pos 0 the text is "还剩2道题未答"; the colour span starts
            // after the two leading characters and ends before the last four, which is where the
            // number sits.
            String text = "还剩" + (retryList.size() - 1 - pos) + "道题未答";
            tv_next.setText(ToolUtils.setPosTextColor(text,
                    2, text.length() - 4, ToolUtils.showColor(activity, R.color.colorF77450)));

            tv_quedin.setVisibility(View.GONE);
            tv_anwer.setText("");
            if (pos + 1 < retryList.size()) {
                TiBean nextTiBean = retryList.get(pos + 1);
                String[] question_next = ToolUtils.getString(nextTiBean.getQuestion()).split("\\?");
                if (question_next.length > 1) {
                    tv_nextTi.setText(ToolUtils.getString(question_next[0]));
                    tv_nextTi2.setText(ToolUtils.getString(question_next[1]));
                } else {
                    tv_nextTi.setText(ToolUtils.getString(question_next[0]));
                    tv_nextTi2.setText("");
                }
            } else {
                ll_ti.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Submits only when questions were loaded, stopping the tick first; duration is whole seconds,
     * so 95 500 ms gives 95, and accuracyRate is correct over total, so 7 of 10 gives 0.7.
     */
    private void keepTi() {
        if (ToolUtils.isList(tiList)) {
            handler.removeMessages(1);
            Map<String, Object> map = new HashMap<>();
            map.put("questionRecordList", questList);
            map.put("beginDate", TimeUtil.getTime(beginDate, "yyyy-MM-dd HH:mm:ss"));
            map.put("endDate", TimeUtil.getTime(endDate, "yyyy-MM-dd HH:mm:ss"));
            map.put("duration", (endDate - beginDate) / 1000);
            map.put("accuracyRate", (double) getRightNum() / questList.size());
            map.put("matchId", id);
            map.put("correctNumber", getRightNum());
            mPresenter.getKeepTi(map);
        }
    }

    @Override
    public void getKeepTi(BaseModel body) {
        // On success it returns OK to the caller, opens the grade screen for this match with type
        // 1 and closes; the server message is shown as a toast in both cases.
        if (body.getStatus() == 1) {
            setResult(RESULT_OK, new Intent());
            startActivity(new Intent(activity, MyGradeActivity.class).putExtra(ContantParmer.ID, id).putExtra(ContantParmer.TYPE, 1));
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    /**
     * Counts the records marked correct in questList; keepTi calls it for both the rate and the
     * count.
     */
    public int getRightNum() {
        int num = 0;
        if (ToolUtils.isList(questList)) {
            for (int i = 0; i < questList.size(); i++) {
                AnwerBean questBean = questList.get(i);
                if (questBean != null && questBean.isCorrect()) {
                    num++;
                }
            }
        }
        return num;
    }

    @Override
    public void getMatchTi(BaseModel<TiDataBean> body) {
        if (body.getStatus() == 1) {
            TiDataBean data = body.getData();
            if (data != null) {
                // Converts the limit from seconds to milliseconds and starts the tick before the
                // list is checked, so it runs even when no questions come back.
                xianTime = data.getTimeLimit() * 1000;
                handler.sendEmptyMessage(1);
                tiList = data.getQuestionList();
                if (ToolUtils.isList(tiList)) {
                    // Builds one record per question, copying its id, question and answer;
                    // questList is not cleared first, so a second response would append.
                    for (int i = 0; i < tiList.size(); i++) {
                        AnwerBean questBean = new AnwerBean();
                        questBean.setId(tiList.get(i).getId());
                        questBean.setQuestion(tiList.get(i).getQuestion());
                        questBean.setAnswer(tiList.get(i).getAnswer());
                        questList.add(questBean);
                    }
                    showCurrentTi(currentIndex);
                } else {
                    ToastUtils.showShort(activity, "暂无题目");
                }
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void OnOcrResult(boolean isInteger, String text) {
        // Either a full-width or an ASCII question mark counts as unreadable: it flashes "？",
        // clears it after 500 ms and leaves anwer and the confirm button unchanged.
        if ("？".equals(text) || "?".equals(text)) {
            tv_anwer.setText("？");
            handler.sendEmptyMessageDelayed(3, 500);
        } else {
            // A readable result replaces the held answer and shows the confirm button.
            anwer = text;
            tv_anwer.setText(text);
            tv_quedin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnOcrError() {
        // A recognition error gets the same "？" flash and timed clear as an unreadable result.
        tv_anwer.setText("？");
        handler.sendEmptyMessageDelayed(3, 500);
    }
}
