// Stand-in for com.alibaba.sdk.android.tbrest.utils.StringUtils of Alibaba's REST report library
// (tbrest, not on Maven Central): only the member the crash reporter's thread filter calls.
package com.alibaba.sdk.android.tbrest.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
