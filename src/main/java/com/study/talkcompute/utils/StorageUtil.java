package com.study.talkcompute.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in one private SharedPreferences file, under the ContantParmer keys: the session
 * id, role, photo and the message, voice and network switches.
 */
public class StorageUtil {

    /**
     * Renaming this file loses every setting saved so far.
     */
    private static final String NAME = "talkcompute_setting";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads as the empty string.
     */
    public static String getSetting(Context context, String key) {
        return get(context).getString(key, "");
    }

    /**
     * apply writes to disk in the background, but a read straight after it already sees the new
     * value.
     */
    public static void saveSetting(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * An unset switch reads as off.
     */
    public static boolean getBoolean(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The message and network switches are on until the user turns them off, so an unset key
     * reads as on here.
     */
    public static boolean getMessageBoolean(Context context, String key) {
        return get(context).getBoolean(key, true);
    }
}
