package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * The home area: the recommend feed (its activity calendar dated from this week) and the nav tabs'
 * feeds (paged), an article tab's banners and recommend buttons, the channel menu, the flash news'
 * intelligence items and the WeChat-notice setting the flash news' subscribe asks for. The home page's flash news modules are its
 * "pageModules" and its ad slots its "ads" (answered from every area's data).
 */
public class HomeRoutes {

	/** items per feed page */
	static final int PAGE_SIZE = 5;

	public static void register() {
		StubServer.route("GET", "/api/index/information", HomeRoutes::information);
		StubServer.route("GET", "/api/message/config", req -> {
			JSONObject config = data().getJSONObject("messageConfig").getJSONObject(req.param("navId", ""));
			return config == null ? new JSONObject() : config;
		});
		StubServer.route("GET", "/api/channel/mine", req -> {
			JSONObject answer = new JSONObject();
			answer.put("channels", data().getJSONArray("channels"));
			return answer;
		});
		StubServer.route("GET", "/api/intelligence/list", HomeRoutes::intelligence);
		StubServer.route("GET", "/api/user/config", req -> {
			// no user here has bound the WeChat service account
			JSONObject answer = new JSONObject();
			answer.put("accountType", req.param("accountType", ""));
			answer.put("type", req.param("type", ""));
			answer.put("isOpenWx", false);
			return answer;
		});
	}

	private static JSONObject data() {
		return StubServer.object("home");
	}

	/**
	 * a page of a feed: the recommend feed (no navId) or a nav tab's; the token is the cursor of the
	 * next page ("page_offset_size"); a page past the end is empty
	 */
	static Object information(StubServer.Req req) {
		String navId = req.param("navId", "");
		JSONArray all = navId.isEmpty() ? data().getJSONArray("feed") : data().getJSONObject("navs").getJSONArray(navId);
		if (all == null) all = new JSONArray();
		int page = Math.max(1, req.intParam("page", 1));
		JSONArray items = new JSONArray();
		for (Object o : StubServer.page(all, page, PAGE_SIZE)) {
			JSONObject item = (JSONObject) o;
			items.add("ACTIVITY_CALENDAR".equals(item.getString("type")) ? calendarItem() : item);
		}
		JSONObject answer = new JSONObject();
		answer.put("data", items);
		answer.put("token", page + "_" + Math.min(all.size(), (page - 1) * PAGE_SIZE + items.size()) + "_" + 50);
		return answer;
	}

	/**
	 * the activity calendar of this week and the next (from Monday): each day with the activities the
	 * data's "calendar" puts on it (by days after Monday), all and in the user's province
	 */
	static JSONObject calendarItem() {
		JSONObject calendar = data().getJSONObject("calendar");
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		JSONObject data = new JSONObject();
		data.put("data", calendarDays(monday, calendar.getJSONArray("activities")));
		data.put("provinceData", calendarDays(monday, calendar.getJSONArray("provinceActivities")));
		data.put("selectProvince", false);
		JSONObject item = new JSONObject();
		item.put("type", "ACTIVITY_CALENDAR");
		item.put("calendarData", data);
		return item;
	}

	private static JSONArray calendarDays(LocalDate monday, JSONArray activities) {
		JSONArray days = new JSONArray();
		for (int i = 0; i < 14; i++) {
			JSONArray onDay = new JSONArray();
			for (Object o : activities) {
				JSONObject activity = (JSONObject) o;
				if (activity.getIntValue("day") == i) onDay.add(activity);
			}
			JSONObject day = new JSONObject();
			day.put("date", monday.plusDays(i).toString());
			day.put("data", onDay);
			days.add(day);
		}
		JSONObject month = new JSONObject();
		month.put("data", days);
		JSONArray months = new JSONArray();
		months.add(month);
		return months;
	}

	/** the items a flash news module's data parameter names, newest first */
	static Object intelligence(StubServer.Req req) {
		JSONArray items = data().getJSONObject("intelligence").getJSONArray(req.param("dataParam", ""));
		JSONArray sorted = new JSONArray();
		if (items != null) {
			sorted.addAll(items);
			sorted.sort((a, b) -> ((JSONObject) b).getString("showTime").compareTo(((JSONObject) a).getString("showTime")));
		}
		JSONObject answer = new JSONObject();
		answer.put("data", sorted);
		answer.put("hasMore", false);
		return answer;
	}
}
