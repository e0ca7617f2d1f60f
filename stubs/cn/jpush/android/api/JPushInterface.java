// Stand-in for the push service's client (no registry serves that SDK): there is no push server
// here, so it gives the device a registration id and otherwise takes the calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The push client. init gives this installation a registration id, kept across runs; no
 * messages ever arrive, so the other calls change nothing.
 */
public class JPushInterface {

    private static final String PREFS = "push_standin";
    private static final String KEY_ID = "registration_id";

    /**
     * Does nothing here, whereas JPush's stopPush and resumePush stop and restart push delivery.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_ID)) {
            prefs.edit().putString(KEY_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /**
     * The id given by init, or "" before init.
     */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }
}
