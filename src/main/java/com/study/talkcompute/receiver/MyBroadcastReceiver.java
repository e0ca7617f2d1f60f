/*
 * Relays broadcasts inside the app to a callback. sendActionUpData sends an intent with the given
 * action and the bundle stored under EXTRA_BUNDLE. A registered MyBroadcastReceiver hands each
 * intent it receives to its OnReceiverListener. The IntentFilter chosen at registration decides
 * which ACTION_ names arrive.
 */
package com.study.talkcompute.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.study.talkcompute.intef.OnReceiverListener;

public class MyBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_QR_CODE = "action_qr_code";
    public static final String ACTION_PAY_CODE = "action_pay_code";
    public static final String ACTION_NIANJI_TILIST = "action_nianji_tilist";
    public static final String ACTION_DOWNLOAD_RESOURCES_SUCCESS = "action_download_resources_success";//下载资源完成
    public static final String ACTION_DEL_RESOURCES_SUCCESS = "action_del_resources_success";//删除资源完成
    public static final String ACTION_UPDATA_USER = "action_updata_user";//更新个人信息

    public static final String EXTRA_BUNDLE = "extra_bundle";

    private OnReceiverListener listener;
    public MyBroadcastReceiver(OnReceiverListener listener) {
        this.listener = listener;
    }

    /**
     * The bundle travels as one nested extra, so receivers read it with
     * getBundleExtra(EXTRA_BUNDLE).
     */
    public static void sendActionUpData(Context context, String action, Bundle bundle){
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_BUNDLE,bundle);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener, received intents are dropped.
        if (intent != null && listener != null)
            listener.onReceiverData(intent);
    }

}
