package com.dramerex.lib_common.http.ok3.entity;

import com.dramerex.lib_common.utils.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Receives a request's answer on the main thread, parsed into T.
 */
public abstract class HttpCallBack<T> {

	public abstract void onResponse(T response, int id);

	/** shows the failure's message (the server's "message" for a refused request) */
	public void onError(Call call, Exception e, int id) {
		ToastUtil.show(e == null ? null : e.getMessage());
	}

	/** T as the subclass declares it */
	public Type getResponseType() {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			Type type = c.getGenericSuperclass();
			if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == HttpCallBack.class) {
				return ((ParameterizedType) type).getActualTypeArguments()[0];
			}
		}
		return Object.class;
	}
}
