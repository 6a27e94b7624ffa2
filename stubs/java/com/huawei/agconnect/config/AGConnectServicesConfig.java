// Plain stand-in for Huawei AppGallery Connect's AGConnectServicesConfig (com.huawei.agconnect:agconnect-core, only on
// Huawei's repository): this host ships no agconnect-services configuration, so every value is absent (null).
package com.huawei.agconnect.config;

import android.content.Context;

public final class AGConnectServicesConfig {

	private AGConnectServicesConfig() {
	}

	public static AGConnectServicesConfig fromContext(Context context) {
		return new AGConnectServicesConfig();
	}

	public String getString(String path) {
		return null;
	}
}
