package com.dramerex.main.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.manager.CoreInitializer;
import com.dramerex.lib_coremodel.tracking.WxMiniProgram;

import java.util.List;

/**
 * The app's link dispatcher: opens the link in the extra "linkUrl" where its form says and closes.
 * <ul>
 * <li>a web link ({@code http}/{@code https}): the app's web page {@code /app/activity};</li>
 * <li>a mini-program link, {@code <app scheme>://openwith?miniLink=<path>&ghId=<id>&...}: the mini
 * program through WxMiniProgram;</li>
 * <li>a page link, {@code <app scheme>://page/<group>/<name>?k=v} or {@code /<group>/<name>?k=v}:
 * the app's page routed under {@code /<group>/<name>}, with the query as its parameters;</li>
 * <li>a link another app on the device opens: that app;</li>
 * <li>anything else, and an empty link: nothing.</li>
 * </ul>
 * The tracking bean is the JumpUrlBean the caller put under any key; it goes on with the page
 * under the keys the pages read. With "needLogin", a signed-out user goes to the login page instead,
 * and the link waits there (CoreInitializer) until the user has signed in.
 */
@Route(path = "/app/arouter/filter")
public class ArouterFilterActivity extends Activity {

	public static final String WEB_ROUTE = "/app/activity";
	public static final String WEB_URL_KEY = "activityurl";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String linkUrl = extras == null ? null : extras.getString("linkUrl");
		JumpUrlBean bean = bean(extras);
		if (extras != null && extras.getBoolean("needLogin") && !AppPreferenceManager.getInstance().isLogin()) {
			CoreInitializer.getInstance().setPendingLink(linkUrl);
			ARouter.getInstance().build("/user/login").withSerializable("fliterBean", bean).navigation(this);
		} else {
			open(this, linkUrl, bean);
		}
		finish();
	}

	/** opens the link; false when its form names nothing the app opens */
	public static boolean open(Context context, String link, JumpUrlBean bean) {
		if (TextUtils.isEmpty(link)) {
			return false;
		}
		Uri uri = Uri.parse(link.trim());
		if (uri.isOpaque()) {
			return false;
		}
		String scheme = uri.getScheme();
		if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			return navigate(context, withBean(ARouter.getInstance().build(WEB_ROUTE).withString(WEB_URL_KEY, uri.toString()), bean));
		}
		if (scheme != null && "openwith".equalsIgnoreCase(uri.getHost())) {
			String miniLink = uri.getQueryParameter("miniLink");
			String ghId = uri.getQueryParameter("ghId");
			if (TextUtils.isEmpty(miniLink) || TextUtils.isEmpty(ghId)) {
				return false;
			}
			WxMiniProgram.launchMiniProgram(miniLink, ghId, bean);
			return true;
		}
		List<String> segments = uri.getPathSegments();
		if (segments.size() >= 2) {
			Postcard postcard = ARouter.getInstance().build("/" + TextUtils.join("/", segments));
			for (String name : uri.getQueryParameterNames()) {
				putParameter(postcard, name, uri.getQueryParameter(name));
			}
			if (navigate(context, withBean(postcard, bean))) {
				return true;
			}
		}
		Intent view = new Intent(Intent.ACTION_VIEW, uri);
		if (scheme != null && view.resolveActivity(context.getPackageManager()) != null) {
			if (!(context instanceof Activity)) {
				view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(view);
			return true;
		}
		return false;
	}

	/** digits go as an int, true/false as a boolean, anything else as a string */
	static void putParameter(Postcard postcard, String name, String value) {
		if (value == null) {
			return;
		}
		if (value.matches("-?\\d{1,9}")) {
			postcard.withInt(name, Integer.parseInt(value));
		} else if ("true".equals(value) || "false".equals(value)) {
			postcard.withBoolean(name, Boolean.parseBoolean(value));
		} else {
			postcard.withString(name, value);
		}
	}

	private static Postcard withBean(Postcard postcard, JumpUrlBean bean) {
		if (bean != null) {
			postcard.withSerializable(ArouterKeys.FILTERBEAN, bean)
					.withSerializable(ArouterKeys.FILTER_BEAN, bean)
					.withSerializable(ArouterKeys.ORIGIN_BEAN, bean)
					.withSerializable(ArouterKeys.JUMP_URL_BEAN_KEY, bean);
		}
		return postcard;
	}

	/** true when the route names a page of the app */
	private static boolean navigate(Context context, Postcard postcard) {
		final boolean[] found = {false};
		postcard.navigation(context, new NavCallback() {
			@Override
			public void onFound(Postcard postcard) {
				found[0] = true;
			}

			@Override
			public void onArrival(Postcard postcard) {
			}
		});
		return found[0];
	}

	private static JumpUrlBean bean(Bundle extras) {
		if (extras == null) {
			return null;
		}
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			if (value instanceof JumpUrlBean) {
				return (JumpUrlBean) value;
			}
		}
		return null;
	}
}
