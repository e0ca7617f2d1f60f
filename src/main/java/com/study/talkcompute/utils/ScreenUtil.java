/*
 * Converts dp to pixels and reads the screen width, both from the context's display metrics.
 */
package com.study.talkcompute.utils;

import android.content.Context;

/**
 * Screen size and dp to pixel conversion.
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0,
        // so 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
