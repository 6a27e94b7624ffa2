// Plain stand-in for Huawei push's HmsMessaging (com.huawei.hms:push, only on Huawei's repository): without HMS Core on
// this host a topic subscription cannot be made, so the returned task has failed.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public final class HmsMessaging {

	private HmsMessaging() {
	}

	public static HmsMessaging getInstance(Context context) {
		return new HmsMessaging();
	}

	public Task<Void> subscribe(String topic) {
		return new Task<>(new IllegalStateException("HMS push is not available on this host; topic " + topic + " not subscribed"));
	}
}
