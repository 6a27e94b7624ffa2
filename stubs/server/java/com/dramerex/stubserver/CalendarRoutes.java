package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The activity calendar area: the calendar's config (the default city), its cities, and the
 * calendar list for a city, a date range and a platform, as days with their activities. Each
 * activity in calendar.json sits a number of days from today, so the calendar is always current;
 * platforms are the activities area's (activity.json), the ones the platform filter offers.
 * Also the two web pages the calendar links to: the activity demand form and a city's community.
 */
public final class CalendarRoutes {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	private CalendarRoutes() {
	}

	public static void register() {
		StubServer.route("GET", "/api/activity/config", req -> config());
		StubServer.route("GET", "/api/activity/cities", req -> cities());
		StubServer.route("GET", "/api/activity/calendar", CalendarRoutes::calendar);
		StubServer.route("GET", "/6261", req -> new StubServer.Html(200, html("活动需求表单", "告诉我们您想参加的活动类型、城市与时间。")));
		StubServer.route("GET", "/calendar/community/{}", req -> {
			JSONObject city = city(req.part(0));
			String name = city == null ? "全国" : city.getString("cityName");
			return new StubServer.Html(200, html(name + "卖家社群", "扫码加入" + name + "同城卖家交流群。"));
		});
	}

	private static JSONObject data() {
		return StubServer.object("calendar");
	}

	private static JSONObject city(String code) {
		for (Object o : data().getJSONArray("cities")) {
			if (((JSONObject) o).getString("cityCode").equals(code)) return (JSONObject) o;
		}
		return null;
	}

	/** the calendar's config: its pictures and links, and the city it opens on */
	private static JSONObject config() {
		JSONObject answer = new JSONObject(new LinkedHashMap<>(data().getJSONObject("config")));
		JSONObject city = city(data().getString("defaultCity"));
		JSONObject area = new JSONObject();
		area.put("cityCode", city.getString("cityCode"));
		area.put("cityName", city.getString("cityName"));
		answer.put("area", area);
		JSONArray hot = new JSONArray();
		for (Object o : data().getJSONArray("cities")) {
			if (((JSONObject) o).getBooleanValue("hot")) hot.add(plainCity((JSONObject) o));
		}
		answer.put("hotCity", hot);
		answer.put("timestamp", System.currentTimeMillis());
		return answer;
	}

	private static JSONObject plainCity(JSONObject city) {
		JSONObject out = new JSONObject();
		out.put("cityCode", city.getString("cityCode"));
		out.put("cityName", city.getString("cityName"));
		return out;
	}

	/** the hot cities and all cities */
	private static JSONObject cities() {
		JSONArray hot = new JSONArray();
		JSONArray all = new JSONArray();
		for (Object o : data().getJSONArray("cities")) {
			JSONObject city = (JSONObject) o;
			if (city.getBooleanValue("hot")) hot.add(plainCity(city));
			all.add(plainCity(city));
		}
		JSONObject answer = new JSONObject();
		answer.put("hotCitys", hot);
		answer.put("citys", all);
		return answer;
	}

	/**
	 * The calendar for the request's filters: code (city; none = every city), startTime and endTime
	 * (yyyy-MM-dd, inclusive; no start = from today on, no end = no limit) and categoryId (platform).
	 * timeLine: the matching activities by day; hotTimeLine: the matching hot activities of other
	 * cities; activeDateList: the days on which the city has activities.
	 */
	private static Object calendar(StubServer.Req req) {
		String code = req.param("code", "");
		LocalDate today = LocalDate.now();
		LocalDate start;
		LocalDate end;
		try {
			start = req.param("startTime", "").isEmpty() ? today : LocalDate.parse(req.param("startTime", ""), DAY);
			end = req.param("endTime", "").isEmpty() ? LocalDate.MAX : LocalDate.parse(req.param("endTime", ""), DAY);
		} catch (RuntimeException e) {
			return new StubServer.Error(400, "日期格式错误");
		}
		String platform = req.param("categoryId", "");
		List<JSONObject> mine = new ArrayList<>();
		List<JSONObject> hot = new ArrayList<>();
		TreeMap<String, Boolean> activeDates = new TreeMap<>();
		for (Object o : data().getJSONArray("activities")) {
			JSONObject raw = (JSONObject) o;
			LocalDate day = today.plusDays(raw.getIntValue("day"));
			boolean inCity = code.isEmpty() || code.equals(raw.getString("cityCode"));
			if (inCity && !day.isBefore(today)) activeDates.put(day.format(DAY), true);
			if (day.isBefore(start) || day.isAfter(end)) continue;
			if (!platform.isEmpty() && !platform.equals(raw.getString("platform"))) continue;
			if (inCity) mine.add(raw);
			else if (raw.getBooleanValue("hot")) hot.add(raw);
		}
		JSONObject answer = new JSONObject();
		answer.put("communityLinkUrl", "{server}/calendar/community/" + (code.isEmpty() ? "all" : code));
		answer.put("activeDateList", new JSONArray(new ArrayList<>(activeDates.keySet())));
		answer.put("timeLine", days(mine, today));
		answer.put("hotTimeLine", days(hot, today));
		return answer;
	}

	/** activities grouped by their day, earliest first */
	private static JSONArray days(List<JSONObject> activities, LocalDate today) {
		activities.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("day")).thenComparingInt(a -> a.getIntValue("hour")));
		Map<Integer, JSONArray> byDay = new TreeMap<>();
		for (JSONObject a : activities) {
			byDay.computeIfAbsent(a.getIntValue("day"), d -> new JSONArray()).add(activity(a, today));
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<Integer, JSONArray> e : byDay.entrySet()) {
			LocalDate day = today.plusDays(e.getKey());
			JSONObject info = new JSONObject();
			info.put("date", day.format(DAY));
			info.put("week", WEEK[day.getDayOfWeek().getValue() - 1]);
			info.put("dateTimestamp", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
			info.put("actives", e.getValue());
			out.add(info);
		}
		return out;
	}

	/** an activity as the calendar cards read it: its dates, city name, platform as category */
	private static JSONObject activity(JSONObject raw, LocalDate today) {
		JSONObject out = new JSONObject();
		LocalDate day = today.plusDays(raw.getIntValue("day"));
		String time = String.format(" %02d:00:00", raw.getIntValue("hour"));
		out.put("id", raw.getString("id"));
		out.put("title", raw.getString("title"));
		out.put("shortTitle", raw.getString("shortTitle"));
		out.put("seriesId", raw.getString("seriesId"));
		out.put("city", city(raw.getString("cityCode")).getString("cityName"));
		out.put("startTime", day.format(DAY) + time);
		out.put("endTime", day.format(DAY) + String.format(" %02d:00:00", raw.getIntValue("hour") + 3));
		out.put("logo", "{server}/img/cal_" + raw.getString("id") + ".png");
		out.put("status", raw.getString("status"));
		out.put("statusText", raw.getString("statusText"));
		out.put("statusBgColor", raw.getString("statusBgColor"));
		for (Object p : StubServer.object("activity").getJSONArray("platforms")) {
			if (((JSONObject) p).getString("id").equals(raw.getString("platform"))) {
				JSONObject category = new JSONObject();
				category.put("title", ((JSONObject) p).getString("title"));
				category.put("logo", ((JSONObject) p).getString("logo"));
				out.put("category", category);
			}
		}
		return out;
	}

	private static String html(String title, String text) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1><p>" + text + "</p></body></html>";
	}
}
