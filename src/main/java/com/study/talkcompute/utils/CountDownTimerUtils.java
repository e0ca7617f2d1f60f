package com.study.talkcompute.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "get code" button: while it runs the button is disabled and shows the seconds
 * left; when it ends the button can be pressed again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Nothing is changed before the first tick, so the button keeps its state until start()
        // runs.
        textView.setClickable(false);
        textView.setEnabled(false);
        // Rounds up, so the label never shows 0 while time is left. 59001 ms gives 60, and 1000 ms
        // gives 1.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
