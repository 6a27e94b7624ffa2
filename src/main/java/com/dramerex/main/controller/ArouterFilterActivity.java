package com.dramerex.main.controller;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.tracking.UrlRouter;

/**
 * The app's link dispatcher: opens the link in the extra "linkUrl" where its form says (UrlRouter)
 * and closes. The tracking bean is the JumpUrlBean that the caller put under any key. With
 * "needLogin", a signed-out user goes to the login page instead.
 */
@Route(path = "/app/arouter/filter")
public class ArouterFilterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String linkUrl = extras == null ? null : extras.getString("linkUrl");
		JumpUrlBean bean = bean(extras);
		if (extras != null && extras.getBoolean("needLogin") && !AppPreferenceManager.getInstance().isLogin()) {
			ARouter.getInstance().build("/user/login").withSerializable("fliterBean", bean).navigation(this);
		} else {
			UrlRouter.route(this, linkUrl, bean);
		}
		finish();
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
