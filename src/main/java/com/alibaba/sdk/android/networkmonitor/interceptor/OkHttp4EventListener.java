package com.alibaba.sdk.android.networkmonitor.interceptor;

import com.alibaba.sdk.android.networkmonitor.util.ThreadDispatcher;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands OkHttp's call events to {@link OkHttp4Monitor}. The monitor's hooks are named after its
 * tracker stages, not after OkHttp's events: connectStart goes to onConnectEnd(call, address,
 * proxy) and connectEnd to onConnectStart(call, address, proxy, protocol), secureConnectStart to
 * onConnectionEnd, requestBodyStart to onCallStart, responseHeadersStart to onResponseEnd and
 * responseBodyStart to onResponseBodyEnd. One instance serves every call (the monitor keys by call):
 * {@code builder.eventListener(new OkHttp4EventListener())}.
 */
public class OkHttp4EventListener extends EventListener {

    private final OkHttp4Monitor monitor = OkHttp4Monitor.getInstance();

    @Override
    public void callStart(Call call) {
        monitor.onRequestStart(call);
        // The procedure (and its trace id) is stored on the monitor's thread; wait for it so that
        // TraceIdInterceptor finds it when the request is built.
        ThreadDispatcher.getInstance().awaitPosted(1000);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        monitor.onDnsStart(call, domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        monitor.onDnsEnd(call, domainName, inetAddressList);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        monitor.onConnectEnd(call, inetSocketAddress, proxy);
    }

    @Override
    public void secureConnectStart(Call call) {
        monitor.onConnectionEnd(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        monitor.onHandshake(call, handshake);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        monitor.onConnectStart(call, inetSocketAddress, proxy, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol,
            IOException ioe) {
        monitor.onConnectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        monitor.onConnectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        monitor.onConnectionReleased(call, connection);
    }

    @Override
    public void requestHeadersStart(Call call) {
        monitor.onRequestBody(call, call.request());
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        monitor.onRequestUrl(call, request);
        monitor.onRequestHeaders(call, request);
    }

    @Override
    public void requestBodyStart(Call call) {
        monitor.onCallStart(call);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        monitor.onRequestBodyBytes(call, byteCount);
    }

    @Override
    public void requestFailed(Call call, IOException ioe) {
        monitor.onCallError(call, ioe);
    }

    @Override
    public void responseHeadersStart(Call call) {
        monitor.onResponseEnd(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        monitor.onResponseHeaders(call, response);
    }

    @Override
    public void responseBodyStart(Call call) {
        monitor.onResponseBodyEnd(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        monitor.onResponseBodyBytes(call, byteCount);
    }

    @Override
    public void responseFailed(Call call, IOException ioe) {
        monitor.onCallError(call, ioe);
    }

    @Override
    public void callEnd(Call call) {
        monitor.onCallEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        monitor.onCallFailed(call, ioe instanceof InterruptedIOException, ioe);
    }
}
