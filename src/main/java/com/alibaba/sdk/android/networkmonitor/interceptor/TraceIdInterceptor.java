/*
 * Looks up the trace id for the chain's Call through the OkHttp4Monitor singleton, sets it as a
 * header when the request URL passes FilterHandler.shouldTrace, and then proceeds with the
 * request.
 */
package com.alibaba.sdk.android.networkmonitor.interceptor;

import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import com.alibaba.sdk.android.networkmonitor.filter.FilterHandler;

import java.io.IOException;

/**
 * Adds the EagleEye trace id header to requests of monitored calls.
 */
public class TraceIdInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // A null or empty id is treated as absent by TextUtils.isEmpty, so calls that are not
        // tracked pass through without the header.
        String traceId = OkHttp4Monitor.getInstance().getTraceId(chain.call());
        if (!TextUtils.isEmpty(traceId)) {
            HttpUrl host = request.url();
            if (host != null && FilterHandler.getInstance().shouldTrace(host.toString())) {
                // header() replaces any existing value instead of appending a second one. The
                // other branches rebuild the request unchanged, so proceed always gets a newly
                // built Request.
                request = request.newBuilder().header("EagleEye-TraceId", traceId).build();
            } else {
                request = request.newBuilder().build();
            }
        } else {
            request = request.newBuilder().build();
        }

        return chain.proceed(request);
    }
}
