package com.study.talkcompute.utils;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Click debounce: the view stops taking clicks when the timer starts and takes them again when it
 * finishes.
 */
public class ClickTime extends CountDownTimer {

    private View view;

    public ClickTime(View view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        // Clicks stop as soon as the timer is built, even before start().
        view.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set again on every tick, so the view stays blocked until onFinish.
        view.setClickable(false);
    }

    @Override
    public void onFinish() {
        view.setClickable(true);
    }
}
