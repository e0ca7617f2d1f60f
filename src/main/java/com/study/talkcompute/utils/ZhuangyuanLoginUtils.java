/*
 * Starts whatever activity handles the fixed login URI, and the new-task flag lets a non-activity
 * context launch it.
 */
package com.study.talkcompute.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 *  庄园登录
 */
public class ZhuangyuanLoginUtils {

    public static void ZhuangYuanLogin(Context context){
        Intent intent = new Intent();
        intent.setData(Uri.parse("study://software.ecenter.study/authLogin?type=login"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
