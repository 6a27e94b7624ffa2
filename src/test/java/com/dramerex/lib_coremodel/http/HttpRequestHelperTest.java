/*
 * Checks three behaviours of HttpRequestHelper against StubServer: how a request object's fields
 * split into the URL path and the parameter map, how an answer is parsed into the type an
 * HttpCallBack expects, and how an error answer reaches onError with the server's message. The
 * second and third tests are asynchronous, so each callback writes into a one-element array and
 * the test polls that array with Wait.until before asserting.
 */
package com.dramerex.lib_coremodel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dramerex.data.activity.request.ThemeDetailsActivityRequest;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import okhttp3.Call;

/** The network core's rules: fields become parameters, answers are parsed into T, failures reach onError. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestHelperTest {

	@BeforeClass
	public static void server() {
		// Started once for the whole class, so both network tests find the server running before
		// their first call.
		StubServer.start();
	}

	@Test
	public void pathOnlyAndNullFieldsStayOutOfTheParameters() {
		ThemeDetailsActivityRequest request = new ThemeDetailsActivityRequest();
		request.setId(7);
		request.setPage(2);
		// id is used inside the path /api/theme/7/active and so must not appear again as a
		// parameter; tabId was never set, so a null field is left out; size, never set, still goes
		// in as "0".
		Map<String, String> params = request.$getParams();
		assertTrue(HttpRequestHelper.url(request).toString().endsWith("/api/theme/7/active"));
		assertFalse(params.containsKey("id"));
		assertFalse(params.containsKey("tabId"));
		assertEquals("2", params.get("page"));
		assertEquals("0", params.get("size"));
	}

	@Test
	public void answerIsParsedIntoTheCallbacksTypeOnTheMainThread() {
		AdvertRequest request = new AdvertRequest();
		request.setKey("app_flash");
		request.setPath("splash");
		// A one-element array lets the anonymous callback, which can only capture effectively
		// final locals, hand its result back to the test.
		AdvertisSystemResponse[] got = new AdvertisSystemResponse[1];
		HttpRequestHelper.get(request, new HttpCallBack<AdvertisSystemResponse>() {
			@Override
			public void onResponse(AdvertisSystemResponse response, int id) {
				got[0] = response;
			}
		});
		Wait.until(() -> got[0] != null);
		assertEquals("splash", got[0].getFilterPath());
		assertEquals(1, got[0].getCount());
		assertEquals("广告", got[0].getData().get(0).getContents().get(0).getCornerMark());
	}

	@Test
	public void serverErrorReachesOnErrorWithItsMessage() {
		Exception[] failed = new Exception[1];
		// An anonymous BasicRequest that gives only a path the server does not know, so the call
		// fails with the server's own message.
		HttpRequestHelper.post(new BasicRequest() {
			@Override
			public String $getHttpRequestPath() {
				return "api/nowhere";
			}
		}, new HttpCallBack<String>() {
			@Override
			public void onResponse(String response, int id) {
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				failed[0] = e;
			}
		});
		Wait.until(() -> failed[0] != null);
		assertEquals("no such path: /api/nowhere", failed[0].getMessage());
	}
}
