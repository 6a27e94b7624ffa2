package com.dramerex.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon style. The colour is darkened by {@code alpha} (0..1, the share of
 * black mixed in); a fully transparent colour lets the content draw under the bar. {@code darkText}
 * asks for dark icons (for a light bar) where the system supports it.
 */
public class StatusBarUtil {

	public static void setStatusBar(Activity activity, int color, float alpha, boolean darkText) {
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(darken(color, alpha));
		View decor = window.getDecorView();
		int flags = decor.getSystemUiVisibility();
		if (Color.alpha(color) == 0) {
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (darkText) {
				flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
		}
		decor.setSystemUiVisibility(flags);
	}

	public static void setStatusBarColor(Activity activity, int color, float alpha, boolean darkText) {
		setStatusBar(activity, color, alpha, darkText);
	}

	public static void setStatusBarStyle(Activity activity, int color, float alpha, boolean darkText) {
		setStatusBar(activity, color, alpha, darkText);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	private static int darken(int color, float alpha) {
		float keep = 1f - Math.max(0f, Math.min(1f, alpha));
		return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep + 0.5f),
				(int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f));
	}
}
