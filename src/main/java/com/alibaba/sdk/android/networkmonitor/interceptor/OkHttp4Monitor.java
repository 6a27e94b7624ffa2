package com.alibaba.sdk.android.networkmonitor.interceptor;

import android.text.TextUtils;

import j.c0;
import j.d0;
import j.e_2;
import j.f0;
import j.h0;
import j.i0;
import j.j_2;
import j.v;
import j.w;
import j.x;
import j.y;

import com.alibaba.sdk.android.networkmonitor.NetworkProcedure;
import com.alibaba.sdk.android.networkmonitor.filter.FilterHandler;
import com.alibaba.sdk.android.networkmonitor.util.NetLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.internal.Version;

/**
 * Process-wide bridge from OkHttp call events to one MapCallTracker keyed by the call object;
 * every public hook drops a null call so no entry is created without a key.
 */
public class OkHttp4Monitor {
    private MapCallTracker<e_2> reporter = new MapCallTracker<e_2>() {
        @Override
        protected String getLogTag() {
            return "OkHttp4Interceptor";
        }
    };

    public static OkHttp4Monitor getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static OkHttp4Monitor instance = new OkHttp4Monitor();
    }

    /**
     * Returns -1 when the response is null or reading the code throws, so callers can tell "no
     * code" apart from any real status.
     */
    private int getResponseCode(f0 response) {
        int responseCode = -1;
        if (response != null) {
            try {
                responseCode = response.g();
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return responseCode;
    }

    private String getUserAgent() {
        // Try each OkHttp user agent source in turn, since either may be missing at runtime
        try {
            return okhttp3.internal.b_2.j_4;
        } catch (Throwable e) {
        }

        try {
            return Version.userAgent;
        } catch (Throwable e) {
        }

        return "okhttp4/unknow";
    }

    private String getCallRequestMethod(e_2 call) {
        String method = "";
        try {
            d0 request = call.request();
            if (request != null) {
                method = request.h();
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return method;
    }

    private String getRouteUrl(j_2 connection) {
        String url = "";
        try {
            h0 route = connection.route();
            if (route != null) {
                j.a_2 address = route.a();
                if (address != null) {
                    x host = address.l();
                    if (host != null) {
                        url = host.toString();
                    }
                }
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return url;
    }

    private String getPeerName(v handshake) {
        String name = "";
        if (handshake != null) {
            try {
                i0 identity = handshake.e();
                if (identity != null) {
                    name = identity.a();
                }
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return name;
    }

    private String getProtocolName(c0 protocol) {
        String name = "";
        if (protocol != null) {
            try {
                name = protocol.name();
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }
        return name;
    }

    private String getRequestHeaders(d0 request) {
        String headers = "";
        if (request != null) {
            try {
                w h = request.f();
                if (h != null) {
                    headers = h.toString();
                }
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return headers;
    }

    private String getContentType(f0 response) {
        String type = "";
        if (response != null) {
            try {
                type = response.l("Content-Type");
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return type;
    }

    /**
     * Plain calls and calls whose class lacks the field both yield false, so they are still
     * tracked as ordinary requests.
     */
    private boolean isWebSocketCall(e_2 call) {
        // Reads the call's private forWebSocket flag; any failure counts as a plain call
        try {
            Field filed = call.getClass().getDeclaredField("forWebSocket");
            filed.setAccessible(true);
            return (boolean)filed.get(call);
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Only a 101 response whose upgrade header contains "websocket" in any letter case counts; a
     * 101 with no such header returns false.
     */
    private boolean isWebSocketUpgrade(f0 response) {

        if (response == null || getResponseCode(response) != 101) {
            return false;
        }

        try {
            w gzipHeaders = response.o();
            if (gzipHeaders != null) {
                String upgradeHeader = gzipHeaders.a("upgrade");
                if (!TextUtils.isEmpty(upgradeHeader) && upgradeHeader.toLowerCase().contains("websocket")) {
                    return true;
                }
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return false;
    }

    private String getRequestUrl(e_2 call) {
        String url = "";
        try {
            d0 request = call.request();
            if (request != null) {
                x host = request.j();
                if (host != null) {
                    url = host.toString();
                }
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return url;
    }

    private String getRemoteIp(j_2 connection) {
        String ip = "";
        try {
            h0 route = connection.route();
            if (route != null) {
                InetSocketAddress address = route.d();
                if (address != null) {
                    InetAddress addr = address.getAddress();
                    if (addr != null) {
                        ip = addr.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return ip;
    }


    private String getRequestMethod(d0 request) {
        String method = "";
        if (request != null) {
            try {
                method = request.h();
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return method;
    }

    private String getResponseHeaders(f0 response) {
        String headers = "";
        if (response != null) {
            try {
                w h = response.o();
                if (h != null) {
                    headers = h.toString();
                }
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return headers;
    }

    private String getProtocol(j_2 connection) {
        String protocol = "";
        try {
            c0 protl = connection.protocol();
            if (protl != null) {
                protocol = protl.name();
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return protocol;
    }


    private String getConnectionPeer(j_2 connection) {
        String peer = "";
        try {
            v handshake = connection.handshake();
            if (handshake != null) {
                i0 identity = handshake.e();
                if (identity != null) {
                    peer = identity.a();
                }
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return peer;
    }

    /**
     * A lookup that produced no addresses is not reported, so a DNS end is only recorded when at
     * least one address came back.
     */
    public void onDnsEnd(e_2 call, String domain, List<InetAddress> inetAddressList) {
        if (call == null || inetAddressList == null || inetAddressList.isEmpty()) {
            return;
        }

        reporter.onDnsEnd(call, domain, inetAddressList);
    }

    public void onDnsStart(e_2 call, String domain) {
        if (call == null) {
            return;
        }

        reporter.onDnsStart(call, domain);
    }

    public void onCallFailed(e_2 call, boolean isTimeout, Throwable error) {
        if (call == null) {
            return;
        }

        Throwable e = error;

        // Unwrap the route failure, falling back to the second accessor if the first is unavailable
        if (e instanceof okhttp3.internal.f.j_2) {
            try {
                e = ((okhttp3.internal.f.j_2) e).b();
            } catch (Throwable ex) {
                try {
                    e = ((okhttp3.internal.f.j_2) e).c();
                } catch (Throwable ex2) {
                }
            }
        }

        reporter.onCallFailed(call, isTimeout, e);
    }

    /**
     * Returns null when the call was never registered, for example a filtered-out or WebSocket
     * call, and the interceptor then adds no header.
     */
    public String getTraceId(e_2 cl) {
        if (cl == null) {
            return null;
        }

        NetworkProcedure procedure = reporter.getProcedure(cl);
        if (procedure == null) {
            return null;
        }

        return procedure.getTraceId();
    }

    public void onRequestBodyBytes(e_2 call, long bytes) {
        if (call == null) {
            return;
        }

        reporter.onRequestBodyBytes(call, bytes);
    }

    public void onCallEnd(e_2 call) {
        if (call == null) {
            return;
        }

        reporter.onCallEnd(call);
    }

    public void onRequestHeaders(e_2 call, d0 request) {
        if (call == null) {
            return;
        }

        String headers = getRequestHeaders(request);

        reporter.onRequestHeaders(call, headers);
    }

    public void onRequestBody(e_2 call, d0 request) {
        if (call == null) {
            return;
        }

        String method = getRequestMethod(request);

        reporter.onRequestBody(call, method);
    }

    public void onResponseBodyBytes(e_2 call, long bytes) {
        if (call == null) {
            return;
        }

        reporter.onResponseBodyBytes(call, bytes);
    }

    public void onResponseBodyEnd(e_2 call) {
        if (call == null) {
            return;
        }

        reporter.onResponseBodyEnd(call);
    }

    public void onResponseHeaders(e_2 call, f0 response) {
        if (call == null) {
            return;
        }

        String headers = getResponseHeaders(response);
        int code = getResponseCode(response);
        String contentType = getContentType(response);

        // Headers are reported before the upgrade check, so an upgraded call still gets its status
        // and headers recorded.
        reporter.onResponseHeaders(call, headers, code, contentType);

        if (isWebSocketUpgrade(response)) {
            reporter.onWebSocketUpgrade(call);
        }
    }

    public void onResponseEnd(e_2 call) {
        if (call == null) {
            return;
        }

        reporter.onResponseEnd(call);
    }

    public void onHandshake(e_2 call, v handshake) {
        if (call == null) {
            return;
        }

        String peer = getPeerName(handshake);

        reporter.onHandshake(call, peer);
    }

    public void onConnectionEnd(e_2 call) {
        if (call == null) {
            return;
        }

        reporter.onConnectionEnd(call);
    }

    /**
     * Mutates and returns the same list; a TraceIdInterceptor is appended only once even if this
     * runs on every client build.
     */
    public List<y> addTraceInterceptor(List<y> interceptors) {
        if (interceptors == null) {
            return null;
        }

        for (y interceptor : interceptors) {
            if (interceptor instanceof TraceIdInterceptor) {
                return interceptors;
            }
        }

        interceptors.add(new TraceIdInterceptor());

        return interceptors;
    }

    public void onCallStart(e_2 call) {
        if (call == null) {
            return;
        }

        reporter.onCallStart(call);
    }

    public void onCallError(e_2 call, Throwable error) {
        if (call == null) {
            return;
        }

        reporter.onCallError(call, error);
    }

    /**
     * Tracking starts here, and only for URLs that pass the filter; every other event reaches the
     * tracker keyed by the call even when this step skipped it.
     */
    public void onRequestStart(e_2 call) {
        if (call == null) {
            return;
        }

        // WebSocket calls are never tracked, so they get no trace id either.
        if (isWebSocketCall(call)) {
            return;
        }

        String url = getRequestUrl(call);
        String method = getCallRequestMethod(call);

        FilterHandler filterHandler = FilterHandler.getInstance();
        if (filterHandler.shouldIntercept(url)) {
            // The user agent is read only for calls that will be tracked.
            reporter.onRequestStart(call, url, getUserAgent(), method);
        }
    }

    public void onConnectStart(e_2 call, InetSocketAddress socketAddress, Proxy proxy, c0 protocol) {
        if (call == null) {
            return;
        }

        String protlName = getProtocolName(protocol);

        reporter.onConnectStart(call, socketAddress, proxy, protlName);
    }

    public void onConnectFailed(e_2 call, InetSocketAddress socketAddress, Proxy proxy, c0 protocol, IOException error) {
        if (call == null) {
            return;
        }

        // Unlike onConnectStart, protocol.name() here is not guarded, so a throw from it
        // propagates to the caller.
        String protl = "";
        if (protocol != null) {
            protl = protocol.name();
        }

        reporter.onConnectFailed(call, socketAddress, proxy, protl, error);
    }

    public void onConnectEnd(e_2 call, InetSocketAddress socketAddress, Proxy proxy) {
        if (call == null) {
            return;
        }

        reporter.onConnectEnd(call, socketAddress, proxy);
    }

    public void onConnectionAcquired(e_2 call, j_2 connection) {
        if (call == null || connection == null) {
            return;
        }

        String routeUrl = getRouteUrl(connection);
        String remoteIp = getRemoteIp(connection);
        String protocol = getProtocol(connection);
        String peer = getConnectionPeer(connection);

        // The connection's hashCode is passed so acquire and release events of the same connection
        // can be paired; the same value goes to onConnectionReleased.
        reporter.onConnectionAcquired(call, routeUrl, remoteIp, protocol, peer, connection.hashCode());
    }

    public void onConnectionReleased(e_2 call, j_2 connection) {
        if (call == null || connection == null) {
            return;
        }

        reporter.onConnectionReleased(call, connection.hashCode());
    }

    /**
     * A request with no URL object is silently not reported.
     */
    public void onRequestUrl(e_2 call, d0 request) {
        if (call == null || request == null) {
            return;
        }

        x host = request.j();
        if (host != null) {
            reporter.onRequestUrl(call, host.toString());
        }
    }

    private OkHttp4Monitor() {}

}
