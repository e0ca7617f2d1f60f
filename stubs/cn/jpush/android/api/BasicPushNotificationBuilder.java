// Stand-in for the push service's notification builder (no registry serves that SDK).
package cn.jpush.android.api;

import android.content.Context;

/**
 * How pushed notifications are shown: Notification flags and defaults.
 */
public class BasicPushNotificationBuilder {

    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
