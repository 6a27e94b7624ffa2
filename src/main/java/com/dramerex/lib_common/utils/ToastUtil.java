package com.dramerex.lib_common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread, shown on the main thread with the application context.
 */
public class ToastUtil {

	/**
	 * Bound to the main looper, so posts from any thread run on the UI thread.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void show(String text) {
		// Empty text, including the null message onError may pass, is dropped, as is any call made
		// before AppContext.init.
		if (TextUtils.isEmpty(text) || AppContext.getContext() == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
		} else {
			// Off the main thread, the call is reposted to the main looper, and show runs its
			// checks again there.
			MAIN.post(() -> show(text));
		}
	}

	public static void showToast(String text) {
		show(text);
	}

	public static void showTip(String text) {
		show(text);
	}

	public static void showMessage(String text) {
		show(text);
	}
}
