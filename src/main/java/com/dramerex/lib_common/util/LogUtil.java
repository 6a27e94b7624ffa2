/*
 * Writes debug-level logcat lines under a caller's tag or a shared one. A null message is logged
 * as "null".
 */
package com.dramerex.lib_common.util;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {

	private static final String TAG = "dramerex";

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void print(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
