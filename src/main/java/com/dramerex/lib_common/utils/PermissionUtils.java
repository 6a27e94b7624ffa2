/*
 * Checks one runtime permission against PERMISSION_GRANTED. A null context gives false instead of
 * a call with null.
 */
package com.dramerex.lib_common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class PermissionUtils {

	public static boolean hasPermission(Context context, String permission) {
		return context != null
				&& ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}
}
