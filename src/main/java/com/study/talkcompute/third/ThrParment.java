package com.study.talkcompute.third;

/**
 * The WeChat open platform keys of the app. Placeholders: the real ones are issued for the
 * app's package and signature.
 */
public class ThrParment {
    /**
     * Static and not final, so both can be set at run time.
     */
    public static String mAppId = "YOUR_WX_APP_ID";
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
}
