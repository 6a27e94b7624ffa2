/*
 * Fetches a memory-usage snapshot for the current process by asking ActivityManager about its own
 * pid and taking the first entry.
 */
package com.alibaba.motu.crashreporter.memory;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MemoryInfoHelper {
    public static android.os.Debug.MemoryInfo getMemoryInfo(Context context) {
        try {
            ActivityManager am = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE));
            // The result is null when the service lookup fails, when the returned array is empty,
            // or when any exception is thrown, so callers must handle null.
            if (am != null) {
                android.os.Debug.MemoryInfo[] memInfo = am
                        .getProcessMemoryInfo(new int[] { android.os.Process
                                .myPid() });
                if (memInfo != null && memInfo.length > 0) {
                    return memInfo[0];
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
