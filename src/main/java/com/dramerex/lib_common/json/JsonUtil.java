package com.dramerex.lib_common.json;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * JSON to and from beans (fastjson, the same parser as the network answers).
 */
public class JsonUtil {

	/** the bean, or null for empty or malformed text */
	public static <T> T fromJson(String json, Class<T> type) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, type);
		} catch (RuntimeException e) {
			Log.w("JsonUtil", "not " + type.getSimpleName() + ": " + json, e);
			return null;
		}
	}

	public static <T> T parseObject(String json, Class<T> type) {
		return fromJson(json, type);
	}

	public static String toJson(Object object) {
		return JSON.toJSONString(object);
	}
}
