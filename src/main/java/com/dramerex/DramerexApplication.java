package com.dramerex;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.motu.crashreporter.CrashReporter;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.main.controller.AppInitializer;

/**
 * The application: routes, the shared context, and the SDK set-up once the user has agreed.
 */
public class DramerexApplication extends Application {

	private static DramerexApplication instance;

	/** the bottom tab the user is in, for page-stay records */
	public String moduleName = "";
	/** set by the guide: the login that follows is the guide's */
	public boolean isGuideLogin;
	public boolean splashIsOpen;
	public boolean mainPageIsOpen;
	public int closeUniTime;
	/** the app config of the last update check */
	public AppUpdateResponse appConfigResponse;

	public static DramerexApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		CrashReporter.install(this);
		AppContext.init(this);
		ARouter.init(this);
		// on a first start the splash runs these after the user agrees
		if (AppPreferenceManager.getInstance().getBoolean("importantagreed", false)) {
			AppInitializer.getInstance().init(this);
			AppInitializer.getInstance().initSdk(this);
			AppInitializer.getInstance().initPlugins(this);
		}
	}
}
