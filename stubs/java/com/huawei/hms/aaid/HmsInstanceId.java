// Plain stand-in for Huawei push's HmsInstanceId (com.huawei.hms:push, only on Huawei's repository): a push token is
// bound to a device with HMS Core; this host has none, so no token is issued (empty string).
package com.huawei.hms.aaid;

import android.content.Context;

public final class HmsInstanceId {

	private HmsInstanceId() {
	}

	public static HmsInstanceId getInstance(Context context) {
		return new HmsInstanceId();
	}

	public String getToken(String appId, String scope) {
		return "";
	}
}
