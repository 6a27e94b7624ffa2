/*
 * Turns OkHttp call lifecycle events into reports on one shared MapCallTracker, keyed by the Call
 * object. Each public on* method ignores a null call, pulls strings or numbers out of OkHttp
 * objects through private helpers, and forwards them to the tracker. Those helpers catch every
 * Throwable, log it and return "" or -1, so monitoring never throws into the HTTP call.
 * onRequestStart is the only place that calls reporter.onCallStart, and it skips websocket calls
 * and URLs that FilterHandler rejects. getTraceId reads the id from the tracker's procedure for a
 * call, and the TraceIdInterceptor that addTraceInterceptor installs puts that id on outgoing
 * requests.
 */
package com.alibaba.sdk.android.networkmonitor.interceptor;

import android.text.TextUtils;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.TlsVersion;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import com.alibaba.sdk.android.networkmonitor.NetworkProcedure;
import com.alibaba.sdk.android.networkmonitor.filter.FilterHandler;
import com.alibaba.sdk.android.networkmonitor.util.NetLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.OkHttp;

public class OkHttp4Monitor {
    /**
     * This is the one tracker behind the singleton, and every call's state lives in it, keyed by
     * Call. The override only sets the tag the tracker logs under.
     */
    private MapCallTracker<Call> reporter = new MapCallTracker<Call>() {
        @Override
        protected String getLogTag() {
            return "OkHttp4Interceptor";
        }
    };

    /**
     * The holder idiom makes the JVM initialise SingletonHolder on first access, so the instance
     * is created lazily and thread-safely without locking.
     */
    public static OkHttp4Monitor getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static OkHttp4Monitor instance = new OkHttp4Monitor();
    }

    /**
     * Returns -1 both when response is null and when code() throws. isWebSocketUpgrade relies on
     * -1 never matching 101.
     */
    private int getResponseCode(Response response) {
        int responseCode = -1;
        if (response != null) {
            try {
                responseCode = response.code();
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return responseCode;
    }

    private String getUserAgent() {
        // Try each OkHttp user agent source in turn, since either may be missing at runtime
        try {
            return okhttp3.internal.Util.userAgent;
        } catch (Throwable e) {
        }

        try {
            return "okhttp/" + OkHttp.VERSION;
        } catch (Throwable e) {
        }

        // Reached only when both lookups above throw, for example with a linkage error on an
        // OkHttp build that lacks them.
        return "okhttp4/unknow";
    }

    /**
     * Reads the method from the call's own request rather than from a passed Request. A null call
     * throws inside the try, so it is logged and yields "".
     */
    private String getCallRequestMethod(Call call) {
        String method = "";
        try {
            Request request = call.request();
            if (request != null) {
                method = request.method();
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return method;
    }

    /**
     * Walks connection, route, address and url, stopping at the first null. The result is the
     * route target's scheme, host and port, not the request path.
     */
    private String getRouteUrl(Connection connection) {
        String url = "";
        try {
            Route route = connection.route();
            if (route != null) {
                okhttp3.Address address = route.address();
                if (address != null) {
                    HttpUrl host = address.url();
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

    /**
     * The value is the negotiated TLS version's Java name, such as "TLSv1.2". It is "" when the
     * handshake or its version is absent.
     */
    private String getPeerName(Handshake handshake) {
        String name = "";
        if (handshake != null) {
            try {
                TlsVersion identity = handshake.tlsVersion();
                if (identity != null) {
                    name = identity.javaName();
                }
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return name;
    }

    private String getProtocolName(Protocol protocol) {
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

    /**
     * Gives the whole header block as one string, or "" for a null request or a lookup failure.
     */
    private String getRequestHeaders(Request request) {
        String headers = "";
        if (request != null) {
            try {
                Headers h = request.headers();
                if (h != null) {
                    headers = h.toString();
                }
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return headers;
    }

    /**
     * response.header returns null when Content-Type is absent, so this can return null, not only
     * "".
     */
    private String getContentType(Response response) {
        String type = "";
        if (response != null) {
            try {
                type = response.header("Content-Type");
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return type;
    }

    private boolean isWebSocketCall(Call call) {
        // Reads the call's private forWebSocket flag; any failure counts as a plain call
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses, so a
            // Call of a class without this field reads as a plain call.
            Field filed = call.getClass().getDeclaredField("forWebSocket");
            filed.setAccessible(true);
            return (boolean)filed.get(call);
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * True only for a 101 response whose Upgrade header contains "websocket" in any case, such as
     * "WebSocket". Headers.get matches names case-insensitively, so "upgrade" also finds
     * "Upgrade".
     */
    private boolean isWebSocketUpgrade(Response response) {

        if (response == null || getResponseCode(response) != 101) {
            return false;
        }

        try {
            Headers gzipHeaders = response.headers();
            if (gzipHeaders != null) {
                String upgradeHeader = gzipHeaders.get("upgrade");
                if (!TextUtils.isEmpty(upgradeHeader) && upgradeHeader.toLowerCase().contains("websocket")) {
                    return true;
                }
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return false;
    }

    /**
     * The URL string comes from the call's original request, and this is the value the filter is
     * checked against in onRequestStart.
     */
    private String getRequestUrl(Call call) {
        String url = "";
        try {
            Request request = call.request();
            if (request != null) {
                HttpUrl host = request.url();
                if (host != null) {
                    url = host.toString();
                }
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return url;
    }

    private String getRemoteIp(Connection connection) {
        String ip = "";
        try {
            Route route = connection.route();
            if (route != null) {
                InetSocketAddress address = route.socketAddress();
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


    private String getRequestMethod(Request request) {
        String method = "";
        if (request != null) {
            try {
                method = request.method();
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return method;
    }

    private String getResponseHeaders(Response response) {
        String headers = "";
        if (response != null) {
            try {
                Headers h = response.headers();
                if (h != null) {
                    headers = h.toString();
                }
            } catch (Throwable e) {
                NetLog.error("OkHttp4Interceptor", e.getMessage());
            }
        }

        return headers;
    }

    /**
     * Protocol.name() gives the enum constant name, such as "HTTP_2", not the "h2" string that
     * toString returns.
     */
    private String getProtocol(Connection connection) {
        String protocol = "";
        try {
            Protocol protl = connection.protocol();
            if (protl != null) {
                protocol = protl.name();
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return protocol;
    }


    /**
     * Uses the same TLS-version lookup as getPeerName, reached through the connection. It is ""
     * for plain-text connections that have no handshake.
     */
    private String getConnectionPeer(Connection connection) {
        String peer = "";
        try {
            Handshake handshake = connection.handshake();
            if (handshake != null) {
                TlsVersion identity = handshake.tlsVersion();
                if (identity != null) {
                    peer = identity.javaName();
                }
            }
        } catch (Throwable e) {
            NetLog.error("OkHttp4Interceptor", e.getMessage());
        }

        return peer;
    }

    /**
     * A null or empty address list is not forwarded, so the tracker never records a DNS end
     * without addresses.
     */
    public void onDnsEnd(Call call, String domain, List<InetAddress> inetAddressList) {
        if (call == null || inetAddressList == null || inetAddressList.isEmpty()) {
            return;
        }

        reporter.onDnsEnd(call, domain, inetAddressList);
    }

    public void onDnsStart(Call call, String domain) {
        if (call == null) {
            return;
        }

        reporter.onDnsStart(call, domain);
    }

    public void onCallFailed(Call call, boolean isTimeout, Throwable error) {
        if (call == null) {
            return;
        }

        // Works on a copy, so the cause of a route failure is reported in place of the wrapper
        // while the parameter stays unchanged.
        Throwable e = error;

        // Unwrap the route failure, falling back to the second accessor if the first is unavailable
        if (e instanceof okhttp3.internal.connection.RouteException) {
            try {
                e = ((okhttp3.internal.connection.RouteException) e).getFirstConnectException();
            } catch (Throwable ex) {
                try {
                    e = ((okhttp3.internal.connection.RouteException) e).getLastConnectException();
                } catch (Throwable ex2) {
                }
            }
        }

        reporter.onCallFailed(call, e);
    }

    /**
     * Returns null for a null call, or when the tracker holds no procedure for the call. In either
     * case TraceIdInterceptor adds no header.
     */
    public String getTraceId(Call cl) {
        if (cl == null) {
            return null;
        }

        NetworkProcedure procedure = reporter.getProcedure(cl);
        if (procedure == null) {
            return null;
        }

        return procedure.getTraceId();
    }

    public void onRequestBodyBytes(Call call, long bytes) {
        if (call == null) {
            return;
        }

        reporter.onRequestBodyEnd(call, bytes);
    }

    public void onCallEnd(Call call) {
        if (call == null) {
            return;
        }

        reporter.onCallEnd(call);
    }

    public void onRequestHeaders(Call call, Request request) {
        if (call == null) {
            return;
        }

        String headers = getRequestHeaders(request);

        reporter.onRequestHeadersEnd(call, headers);
    }

    public void onRequestBody(Call call, Request request) {
        if (call == null) {
            return;
        }

        String method = getRequestMethod(request);

        reporter.onRequestHeadersStart(call, method);
    }

    public void onResponseBodyBytes(Call call, long bytes) {
        if (call == null) {
            return;
        }

        reporter.onResponseBodyEnd(call, bytes);
    }

    public void onResponseBodyEnd(Call call) {
        if (call == null) {
            return;
        }

        reporter.onResponseBodyStart(call);
    }

    /**
     * Headers, code and content type are reported first. On a websocket upgrade the tracked call
     * is then force-ended at the 101 response.
     */
    public void onResponseHeaders(Call call, Response response) {
        if (call == null) {
            return;
        }

        // Each helper tolerates a null response, giving "", -1 and "" respectively, so a null
        // response still produces a report.
        String headers = getResponseHeaders(response);
        int code = getResponseCode(response);
        String contentType = getContentType(response);

        reporter.onResponseHeadersEnd(call, headers, code, contentType);

        if (isWebSocketUpgrade(response)) {
            reporter.onForceEnd(call);
        }
    }

    public void onResponseEnd(Call call) {
        if (call == null) {
            return;
        }

        reporter.onResponseHeadersStart(call);
    }

    public void onHandshake(Call call, Handshake handshake) {
        if (call == null) {
            return;
        }

        String peer = getPeerName(handshake);

        reporter.onSecureConnectEnd(call, peer);
    }

    public void onConnectionEnd(Call call) {
        if (call == null) {
            return;
        }

        reporter.onSecureConnectStart(call);
    }

    /**
     * Mutates and returns the same list, and returns null for null. The instanceof scan means
     * repeated calls add at most one TraceIdInterceptor. An unmodifiable list makes add throw
     * UnsupportedOperationException.
     */
    public List<Interceptor> addTraceInterceptor(List<Interceptor> interceptors) {
        if (interceptors == null) {
            return null;
        }

        for (Interceptor interceptor : interceptors) {
            if (interceptor instanceof TraceIdInterceptor) {
                return interceptors;
            }
        }

        interceptors.add(new TraceIdInterceptor());

        return interceptors;
    }

    public void onCallStart(Call call) {
        if (call == null) {
            return;
        }

        reporter.onRequestBodyStart(call);
    }

    public void onCallError(Call call, Throwable error) {
        if (call == null) {
            return;
        }

        reporter.onException(call, true, error);
    }

    public void onRequestStart(Call call) {
        if (call == null) {
            return;
        }

        // Websocket calls return here, before the filter check and before any start is reported.
        if (isWebSocketCall(call)) {
            return;
        }

        String url = getRequestUrl(call);
        String method = getCallRequestMethod(call);

        FilterHandler filterHandler = FilterHandler.getInstance();
        // reporter.onCallStart is called only when the filter accepts the URL. Later events for a
        // rejected call are still forwarded to the tracker.
        if (filterHandler.shouldIntercept(url)) {
            // The user agent is resolved on each call through getUserAgent's fallback chain.
            reporter.onCallStart(call, url, getUserAgent(), method);
        }
    }

    public void onConnectStart(Call call, InetSocketAddress socketAddress, Proxy proxy, Protocol protocol) {
        if (call == null) {
            return;
        }

        String protlName = getProtocolName(protocol);

        reporter.onConnectEnd(call, socketAddress, proxy, protlName);
    }

    public void onConnectFailed(Call call, InetSocketAddress socketAddress, Proxy proxy, Protocol protocol, IOException error) {
        if (call == null) {
            return;
        }

        // A null protocol is reported as "".
        String protl = "";
        if (protocol != null) {
            protl = protocol.name();
        }

        reporter.onConnectFailed(call, socketAddress, proxy, protl, error);
    }

    public void onConnectEnd(Call call, InetSocketAddress socketAddress, Proxy proxy) {
        if (call == null) {
            return;
        }

        reporter.onConnectStart(call, socketAddress, proxy);
    }

    /**
     * A null connection is ignored, since every value here is read from it.
     */
    public void onConnectionAcquired(Call call, Connection connection) {
        if (call == null || connection == null) {
            return;
        }

        String routeUrl = getRouteUrl(connection);
        String remoteIp = getRemoteIp(connection);
        String protocol = getProtocol(connection);
        String peer = getConnectionPeer(connection);

        // The connection is identified by hashCode, and onConnectionReleased sends the same value,
        // so the tracker can pair acquire and release for one connection.
        reporter.onConnectionAcquired(call, routeUrl, remoteIp, protocol, peer, connection.hashCode());
    }

    public void onConnectionReleased(Call call, Connection connection) {
        if (call == null || connection == null) {
            return;
        }

        reporter.onConnectionReleased(call, connection.hashCode());
    }

    public void onRequestUrl(Call call, Request request) {
        if (call == null || request == null) {
            return;
        }

        // The current URL of the request passed in is reported. A null URL reports nothing.
        HttpUrl host = request.url();
        if (host != null) {
            reporter.onRequestCorrected(call, host.toString());
        }
    }

    /**
     * The private constructor makes getInstance's object the only instance, so only one tracker
     * exists.
     */
    private OkHttp4Monitor() {}

}
