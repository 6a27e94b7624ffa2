package com.dramerex.lib_common.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application context for code that has no Context of its own; the Application sets it at start.
 */
public class AppContext {

	private static Application application;

	public static void init(Application app) {
		application = app;
	}

	public static Context getContext() {
		return application;
	}

	public static Context get() {
		return application;
	}

	public static Context getInstance() {
		return application;
	}
}
