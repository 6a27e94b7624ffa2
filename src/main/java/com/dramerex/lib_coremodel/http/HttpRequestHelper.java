/*
 * Sends requests to the content server through one shared OkHttpClient and returns their results
 * on the main thread. get and post build an OkHttp request from a BasicRequest, with url resolving
 * its path; execute then adds the stored token header and enqueues the call. On OkHttp's thread
 * the response body is read, a non-2xx status becomes an IOException carrying message's text, and
 * a success body goes through parse. Every outcome, result or error, is posted through the
 * main-thread Handler, so callbacks never run on OkHttp's threads.
 */
package com.dramerex.lib_coremodel.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.networkmonitor.interceptor.OkHttp4EventListener;
import com.alibaba.sdk.android.networkmonitor.interceptor.TraceIdInterceptor;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.api.ApiConstants;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs a request bean against the content server and hands the parsed answer to the callback on
 * the main thread: GET sends the bean's fields as the query, POST as a form, or the bean's body
 * object / string as JSON.
 */
public class HttpRequestHelper {

	private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
	/**
	 * Handler on the main looper; every callback invocation in this class is posted through it.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static OkHttpClient client;

	/**
	 * Lazily built and synchronized so concurrent first calls create only one client; timeouts are
	 * 15 s to connect and 30 s per read.
	 */
	public static synchronized OkHttpClient getClient() {
		if (client == null) {
			client = new OkHttpClient.Builder()
					.connectTimeout(15, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.eventListener(new OkHttp4EventListener()).addInterceptor(new TraceIdInterceptor())
					.build();
		}
		return client;
	}

	public static <T> void get(BasicRequest request, HttpCallBack<T> callBack) {
		HttpUrl.Builder url = url(request).newBuilder();
		// Each parameter becomes a query parameter, and HttpUrl encodes keys and values.
		for (Map.Entry<String, String> param : request.$getParams().entrySet()) {
			url.addQueryParameter(param.getKey(), param.getValue());
		}
		execute(new Request.Builder().url(url.build()).get(), callBack);
	}

	public static <T> void post(BasicRequest request, HttpCallBack<T> callBack) {
		RequestBody body;
		String json = request.$getObjectString();
		Object object = request.$getObject();
		// Body choice order: a ready JSON string wins over an object, which is serialized with
		// fastjson; only when both are null are the params sent as a form. Example: a bean that
		// has both a string and an object sends the string.
		if (json != null) {
			body = RequestBody.create(json, JSON_TYPE);
		} else if (object != null) {
			body = RequestBody.create(JSON.toJSONString(object), JSON_TYPE);
		} else {
			FormBody.Builder form = new FormBody.Builder();
			for (Map.Entry<String, String> param : request.$getParams().entrySet()) {
				form.add(param.getKey(), param.getValue());
			}
			body = form.build();
		}
		execute(new Request.Builder().url(url(request)).post(body), callBack);
	}

	/** the request's path, joined to the server when it is relative */
	public static HttpUrl url(BasicRequest request) {
		String path = request.$getHttpRequestPath();
		// Example: SERVER with "api/x" or with "/api/x" both give SERVER + "/api/x"; a full http
		// or https URL is used as it is. HttpUrl.get throws IllegalArgumentException on a
		// malformed result.
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			path = ApiConstants.SERVER + (path.startsWith("/") ? "" : "/") + path;
		}
		return HttpUrl.get(path);
	}

	private static <T> void execute(Request.Builder builder, final HttpCallBack<T> callBack) {
		String token = AppPreferenceManager.getInstance().getToken();
		// The header is always sent; with no stored token its value is empty.
		builder.header("token", token == null ? "" : token);
		getClient().newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				MAIN.post(() -> callBack.onError(call, e, 0));
			}

			@Override
			public void onResponse(Call call, Response response) {
				final Object result;
				try {
					// The body is read fully before the status check so an error body can supply
					// the message.
					String body = response.body() == null ? "" : response.body().string();
					if (!response.isSuccessful()) {
						throw new IOException(message(body, response));
					}
					result = parse(body, callBack.getResponseType());
				} catch (Exception e) {
					// Read, status and parse failures reach onError with the HTTP code; network
					// failures in onFailure use code 0 instead.
					MAIN.post(() -> callBack.onError(call, e, response.code()));
					return;
				} finally {
					// finally closes the response on both paths, before the posted callback runs;
					// the body is already held as a String by then.
					response.close();
				}
				MAIN.post(() -> deliver(callBack, result));
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static <T> void deliver(HttpCallBack<T> callBack, Object result) {
		// The cast is unchecked; only the fact that parse built result from
		// callBack.getResponseType() ties it to T.
		callBack.onResponse((T) result, 0);
	}

	/** the answer as T: a String T takes the body as it is, anything else is read as JSON */
	public static Object parse(String body, Type type) {
		// Example: for a String type, body abc is returned as it is, while a body starting with a
		// quote is a JSON string literal and goes to fastjson. An empty body gives an empty String
		// for a String type and null for any other type.
		if (type == String.class && !body.startsWith("\"")) {
			return body;
		}
		if (TextUtils.isEmpty(body)) {
			return null;
		}
		return JSON.parseObject(body, type);
	}

	private static String message(String body, Response response) {
		try {
			// Uses the server's message field when the error body is JSON with a non-empty
			// message; anything else, including a non-JSON body that makes parsing throw, falls
			// back to "HTTP " plus the code, e.g. "HTTP 500".
			JSONObject error = JSON.parseObject(body);
			if (error != null && !TextUtils.isEmpty(error.getString("message"))) {
				return error.getString("message");
			}
		} catch (Exception ignored) {
		}
		return "HTTP " + response.code();
	}
}
