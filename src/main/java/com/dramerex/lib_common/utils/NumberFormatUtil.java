package com.dramerex.lib_common.utils;

/**
 * Counts for display: below 10000 as they are, from 10000 on in 万 (ten thousands) with one
 * decimal, e.g. 9999 → "9999", 12345 → "1.2万", 30000 → "3万".
 */
public class NumberFormatUtil {

	public static String formatCount(long count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		long tenths = count / 1000;
		return tenths % 10 == 0 ? (tenths / 10) + "万" : (tenths / 10) + "." + (tenths % 10) + "万";
	}

	public static String formatCount(int count) {
		return formatCount((long) count);
	}
}
