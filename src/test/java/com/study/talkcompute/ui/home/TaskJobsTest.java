package com.study.talkcompute.ui.home;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.study.talkcompute.App;
import com.study.talkcompute.AppHost;
import com.study.talkcompute.R;
import com.study.talkcompute.ui.home.activity.DoTasksActivity;
import com.study.talkcompute.ui.mine.activity.PubLishClassActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.view.OCRView;
import com.study.talkcompute.view.RecordVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backendstub.StandInState;

import static com.study.talkcompute.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Class tasks, from the home tab's banner: a pupil answers the class's task on the handwriting
 * pad and reads the result; a teacher publishes a task in three steps and follows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskJobsTest {
    private static final String TEACHER = "13900000001";
    private static final String PUPIL = "13900000002";
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        host.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void pupilAnswersTheClassTaskAndReadsTheResult() throws Exception {
        // On the home tab, the banner counts the single seeded task that this pupil has not
        // answered yet.
        Activity main = host.startSignedIn(host.login(PUPIL));
        assertTrue(AppHost.shows(main, "有(1)个待完成任务"));
        Activity pending = open(main, R.id.tv_task);
        assertTrue(AppHost.shows(pending, "一年级口算任务"));
        // Taps the do-task button of the first pending row; the screen it starts is the answering
        // screen, hence the cast.
        row(pending, R.id.recycle, 0).findViewById(R.id.tv_doTask).performClick();
        DoTasksActivity answering = (DoTasksActivity) host.follow(pending);
        // The clock runs before writing so the answering screen has its questions loaded.
        host.runClock(500);
        // 3+5= written right, 4+6= skipped, 9-4= written right.
        OCRView pad = answering.findViewById(R.id.ocr_view);
        // host.write answers 3+5= with 8; the 600 ms run lets the screen move on before the skip
        // lands on 4+6=, and the final 1000 ms after 9-4=5 lets the sheet go in and the result
        // screen start.
        host.write(pad, "8");
        host.runClock(600);
        answering.findViewById(R.id.tv_tiao).performClick();
        host.write(pad, "5");
        host.runClock(1000);
        Activity result = host.follow(answering);
        host.runClock(1000);
        // Two of three right gives 2/3; the expected 66% is 0.666 cut to a whole percent, not
        // rounded up to 67.
        assertTrue(AppHost.shows(result, "2/3题"));
        assertTrue(AppHost.shows(result, "66%"));
        assertTrue(AppHost.shows(result, "超越了100%的同学"));

        Activity mistakes = open(result, R.id.tv_cuoti);
        // Only the skipped question is a mistake, so the count is 1 and the one row is 4+6=; the
        // answers screen then joins the question with its right answer, 10.
        assertEquals("1", ((TextView) mistakes.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("4+6=", text(row(mistakes, R.id.recycle, 0)));
        Activity answers = open(mistakes, R.id.tv_zhengqu);
        assertEquals("4+6=10", text(row(answers, R.id.recycle, 0)));

        // Granting the photo permission on the shadow application lets the share flow go on
        // without a system prompt.
        Shadows.shadowOf((Application) App.mContext).grantPermissions(ContantParmer.PERSSION_PHOTO);
        Activity share = open(result, R.id.tv_share);
        assertTrue(AppHost.shows(share, "2/3题"));
        dialog().findViewById(R.id.tv_qq).performClick();
        host.runClock(1000);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shares().contains("\"sharedType\":3"));
    }

    @Test
    public void skippingEveryQuestionAtOnceStillSavesTheTime() throws Exception {
        // A pupil other than PUPIL, whose seeded task is still pending too.
        Activity main = host.startSignedIn(host.login("13900000003"));
        Activity pending = open(main, R.id.tv_task);
        row(pending, R.id.recycle, 0).findViewById(R.id.tv_doTask).performClick();
        Activity answering = host.follow(pending);
        // All three skipped within the first second: the sheet still has its time.
        host.runClock(300);
        // No clock runs between the three taps, so all skips land at the same instant, before a
        // second has passed.
        for (int i = 0; i < 3; i++) {
            answering.findViewById(R.id.tv_tiao).performClick();
        }
        host.runClock(1000);
        Activity result = host.follow(answering);
        host.runClock(1000);
        assertTrue(AppHost.shows(result, "0/3题"));
        // The time reads 00:00 because under a second went by, yet the result screen still shows
        // it.
        assertTrue(AppHost.shows(result, "00:00"));
    }

    @Test
    public void aSkipRightAfterARightAnswerPassesNoQuestionBy() throws Exception {
        Activity main = host.startSignedIn(host.login("13900000003"));
        Activity pending = open(main, R.id.tv_task);
        row(pending, R.id.recycle, 0).findViewById(R.id.tv_doTask).performClick();
        Activity answering = host.follow(pending);
        host.runClock(500);
        OCRView pad = answering.findViewById(R.id.ocr_view);
        // 3+5= written right, and skip tapped while the tick still shows.
        host.write(pad, "8");
        // The tick shows right after writing, before any clock run, so the skip below lands while
        // it is up.
        assertTrue(answering.findViewById(R.id.iv_right).isShown());
        answering.findViewById(R.id.tv_tiao).performClick();
        host.runClock(600);
        // After the skip and 600 ms, the current question is still 4+6=, so the skip only ended
        // the answered question rather than passing the next one.
        assertEquals("4+6=", AppHost.text(answering.findViewById(R.id.tv_currentTi)));
        host.write(pad, "10");
        host.runClock(600);
        host.write(pad, "5");
        host.runClock(1000);
        Activity result = host.follow(answering);
        host.runClock(1000);
        // 8, 10 and 5 answer all three, giving 3/3.
        assertTrue(AppHost.shows(result, "3/3题"));
    }

    @Test
    public void teacherPublishesATaskInThreeStepsByWayOfADraft() throws Exception {
        // The seed's questions are 一年级上's: the stand-in reads the users' term in an autumn month.
        StandInState.termMonth(host.backend, Calendar.OCTOBER);
        // 10以内加法 has 24 questions, more than the paper's 20.
        StandInState.addQuestions(host.backend, 101, 20);
        String teacher = host.login(TEACHER);
        // A draft saved as the first task request takes an id of its own: deleting it below leaves the seeded tasks.
        AppHost.post("task/saveFirst", "{\"title\":\"作废的任务\",\"endDate\":\"2030-01-01 23:59:59\",\"classIds\":[10],\"questionNum\":\"20\"}", teacher);
        Activity main = host.startSignedIn(teacher);
        // The teacher's banner says no newly submitted tasks: no sheet has been handed in yet.
        assertTrue(AppHost.shows(main, "暂时没有新提交的任务"));
        // Photo for picking the image, record for the voice note; both are granted before step 1
        // asks for them.
        Shadows.shadowOf((Application) App.mContext).grantPermissions(ContantParmer.PERSSION_PHOTO);
        Shadows.shadowOf((Application) App.mContext).grantPermissions(ContantParmer.PERSSION_RECORD);
        // Step 1, as MyClassActivity's 发布任务 opens it: an image and a voice note go to OSS.
        Activity first = host.launch(PubLishClassActivity.class, new Intent(main, PubLishClassActivity.class));
        host.runClock(1000);
        ((EditText) first.findViewById(R.id.ed_content)).setText("先算再写");
        ((EditText) first.findViewById(R.id.ed_timeNum)).setText("5");
        // The due date is set three days ahead, so the end date lies in the future; updateDate
        // takes the zero-based month that Calendar.MONTH gives, so the values pass straight
        // through.
        first.findViewById(R.id.tv_time).performClick();
        Dialog date = dialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        ((DatePicker) date.findViewById(R.id.dp_date)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.findViewById(R.id.tv_config).performClick();
        // The first row of the count dialog sets the paper's question count, which step 2's total
        // is checked against.
        first.findViewById(R.id.tv_tinum).performClick();
        AppHost.row(dialog().findViewById(R.id.rv_list), 0).performClick();
        pickImage(first);
        record(first);
        // The title is whatever the screen holds here, read back so the pupil's pending list can
        // be searched for it at the end.
        String title = ((EditText) first.findViewById(R.id.ed_title)).getText().toString();
        Activity second = open(first, R.id.tv_next);
        // Step 2: 2 questions of 10以内加法 and 1 of 9加几.
        count(second, 0, 0, "2");
        count(second, 1, 0, "1");
        // tv_ziNum sums the chosen counts: 2 + 1 = 3.
        assertEquals("3", ((TextView) second.findViewById(R.id.tv_ziNum)).getText().toString());
        // Counts over the paper's 20 questions are refused at the preview.
        EditText firstCount = pointRow(second, 0, 0).findViewById(R.id.ed_num);
        firstCount.requestFocus();
        // Raising the first count to 20 makes the total 20 + 1 = 21, over the paper's 20, so the
        // preview tap is refused with a toast.
        firstCount.setText("20");
        assertEquals("21", ((TextView) second.findViewById(R.id.tv_ziNum)).getText().toString());
        // The clock runs so the total settles before the preview tap.
        host.runClock(500);
        second.findViewById(R.id.tv_kan).performClick();
        assertEquals("选中的题目数量大于总数量", ShadowToast.getTextOfLatestToast());
        // Back to 2, so the later preview is accepted with a total of 3.
        firstCount.setText("2");
        host.runClock(500);
        // Step 3: the drawn questions, drawn again, kept as a draft.
        Activity third = open(second, R.id.tv_kan);
        // The first drawn group is labelled with the point's name and the count chosen for it.
        assertEquals("10以内加法(2)", ((TextView) row(third, R.id.rv_timu, 0).findViewById(R.id.tv_titile)).getText().toString());
        // tv_again draws the questions again and tv_cao saves the task as a draft, each followed
        // by a clock run for its request.
        third.findViewById(R.id.tv_again).performClick();
        host.runClock(1000);
        third.findViewById(R.id.tv_cao).performClick();
        host.runClock(1000);
        // The results travel back one screen at a time in the order the screens were started;
        // first finishing shows that saving the draft closed all three steps.
        giveResult(third, second);
        giveResult(second, first);
        assertTrue(first.isFinishing());

        // The unpublished tab, newest first: the first draft is deleted, this one edited and published.
        Activity tasks = open(main, R.id.tv_task);
        // Page 2 of the task screen is the unpublished tab.
        View unpublished = page(tasks, 2);
        assertTrue(AppHost.shows(unpublished, "作废的任务"));
        // The list is newest first, so row 0 is the draft just saved and row 1 is the one posted
        // before it; iv_del asks for confirmation in a dialog.
        AppHost.row(unpublished.findViewById(R.id.recycle), 1).findViewById(R.id.iv_del).performClick();
        dialog().findViewById(R.id.tv_config).performClick();
        host.runClock(1000);
        assertFalse(AppHost.shows(unpublished, "作废的任务"));
        // Editing the remaining draft reopens step 1 filled with its saved content, then steps 2
        // and 3 run again and tv_publish releases it.
        AppHost.row(unpublished.findViewById(R.id.recycle), 0).findViewById(R.id.iv_xiu).performClick();
        Activity edit = host.follow(tasks);
        host.runClock(1000);
        assertEquals("先算再写", ((EditText) edit.findViewById(R.id.ed_content)).getText().toString());
        second = open(edit, R.id.tv_next);
        third = open(second, R.id.tv_kan);
        third.findViewById(R.id.tv_publish).performClick();
        host.runClock(1000);
        giveResult(third, second);
        giveResult(second, edit);
        assertTrue(edit.isFinishing());

        // The class's pupils now have it, with the voice note's length and the image served by OSS.
        String pending = AppHost.post("task/incompleteTask", "{}", host.login(PUPIL));
        assertTrue(pending.contains("\"title\":\"" + title + "\""));
        assertTrue(pending.contains("\"title\":\"一年级口算任务\""));
        assertTrue(pending.contains("\"audioDuration\":3"));
        // The first http path in the response is taken as the uploaded image's URL, and fetching
        // it must answer 200.
        Matcher image = Pattern.compile("\"path\":\"(http[^\"]+)\"").matcher(pending);
        assertTrue(image.find());
        assertEquals(200, ((HttpURLConnection) new URL(image.group(1)).openConnection()).getResponseCode());
    }

    @Test
    public void teacherFollowsAndScoresThenThePupilReadsTheEndedTasks() throws Exception {
        String pupil = host.login(PUPIL);
        // A sheet for task 1 in class 10: 8 is right for 3+5=, 11 is wrong for 4+6=, 5 is right
        // for 9-4=, taking 95 seconds.
        AppHost.post("task/saveRecord", "{\"taskId\":1,\"classId\":10,\"duration\":95,\"questionRecordList\":["
                + "{\"id\":1001,\"myAnswer\":\"8\"},{\"id\":1002,\"myAnswer\":\"11\"},{\"id\":1011,\"myAnswer\":\"5\"}]}", pupil);
        Activity main = host.startSignedIn(host.login(TEACHER));
        // With that sheet in, the teacher's banner counts one task to look at.
        assertTrue(AppHost.shows(main, "有(1)个新任务需要您查看"));
        Activity detail = open(main, R.id.tv_task);
        View results = page(detail, 0);
        assertTrue(AppHost.shows(results, "一年级口算任务"));
        View sheetRow = AppHost.row(results.findViewById(R.id.rv_ren), 0);
        // The row joins the pupil's name, 2/3 shown as 66%, and 95 seconds shown as 1分35秒.
        assertEquals("李华66%1分35秒", text(sheetRow));
        // Page 1 lists questions with how many got them wrong; row 1 is 4+6=, missed once, by that
        // pupil.
        assertEquals("4+6=答错人数：1李华", text(AppHost.row(page(detail, 1).findViewById(R.id.recycle), 1)));
        Activity questions = open(detail, R.id.rightText);
        assertEquals("9-4=", text(row(questions, R.id.recycle, 2)));

        // One pupil's answers: scored 5 (the preset) with a phrase and a comment, then opened again.
        sheetRow.performClick();
        Activity sheet = host.follow(detail);
        host.runClock(1000);
        assertTrue(AppHost.shows(sheet, "66%"));
        assertTrue(AppHost.shows(row(sheet, R.id.rv_ti, 1), "10"));
        // Picks the second preset phrase and types a comment; tv_config sends the score, phrase
        // and comment, and the screen finishes.
        row(sheet, R.id.rv_yun, 1).findViewById(R.id.tv_name).performClick();
        ((EditText) sheet.findViewById(R.id.ed_content)).setText("书写工整");
        sheet.findViewById(R.id.tv_config).performClick();
        host.runClock(1000);
        assertTrue(sheet.isFinishing());
        sheetRow.performClick();
        sheet = host.follow(detail);
        host.runClock(1000);
        assertTrue(row(sheet, R.id.rv_fen, 0).findViewById(R.id.tv_state).isSelected());
        assertFalse(row(sheet, R.id.rv_fen, 4).findViewById(R.id.tv_state).isSelected());
        assertTrue(row(sheet, R.id.rv_yun, 1).findViewById(R.id.tv_name).isSelected());
        assertEquals("书写工整", ((EditText) sheet.findViewById(R.id.ed_content)).getText().toString());

        // The pupil, with nothing pending, finds the task among the ended ones: the result shows
        // the comment; the timed-out task shows its questions.
        main = host.startSignedIn(pupil);
        assertTrue(AppHost.shows(main, "暂时没有待完成的任务"));
        Activity ended = open(main, R.id.tv_task);
        AppHost.row(page(ended, 0).findViewById(R.id.recycle), 0).performClick();
        Activity result = host.follow(ended);
        host.runClock(1000);
        // The result screen shows the chosen phrase followed by the teacher's comment.
        assertTrue(AppHost.shows(result, "很棒!  书写工整"));
        ((ViewPager) ended.findViewById(R.id.vp_pager)).setCurrentItem(1);
        host.runClock(1000);
        View timedOut = AppHost.row(page(ended, 1).findViewById(R.id.recycle), 0);
        assertTrue(AppHost.shows(timedOut, "上周口算任务"));
        timedOut.performClick();
        Activity missed = host.follow(ended);
        host.runClock(1000);
        // After ll_ti_close is tapped, rv_timu lists the missed task's questions, first 9+3=.
        missed.findViewById(R.id.ll_ti_close).performClick();
        host.runClock(100);
        assertEquals("9+3=", text(row(missed, R.id.rv_timu, 0)));
    }

    @Test
    public void emptyFieldsAndRefusedRequests() throws Exception {
        String teacher = host.login(TEACHER);
        Activity main = host.startSignedIn(teacher);
        Activity first = host.launch(PubLishClassActivity.class, new Intent(main, PubLishClassActivity.class));
        host.runClock(1000);
        // Without a due date, the next tap is refused before any request.
        first.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择截止时间", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.post("task/saveFirst", "{\"title\":\"任务\",\"endDate\":\"2030-01-01 23:59:59\",\"classIds\":[]}", teacher).contains("请选择发布对象"));
        assertTrue(AppHost.post("task/releaseTask", "{\"id\":1,\"status\":2,\"knowledgeList\":[]}", teacher).contains("任务已发布"));

        // A pupil answers a running task of their own class, once.
        String pupil = host.login(PUPIL);
        String sheet = "{\"taskId\":1,\"classId\":10,\"questionRecordList\":[{\"id\":1001,\"myAnswer\":\"8\"}]}";
        // The same sheet sent twice: the first is accepted, the second refused because the pupil
        // already answered.
        assertTrue(AppHost.post("task/saveRecord", sheet, pupil).contains("提交成功"));
        assertTrue(AppHost.post("task/saveRecord", sheet, pupil).contains("你已完成该任务"));
        assertTrue(AppHost.post("task/exercise", "{\"id\":2,\"classId\":10}", pupil).contains("任务已结束"));
        // A newly registered user, not in class 10, is refused the class's task.
        String outsider = host.register("13800000009", "赵六", 1, 1);
        assertTrue(AppHost.post("task/exercise", "{\"id\":1,\"classId\":10}", outsider).contains("你不在该班级"));
    }

    /** Hands a finished screen's result to the screen that started it for one, as Android does. */
    private static void giveResult(Activity from, Activity to) {
        // getNextStartedActivityForResult takes the request that `to` started, so calls must
        // follow the order in which the screens were started; Robolectric does not deliver a
        // finished activity's result by itself.
        assertTrue(from.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(to);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
    }

    /** The dialog that the screen has just shown, laid out. */
    private Dialog dialog() throws Exception {
        // The clock runs first so the dialog the last tap asked for is shown and laid out; only
        // the most recent dialog is returned.
        host.runClock(200);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks an image from the gallery for the screen's image grid, as the system's picker answers. */
    private void pickImage(Activity activity) throws Exception {
        AppHost.row(activity.findViewById(R.id.rv_image), 0).findViewById(R.id.ll_add).performClick();
        dialog().findViewById(R.id.tv_photo).performClick();
        // A 40×30 JPEG is written to the cache directory and its file Uri is the picker's answer;
        // the 500 ms run lets the image grid update.
        File image = new File(App.mContext.getCacheDir(), "board.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity shadow = Shadows.shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        host.runClock(500);
    }

    /** Records three seconds of audio; the test writes the file, as Robolectric's recorder writes none. */
    private void record(Activity activity) throws Exception {
        RecordVideoView recorder = activity.findViewById(R.id.rvv_record);
        recorder.findViewById(R.id.tv_record).performClick();
        // The two taps start and stop recording, with three seconds of clock between them.
        host.runClock(3000);
        // recordFile is private, so it is read by reflection; a few bytes are written into it so
        // the upload has content.
        Field file = RecordVideoView.class.getDeclaredField("recordFile");
        file.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((File) file.get(recorder))) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        recorder.findViewById(R.id.tv_record).performClick();
        host.runClock(1000);
    }

    /** Selects a knowledge point in step 2 (the point'th of the group'th) and types its question count. */
    private void count(Activity second, int group, int point, String number) throws Exception {
        // ll_state selects the point; the row is looked up again after the clock run rather than
        // reusing the one clicked.
        pointRow(second, group, point).findViewById(R.id.ll_state).performClick();
        host.runClock(100);
        EditText count = pointRow(second, group, point).findViewById(R.id.ed_num);
        count.requestFocus();
        count.setText(number);
    }

    /** The page of a ViewPager screen whose fragment was made for that INDEX. */
    private static View page(Activity activity, int index) {
        // Fragments are matched by their INDEX argument; Bundle.getInt returns 0 for a missing
        // key, so a fragment with arguments but no INDEX matches index 0. An AssertionError is
        // thrown when none match.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt(ContantParmer.INDEX) == index) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static View pointRow(Activity second, int group, int point) {
        // The point'th row of the nested rv_child list inside the group'th row of rv_pubti.
        return AppHost.row(row(second, R.id.rv_pubti, group).findViewById(R.id.rv_child), point);
    }

    /** Taps a view and follows the screen that the tap (or the answer that it waits for) starts. */
    private Activity open(Activity from, int id) throws Exception {
        // The clock runs before follow so a screen started only after a request's answer has been
        // started, and again after so it has loaded.
        from.findViewById(id).performClick();
        host.runClock(1000);
        Activity next = host.follow(from);
        host.runClock(1000);
        return next;
    }

    /** What the stand-in has kept of userInfos/shared. */
    private String shares() {
        // The list's toString gives the kept request bodies as JSON text, which callers search for
        // a substring.
        return StandInState.shares(host.backend).toString();
    }

    private static View row(Activity activity, int list, int position) {
        return AppHost.row(activity.findViewById(list), position);
    }
}
