/*
 * Asks ConnectivityManager whether an active network exists and is connected. A null context or a
 * missing service gives false.
 */
package com.dramerex.lib_common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtils {

	/** true when the device has a connected network */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// When there is no active network, the call returns null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
