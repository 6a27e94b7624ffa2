// Plain stand-in for DCloud's uni-MP SDK host engine (vendor AAR, not served by a registry): this host carries no
// mini-program packages, so opening one fails with an exception; the close callback is kept for an engine that would
// report closed mini-programs.
package io.dcloud.feature.sdk;

import android.content.Context;

public final class DCUniMPSDK {

	/** Told the app id of a mini-program that was closed. */
	public interface OnCloseCallBack {
		void onClose(String appId);
	}

	private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

	private OnCloseCallBack closeCallBack;

	private DCUniMPSDK() {
	}

	public static DCUniMPSDK getInstance() {
		return INSTANCE;
	}

	public void openUniMP(Context context, String appId) throws Exception {
		throw new Exception("uni-MP app " + appId + " is not installed on this host");
	}

	public void setUniMPOnCloseCallBack(OnCloseCallBack callBack) {
		closeCallBack = callBack;
	}
}
