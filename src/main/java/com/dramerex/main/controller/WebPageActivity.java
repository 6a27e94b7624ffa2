package com.dramerex.main.controller;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's plain web page: shows the address in the extra "activityurl", with the signed-in
 * user's token when the address is on the app's own server. The tracking bean ("jumpurldata" or
 * "filterbean") adds its spm to the address when the address has none. A link to something other
 * than a web page goes to the link dispatcher.
 */
@Route(path = "/app/activity")
public class WebPageActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String scheme = request.getUrl().getScheme();
				if ("http".equals(scheme) || "https".equals(scheme)) {
					return false;
				}
				ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", request.getUrl().toString())
						.navigation(WebPageActivity.this);
				return true;
			}
		});
		setContentView(webView);
		String url = getIntent().getStringExtra("activityurl");
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		Object bean = getIntent().getSerializableExtra("jumpurldata");
		if (bean == null) {
			bean = getIntent().getSerializableExtra("filterbean");
		}
		Uri uri = Uri.parse(url);
		if (bean instanceof JumpUrlBean && !uri.isOpaque() && uri.getQueryParameter("spm") == null
				&& !TextUtils.isEmpty(((JumpUrlBean) bean).getOrigin_spm())) {
			url = uri.buildUpon().appendQueryParameter("spm", ((JumpUrlBean) bean).getOrigin_spm()).toString();
		}
		Map<String, String> headers = new HashMap<>();
		if (Uri.parse(ApiConstants.SERVER).getHost().equalsIgnoreCase(uri.getHost())) {
			headers.put("token", AppPreferenceManager.getInstance().getToken());
		}
		webView.loadUrl(url, headers);
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
