/*
 * Countdown that writes the remaining time, formatted by TimeUtil.longToString, into a TextView on
 * each tick, then "已结束" when done.
 */
package com.study.talkcompute.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyTimer extends CountDownTimer {

    private TextView tv;//显示的时间

    public MyTimer(TextView tv,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tv=tv;
    }

    @Override
    public void onTick(long l) {

        tv.setText(TimeUtil.longToString(l));

    }

    @Override
    public void onFinish() {

        tv.setText("已结束");
    }
}
