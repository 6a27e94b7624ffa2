/*
 * Robolectric tests for network monitoring after AppInitializer.initSdk. A GET to StubServer on
 * the configured server host must produce a report with event id 61004, whose JSON holds the
 * status, timing and a trace id equal to the eagleeye-traceid header the server saw. The same path
 * under "localhost" must be reported without sending that header. call sends through
 * HttpRequestHelper and waits for either callback; reportFor polls the monitor's sender for a
 * report naming the URL.
 */
package com.alibaba.sdk.android.networkmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.networkmonitor.filter.FilterHandler;
import com.alibaba.sdk.android.tbrest.ReportSender;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

	/**
	 * Routed on StubServer and joined to ApiConstants.SERVER for both hosts.
	 */
	private static final String PROBE = "/api/netmon/probe";

	@BeforeClass
	public static void server() {
		// Started once for the class, so all tests share one server and its routes.
		StubServer.start();
		// a path that answers with the trace header it received
		StubServer.route("GET", PROBE, req -> {
			JSONObject seen = new JSONObject();
			seen.put("traceId", req.headers.get("eagleeye-traceid"));
			return seen;
		});
	}

	@Before
	public void startMonitor() {
		// the SDK set-up that the splash runs once the user has agreed
		AppInitializer.getInstance().initSdk(RuntimeEnvironment.getApplication());
		// Tracing rules load after initSdk returns; waiting until the probe URL is traced keeps
		// the first request from going out untraced.
		Wait.until(() -> FilterHandler.getInstance().shouldTrace(ApiConstants.SERVER + PROBE));
	}

	@Test
	public void requestIsReportedAndTracedOnTheRuleHost() throws Exception {
		JSONObject seen = call(ApiConstants.SERVER + PROBE);
		ReportSender.Report report = reportFor(ApiConstants.SERVER + PROBE);
		assertEquals(61004, report.eventId);
		org.json.JSONObject procedure = new org.json.JSONObject(report.content);
		assertEquals(200, procedure.getInt("statusCode"));
		org.json.JSONObject timing = procedure.getJSONObject("timing");
		// Timing order: total ≥ firstByte ≥ 0, and connect ≥ 0.
		assertTrue(timing.getLong("total") >= timing.getLong("firstByte") && timing.getLong("firstByte") >= 0);
		assertTrue(timing.getLong("connect") >= 0);
		assertEquals(procedure.getString("traceId"), seen.getString("traceId"));
	}

	@Test
	public void otherHostIsReportedWithoutTrace() {
		String other = ApiConstants.SERVER.replace("127.0.0.1", "localhost") + PROBE;
		assertNull(call(other).getString("traceId"));
		// The return value is unused; the wait passes only once a report for that URL appears.
		reportFor(other);
	}

	private static JSONObject call(final String url) {
		// Holds either the parsed body or the exception, so the wait ends on both outcomes.
		final AtomicReference<Object> answer = new AtomicReference<>();
		HttpRequestHelper.get(new BasicRequest() {
			@Override
			public String $getHttpRequestPath() {
				return url;
			}
		}, new HttpCallBack<JSONObject>() {
			@Override
			public void onResponse(JSONObject response, int id) {
				answer.set(response);
			}

			@Override
			public void onError(okhttp3.Call call, Exception e, int id) {
				answer.set(e);
			}
		});
		Wait.until(() -> answer.get() != null);
		// An error answer makes this cast throw ClassCastException, which fails the test.
		return (JSONObject) answer.get();
	}

	private static ReportSender.Report reportFor(String url) {
		AtomicReference<ReportSender.Report> found = new AtomicReference<>();
		Wait.until(() -> {
			for (ReportSender.Report r : MonitorServiceLocator.getMonitor().getSender().getReports()) {
				if (r.content.contains("\"path\":\"" + url.replace("/", "\\/"))) found.set(r);
			}
			return found.get() != null;
		});
		return found.get();
	}
}
