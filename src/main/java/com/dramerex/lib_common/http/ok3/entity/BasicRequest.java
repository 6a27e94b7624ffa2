package com.dramerex.lib_common.http.ok3.entity;

import com.dramerex.lib_common.http.PathOnly;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of every request bean: the path, an optional body object or body string, and the bean's
 * own fields as parameters (fields marked {@link PathOnly} and null fields are left out).
 */
public abstract class BasicRequest {

	/** the request's path, absolute or relative to the server */
	public abstract String $getHttpRequestPath();

	/** an object sent as the JSON body; null sends the fields as parameters */
	public Object $getObject() {
		return null;
	}

	/** a ready JSON body; null falls back to {@link #$getObject()} */
	public String $getObjectString() {
		return null;
	}

	/** the bean's fields, subclass first, as parameter name and text */
	public Map<String, String> $getParams() {
		Map<String, String> params = new LinkedHashMap<>();
		for (Class<?> c = getClass(); c != null && c != BasicRequest.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
						|| field.isAnnotationPresent(PathOnly.class) || params.containsKey(field.getName())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(this);
					if (value != null) {
						params.put(field.getName(), String.valueOf(value));
					}
				} catch (IllegalAccessException ignored) {
				}
			}
		}
		return params;
	}
}
