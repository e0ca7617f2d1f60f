// Stand-in for GSYVideoPlayer's LockClickListener (no registry serves that library).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Told when the full-screen lock is switched.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
