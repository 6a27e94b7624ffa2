/*
 * Reads pixel sizes from display metrics. The Context-free methods use the system resources, while
 * the Context overload reads the given context's resources.
 */
package com.dramerex.lib_common.widgets;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen and status bar sizes in pixels.
 */
public final class ScreenUtils {

	private ScreenUtils() {
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getStatusBarHeight() {
		Resources resources = Resources.getSystem();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when no such resource exists, so the height falls back to 0.
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}
}
