package com.dramerex.lib_common.utils;

import android.app.Activity;
import android.graphics.Color;

/**
 * Sets up a screen's status bar: {@code with(activity).init()} makes it transparent with the content
 * drawn under it.
 */
public class StatusBarHelper {

	private final Activity activity;

	private StatusBarHelper(Activity activity) {
		this.activity = activity;
	}

	public static StatusBarHelper with(Activity activity) {
		return new StatusBarHelper(activity);
	}

	public void init() {
		StatusBarUtil.setStatusBar(activity, Color.TRANSPARENT, 0f, false);
	}
}
