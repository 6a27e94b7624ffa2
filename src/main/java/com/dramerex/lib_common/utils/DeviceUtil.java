package com.dramerex.lib_common.utils;

import android.os.Build;

/**
 * The device's system flavour, read from the manufacturer.
 */
public class DeviceUtil {

	public static final int ROM_OTHER = 0;
	/** Huawei and Honor devices (EMUI / HarmonyOS, with HMS push) */
	public static final int ROM_HUAWEI = 1;

	public static int getRomType() {
		String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
		if (maker.contains("huawei") || maker.contains("honor")) {
			return ROM_HUAWEI;
		}
		return ROM_OTHER;
	}
}
