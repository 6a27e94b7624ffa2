package com.dramerex.lib_common.utils;

import java.util.regex.Pattern;

/**
 * Text checks.
 */
public class StringUtil {

	/** a share password: 6 to 32 letters or digits between two yen signs (¥ or ￥), e.g. "打开App ￥Ab12Cd34￥" */
	private static final Pattern PASSWORD = Pattern.compile("[¥￥][A-Za-z0-9]{6,32}[¥￥]");

	/** true when the text (e.g. the clipboard) holds a share password */
	public static boolean isPassword(String text) {
		return text != null && PASSWORD.matcher(text).find();
	}
}
