package com.dramerex.lib_common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class AppUtils {

	/** the manifest's versionName, or "" when unknown */
	public static String getVersionName(Context context) {
		if (context == null) {
			return "";
		}
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
