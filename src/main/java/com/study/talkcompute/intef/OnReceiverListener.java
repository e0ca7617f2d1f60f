/*
 * Single callback that hands an Intent to the listener.
 */
package com.study.talkcompute.intef;

import android.content.Intent;

public interface OnReceiverListener {
    public void onReceiverData(Intent intent);
}
