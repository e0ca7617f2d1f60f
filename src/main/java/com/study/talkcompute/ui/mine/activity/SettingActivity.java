/*
 * Settings screen with three on/off icons, cache clearing, logout and app sharing. The message and
 * network icons are local only: each click reads the stored flag, flips it, saves it and updates
 * the icon. The voice icon follows the server: getSettingList loads it into isVoice and storage, a
 * click sends the opposite value to the presenter, and setSystemOption flips the local state when
 * the reply arrives. Sharing saves a bundled image to a file once permission is granted and passes
 * it to a share helper. Share events received through EventBus are reported back to the server
 * through the presenter.
 */
package com.study.talkcompute.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.SettingBean;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.third.Share;
import com.study.talkcompute.third.ShareUtil;
import com.study.talkcompute.ui.LoginActivity;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ActivityControl;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.DataCleanManager;
import com.study.talkcompute.utils.FileUtil;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.StorageUtil;
import com.study.talkcompute.utils.SysUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetTextI18n")
public class SettingActivity extends BaseMVPActivity {

    private ImageView iv_message, iv_voice, iv_network;
    private TextView tv_versions;
    //false:关闭 true：开启
    private boolean isVoice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("系统设置");

        iv_message = (ImageView) findViewById(R.id.iv_message);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        iv_network = (ImageView) findViewById(R.id.iv_network);
        tv_versions = (TextView) findViewById(R.id.tv_versions);

        // The icons start from stored values, and the voice icon is overwritten when
        // getSettingList returns. Message and network use getMessageBoolean while voice uses
        // getBoolean, and each click handler reads its flag with the same getter.
        iv_message.setSelected(StorageUtil.getMessageBoolean(activity, ContantParmer.SETTING_MESSAGE));
        iv_voice.setSelected(StorageUtil.getBoolean(activity, ContantParmer.SETTING_VOICE));
        iv_network.setSelected(StorageUtil.getMessageBoolean(activity, ContantParmer.SETTING_NETWORK));
        tv_versions.setText("版本：" + SysUtil.getVersionName(activity));

        iv_message.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_network.setOnClickListener(this);

        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);

        // Registered here for Share events and unregistered in onDestroy, so events only arrive
        // while this screen exists.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void getData() {
        mPresenter.getSettingList();
    }

    @Override
    public void getSettingList(BaseModel<SettingBean> body) {
        // The server value replaces the cached one and is saved, so the next initView shows it
        // before the request returns. The body's data is read without a status or null check.
        isVoice = body.getData().isMessageTipOpen();
        iv_voice.setSelected(isVoice);
        StorageUtil.saveBoolean(activity, ContantParmer.SETTING_VOICE, isVoice);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                boolean isMess = StorageUtil.getMessageBoolean(activity, ContantParmer.SETTING_MESSAGE);
                iv_message.setSelected(!isMess);
                StorageUtil.saveBoolean(activity, ContantParmer.SETTING_MESSAGE, !isMess);
                ToolUtils.setJpushMsg(activity);
                break;

            case R.id.iv_voice:
                // Only the request goes out here; the icon, isVoice and storage change in
                // setSystemOption.
                mPresenter.setSystemOption(!isVoice);
                break;

            case R.id.iv_network:
                boolean isNet = StorageUtil.getMessageBoolean(activity, ContantParmer.SETTING_NETWORK);
                iv_network.setSelected(!isNet);
                StorageUtil.saveBoolean(activity, ContantParmer.SETTING_NETWORK, !isNet);
                break;

            case R.id.tv_clear:
                DataCleanManager.clearAllCache(activity);
                ToastUtils.showShort(activity, "已清除缓存");
                break;

            case R.id.tv_logout:
                mPresenter.logout();
                break;

            case R.id.ll_share:
                PopUtils.newIntence().showShareAppDialog(activity, new OnSelectListenerImpl(){
                    @Override
                    public void onIndex(int pos) {
                        // Runs after the user picks a target in the share dialog. The image is
                        // written to a file only once permission request 1 succeeds.
                        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermission() {
                            @Override
                            public void success(int code) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.appshare, null);
                                // The file is named with the current time in milliseconds plus
                                // ".png", so each share writes a new file. Its path becomes the
                                // share URL.
                                String path = FileUtil.saveBitmap(activity, bitmap, System.currentTimeMillis() + ".png");
                                Share share = new Share();
                                share.setPic(R.mipmap.ic_launcher);
                                share.setUrl(path);

                                // Targets 1 and 2 use the same image share with type 1 or 2,
                                // target 3 shares to QQ, and target 4 posts to Qzone. Any other
                                // position saves the file and shares nothing.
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
                break;
        }
    }

    @Override
    public void setSystemOption(BaseModel body) {
        isVoice = !isVoice;
        iv_voice.setSelected(isVoice);
        StorageUtil.saveBoolean(activity, ContantParmer.SETTING_VOICE, isVoice);

    }

    @Override
    public void logout(BaseModel body) {
        // On success the stored session id is blanked and the login screen is started. Every other
        // activity except login is then finished, and this screen closes. The message toast is
        // shown whether the call succeeded or not.
        if (body.getStatus() == 1) {

            StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, "");
            startActivity(new Intent(activity, LoginActivity.class));
            ActivityControl.getAppManager().finishOthersActivity(LoginActivity.class);
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    /**
     * Runs on a background thread; it forwards the event's share type and the value 1 to the
     * presenter's shared call.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void share(Share share) {

        mPresenter.shared(share.getType(), 1);
    }

    @Override
    public void shared(BaseModel body) {
        super.shared(body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Tencent SDK so that QQ and Qzone share outcomes reach
        // ShareUtil's listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUtil.ShareUiListener());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
