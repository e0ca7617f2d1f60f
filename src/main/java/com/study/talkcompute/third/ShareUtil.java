package com.study.talkcompute.third;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.study.talkcompute.App;
import com.study.talkcompute.utils.ToastUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzonePublish;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Shares a saved image (Share.getUrl()) to WeChat friends or moments, QQ or Qzone. WeChat reports
 * back through WXEntryActivity, QQ and Qzone through ShareUiListener, which the screen hands to
 * Tencent.onActivityResultData; both post the Share on EventBus when it went through.
 */
public class ShareUtil {

    /**
     * The thumbnail is scaled to 120 by 120 pixels whatever the image's aspect ratio.
     */
    private static final int THUMB_SIZE = 120;

    /**
     * The QQ-side share in progress (3 QQ, 4 Qzone), for ShareUiListener to report.
     */
    private static int qqShareType;

    /**
     * Type 1 shares to a WeChat chat, type 2 to moments.
     */
    public static void imageShare(Activity activity, Share share) {
        if (!App.api.isWXAppInstalled()) {
            ToastUtils.showShort(activity, "您还未安装微信客户端！");
            return;
        }
        // decodeFile gives null for a missing or unreadable file. The image is decoded at full
        // size.
        Bitmap bitmap = BitmapFactory.decodeFile(share.getUrl());
        if (bitmap == null) {
            ToastUtils.showShort(activity, "分享失败");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), share.getPic());
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag that lets the answer in WXEntryActivity be matched to this request: "img" plus
        // the current time in milliseconds.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = share.getType() == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        App.api.sendReq(req);
    }

    public static void shareImgToQQ(Activity activity, Share share) {
        // Set before the share starts because ShareUiListener reads it only when the outcome
        // arrives. A second share started before the first one reports takes over the type.
        qqShareType = 3;
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, share.getUrl());
        // A new listener per share. The type it reports comes from qqShareType, not from the
        // listener.
        App.mTencent.shareToQQ(activity, params, new ShareUiListener());
    }

    public static void publishToQzone(Activity activity, Share share) {
        qqShareType = 4;
        Bundle params = new Bundle();
        params.putInt(QzonePublish.PUBLISH_TO_QZONE_KEY_TYPE, QzonePublish.PUBLISH_TO_QZONE_TYPE_PUBLISHMOOD);
        ArrayList<String> images = new ArrayList<>();
        images.add(share.getUrl());
        params.putStringArrayList(QzonePublish.PUBLISH_TO_QZONE_IMAGE_URL, images);
        App.mTencent.publishToQzone(activity, params, new ShareUiListener());
    }

    /**
     * The outcome of a QQ or Qzone share: a success is posted as a Share of that type.
     */
    public static class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // Uses the application context, since the listener holds no activity.
            ToastUtils.showLong(App.mContext, "分享成功");
            Share share = new Share();
            // Only the type is set. The posted Share has a null url and a pic of 0.
            share.setType(qqShareType);
            EventBus.getDefault().post(share);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showLong(App.mContext, "分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showLong(App.mContext, "分享已取消");
        }
    }
}
