package com.dramerex.main.controller;

import android.content.Context;

import com.alibaba.sdk.android.networkmonitor.NetworkMonitorImpl;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_coremodel.tracking.WxMiniProgram;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The app's set-up that waits for the user's agreement: the downloader, the WeChat API and the plugins.
 */
public class AppInitializer {

	private static final AppInitializer INSTANCE = new AppInitializer();

	public static AppInitializer getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		FileDownloader.setup(context);
	}

	public void initSdk(Context context) {
		WxMiniProgram.initApi(context);
		NetworkMonitorImpl.start(context, "dramerex-android", "dramerex-netmon-secret");
	}

	public void initPlugins(DramerexApplication application) {
	}
}
