package com.dramerex.lib_coremodel.statistics;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.lib_coremodel.http.statistical.request.AdEventClickRequest;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event tracking. Clicks, exposures and page stays of the tracking beans go to the
 * Sensors Analytics SDK as events; click statistics go to the app's own server.
 */
public class TrackManager {

	public static final String EVENT_CLICK = "click";
	public static final String EVENT_EXPOSURE = "exposure";
	public static final String EVENT_DURATION = "page_duration";

	/** the prefix of the names in the server's click statistics */
	public static String eventPrefix = "app";
	/** the main tab the user is in */
	public static String currentModule = "";

	private static TrackManager instance;
	private String screenName;

	public static synchronized TrackManager getInstance() {
		if (instance == null) {
			instance = new TrackManager();
		}
		return instance;
	}

	public static TrackManager instance() {
		return getInstance();
	}

	/** the activity whose class names the screen of the events that carry none */
	public void register(Activity activity) {
		screenName = activity.getClass().getName();
	}

	/** a new map for the properties of one Umeng event */
	public Map<String, String> getMobMap() {
		Map<String, String> map = new HashMap<>();
		if (currentModule != null && !currentModule.isEmpty()) {
			map.put("module", currentModule);
		}
		return map;
	}

	public void sendEvent(EventClickRequest request) {
		HttpRequestHelper.post(request, new HttpCallBack<String>() {
			@Override
			public void onResponse(String response, int id) {
			}
		});
	}

	public void track(AdEventClickRequest request) {
		HttpRequestHelper.post(request, new HttpCallBack<String>() {
			@Override
			public void onResponse(String response, int id) {
			}
		});
	}

	/** a click on an element or an ad */
	public void trackClick(SystemAdBean bean) {
		event(EVENT_CLICK, bean);
	}

	public void track(SystemAdBean bean) {
		trackClick(bean);
	}

	public void trackAdClick(SystemAdBean bean) {
		trackClick(bean);
	}

	public void trackElementClick(SystemAdBean bean) {
		trackClick(bean);
	}

	public void trackAd(SystemAdBean bean) {
		trackClick(bean);
	}

	public void trackSystemAd(SystemAdBean bean) {
		trackClick(bean);
	}

	public void trackEvent(SystemAdBean bean) {
		trackClick(bean);
	}

	public void reportClick(SystemAdBean bean) {
		if (bean != null) {
			trackClick(bean);
		}
	}

	/** an element or an ad was shown */
	public void trackExposure(SystemAdBean bean) {
		event(EVENT_EXPOSURE, bean);
	}

	public void trackExpose(SystemAdBean bean) {
		trackExposure(bean);
	}

	public void trackShow(SystemAdBean bean) {
		trackExposure(bean);
	}

	public void trackPresent(SystemAdBean bean) {
		trackExposure(bean);
	}

	/** how long and how far a page was viewed */
	public void trackDuration(ShareEventsBean bean) {
		event(EVENT_DURATION, bean);
	}

	public void track(ShareEventsBean bean) {
		trackDuration(bean);
	}

	/** the ad's creative fields on the event bean */
	public void fillAdTrack(AdvertisSystemResponse.AdvertisData.ContentsBean content, SystemAdBean bean) {
		if (content == null || bean == null) {
			return;
		}
		bean.setCreative_id(String.valueOf(content.getCreativeId()));
		bean.setCreative_title(content.getTitle());
		bean.setCreative_description(content.getDescription());
		bean.setCreative_linkUrl(content.getLinkUrl());
		bean.setCreative_imgUrl(content.getImgUrl());
	}

	public void fillAdvertInfo(AdvertisSystemResponse.AdvertisData.ContentsBean content, SystemAdBean bean) {
		fillAdTrack(content, bean);
	}

	/** the properties that go with an event: the bean's fields, the module and the screen */
	JSONObject properties(Object bean) {
		JSONObject properties;
		try {
			properties = new JSONObject(JSON.toJSONString(bean));
			if (currentModule != null && !currentModule.isEmpty() && !properties.has("element_module")) {
				properties.put("element_module", currentModule);
			}
			if (screenName != null && !properties.has("$screen_name")) {
				properties.put("$screen_name", screenName);
			}
		} catch (Exception e) {
			properties = new JSONObject();
		}
		return properties;
	}

	private void event(String name, Object bean) {
		if (bean == null) {
			return;
		}
		SensorsDataAPI.sharedInstance().track(name, properties(bean));
	}
}
