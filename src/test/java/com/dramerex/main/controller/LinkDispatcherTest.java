/*
 * Drives ArouterFilterActivity, the activity behind /app/arouter/filter, with each link form and
 * checks where it leads. dispatch routes a link and an optional JumpUrlBean through ARouter,
 * creates the dispatcher from the captured intent, requires it to finish at once and returns the
 * next activity it started, looking on the application first and then on the dispatcher. Web links
 * end in WebPageActivity, whose WebView gets the bean's spm as a query parameter and the token
 * header only on the app's own H5 host. Page links end in the routed activity with their query as
 * extras, mini-program links go to the WeChat API without starting an activity, and a login-only
 * link from a signed-out user is kept as pending.
 */
package com.dramerex.main.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.activity.controller.activity.ActThemeDetailActivity;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.manager.CoreInitializer;
import com.dramerex.lib_coremodel.tracking.WxMiniProgram;
import com.dramerex.stubserver.StubServer;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Each link form the app builds, opened through /app/arouter/filter, ends where its caller means. */
@RunWith(RobolectricTestRunner.class)
public class LinkDispatcherTest {

	static {
		// Started before any instance exists so the dispatcher and the web page find the server
		// running.
		StubServer.start();
	}

	private final Application app = RuntimeEnvironment.getApplication();

	/** opens the dispatcher the way the callers do and returns what it started (null: nothing) */
	private Intent dispatch(String link, JumpUrlBean bean) {
		// linkUrl carries the link and filterbean the bean, the extra names the dispatcher is
		// opened with.
		Postcard postcard = ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", link);
		if (bean != null) postcard.withSerializable("filterbean", bean);
		postcard.navigation(app);
		// ARouter starts the dispatcher from the application, so its intent is taken there and
		// must name ArouterFilterActivity.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ArouterFilterActivity.class.getName(), intent.getComponent().getClassName());
		// Only create() runs: the dispatcher must decide and finish within onCreate.
		ArouterFilterActivity dispatcher = Robolectric.buildActivity(ArouterFilterActivity.class, intent).create().get();
		assertTrue(dispatcher.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		// The next start may be recorded on the application or on the dispatcher, so both are
		// checked; null in both means nothing was started.
		return next != null ? next : shadowOf(dispatcher).getNextStartedActivity();
	}

	private static JumpUrlBean bean() {
		JumpUrlBean bean = new JumpUrlBean();
		bean.setOrigin("app_mine");
		bean.setOrigin_spm("b1.p2.i45");
		return bean;
	}

	@Test
	public void webLinkOpensTheWebPageWithTheSpmAndToken() {
		// The token the web page must send as a header when the page is on the app's own host.
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "t-1").commit();
		String url = ApiConstants.H5_HOST + "/faq";
		Intent intent = dispatch(url, bean());
		assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("activityurl"));

		WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
		String loaded = shadowOf(findWebView(page)).getLastLoadedUrl();
		// The bean's origin_spm b1.p2.i45 is appended as the spm parameter to a URL with no query,
		// giving /faq?spm=b1.p2.i45.
		assertEquals(url + "?spm=b1.p2.i45", loaded);
		assertEquals("t-1", shadowOf(findWebView(page)).getLastAdditionalHttpHeaders().get("token"));

		// a page on another host is shown without the user's token
		Intent other = dispatch("https://example.org/faq", bean());
		WebPageActivity otherPage = Robolectric.buildActivity(WebPageActivity.class, other).setup().get();
		assertEquals("https://example.org/faq?spm=b1.p2.i45", shadowOf(findWebView(otherPage)).getLastLoadedUrl());
		assertNull(shadowOf(findWebView(otherPage)).getLastAdditionalHttpHeaders().get("token"));
	}

	@Test
	public void pageLinkOpensTheRoutedPageWithItsParameters() {
		Intent intent = dispatch("dramerexApp://page/activity/theme/details?themeId=3&origin=app_mine", bean());
		assertEquals(ActThemeDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getIntExtra("themeId", 0));
		assertEquals("app_mine", intent.getStringExtra("origin"));
		assertEquals("b1.p2.i45", ((JumpUrlBean) intent.getSerializableExtra("filterBean")).getOrigin_spm());
	}

	@Test
	public void miniProgramLinkLaunchesTheMiniProgram() throws Exception {
		List<BaseReq> sent = new ArrayList<>();
		// A dynamic proxy records every sendReq argument and answers true for any method returning
		// boolean and null otherwise, so boolean checks made on the API pass.
		IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
				(proxy, method, args) -> {
					if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				});
		// WxMiniProgram's static api field is replaced by reflection so the dispatcher's launch
		// goes through the proxy.
		Field field = WxMiniProgram.class.getDeclaredField("api");
		field.setAccessible(true);
		field.set(null, api);

		// miniLink is URL-encoded and decodes to pages/active/active?itemId=42; ghId names the
		// mini program and must come back as the request's userName.
		Intent next = dispatch("cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D42&ghId=gh_abc&origin=app_mine&spm=b1.p2.i45", bean());
		// No activity starts: the launch goes only through the API.
		assertNull(next);
		assertEquals(1, sent.size());
		WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) sent.get(0);
		assertEquals("gh_abc", req.userName);
		// The mini-program path keeps its own itemId and gains origin from the link and deviceType
		// ANDROID.
		Uri path = Uri.parse(req.path);
		assertEquals("pages/active/active", path.getPath());
		assertEquals("42", path.getQueryParameter("itemId"));
		assertEquals("app_mine", path.getQueryParameter("origin"));
		assertEquals("ANDROID", path.getQueryParameter("deviceType"));
	}

	@Test
	public void aLinkThatNeedsLoginWaitsForASignedOutUser() {
		// Signed out, the needLogin flag keeps the link from opening its page; CoreInitializer
		// holds it as the pending link instead.
		AppPreferenceManager.getInstance().logout();
		String url = ApiConstants.H5_HOST + "/feedback";
		ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).withBoolean("needLogin", true).navigation(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(ArouterFilterActivity.class, intent).create();
		Intent next = shadowOf(app).getNextStartedActivity();
		// Whatever starts, if anything, must not be the web page; any other start is accepted.
		assertTrue(next == null || !WebPageActivity.class.getName().equals(next.getComponent().getClassName()));
		assertEquals(url, CoreInitializer.getInstance().getPendingLink());
	}

	@Test
	public void emptyAndUnknownLinksEndQuietly() {
		// An empty link and an unregistered page path both finish the dispatcher without starting
		// anything, with or without a bean.
		assertNull(dispatch("", bean()));
		assertNull(dispatch("dramerexApp://page/no/such", null));
	}

	private static WebView findWebView(WebPageActivity page) {
		// The WebView is taken as the first child of the content view.
		return (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
	}
}
