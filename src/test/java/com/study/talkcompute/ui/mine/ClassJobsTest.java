/*
 * Drives the class screens and the join-by-QR flow from MainActivity through Robolectric, with an
 * AppHost per test that starts and stops the backend and advances the clock so screen changes and
 * requests finish. Each test signs an account in, taps through the screens, and checks both what
 * the screens show and what the backend then holds, through AppHost.post calls and StandInState.
 * Some steps are set up directly over the API (join requests, approvals, a class to dismiss) so
 * that a test only drives the screens it is about. Shared helpers fill the class and certification
 * forms, open 我的班级, and feed a QR image to the scanner's decoder.
 */
package com.study.talkcompute.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.SourceData;
import com.study.talkcompute.AppHost;
import com.study.talkcompute.R;
import com.study.talkcompute.ui.mine.activity.ClassBannerActivity;
import com.study.talkcompute.ui.mine.activity.JoinClassActivity;
import com.study.talkcompute.ui.mine.activity.MyClassActivity;
import com.study.talkcompute.ui.mine.activity.MyClassStudentActivity;
import com.study.talkcompute.ui.mine.activity.TheacherAuthActivity;
import com.study.talkcompute.utils.ContantParmer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import backendstub.StandInState;

import static com.study.talkcompute.AppHost.assertShows;
import static com.study.talkcompute.AppHost.data;
import static com.study.talkcompute.AppHost.lastPage;
import static com.study.talkcompute.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The class jobs (teacher certification, teacher classes, pupil classes) and the join by QR
 * code, from MainActivity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {
    /**
     * A fresh host for each test; setUp starts it and tearDown stops it, so no backend state
     * carries from one test to the next.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        // Grants the photo permission up front so the certification photo picker and the QR screen
        // open without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ContantParmer.PERSSION_PHOTO);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Covers the teacher's whole life cycle of one class: create, invite by share, review two join
     * requests, edit the roster, dismiss.
     */
    @Test
    public void teacherCreatesAClassSharesItApprovesAPupilRemovesHimAndDismissesTheClass() throws Exception {
        String teacher = host.register("13800000011", "张老师", 2, 1);
        // A new teacher with no class yet lands on ClassBannerActivity rather than
        // MyClassActivity.
        Activity banner = myClass(host.startSignedIn(teacher));
        assertEquals(ClassBannerActivity.class, banner.getClass());
        ViewPager pager = banner.findViewById(R.id.viewpager);
        // Pages to the third banner and lets the paging settle before its last page is clicked to
        // open the create screen.
        pager.setCurrentItem(2);
        host.runClock(300);
        lastPage(pager).performClick();
        Activity create = host.follow(banner);
        host.runClock(1000);
        fillClassForm(create, "2班");
        create.findViewById(R.id.tv_create).performClick();
        // Confirms the create dialog; the clock then runs long enough for the save and the QR code
        // to come back.
        host.tapDialog("确定");
        host.runClock(1500);
        assertShows(create, "东城第一小学一年级2班");
        // The class code shown on screen is reused below as the code the pupils apply with.
        String code = ((TextView) create.findViewById(R.id.tv_classCode)).getText().toString();
        assertNotNull(((ImageView) create.findViewById(R.id.iv_QR_code)).getDrawable());

        // The invite opens a share screen whose QQ好友 choice makes the backend record a share with
        // sharedType 2.
        create.findViewById(R.id.iv_invite).performClick();
        host.follow(create);
        host.runClock(1000);
        host.tapDialog("QQ好友");
        host.runClock(1000);
        List<JsonObject> shares = StandInState.shares(host.backend);
        assertEquals(2, shares.get(shares.size() - 1).get("sharedType").getAsInt());

        // The requests go straight to the API: 陈小兰 applies first, then 王小红.
        AppHost.post("class/classApply", "{\"code\":\"" + code + "\",\"name\":\"陈小兰\"}", host.register("13800000013", "小兰", 1, 1));
        AppHost.post("class/classApply", "{\"code\":\"" + code + "\",\"name\":\"王小红\"}", host.register("13800000012", "小红", 1, 1));
        // Signing in again after the class exists now opens MyClassActivity rather than the
        // banner.
        Activity myClass = myClass(host.startSignedIn(teacher));
        assertEquals(MyClassActivity.class, myClass.getClass());
        assertShows(myClass, "班级号：" + code);
        tap(myClass, "入班审核");
        Activity examine = host.follow(myClass);
        host.runClock(1000);
        assertShows(examine, "王小红");
        // The next assertion expects 陈小兰 gone, so this refusal applies to her row, the earlier
        // request.
        tap(examine, "拒绝");
        host.runClock(1000);
        assertFalse(AppHost.shows(examine, "陈小兰"));
        // Only 王小红 is left, so this approval moves her into the class.
        tap(examine, "同意");
        host.runClock(1000);
        assertFalse(AppHost.shows(examine, "王小红"));

        // The roster holds the approved pupil only; the refused one never joined.
        tap(myClass, "学生列表");
        Activity roster = host.follow(myClass);
        host.runClock(1000);
        assertShows(roster, "王小红");
        assertFalse(AppHost.shows(roster, "陈小兰"));
        tap(roster, "删除");
        host.runClock(1000);
        assertFalse(AppHost.shows(roster, "王小红"));

        // Dismissing the teacher's only class closes the screen, as the assertion message notes.
        tap(myClass, "解散班级");
        host.tapDialog("确定");
        host.runClock(1000);
        assertTrue("the last class dismissed, the screen closes", myClass.isFinishing());
    }

    /**
     * Join by typing the class code, then approval through the API, then the pupil's view of the
     * class.
     */
    @Test
    public void pupilAsksToJoinByCodeAndOnceApprovedSeesTheClassAndClassmates() throws Exception {
        String pupil = host.register("13800000021", "小刚", 1, 1);
        Activity banner = myClass(host.startSignedIn(pupil));
        assertEquals(ClassBannerActivity.class, banner.getClass());
        ((ViewPager) banner.findViewById(R.id.viewpager)).setCurrentItem(2);
        host.runClock(300);
        // tv_bottom on the third banner page opens the join screen for a pupil account.
        banner.findViewById(R.id.tv_bottom).performClick();
        Activity join = host.follow(banner);
        ((EditText) join.findViewById(R.id.ed_code)).setText("100010");
        ((EditText) join.findViewById(R.id.ed_name)).setText("刘小刚");
        join.findViewById(R.id.tv_join_class).performClick();
        host.runClock(1000);
        // A sent request closes the join screen.
        assertTrue(join.isFinishing());

        // The account 13900000001 approves every request to class 10, which is the class with code
        // 100010 shown below.
        approveAll(host.login("13900000001"), 10);
        Activity mine = myClass(host.startSignedIn(pupil));
        // Once approved, the same entry opens MyClassStudentActivity instead of the banner.
        assertEquals(MyClassStudentActivity.class, mine.getClass());
        assertShows(mine, "东城第一小学一年级1班 (班级号：100010)");
        tap(mine, "同学录");
        Activity classmates = host.follow(mine);
        host.runClock(1000);
        assertShows(classmates, "100010");
        assertShows(classmates, "李华");
        assertShows(classmates, "刘小刚");
    }

    /**
     * The QR image comes from the backend for class 10 and is fed to the scanner that the home
     * tab's iv_sao opens.
     */
    @Test
    public void pupilScansTheClassQrCodeOnTheHomeTabAndAsksToJoin() throws Exception {
        String teacher = host.login("13900000001");
        // The qrcode field holds a Base64 PNG, the form scan decodes.
        String qrCode = data(AppHost.post("class/getQRCode", "{\"id\":10}", teacher)).get("qrcode").getAsString();
        Activity main = host.startSignedIn(host.register("13800000031", "小明", 1, 1));
        main.findViewById(R.id.iv_sao).performClick();
        scan(host.follow(main), qrCode);
        host.runClock(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog sums up the scanned class with its member count before the pupil enters a
        // name.
        assertTrue(AppHost.shows(dialog.getWindow().getDecorView(), "一年级1班  2人"));
        ((EditText) dialog.findViewById(R.id.ed_name)).setText("赵小明");
        host.tapDialog("申请加入");
        host.runClock(1000);
        // The request reaches the backend: the teacher's apply list now holds the entered name.
        assertTrue(AppHost.post("class/applyList", "{\"id\":10}", teacher).contains("赵小明"));
    }

    /** The camera can't be had: the QR image is handed to the scanner as a camera frame, which zxing's decoder reads. */
    private static void scan(Activity scanner, String base64Png) throws Exception {
        // Builds an NV21 frame from the image: the luminance plane is filled from each pixel and
        // the chroma bytes stay at 128, the neutral value.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64Png)));
        int width = image.getWidth();
        int height = image.getHeight();
        // NV21 holds width*height luminance bytes plus half as many chroma bytes, e.g. 200x200
        // gives 40000 + 20000 = 60000.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The cast keeps the low byte of the RGB value, the blue channel; for a
                // black-and-white QR image that equals the grey level.
                nv21[y * width + x] = (byte) image.getRGB(x, y);
            }
        }
        SourceData frame = new SourceData(nv21, width, height, ImageFormat.NV21, 0);
        // Cropping to the whole frame makes createSource hand the decoder every pixel.
        frame.setCropRect(new Rect(0, 0, width, height));
        BarcodeView camera = ((DecoratedBarcodeView) scanner.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // The decoder comes from the view's own factory, so it reads the frame with the same
        // formats the live scanner would.
        Result read = camera.getDecoderFactory().createDecoder(new HashMap<DecodeHintType, Object>()).decode(frame.createSource());
        // Gives every media source empty info so a sound played on the scan result does not fail
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo());
        // The scanner screen's listener is kept in BarcodeView's private callback field; calling
        // it directly delivers the result as a live scan would.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(new BarcodeResult(read, frame));
    }

    /**
     * Fills in only the code field and sends; the name field keeps whatever it held.
     */
    private void joinBy(Activity join, String code) throws Exception {
        ((EditText) join.findViewById(R.id.ed_code)).setText(code);
        join.findViewById(R.id.tv_join_class).performClick();
        host.runClock(1000);
    }

    /** The teacher approves every waiting request to join the class. */
    private static void approveAll(String teacher, long classId) throws Exception {
        // The apply list's data array holds one entry per waiting request; an empty array sends no
        // audits.
        JsonArray applies = new JsonParser().parse(AppHost.post("class/applyList", "{\"id\":" + classId + "}", teacher))
                .getAsJsonObject().getAsJsonArray("data");
        for (JsonElement apply : applies) {
            // The id is put into the body as its JSON text, so a number id such as 5 goes in as 5;
            // state 1 is the approval.
            AppHost.post("class/applyAudit", "{\"id\":" + apply.getAsJsonObject().get("id") + ",\"state\":1}", teacher);
        }
    }

    /**
     * Certification with three photos picked at once, checked through what the backend stores and
     * how the screen looks afterwards.
     */
    @Test
    public void teacherAsksForCertificationWithPhotosAndThenSeesItUnderReview() throws Exception {
        String teacher = host.register("13800000041", "孙老师", 2, 1);
        Activity main = host.startSignedIn(teacher);
        // rb_for switches MainActivity to the me tab; the clock lets the tab load before its items
        // are tapped.
        main.findViewById(R.id.rb_for).performClick();
        host.runClock(1500);
        tap(main, "教师资格认证");
        Activity auth = host.follow(main);
        host.runClock(1000);
        fillCertification(auth);
        RecyclerView photos = auth.findViewById(R.id.rv_img);
        // The first photo cell's ll_add opens the choice dialog for adding pictures.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_add).performClick();
        host.tapDialog("从相册选择");
        // The gallery intent the screen started is answered below with a ClipData carrying three
        // picture URIs.
        Intent picker = Shadows.shadowOf(auth).getNextStartedActivity();
        ClipData picked = ClipData.newRawUri("photos", photo(auth, 0xFF0000));
        picked.addItem(new ClipData.Item(photo(auth, 0x00FF00)));
        picked.addItem(new ClipData.Item(photo(auth, 0x0000FF)));
        Intent result = new Intent();
        result.setClipData(picked);
        // Delivers the picker result back to the certification screen as the gallery would on
        // return.
        Shadows.shadowOf(auth).receiveResult(picker, Activity.RESULT_OK, result);
        host.runClock(300);
        auth.findViewById(R.id.tv_config).performClick();
        // A longer clock run leaves time to upload the three photos and submit the form.
        host.runClock(3000);
        assertTrue(auth.isFinishing());

        JsonObject check = data(AppHost.post("mine/teacherCheck", "{}", teacher));
        JsonArray urls = check.getAsJsonArray("qualityPicturesUrl");
        Set<Integer> colours = new HashSet<>();
        for (JsonElement url : urls) {
            // getRGB includes the alpha byte, so the mask drops it: 0xFFFF0000 & 0xFFFFFF gives
            // 0xFF0000.
            colours.add(ImageIO.read(new URL(url.getAsString())).getRGB(0, 0) & 0xFFFFFF);
        }
        // Three distinct colours back from three URLs show no photo overwrote another on upload.
        assertEquals("each photo kept under its own name", new HashSet<>(Arrays.asList(0xFF0000, 0x00FF00, 0x0000FF)), colours);

        // Opening the item again while under review toasts 正在审核中, hides the submit button and
        // shows the saved school.
        tap(main, "教师资格认证");
        Activity review = host.follow(main);
        host.runClock(1000);
        assertEquals("正在审核中", ShadowToast.getTextOfLatestToast());
        assertFalse(review.findViewById(R.id.tv_config).isShown());
        assertShows(review, "东城第一小学");
    }

    /**
     * 13900000001 already has a class, so 我的班级 opens MyClassActivity and ll_chuan leads to the
     * create screen.
     */
    @Test
    public void aClassNeedsASchoolAndMayNotBeMadeTwice() throws Exception {
        Activity myClass = myClass(host.startSignedIn(host.login("13900000001")));
        myClass.findViewById(R.id.ll_chuan).performClick();
        Activity create = host.follow(myClass);
        host.runClock(1000);
        // An empty form is refused with a toast before any dialog or request.
        create.findViewById(R.id.tv_create).performClick();
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());
        // 一年级1班 at this school already exists, so the backend refuses it and the screen shows
        // 该班级已存在.
        fillClassForm(create, "1班");
        create.findViewById(R.id.tv_create).performClick();
        host.tapDialog("确定");
        host.runClock(1000);
        assertShows(create, "该班级已存在");
    }

    /**
     * Each refusal of a join request: no code, an unknown code, a repeated request, and the QR
     * code of a dismissed class.
     */
    @Test
    public void joinRequestsThatAreRefused() throws Exception {
        Activity main = host.startSignedIn(host.register("13800000051", "小亮", 1, 1));
        // The join screen is launched directly; MainActivity is kept for its scan icon later.
        Activity join = host.launch(JoinClassActivity.class, new Intent());
        join.findViewById(R.id.tv_join_class).performClick();
        assertEquals("请输入班级号", ShadowToast.getTextOfLatestToast());
        joinBy(join, "999999");
        assertShows(join, "班级号不存在，请核对后再试");
        joinBy(join, "100010");
        // The first valid request closes the screen, yet the same activity is still used to send
        // the repeat.
        assertTrue(join.isFinishing());
        joinBy(join, "100010");
        assertShows(join, "您已申请加入该班级，请等待老师审核");

        // The QR code of a class that is gone.
        String teacher = host.register("13800000052", "周老师", 2, 1);
        // Makes a class for the new teacher through the API, takes its QR code, then dismisses it,
        // so the scanned code names a class that is gone.
        JsonObject saved = data(AppHost.post("class/save", "{\"schoolId\":2,\"grade\":3,\"classNum\":4,\"teacherName\":\"周老师\"}", teacher));
        String qrCode = data(AppHost.post("class/getQRCode", "{\"id\":" + saved.get("classId") + "}", teacher)).get("qrcode").getAsString();
        AppHost.post("class/dismissClass", "{\"id\":" + saved.get("classId") + "}", teacher);
        main.findViewById(R.id.iv_sao).performClick();
        scan(host.follow(main), qrCode);
        host.runClock(1000);
        // Scanning that code toasts 无效的班级二维码 instead of opening the join dialog.
        assertEquals("无效的班级二维码", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The submit checks come in order: area first, then the teaching-years range, then the photos.
     */
    @Test
    public void certificationRefusesWhatTheFormLacks() throws Exception {
        host.startSignedIn(host.login("13900000001"));
        Activity auth = host.launch(TheacherAuthActivity.class, new Intent());
        host.runClock(1000);
        auth.findViewById(R.id.tv_config).performClick();
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        fillCertification(auth);
        ((EditText) auth.findViewById(R.id.ed_seniority)).setText("81");
        auth.findViewById(R.id.tv_config).performClick();
        assertEquals("教龄范围0-80", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.ed_seniority)).setText("8");
        auth.findViewById(R.id.tv_config).performClick();
        assertEquals("请上传至少一张资质证件", ShadowToast.getTextOfLatestToast());
    }

    /** Area 北京市 东城区, school 东城第一小学, 男, 中级, eight years. */
    private void fillCertification(Activity auth) throws Exception {
        // The area dialog's list steps from level to level, and 北京市 is picked twice before 东城区.
        auth.findViewById(R.id.ll_city).performClick();
        host.runClock(300);
        View areas = ShadowDialog.getLatestDialog().findViewById(R.id.rv_area);
        tap(areas, "北京市");
        host.runClock(300);
        tap(areas, "北京市");
        host.runClock(300);
        tap(areas, "东城区");
        host.tapDialog("确定");
        host.runClock(1000);
        // The school list appears after the area is confirmed and the clock has run.
        host.tapDialog("东城第一小学");
        host.tapDialog("确定");
        auth.findViewById(R.id.ll_sex).performClick();
        host.tapDialog("男");
        auth.findViewById(R.id.ll_zhichen).performClick();
        host.tapDialog("中级");
        ((EditText) auth.findViewById(R.id.ed_seniority)).setText("8");
    }

    /** A picture in one colour, as the gallery hands it out. */
    private static Uri photo(Activity activity, int rgb) throws Exception {
        // A 40x30 image in a single colour, so any pixel shows which photo it was.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        // The file name carries the colour in hex, e.g. 0xFF0000 gives photoff0000.png and
        // 0x0000FF gives photoff, so each photo gets its own file.
        File file = new File(activity.getCacheDir(), "photo" + Integer.toHexString(rgb) + ".png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** The me tab's 我的班级, from MainActivity; returns the screen that it opens. */
    private Activity myClass(Activity main) throws Exception {
        // Switches to the me tab and lets it load before tapping 我的班级.
        main.findViewById(R.id.rb_for).performClick();
        host.runClock(1500);
        tap(main, "我的班级");
        // The screen that opens depends on the account: the banner, MyClassActivity or
        // MyClassStudentActivity.
        Activity next = host.follow(main);
        host.runClock(1000);
        return next;
    }

    /** Area 北京市 东城区, school 东城第一小学, 一年级 and the class. */
    private void fillClassForm(Activity create, String classNum) throws Exception {
        // The province, city and district each come up as their own dialog choice.
        create.findViewById(R.id.tv_province).performClick();
        host.tapDialog("北京市");
        host.tapDialog("北京市");
        host.tapDialog("东城区");
        host.runClock(1000);
        host.tapDialog("东城第一小学");
        host.tapDialog("确定");
        // Grade and class are picked from their lists in the form rather than from dialogs.
        tap(create.findViewById(R.id.recycle_grade), "一年级");
        tap(create.findViewById(R.id.recycle_class), classNum);
    }
}
