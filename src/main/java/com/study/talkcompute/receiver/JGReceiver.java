/*
 * Dispatches JPush broadcasts by action. Pass-through messages are only logged and parsed.
 * Received notifications are rebuilt by showDataToO on Android 8.0 and above, using a channel
 * owned by the app. Opened notifications start the activity that getIntent picks from the extras.
 * Both the notification built here and the NOTIFICATION_OPENED path resolve their target through
 * getIntent, so a tap reaches the same screen whichever way it arrives.
 */
package com.study.talkcompute.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.JGBean;
import com.study.talkcompute.ui.bisao.activity.BiSaiDetailActivity;
import com.study.talkcompute.ui.home.activity.ChairDetailsActivity;
import com.study.talkcompute.ui.home.activity.StudentTaskActivity;
import com.study.talkcompute.ui.mine.activity.MyClassStudentActivity;
import com.study.talkcompute.ui.mine.activity.StudyReportDetailActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.StorageUtil;
import com.study.talkcompute.utils.ToolUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives JPush broadcasts: shows a received notification, and, when a notification is opened,
 * launches the screen chosen from the "type" in the push extras.
 */
public class JGReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // These extras hold the JPush keys read below; the whole bundle is later copied onto the
        // launch intent, so the opened screen receives every push field.
        Bundle bundle = intent.getExtras();
        String extraJson = bundle.getString("cn.jpush.android.EXTRA");
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String content = bundle.getString("cn.jpush.android.ALERT");
        Log.d("111111recevice", "types"+ToolUtils.getString(extraJson)+"title"+ToolUtils.getString(title)+"content"+ToolUtils.getString(content));

        // The three checks are separate ifs, but an intent has one action, so at most one branch
        // runs.
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d("111111recevice", "透传消息");
            Gson gson = new Gson();
            JGBean jgBean = gson.fromJson(extraJson, JGBean.class);
        }
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            showDataToO(context, intent);
        }
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Intent i = getIntent(context, extraJson);
            i.putExtras(bundle);
            // A receiver's context is not an Activity, and Android requires this flag to start an
            // activity from such a context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getIntent leaves the component unset when the extras are empty, parse to null, or
            // carry a type outside 1 to 7, so such taps open nothing.
            if (i.getComponent() != null) {
                context.startActivity(i);
            }
        }

    }
    /**
     * 手机版本大于8.0则使用新的通知渠道  设置显示。关联builder
     */
    private boolean showDataToO(Context context, Intent intent) {
        // Below API 26 nothing is posted here and false is returned.
        if (Build.VERSION.SDK_INT >= 26) {
            Bundle bundle = intent.getExtras();
            Log.d("111111recevice", "8.0"+"处理了");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting under the id JPush supplied means a later post with the same id replaces
            // this one rather than stacking.
            int id = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            // Channel settings below take effect only when the channel is first created; later
            // calls with the same id keep the original sound and vibration.
            String channelId  = context.getPackageName();
            NotificationChannel channel = new NotificationChannel(channelId, "消息通知", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            boolean is_voice = StorageUtil.getBoolean(context, ContantParmer.SETTING_VOICE);
            // With the voice setting false the channel plays no sound, while lights and vibration
            // stay on.
            if (!is_voice) {
                channel.setSound(null, null);
            }
            channel.enableVibration(true);
            channel.setShowBadge(true);
            // Android reads the first value as a delay and then alternates on and off in
            // milliseconds: wait 100, vibrate 200, pause 300, vibrate 400, and so on.
            long[] vibrate = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            channel.setVibrationPattern(vibrate);
            notificationManager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context);
            String extraJson = bundle.getString("cn.jpush.android.EXTRA");
            String message = bundle.getString("cn.jpush.android.ALERT");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            Intent openIntent = getIntent(context, extraJson);
            // PendingIntents aimed at the same target class share request code 0, and
            // FLAG_UPDATE_CURRENT replaces their extras with the newest ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(title) // 标题
                    .setContentText(message) // 内容
                    .setWhen(System.currentTimeMillis()) // 发送时间
                    .setSmallIcon(R.mipmap.ic_launcher) // 设置小图标
                    .setChannelId(channelId) // 设置渠道ID
                    .setDefaults(Notification.DEFAULT_ALL) // 设置通知的提醒方式， 呼吸灯，震动，铃声等， 默认全部
                    .setContentIntent(pendingIntent); // 设置通知的点击事件
            Notification notification = builder.build();// 获取构建好的通知
            // Auto-cancel removes the notification from the shade once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // If the user turned notifications off, nothing is posted, yet the method still
            // returns true.
            if (notificationManager.areNotificationsEnabled()) {
                notificationManager.notify(id, notification);
            }
            return true;
        }
        return false;
    }
    /**
     * Parses the extras JSON into a JGBean and sets the target class from its type. For example,
     * type 2 with id 15 opens BiSaiDetailActivity with ID 15.
     */
    private Intent getIntent(Context context, String json) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            JGBean jgBean = gson.fromJson(json, JGBean.class);
            if (jgBean != null) {
                switch (jgBean.getType()) {
                    case 1: //学生查看任务
                        intent.setClass(context, StudentTaskActivity.class);
                        break;
                    case 2:
                        intent.setClass(context, BiSaiDetailActivity.class);
                        intent.putExtra(ContantParmer.ID, jgBean.getId());
                        break;
                    case 3:
                        intent.setClass(context, ChairDetailsActivity.class);
                        intent.putExtra(ContantParmer.ID, jgBean.getId());
                        break;
                    case 4:
                    // Types 4 and 5 fall through to the same class with no ID, while type 6 opens
                    // the same class and passes an ID.
                    case 5:
                        intent.setClass(context, MyClassStudentActivity.class);
                        break;
                    case 6:
                        intent.setClass(context, MyClassStudentActivity.class);
                        intent.putExtra(ContantParmer.ID, jgBean.getId());
                        break;
                    case 7:  //学习报告
                        intent.setClass(context, StudyReportDetailActivity.class);
                        // The cast stores the ID as an int, so StudyReportDetailActivity must read
                        // an int; cases 2, 3 and 6 put getId() in whatever type it returns.
                        intent.putExtra(ContantParmer.ID, (int)jgBean.getId());
                        break;
                }
            }
        }
        return intent;
    }

    /**
     * Copies each top-level key into a String map. Any non-string value fails the cast and is
     * caught, so the method returns null. For example, {"type":1} yields an Integer for "type" and
     * returns null.
     */
    public Map<String, String> getMapForJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            String value;
            Map<String, String> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = (String) jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
