package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tabs' area: the subjects of a subject tab (by its title), the videos, the hot lists (by
 * type and period, hottest first), the column menu of a nav tab (by its id), the columns one can
 * subscribe to, the feed of the followed columns, the user's followed columns (the follows
 * themselves are the activities area's, one store for all follow types) and what each user last saw
 * in a scene (by the "token" header).
 */
public class HomeTabsRoutes {

	/** token -> scene -> the resource last seen there */
	private static final Map<String, Map<String, JSONObject>> SEEN = new HashMap<>();

	public static void register() {
		StubServer.route("GET", "/api/subject/list", req -> {
			JSONArray subjects = data().getJSONObject("subjects").getJSONArray(req.param("title", ""));
			return page(subjects == null ? new JSONArray() : subjects, req);
		});
		StubServer.route("GET", "/api/video/list", req -> {
			JSONObject answer = page(data().getJSONArray("videos"), req);
			answer.put("count", data().getJSONArray("videos").size());
			return answer;
		});
		StubServer.route("GET", "/api/ranking/list", HomeTabsRoutes::ranking);
		StubServer.route("GET", "/api/column/menu", req -> {
			JSONArray menu = data().getJSONObject("columnMenus").getJSONArray(req.param("navId", ""));
			return menu == null ? new JSONArray() : menu;
		});
		StubServer.route("GET", "/api/column/list", req -> {
			JSONArray columns = new JSONArray();
			for (JSONObject c : columns()) {
				if (c.getString("type").equalsIgnoreCase(req.param("type", "COLUMN"))) columns.add(themeInfo(c));
			}
			return page(columns, req);
		});
		StubServer.route("GET", "/api/article/theme/recommend", HomeTabsRoutes::feed);
		StubServer.route("GET", "/api/focus/mine", HomeTabsRoutes::myFocus);
		StubServer.route("GET", "/api/user/status", req -> {
			JSONObject seen = seen(req.user()).get(req.param("scene", ""));
			return seen == null ? new JSONObject() : seen;
		});
		StubServer.route("POST", "/api/user/status/upload", req -> {
			if (req.user().isEmpty()) return new StubServer.Error(401, "请先登录");
			JSONObject seen = new JSONObject();
			seen.put("scene", req.param("scene", ""));
			seen.put("resourceId", req.param("resourceId", ""));
			seen.put("resourceType", req.param("resourceType", ""));
			seen(req.user()).put(seen.getString("scene"), seen);
			return "ok";
		});
	}

	private static JSONObject data() {
		return StubServer.object("hometabs");
	}

	private static JSONObject page(JSONArray all, StubServer.Req req) {
		JSONObject answer = new JSONObject();
		answer.put("data", StubServer.page(all, req.intParam("page", 1), req.intParam("size", 20)));
		return answer;
	}

	private static synchronized Map<String, JSONObject> seen(String user) {
		return SEEN.computeIfAbsent(user, u -> new HashMap<>());
	}

	private static String hoursAgo(double hours) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - (long) (hours * 3_600_000)));
	}

	/** the items of a type (article, zhibo, activity) of the period (hour_48, week), hottest first, page by page */
	static Object ranking(StubServer.Req req) {
		JSONArray all = data().getJSONObject("ranking").getJSONArray(req.param("type", ""));
		if (all == null) return new StubServer.Error(400, "未知的榜单类型");
		String period = req.param("period", "hour_48");
		double maxHours = "week".equals(period) ? 24 * 7 : "hour_48".equals(period) ? 48 : -1;
		if (maxHours < 0) return new StubServer.Error(400, "未知的榜单周期");
		List<JSONObject> items = new ArrayList<>();
		for (Object o : all) {
			JSONObject raw = (JSONObject) o;
			if (raw.getDoubleValue("hours") > maxHours) continue;
			JSONObject item = new JSONObject(new LinkedHashMap<>(raw));
			item.remove("hours");
			item.remove("hot");
			item.put("createTime", hoursAgo(raw.getDoubleValue("hours")));
			item.put("hot", raw.getIntValue("hot"));
			items.add(item);
		}
		items.sort(Comparator.comparingInt((JSONObject i) -> i.getIntValue("hot")).reversed());
		JSONArray sorted = new JSONArray();
		for (JSONObject item : items) {
			item.remove("hot");
			sorted.add(item);
		}
		return page(sorted, req);
	}

	private static List<JSONObject> columns() {
		return data().getJSONArray("columns").toJavaList(JSONObject.class);
	}

	private static JSONObject column(int id) {
		for (JSONObject c : columns()) {
			if (c.getIntValue("id") == id) return c;
		}
		return null;
	}

	/** a column as the app reads it (ArticleThemeInfo) */
	private static JSONObject themeInfo(JSONObject column) {
		JSONObject info = new JSONObject();
		for (String k : new String[]{"id", "title", "coverUrl", "displayNumber", "defaultSelect"}) info.put(k, column.get(k));
		return info;
	}

	/**
	 * the feed of the columns in themeIdList: their items, newest first, page by page; with them the
	 * columns themselves and the hot columns not among them
	 */
	static Object feed(StubServer.Req req) {
		List<Integer> ids = new ArrayList<>();
		for (String s : req.param("themeIdList", "").split(",")) {
			if (!s.trim().isEmpty()) ids.add(Integer.parseInt(s.trim()));
		}
		JSONArray themes = new JSONArray();
		for (int id : ids) {
			JSONObject c = column(id);
			if (c != null) themes.add(themeInfo(c));
		}
		JSONArray hot = new JSONArray();
		for (JSONObject c : columns()) {
			if (c.getBooleanValue("hot") && !ids.contains(c.getIntValue("id"))) hot.add(themeInfo(c));
		}
		List<JSONObject> items = new ArrayList<>();
		for (Object o : data().getJSONArray("columnArticles")) {
			JSONObject a = (JSONObject) o;
			if (ids.contains(a.getIntValue("columnId"))) items.add(a);
		}
		items.sort(Comparator.comparingDouble(a -> a.getDoubleValue("hours")));
		JSONArray modules = new JSONArray();
		for (JSONObject a : items) {
			JSONObject m = new JSONObject();
			m.put("id", a.getIntValue("id"));
			m.put("type", "ARTICLE");
			m.put("title", a.getString("title"));
			m.put("themeTitle", column(a.getIntValue("columnId")).getString("title"));
			m.put("imgUrl", a.getString("imgUrl"));
			m.put("linkUrl", a.getString("linkUrl"));
			modules.add(m);
		}
		JSONObject answer = new JSONObject();
		answer.put("list", StubServer.page(modules, req.intParam("page", 1), req.intParam("size", 10)));
		answer.put("themeList", themes);
		answer.put("hotThemeList", hot);
		return answer;
	}

	/** the user's follows of a type; of subType column, only the follows of columns */
	static Object myFocus(StubServer.Req req) {
		if (req.user().isEmpty()) return new StubServer.Error(401, "请先登录");
		JSONArray follows = (JSONArray) ActivityRoutes.followCheck(req);
		if (!"column".equalsIgnoreCase(req.param("subType", ""))) return follows;
		JSONArray mine = new JSONArray();
		for (Object o : follows) {
			JSONObject c = column(((JSONObject) o).getIntValue("relationId"));
			if (c != null && "COLUMN".equals(c.getString("type"))) mine.add(o);
		}
		return mine;
	}
}
