/*
 * Collects what the monitor learned about one call: stage times set by the setters, request and
 * response facts, events in the order they were added, and a fresh trace id. toString turns it all
 * into the JSON report, deriving each timing entry with span so that a stage that never happened
 * reads -1. Stage times come in as elapsedRealtime values, so only differences between them are
 * meaningful, except fetchStart, which is written raw. isFinished and correctRequest let the
 * caller ask whether the call has ended and update the path to the URL that really went out.
 */
package com.alibaba.sdk.android.networkmonitor;

import com.alibaba.sdk.android.networkmonitor.dialog.NetworkEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One network call as the monitor saw it: its stage times (SystemClock.elapsedRealtime(), 0 when
 * the stage did not happen), request and response facts, the events in order, and the trace id
 * that the call carries. toString() is the JSON report.
 */
public class NetworkProcedure {

    /**
     * 32 lowercase hex characters: the 36-character UUID string without its four hyphens, so it
     * needs no escaping in JSON.
     */
    private final String traceId = UUID.randomUUID().toString().replace("-", "");
    /**
     * Kept in addEvent order, which is the order of the report's "events" array.
     */
    private final List<NetworkEvent> events = new ArrayList<NetworkEvent>();

    /**
     * Start point of both the "firstByte" and the "total" spans.
     */
    private long fetchStartTime;
    private long dnsStartTime;
    private long dnsEndTime;
    private long connectStartTime;
    private long connectEndTime;
    private long secureConnectStartTime;
    private long secureConnectEndTime;
    private long requestHeadersStartTime;
    private long requestHeadersEndTime;
    private long requestBodyStartTime;
    private long requestBodyEndTime;
    private long responseHeadersStartTime;
    private long responseHeadersEndTime;
    private long responseBodyStartTime;
    private long responseBodyEndTime;
    /**
     * Stays 0 until setCallEndTime is given a positive time; isFinished depends on that.
     */
    private long callEndTime;

    private String path;
    private String requestProtocol;
    private String requestIp;
    private String destinationIp;
    private String protocol;
    private String tlsVersion;
    private String requestHeaders;
    private String responseHeaders;
    private String responseMessage;
    private long requestBodySize;
    private long responseBodySize;
    /**
     * -1 until a code is set, so a report with "statusCode" -1 means no response code was
     * recorded.
     */
    private int responseCode = -1;
    /**
     * Appears in the report only when non-null.
     */
    private Throwable error;

    public static String describeError(Throwable throwable) {
        if (throwable == null) {
            // Returns the text "null" rather than null; otherwise class name and message, e.g.
            // "java.net.SocketTimeoutException: timeout", or ": null" at the end when the message
            // is null.
            return "null";
        }
        return throwable.getClass().getName() + ": " + throwable.getMessage();
    }

    public void addEvent(NetworkEvent event) {
        // Null events are dropped, so toString never calls toJson on null.
        if (event != null) {
            events.add(event);
        }
    }

    /**
     * Takes the URL the request actually went out with (after redirects or rewrites); true when it
     * differs from the recorded path, which it then replaces.
     */
    public boolean correctRequest(String url) {
        // A null URL or the same URL changes nothing; when path is still null, any non-null URL
        // counts as a change and returns true.
        if (url == null || url.equals(path)) {
            return false;
        }
        path = url;
        return true;
    }

    public boolean isFinished() {
        // Relies on elapsedRealtime being above 0, so any real end time counts as finished.
        return callEndTime > 0;
    }

    public long getStartTime() {
        return fetchStartTime;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setFetchStartTime(long time) {
        fetchStartTime = time;
    }

    public void setDnsStartTime(long time) {
        dnsStartTime = time;
    }

    public void setDnsEndTime(long time) {
        dnsEndTime = time;
    }

    public void setConnectStartTime(long time) {
        connectStartTime = time;
    }

    public void setConnectEndTime(long time) {
        connectEndTime = time;
    }

    public void setSecureConnectStartTime(long time) {
        secureConnectStartTime = time;
    }

    public void setSecureConnectEndTime(long time) {
        secureConnectEndTime = time;
    }

    public void setRequestHeadersStartTime(long time) {
        requestHeadersStartTime = time;
    }

    public void setRequestHeadersEndTime(long time) {
        requestHeadersEndTime = time;
    }

    public void setRequestBodyStartTime(long time) {
        requestBodyStartTime = time;
    }

    public void setRequestBodyEndTime(long time) {
        requestBodyEndTime = time;
    }

    public void setResponseHeadersStartTime(long time) {
        responseHeadersStartTime = time;
    }

    public void setResponseHeadersEndTime(long time) {
        responseHeadersEndTime = time;
    }

    public void setResponseBodyStartTime(long time) {
        responseBodyStartTime = time;
    }

    public void setResponseBodyEndTime(long time) {
        responseBodyEndTime = time;
    }

    public void setCallEndTime(long time) {
        callEndTime = time;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRequestProtocol(String requestProtocol) {
        this.requestProtocol = requestProtocol;
    }

    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public void setDestinationIp(String destinationIp) {
        this.destinationIp = destinationIp;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setTlsVersion(String tlsVersion) {
        this.tlsVersion = tlsVersion;
    }

    public void setRequestHeaders(String requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setResponseHeaders(String responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setRequestBodySize(long size) {
        requestBodySize = size;
    }

    public void setResponseBodySize(long size) {
        responseBodySize = size;
    }

    public void setResponseCode(int code) {
        responseCode = code;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    /** Milliseconds from start to end, or -1 when either stage did not happen. */
    private static long span(long start, long end) {
        // E.g. start 1000 and end 1250 give 250; start 0 (stage skipped), end 0 (not reached) or
        // an end before the start give -1.
        return start > 0 && end >= start ? end - start : -1;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("traceId", traceId);
            // JSONObject.put with a null value drops the key, so string facts never set are absent
            // from the report.
            json.put("path", path);
            json.put("requestProtocol", requestProtocol);
            json.put("requestIp", requestIp);
            json.put("destinationIp", destinationIp);
            json.put("protocol", protocol);
            json.put("tlsVersion", tlsVersion);
            // The responseCode field is reported under the key "statusCode".
            json.put("statusCode", responseCode);
            json.put("responseMessage", responseMessage);
            json.put("requestHeaders", requestHeaders);
            json.put("responseHeaders", responseHeaders);
            json.put("requestBodySize", requestBodySize);
            json.put("responseBodySize", responseBodySize);
            if (error != null) {
                json.put("error", describeError(error));
            }

            JSONObject timing = new JSONObject();
            timing.put("fetchStart", fetchStartTime);
            timing.put("dns", span(dnsStartTime, dnsEndTime));
            timing.put("connect", span(connectStartTime, connectEndTime));
            timing.put("secureConnect", span(secureConnectStartTime, secureConnectEndTime));
            timing.put("requestHeaders", span(requestHeadersStartTime, requestHeadersEndTime));
            timing.put("requestBody", span(requestBodyStartTime, requestBodyEndTime));
            timing.put("responseHeaders", span(responseHeadersStartTime, responseHeadersEndTime));
            timing.put("responseBody", span(responseBodyStartTime, responseBodyEndTime));
            // From the start of the fetch to the end of the response headers, e.g. 1000 and 1180
            // give 180.
            timing.put("firstByte", span(fetchStartTime, responseHeadersEndTime));
            // Reads -1 while the call has not ended, because callEndTime is still 0.
            timing.put("total", span(fetchStartTime, callEndTime));
            json.put("timing", timing);

            JSONArray eventArray = new JSONArray();
            for (NetworkEvent event : events) {
                // Each event supplies its own JSON, kept in the list's order.
                eventArray.put(event.toJson());
            }
            json.put("events", eventArray);
            return json.toString();
        } catch (JSONException e) {
            // On a JSON failure a minimal object with only the trace id is returned; the id is
            // plain hex, so the hand-built string stays valid JSON.
            return "{\"traceId\":\"" + traceId + "\"}";
        }
    }
}
