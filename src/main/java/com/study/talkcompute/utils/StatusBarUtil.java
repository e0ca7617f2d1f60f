package com.study.talkcompute.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, dark or light icons, and drawing the screen under the status bar.
 */
public class StatusBarUtil {

    /**
     * Sets the bar to a colour resource; darkText asks for dark icons (API 23 and up) to suit a
     * light colour.
     */
    public static void setStatusBarColor(Activity activity, boolean darkText, @ColorRes int colorId) {
        // Setting the status bar colour needs API 21, so older devices keep their system bar
        // unchanged.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // While the translucent status flag is set, the colour set below does not show, so the
        // flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the bar background, and setStatusBarColor has
        // no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorId));
        setDarkText(window, darkText, 0);
    }

    /**
     * Lets the layout draw under a transparent status bar; such layouts pad their top with
     * getStausHight.
     */
    public static void setStatusBarIn(Activity activity, boolean darkText) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Colour 0 is fully transparent, so the layout drawn beneath the bar shows through.
        window.setStatusBarColor(0);
        // These flags lay the content out from the very top of the screen, under the bar.
        setDarkText(window, darkText, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * flags replaces every system UI flag on the decor view, so callers pass all the flags they
     * need.
     */
    private static void setDarkText(Window window, boolean darkText, int flags) {
        if (darkText && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * The status bar height in pixels, 0 when the system names none.
     */
    public static int getStausHight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
