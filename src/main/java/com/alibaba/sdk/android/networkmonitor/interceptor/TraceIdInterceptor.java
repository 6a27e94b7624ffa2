package com.alibaba.sdk.android.networkmonitor.interceptor;

import android.text.TextUtils;

import j.d0;
import j.f0;
import j.x;
import j.y;

import com.alibaba.sdk.android.networkmonitor.filter.FilterHandler;

import java.io.IOException;

/**
 * Adds the EagleEye trace id header to requests of monitored calls.
 */
public class TraceIdInterceptor implements y {
    /**
     * The request is always rebuilt, but the header is added only when the call has a trace id and
     * the host passes shouldTrace; otherwise the copy carries the same headers.
     */
    @Override
    public f0 intercept(y.a_2 chain) throws IOException {
        d0 request = chain.request();
        String traceId = OkHttp4Monitor.getInstance().getTraceId(chain.call());
        if (!TextUtils.isEmpty(traceId)) {
            x host = request.j();
            if (host != null && FilterHandler.getInstance().shouldTrace(host.toString())) {
                request = request.i().i("EagleEye-TraceId", traceId).b();
            } else {
                request = request.i().b();
            }
        } else {
            request = request.i().b();
        }

        return chain.a(request);
    }
}
