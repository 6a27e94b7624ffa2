/*
 * Records each network call's lifecycle as a NetworkProcedure, keyed by the caller's call object,
 * and reports it when the call ends. Each public callback samples SystemClock.elapsedRealtime() on
 * the calling thread, then posts its work to the ThreadDispatcher handler. On the handler the
 * procedure is found through the subclass storage hooks, timing fields are set and an event is
 * appended. onCallStart is the only callback that creates a procedure, so it must come first;
 * later callbacks for an unknown call do nothing. onCallFailed, onCallEnd and onForceEnd remove
 * the procedure and pass it to reportProcedure, while a self-rescheduling task calls cleanUp every
 * five minutes.
 */
package com.alibaba.sdk.android.networkmonitor.interceptor;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.sdk.android.networkmonitor.MonitorServiceLocator;
import com.alibaba.sdk.android.networkmonitor.NetworkMonitorImpl;
import com.alibaba.sdk.android.networkmonitor.NetworkProcedure;
import com.alibaba.sdk.android.networkmonitor.dialog.ConnectAcquiredEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.ConnectEndEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.ConnectFailedEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.ConnectStartEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.ConnectionEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.ContentLengthEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.DomainLookupEndEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.DomainLookupStartEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.ExceptionEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.NetworkEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.RequestHeadersStartEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.ResponseEvent;
import com.alibaba.sdk.android.networkmonitor.dialog.SecureConnectionEndEvent;
import com.alibaba.sdk.android.networkmonitor.util.NetLog;
import com.alibaba.sdk.android.networkmonitor.util.ThreadDispatcher;
import com.ut.device.UTDevice;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NetworkCallTracker<C> {

    /**
     * The first onCallStart sets this flag so the cleanup loop is started only once per tracker.
     * It is never reset, because cleanupTask keeps itself running by posting itself again.
     */
    private final AtomicBoolean cleanupScheduled = new AtomicBoolean(false);

    // Periodically drops stale procedures and reschedules itself every 5 minutes
    private final Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            NetLog.debug("InterceptorHelper", "clean up starting");
            cleanUp();
            // The task is posted again only after cleanUp returns, so each run starts 300000 ms
            // (five minutes) after the previous one finished, not on a fixed schedule. If cleanUp
            // throws, this post is never reached and the loop stops.
            ThreadDispatcher.getInstance().getHandler().postDelayed(cleanupTask, 300000);
        }
    };

    /**
     * Storage hooks supplied by subclasses. Every caller treats a null from getProcedure or
     * removeProcedure as an unknown or already ended call and skips its work. Because the ending
     * callbacks use removeProcedure, each stored procedure reaches their report step at most once.
     */
    protected abstract NetworkProcedure getProcedure(C call);

    /**
     * Every NetLog call here uses this tag, so each subclass labels its own log lines.
     */
    protected abstract String getLogTag();

    /**
     * cleanupTask runs this on the handler thread every five minutes to evict entries that are
     * still stored.
     */
    protected abstract void cleanUp();

    protected abstract void putProcedure(C call, NetworkProcedure procedure);

    protected abstract NetworkProcedure removeProcedure(C call);

    /**
     * Returns null when the socket address is null or unresolved (getAddress() is null for an
     * unresolved address), so ConnectFailedEvent gets a null ip instead of an exception.
     */
    private String extractHostAddress(InetSocketAddress address) {
        if (address != null) {
            InetAddress inetAddress = address.getAddress();
            if (inetAddress != null) {
                return inetAddress.getHostAddress();
            }
        }
        return null;
    }

    /**
     * The handler runs posts in the order they were made. This post must therefore be queued
     * before any other callback for the same call; otherwise those callbacks find no procedure and
     * their events are lost.
     */
    public void onCallStart(final C call, final String path, final String protocol, final String ip) {
        // Time is read before posting, so the event records when the callback fired, not when the
        // handler reached it. Every callback below follows the same pattern.
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetLog.debug(getLogTag(), "callStart: call = " + call.toString());
                NetworkProcedure procedure = new NetworkProcedure();
                procedure.setFetchStartTime(timestamp);
                procedure.setPath(path);
                procedure.setRequestProtocol(protocol);
                procedure.setRequestIp(ip);
                procedure.addEvent(new NetworkEvent("fetchStart", timestamp));
                putProcedure(call, procedure);

                // Only the first call ever started wins the compare-and-set and arms cleanup.
                // Example: with three calls started, the first schedules cleanupTask five minutes
                // ahead and the other two skip this block.
                if (cleanupScheduled.compareAndSet(false, true)) {
                    ThreadDispatcher.getInstance().getHandler().postDelayed(cleanupTask, 300000);
                }
            }
        });
    }

    /**
     * Overwrites destinationIp, protocol and tlsVersion on the procedure. onConnectStart and
     * onConnectEnd write some of the same fields, so whichever of them runs last decides the
     * stored values.
     */
    public void onConnectionAcquired(final C call, final String path, final String destinationIp,
            final String protocol, final String tlsVersion, final int connectTime) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setDestinationIp(destinationIp);
                    procedure.setProtocol(protocol);
                    procedure.setTlsVersion(tlsVersion);
                    ConnectAcquiredEvent event = new ConnectAcquiredEvent(timestamp);
                    event.setUrl(path);
                    event.setIp(destinationIp);
                    // connectTime is stored on the event as the connection value, exactly as
                    // passed in.
                    event.setConnection(connectTime);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(),
                            "connectionAcquired: call = " + call.toString() + ", connectionUrl = "
                                    + path + ", destinationIp = " + destinationIp + ", protocol = "
                                    + protocol + ", tlsVersion = " + tlsVersion + ", connection = "
                                    + connectTime);

                }
            }
        });
    }

    public void onDnsStart(final C call, final String domainName) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    // DNS start and end times are written only if the call was registered by
                    // onCallStart; otherwise nothing is recorded.
                    procedure.setDnsStartTime(timestamp);
                    final DomainLookupStartEvent event = new DomainLookupStartEvent(timestamp);
                    event.setDomain(domainName);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(), "dnsStart: call = " + call.toString() + ", domainName = "
                            + domainName);
                }
            }
        });
    }

    public void onDnsEnd(final C call, final String domainName, final List<InetAddress> ips) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setDnsEndTime(timestamp);
                    final DomainLookupEndEvent event = new DomainLookupEndEvent(timestamp);
                    event.setDomain(domainName);
                    // The address list is handed to the event as passed in; the log line reports
                    // only how many addresses it holds.
                    event.setDnsAddresses(ips);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(),
                            "dnsEnd: call = " + call.toString() + ", domainName = " + domainName
                                    + ", ip num = " + ips.size());
                }
            }
        });
    }

    public void onConnectStart(final C call, final InetSocketAddress inetSocketAddress,
            final Proxy proxy) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setConnectStartTime(timestamp);
                    // The destination IP is overwritten only when the socket address is resolved.
                    // A null or unresolved address leaves any earlier value in place, while the
                    // event still records the raw address and the proxy.
                    if (inetSocketAddress != null) {
                        InetAddress inetAddress = inetSocketAddress.getAddress();
                        if (inetAddress != null) {
                            procedure.setDestinationIp(inetAddress.getHostAddress());
                        }
                    }
                    ConnectStartEvent event = new ConnectStartEvent(timestamp);
                    event.setAddress(inetSocketAddress);
                    event.setProxy(proxy);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(), "connectStart: call = " + call.toString()
                            + ", inetSocketAddress = "
                            + (inetSocketAddress == null ? "null" : inetSocketAddress.getAddress())
                            + ", proxy = " + (proxy == null ? "null" : proxy.toString()));
                }
            }
        });
    }

    public void onSecureConnectStart(final C call) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setSecureConnectStartTime(timestamp);
                    procedure.addEvent(
                            new NetworkEvent("secureConnectionStart", timestamp));

                    NetLog.debug(getLogTag(), "secureConnectStart: call = " + call.toString());
                }
            }
        });
    }

    public void onSecureConnectEnd(final C call, final String protocol) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setSecureConnectEndTime(timestamp);
                    SecureConnectionEndEvent event = new SecureConnectionEndEvent(timestamp);
                    // The protocol argument is stored as the event's TLS version here, not as the
                    // procedure's protocol.
                    event.setTlsVersion(protocol);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(), "secureConnectEnd: call = " + call.toString()
                            + ", tlsVersion = " + protocol);
                }
            }
        });
    }

    public void onConnectEnd(final C call, final InetSocketAddress inetSocketAddress,
            final Proxy proxy, final String protocol) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setConnectEndTime(timestamp);
                    // A null protocol keeps whatever protocol was stored before, for example by
                    // onConnectionAcquired. The event records the value as passed, null included.
                    if (protocol != null) {
                        procedure.setProtocol(protocol);
                    }
                    ConnectEndEvent event = new ConnectEndEvent(timestamp);
                    event.setAddress(inetSocketAddress);
                    event.setProtocolName(protocol);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(),
                            "connectEnd: call = " + call.toString() + ", protocol = " + protocol);
                }
            }
        });
    }

    public void onConnectFailed(final C call, final InetSocketAddress inetSocketAddress,
            final Proxy proxy, final String protocol, final IOException ioe) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    // A failed connect only adds an event: it sets no end time and leaves the
                    // procedure in storage. The call stays tracked until an ending callback or
                    // cleanUp removes it.
                    ConnectFailedEvent event = new ConnectFailedEvent(timestamp);
                    event.setProtocolName(protocol);
                    event.setIp(extractHostAddress(inetSocketAddress));
                    event.setError(ioe);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(),
                            "connectFailed: call = " + call.toString() + ", protocol = " + protocol);
                }
            }
        });
    }

    public void onConnectionReleased(final C call, final int connectTime) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    // A release is recorded as a generic ConnectionEvent carrying the given
                    // connection value; no timing field on the procedure changes.
                    ConnectionEvent event = new ConnectionEvent(
                            "connectReleased", timestamp);
                    event.setConnection(connectTime);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(),
                            "connectionReleased: call = " + call.toString() + ", connection = "
                                    + connectTime);
                }
            }
        });
    }

    public void onRequestHeadersStart(final C call, final String method) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    // Stamped on the procedure and also added as an event carrying the HTTP
                    // method.
                    procedure.setRequestHeadersStartTime(timestamp);
                    RequestHeadersStartEvent event = new RequestHeadersStartEvent(timestamp);
                    event.setMethod(method);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(), "requestHeadersStart: call = " + call.toString());
                }
            }
        });
    }

    public void onRequestCorrected(final C call, final String headers) {
        // Null or empty headers return at once on the caller's thread, with nothing posted and no
        // timestamp taken. Otherwise correctRequest decides whether the procedure changes, and its
        // boolean result is only logged.
        if (TextUtils.isEmpty(headers)) {
            return;
        }
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    boolean corrected = procedure.correctRequest(headers);
                    NetLog.debug(getLogTag(), "correctRequest: call = " + call.toString()
                            + ", corrected = " + corrected);
                }
            }
        });
    }

    public void onRequestHeadersEnd(final C call, final String headers) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setRequestHeadersEndTime(timestamp);
                    // The headers are stored on the procedure and copied into a ResponseEvent
                    // named requestHeadersEnd, so the request side reuses the response event type.
                    procedure.setRequestHeaders(headers);
                    ResponseEvent event = new ResponseEvent(
                            "requestHeadersEnd", timestamp);
                    event.setHeaders(headers);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(), "requestHeadersEnd: call = " + call.toString()
                            + ", headers: " + headers);
                }
            }
        });
    }

    public void onRequestBodyEnd(final C call, final long byteCount) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setRequestBodyEndTime(timestamp);
                    // byteCount becomes both the procedure's request body size and the event's
                    // length.
                    procedure.setRequestBodySize(byteCount);
                    ContentLengthEvent event = new ContentLengthEvent(
                            "requestBodyEnd", timestamp);
                    event.setLength(byteCount);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(), "requestBodyEnd: call = " + call.toString()
                            + ", byteCount = " + byteCount);
                }
            }
        });
    }

    public void onRequestBodyStart(final C call) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    // Only the start time and a plain named event are recorded; the body size
                    // arrives later through onRequestBodyEnd.
                    procedure.setRequestBodyStartTime(timestamp);
                    procedure.addEvent(
                            new NetworkEvent("requestBodyStart", timestamp));

                    NetLog.debug(getLogTag(), "requestBodyStart: call = " + call.toString());
                }
            }
        });
    }

    public void onResponseHeadersStart(final C call) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setResponseHeadersStartTime(timestamp);
                    procedure.addEvent(
                            new NetworkEvent("responseHeadersStart", timestamp));

                    NetLog.debug(getLogTag(), "responseHeadersStart: call = " + call.toString());
                }
            }
        });
    }

    public void onResponseHeadersEnd(final C call, final String headers, final int httpCode,
            final String message) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setResponseHeadersEndTime(timestamp);
                    procedure.setResponseHeaders(headers);
                    // Code and message are stored on the procedure. The event carries the headers
                    // and the code, but not the message.
                    procedure.setResponseCode(httpCode);
                    procedure.setResponseMessage(message);
                    ResponseEvent event = new ResponseEvent(
                            "responseHeadersEnd", timestamp);
                    event.setHeaders(headers);
                    event.setHttpCode(httpCode);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(), "responseHeadersEnd: call = " + call.toString()
                            + ", headers = " + headers + ",code = " + httpCode);
                }
            }
        });
    }

    public void onResponseBodyStart(final C call) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setResponseBodyStartTime(timestamp);
                    procedure.addEvent(
                            new NetworkEvent("responseBodyStart", timestamp));

                    NetLog.debug(getLogTag(), "responseBodyStart: call = " + call.toString());
                }
            }
        });
    }

    public void onResponseBodyEnd(final C call, final long byteCount) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = getProcedure(call);
                if (procedure != null) {
                    procedure.setResponseBodyEndTime(timestamp);
                    // As on the request side, byteCount is both the stored response body size and
                    // the event's length.
                    procedure.setResponseBodySize(byteCount);
                    ContentLengthEvent event = new ContentLengthEvent(
                            "responseBodyEnd", timestamp);
                    event.setLength(byteCount);
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(), "responseBodyEnd: call = " + call.toString()
                            + ", byteCount = " + byteCount);
                }
            }
        });
    }

    public void onCallFailed(final C call, final Throwable throwable) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Removing instead of reading means the report happens once. A later onCallEnd or
                // onForceEnd for the same call finds nothing and does nothing.
                NetworkProcedure procedure = removeProcedure(call);
                if (procedure != null) {
                    procedure.setCallEndTime(timestamp);
                    procedure.addEvent(new NetworkEvent("callFailed", timestamp));

                    NetLog.debug(getLogTag(),
                            "callFailed: call = " + call.toString() + ", exception = "
                                    + NetworkProcedure.describeError(throwable));
                    // The error is set before reportProcedure, so the procedure carries it when it
                    // is converted to a string.
                    procedure.setError(throwable);
                    reportProcedure(procedure);
                }
            }
        });
    }

    public void onCallEnd(final C call) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkProcedure procedure = removeProcedure(call);
                // Unlike onForceEnd, a procedure that reports itself finished is dropped without a
                // trace. It has already left storage, but it is neither stamped nor reported.
                if (procedure != null && !procedure.isFinished()) {
                    procedure.setCallEndTime(timestamp);
                    procedure.addEvent(new NetworkEvent("callEnd", timestamp));

                    NetLog.debug(getLogTag(), "callEnd: call = " + call.toString());
                    reportProcedure(procedure);
                }
            }
        });
    }

    public void onException(final C call, final boolean coverable, final Throwable throwable) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // An exception is recorded only for a registered call and never ends it or removes
                // it from storage.
                NetworkProcedure procedure = getProcedure(call);
                if (procedure == null) {
                    return;
                }

                // A null throwable adds nothing. coverable is used only in the log line.
                if (throwable != null) {
                    ExceptionEvent event = new ExceptionEvent(timestamp);
                    event.setMessage(throwable.getMessage());
                    procedure.addEvent(event);

                    NetLog.debug(getLogTag(), "encounterException: call = " + call.toString()
                            + ", exception = " + throwable.getMessage() + ", coverable = "
                            + coverable);
                }
            }
        });
    }

    public void onForceEnd(final C call) {
        final long timestamp = SystemClock.elapsedRealtime();
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Ends the call without conditions. It reuses the callEnd event name but skips
                // onCallEnd's isFinished check, so any stored procedure is stamped and reported.
                NetworkProcedure procedure = removeProcedure(call);
                if (procedure != null) {
                    procedure.setCallEndTime(timestamp);
                    procedure.addEvent(new NetworkEvent("callEnd", timestamp));

                    NetLog.debug(getLogTag(), "forceEnd: call = " + call.toString());
                    reportProcedure(procedure);
                }
            }
        });
    }

    /**
     * Converts the procedure to a string once, logs it at info level, and sends that same string
     * through the monitor's sender. The sender gets a fixed numeric id, a fixed name and a path
     * containing the device id from UTDevice. The ending callbacks and subclass cleanUp call this
     * on the handler thread.
     */
    protected void reportProcedure(NetworkProcedure procedure) {
        if (procedure != null) {
            try {
                String procedureString = procedure.toString();
                NetLog.info(getLogTag(), procedureString);
                NetworkMonitorImpl monitor = (NetworkMonitorImpl) MonitorServiceLocator.getMonitor();
                // The send time is wall-clock milliseconds, while the event timestamps inside the
                // procedure come from elapsedRealtime.
                monitor.getSender().send(System.currentTimeMillis(), null, 61004, "AliHANetwork",
                        procedureString,
                        "ALI_APM/" + UTDevice.getUtdid(monitor.getContext()) + "/monitor/procedure/network",
                        null);
            } catch (Throwable e) {
                // Any failure while converting the procedure, looking up the monitor or sending is
                // logged at debug level and swallowed. Reporting therefore never throws into the
                // handler thread or into a cleanUp loop.
                NetLog.debug(getLogTag(), e.getMessage());
            }
        }
    }
}
