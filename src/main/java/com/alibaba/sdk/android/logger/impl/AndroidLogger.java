/*
 * Writes a message to Logcat at the matching priority, printing it in slices of at most 4000
 * characters in order.
 */
package com.alibaba.sdk.android.logger.impl;

import android.util.Log;

public class AndroidLogger implements com.alibaba.sdk.android.logger.ILogger {

    @Override
    public void log(com.alibaba.sdk.android.logger.LogLevel lv, String tag, String msg) {
        String left = null;
        // Logcat truncates long entries, so the rest is printed separately
        if (msg.length() > 4000) {
            // Each recursive call handles the next slice, so a 9000-character message is logged as
            // 4000, 4000 and then 1000 characters, all with the same tag and level.
            left = msg.substring(4000);
            msg = msg.substring(0, 4000);
        }
        switch (lv) {
        case DEBUG:
            Log.d(tag, msg);
            break;
        case INFO:
            Log.i(tag, msg);
            break;
        case WARN:
            Log.w(tag, msg);
            break;
        case ERROR:
            Log.e(tag, msg);
            break;
        // Any other level prints nothing, for the first slice and for every remaining slice.
        default:
            break;
        }
        if (left != null) {
            log(lv, tag, left);
        }
    }
}
