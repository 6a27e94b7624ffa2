package com.dramerex.lib_coremodel.tracking;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the system lets the app post notifications. Pages ask under two names.
 */
public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isEnabled(Context context) {
        return isNotificationEnabled(context);
    }
}
