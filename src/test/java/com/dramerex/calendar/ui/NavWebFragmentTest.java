/*
 * Robolectric tests of NavWebFragment that host the fragment, read the shadow of its underlying
 * platform WebView for loaded URLs, headers and HTML, and call the JavaScript bridge object
 * registered as "dramerexApp" directly. The static block starts the stub server once when the
 * class loads. setUp initializes AppContext, ARouter and the mini-program API before each test,
 * because the fragment's links and sign-up go through them. Each test builds its tab with
 * HomeTabListsTest's nav and host helpers, then asserts on started intents, shown dialogs or view
 * state. Every link open is expected to land on ArouterFilterActivity with a "linkUrl" extra.
 */
package com.dramerex.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.diytype.PdfPreviewActivity;
import com.dramerex.account.controller.LoginActivity;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.WebFileBean;
import com.dramerex.lib_coremodel.dialog.PushRemindDialog;
import com.dramerex.lib_coremodel.tracking.WxMiniProgram;
import com.dramerex.main.controller.ArouterFilterActivity;
import com.dramerex.module_personal.view.activity.PersonalMyDownloadActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The web nav tabs: the page loads in the X5 WebView, and the page's bridge calls reach the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavWebFragmentTest {

	static {
		StubServer.start();
	}

	@Before
	public void setUp() {
		AppContext.init(RuntimeEnvironment.getApplication());
		ARouter.init(RuntimeEnvironment.getApplication());
		WxMiniProgram.initApi(RuntimeEnvironment.getApplication());
	}

	/**
	 * Unwraps the fragment's web view wrapper to the platform WebView, so that Robolectric's
	 * shadow can report the last loaded URL, extra headers, loaded data and registered JavaScript
	 * interfaces; the cast fails if getView() returns any other type.
	 */
	private static ShadowWebView web(NavWebFragment fragment) {
		return shadowOf((android.webkit.WebView) fragment.getWebView().getView());
	}

	/**
	 * Lets queued work run first so that a start posted by the fragment is recorded, then takes
	 * the next started activity and requires it to be the link dispatcher; tests read its
	 * "linkUrl" extra from the returned intent.
	 */
	private static Intent started(NavWebFragment fragment) {
		Wait.settle();
		Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
		assertEquals(ArouterFilterActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void aPageTabLoadsItsLinkAndItsGoUrlCallReachesTheLinkDispatcher() {
		// The stored token is expected back as a "token" request header on page loads.
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "web-user").commit();
		String page = ApiConstants.H5_HOST + "/article/1";
		NavWebFragment fragment = HomeTabListsTest.host(NavWebFragment.newInstance(HomeTabListsTest.nav("活动", "page", page), "b5.p1"));
		// The spm passed to newInstance is appended as a query parameter: "/article/1" with
		// "b5.p1" loads as "/article/1?spm=b5.p1".
		assertEquals(page + "?spm=b5.p1", web(fragment).getLastLoadedUrl());
		assertEquals("web-user", web(fragment).getLastAdditionalHttpHeaders().get("token"));

		// the page's question link loads in place, with the token only on the page's own host
		android.webkit.WebView view = (android.webkit.WebView) fragment.getWebView().getView();
		web(fragment).getWebViewClient().shouldOverrideUrlLoading(view, ApiConstants.H5_HOST + "/yuke/myquestion");
		assertEquals("web-user", web(fragment).getLastAdditionalHttpHeaders().get("token"));
		web(fragment).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/yuke/myquestion");
		assertEquals("https://example.org/yuke/myquestion", web(fragment).getLastLoadedUrl());
		assertNull(web(fragment).getLastAdditionalHttpHeaders().get("token"));

		// The tab is marked visible before the bridge is fetched and called, as in every bridge
		// test here.
		fragment.setUserVisibleHint(true);
		NavWebFragment.JsBridge bridge = (NavWebFragment.JsBridge) web(fragment).getJavascriptInterface("dramerexApp");
		// goUrl hands the link to ArouterFilterActivity unchanged, as the extra shows.
		bridge.goUrl(ApiConstants.H5_HOST + "/article/7");
		assertEquals(ApiConstants.H5_HOST + "/article/7", started(fragment).getStringExtra("linkUrl"));
	}

	@Test
	public void aPushPromptThePageAsksForShowsThoughTheBridgeRunsOnItsOwnThread() throws Exception {
		// Push messages are switched off in preferences, so the page's request is expected to
		// produce the prompt.
		AppPreferenceManager.getInstance().getPreferences().edit().putBoolean("OpenPushMessage", false).commit();
		NavWebFragment fragment = HomeTabListsTest.host(NavWebFragment.newInstance(HomeTabListsTest.nav("活动", "page", ApiConstants.H5_HOST + "/article/1"), "b5.p1"));
		fragment.setUserVisibleHint(true);
		NavWebFragment.JsBridge bridge = (NavWebFragment.JsBridge) web(fragment).getJavascriptInterface("dramerexApp");
		// The bridge is called from a plain background thread, the way a WebView calls JavaScript
		// interfaces. Joining and then settling ensures the dialog, which the fragment must show
		// on the main thread, is up before the assertions.
		Thread bridgeThread = new Thread(() -> bridge.pushSwitch("开启通知，活动提醒不错过"));
		bridgeThread.start();
		bridgeThread.join();
		Wait.settle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PushRemindDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anActivityDetailTabShowsTheSignUpButtonsAndSignUpOpensTheActivitysMiniProgram() {
		// The "activityDetail" type carries a JSON payload instead of a link: activity id 105 and
		// an empty image.
		NavWebFragment fragment = HomeTabListsTest.host(NavWebFragment.newInstance(
				HomeTabListsTest.nav("峰会", "activityDetail", "{\"id\":105,\"img\":\"\"}"), ""));
		View root = fragment.getView();
		// The sign-up text on the right button appears only after the activity's details load, so
		// the test waits on it before checking the other views.
		Wait.until(() -> "立即报名参会".equals(fragment.getButtonRightText().getText().toString()));
		assertEquals(View.VISIBLE, root.findViewById(R.id.rlActivityContent).getVisibility());
		assertEquals(View.VISIBLE, fragment.getButtonLayout().getVisibility());
		assertEquals("峰会议程", fragment.getButtonLeftText().getText().toString());
		// The detail is rendered with loadDataWithBaseURL, so its HTML body is checked rather than
		// a URL.
		assertTrue(web(fragment).getLastLoadDataWithBaseURL().data.contains("峰会议程与嘉宾"));

		fragment.getButtonRightText().performClick();
		String link = started(fragment).getStringExtra("linkUrl");
		// The link carries a URL-encoded mini-program path with itemId 105, the id from the
		// payload, and trigger signup; the link itself is passed as the assertion message.
		assertTrue(link, link.contains("miniLink=pages%2Factive%2Factive%3FitemId%3D105%26trigger%3Dsignup"));
	}

	@Test
	public void theBridgesLoginDownloadAndPdfCallsOpenTheirPages() {
		// An "html" tab, whose payload is an HTML fragment rather than a link.
		NavWebFragment fragment = HomeTabListsTest.host(NavWebFragment.newInstance(HomeTabListsTest.nav("活动", "html", "<p>活动</p>"), ""));
		fragment.setUserVisibleHint(true);
		NavWebFragment.JsBridge bridge = (NavWebFragment.JsBridge) web(fragment).getJavascriptInterface("dramerexApp");

		// The spm arrives percent-encoded, and the login page receives it decoded inside
		// OriginData: "m%E6%B4%BB%E5%8A%A8" becomes "m活动".
		bridge.login("{\"origin\":\"h5_act\",\"spm\":\"b5.p1.m%E6%B4%BB%E5%8A%A8\"}");
		Wait.settle();
		Intent login = shadowOf(fragment.requireActivity()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("b5.p1.m活动", ((OriginData) login.getSerializableExtra("OriginData")).getOrigin_spm());

		bridge.downloadFile("{\"id\":3,\"url\":\"" + ApiConstants.SERVER + "/files/guide.pdf\",\"fileType\":\"pdf\",\"name\":\"出海指南\"}");
		Wait.settle();
		// getNextStartedActivity removes the intent it returns, so each check takes the start that
		// follows the previous one.
		Intent download = shadowOf(fragment.requireActivity()).getNextStartedActivity();
		assertEquals(PersonalMyDownloadActivity.class.getName(), download.getComponent().getClassName());
		assertEquals("出海指南", ((WebFileBean) download.getSerializableExtra("downloadData")).getName());

		// getPdf takes the URL, display name, size text and numeric size in its JSON; the preview
		// page receives the name as "pdfName".
		bridge.getPdf("{\"url\":\"" + ApiConstants.SERVER + "/files/guide.pdf\",\"pdf\":\"出海指南\",\"size\":\"2M\",\"intSize\":2048}");
		Wait.settle();
		Intent pdf = shadowOf(fragment.requireActivity()).getNextStartedActivity();
		assertEquals(PdfPreviewActivity.class.getName(), pdf.getComponent().getClassName());
		assertEquals("出海指南", pdf.getStringExtra("pdfName"));
	}
}
