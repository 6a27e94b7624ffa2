// Plain stand-in for the Aliyun player's global settings (com.aliyun.sdk.android:AliyunPlayer, only on Aliyun's
// repository): the player keeps no media cache on this host, so clearing it has nothing to remove.
package com.aliyun.player;

public final class AliPlayerGlobalSettings {

	private AliPlayerGlobalSettings() {
	}

	public static void clearCaches() {
	}
}
