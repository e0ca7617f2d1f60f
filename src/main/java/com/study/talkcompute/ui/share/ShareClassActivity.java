/*
 * Shows a class's QR code and class number, and lets the user share a screenshot of that screen.
 * initView reads the class id from the intent, asks the presenter for the QR code, opens the share
 * dialog at once and registers with EventBus. The presenter answers through getQRCode, which fills
 * the image and the text. Picking a target in the dialog requests the photo permission, captures
 * the scroll view to a PNG file and hands its path to ShareUtil. A Share event received on
 * EventBus is reported back through the presenter, and onDestroy removes the registration made in
 * initView.
 */
package com.study.talkcompute.ui.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.QRCodeBean;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.third.Share;
import com.study.talkcompute.third.ShareUtil;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.BitmapUtils;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.FileUtil;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享班级
 */
public class ShareClassActivity extends BaseMVPActivity {

    /**
     * Class id from the intent. It is -1 when the extra is absent and is still sent to the
     * presenter, as the string "-1".
     */
    private long id;
    private NestedScrollView scroll;
    private ImageView iv_qr_code;
    private TextView tv_classCode;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_share_class;
    }

    @Override
    protected void initView() {
        scroll = (NestedScrollView) findViewById(R.id.scroll);
        iv_qr_code = (ImageView) findViewById(R.id.iv_QR_code);
        tv_classCode = (TextView) findViewById(R.id.tv_classCode);
        id = getIntent().getLongExtra(ContantParmer.ID, -1);
        // The request starts before the dialog opens, and its reply arrives in getQRCode.
        mPresenter.getQRCode(String.valueOf(id));
        PopUtils.newIntence().showShareDialog(activity, new OnSelectListenerImpl() {
            @Override
            public void onIndex(int pos) {
                PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermission() {
                    @Override
                    public void success(int code) {
                        // Runs only after the photo permission (request code 1) is granted. The
                        // scroll view is captured so that the shared image holds the QR code and
                        // the class number.
                        Bitmap bitmap = ToolUtils.shotScrollView(scroll);
                        // The file name comes from the current time in milliseconds, so each share
                        // writes a new file.
                        String path = FileUtil.saveBitmap(activity, bitmap, System.currentTimeMillis() + ".png");
                        Share share = new Share();
                        share.setPic(R.mipmap.ic_launcher);
                        share.setUrl(path);
                        // Positions 1 and 2 both go through imageShare and differ only in the type
                        // stored on Share. Position 3 sends to QQ and 4 to Qzone. Any other
                        // position saves the image and shares nothing.
                        switch (pos) {
                            case 1:
                                share.setType(1);
                                ShareUtil.imageShare(activity, share);
                                break;
                            case 2:
                                share.setType(2);
                                ShareUtil.imageShare(activity, share);
                                break;
                            case 3:
                                ShareUtil.shareImgToQQ(activity, share);
                                break;
                            case 4:
                                ShareUtil.publishToQzone(activity, share);
                                break;
                        }
                    }
                });
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void getQRCode(BaseModel<QRCodeBean> body) {
        // Status 1 means success, and the QR code arrives as a Base64 string that is decoded to a
        // bitmap. Any other status shows the server message as a toast.
        if (body.getStatus() == 1) {
            QRCodeBean data = body.getData();
            Bitmap bitmap = BitmapUtils.base64ToBitmap(data.getQrcode());
            iv_qr_code.setImageBitmap(bitmap);
            tv_classCode.setText("班级号 " + data.getClassCode());

        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Receives Share events on a background thread and reports the share type to the presenter.
     * The second argument is 2 on this screen, 3 on the exercise screen and 4 on the contest
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void share(Share share) {
        mPresenter.shared(share.getType(), 2);
    }

    @Override
    public void shared(BaseModel body) {
        super.shared(body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Tencent SDK so that QQ and Qzone share outcomes reach a new
        // ShareUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUtil.ShareUiListener());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
