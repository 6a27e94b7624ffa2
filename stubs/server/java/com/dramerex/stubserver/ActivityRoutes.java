package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The activities area: activities and series, platforms, activity themes with their tabs, WeCom
 * accounts, the activities page's modules and form state, and the follows (subscriptions) that each
 * user (by the "token" header) holds, kept in memory.
 */
public class ActivityRoutes {

	/** token -> follow id -> follow record (relationId, type, phase, key) */
	private static final Map<String, Map<String, JSONObject>> FOLLOWS = new LinkedHashMap<>();
	private static final AtomicInteger NEXT_FOLLOW = new AtomicInteger(1);

	public static void register() {
		StubServer.route("POST", "/api/activity/details", req -> list(activities(ids(req.param("ids", "")))));
		StubServer.route("GET", "/api/activity/category", ActivityRoutes::platforms);
		StubServer.route("GET", "/api/activity/new", ActivityRoutes::newActivities);
		StubServer.route("GET", "/api/activity/recommend", ActivityRoutes::recommend);
		StubServer.route("GET", "/api/activity/series/{}", req -> {
			JSONObject series = activity(Integer.parseInt(req.part(0)));
			return series == null ? new StubServer.Error(404, "系列活动不存在") : series;
		});
		StubServer.route("GET", "/api/theme/tabs/{}", req -> {
			JSONObject theme = theme(Integer.parseInt(req.part(0)));
			if (theme == null) return new StubServer.Error(404, "主题不存在");
			JSONArray tabs = new JSONArray();
			for (Object o : theme.getJSONArray("tabs")) {
				JSONObject tab = new JSONObject();
				tab.put("id", ((JSONObject) o).getString("id"));
				tab.put("title", ((JSONObject) o).getString("title"));
				tabs.add(tab);
			}
			return tabs;
		});
		StubServer.route("GET", "/api/theme/{}/active", ActivityRoutes::themeActivities);
		StubServer.route("GET", "/api/theme/{}", ActivityRoutes::themeDetails);
		StubServer.route("GET", "/api/wework/account", ActivityRoutes::wework);
		StubServer.route("GET", "/api/page/modules", req -> {
			JSONObject page = new JSONObject();
			// every area's data may hold "pageModules": {page key: [modules]}
			JSONArray modules = null;
			for (String area : StubServer.areas()) {
				JSONObject areaData = StubServer.objectIfAny(area);
				JSONObject pages = areaData == null ? null : areaData.getJSONObject("pageModules");
				if (modules == null && pages != null) modules = pages.getJSONArray(req.param("key", ""));
			}
			page.put("modules", modules == null ? new JSONArray() : modules);
			return page;
		});
		StubServer.route("GET", "/api/form/complete", req -> {
			JSONArray done = data().getJSONObject("forms").getJSONArray(req.param("key", ""));
			JSONObject answer = new JSONObject();
			answer.put("complete", done != null && !req.user().isEmpty() && done.contains(req.user()));
			return answer;
		});
		StubServer.route("GET", "/api/focus/check", ActivityRoutes::followCheck);
		StubServer.route("POST", "/api/focus/add", ActivityRoutes::follow);
		StubServer.route("POST", "/api/focus/cancel", ActivityRoutes::unfollow);
	}

	private static JSONObject data() {
		return StubServer.object("activity");
	}

	private static List<Integer> ids(String text) {
		List<Integer> ids = new ArrayList<>();
		for (String s : text.split(",")) {
			if (!s.trim().isEmpty()) ids.add(Integer.parseInt(s.trim()));
		}
		return ids;
	}

	/** an activity as the app reads it: platform as category, a series' children in full */
	static JSONObject activity(int id) {
		for (Object o : data().getJSONArray("activities")) {
			JSONObject raw = (JSONObject) o;
			if (raw.getIntValue("id") != id) continue;
			JSONObject out = new JSONObject(new LinkedHashMap<>(raw));
			out.remove("platform");
			out.put("category", platform(raw.getIntValue("platform")));
			if (raw.containsKey("children")) out.put("children", activities(raw.getJSONArray("children").toJavaList(Integer.class)));
			return out;
		}
		return null;
	}

	private static JSONArray activities(List<Integer> ids) {
		JSONArray out = new JSONArray();
		for (int id : ids) {
			JSONObject a = activity(id);
			if (a != null) out.add(a);
		}
		return out;
	}

	private static List<JSONObject> allActivities() {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : data().getJSONArray("activities")) {
			JSONObject raw = (JSONObject) o;
			// a series' own activities are shown inside it, not beside it
			if (raw.getString("seriesId") == null) out.add(activity(raw.getIntValue("id")));
		}
		return out;
	}

	private static JSONObject platform(int id) {
		for (Object o : data().getJSONArray("platforms")) {
			if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
		}
		return null;
	}

	private static JSONObject list(JSONArray items) {
		JSONObject answer = new JSONObject();
		answer.put("data", items);
		answer.put("count", items.size());
		answer.put("size", items.size());
		return answer;
	}

	private static boolean open(JSONObject activity) {
		return !"END".equals(activity.getString("status"));
	}

	/** the platforms; with showEnrollingActive, each with its number of open activities */
	static Object platforms(StubServer.Req req) {
		boolean counts = Boolean.parseBoolean(req.param("showEnrollingActive", "false"));
		JSONArray out = new JSONArray();
		for (Object o : data().getJSONArray("platforms")) {
			JSONObject p = new JSONObject(new LinkedHashMap<>((JSONObject) o));
			if (counts) {
				p.put("count", allActivities().stream().filter(a -> open(a)
						&& a.getJSONObject("category").getIntValue("id") == p.getIntValue("id")).count());
			}
			out.add(p);
		}
		return out;
	}

	/**
	 * group "subject": the activities of each theme in ids, a group per theme; any other group: the
	 * activities of the given status (sort 2: by start time, else newest first)
	 */
	static Object newActivities(StubServer.Req req) {
		if ("subject".equals(req.param("group", ""))) {
			JSONArray groups = new JSONArray();
			for (int id : ids(req.param("ids", ""))) {
				JSONObject theme = theme(id);
				if (theme == null) continue;
				JSONArray items = new JSONArray();
				for (Object a : activities(theme.getJSONArray("activities").toJavaList(Integer.class))) {
					if (open((JSONObject) a)) items.add(a);
				}
				JSONObject group = new JSONObject();
				group.put("id", id);
				group.put("title", theme.getString("title"));
				group.put("count", items.size());
				group.put("data", items);
				groups.add(group);
			}
			JSONObject answer = new JSONObject();
			answer.put("count", groups.size());
			answer.put("group", groups);
			return answer;
		}
		String status = req.param("status", "");
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject a : allActivities()) {
			if (status.isEmpty() || status.equals(a.getString("status"))) items.add(a);
		}
		if (req.intParam("sort", 2) == 2) {
			items.sort(Comparator.comparing(a -> a.getString("startTime") == null || a.getString("startTime").isEmpty()
					? "9999" : a.getString("startTime")));
		} else {
			items.sort(Comparator.comparing((JSONObject a) -> a.getIntValue("id")).reversed());
		}
		return list(new JSONArray(new ArrayList<>(items)));
	}

	/** the open activities recommended for a platform (all platforms when categoryId is empty) */
	static Object recommend(StubServer.Req req) {
		String platform = req.param("categoryId", "");
		JSONArray items = new JSONArray();
		for (JSONObject a : allActivities()) {
			if (open(a) && (platform.isEmpty() || platform.equals(a.getJSONObject("category").getString("id")))) items.add(a);
		}
		JSONObject answer = new JSONObject();
		answer.put("data", items);
		return answer;
	}

	static JSONObject theme(int id) {
		for (Object o : data().getJSONArray("themes")) {
			if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
		}
		return null;
	}

	/** the theme's subscriber count: its base count and this server's followers of it */
	private static synchronized int subscribers(int themeId) {
		int n = theme(themeId).getIntValue("subscribeCount");
		for (Map<String, JSONObject> follows : FOLLOWS.values()) {
			for (JSONObject f : follows.values()) {
				if ("activity_theme".equals(f.getString("type")) && f.getIntValue("relationId") == themeId) n++;
			}
		}
		return n;
	}

	/** the follows of an item that this server holds, of every user */
	static synchronized int followers(String type, int relationId) {
		int n = 0;
		for (Map<String, JSONObject> follows : FOLLOWS.values()) {
			for (JSONObject f : follows.values()) {
				if (type.equals(f.getString("type")) && f.getIntValue("relationId") == relationId) n++;
			}
		}
		return n;
	}

	static synchronized JSONObject followOf(String user, String type, int relationId) {
		for (JSONObject f : FOLLOWS.getOrDefault(user, new LinkedHashMap<>()).values()) {
			if (type.equals(f.getString("type")) && f.getIntValue("relationId") == relationId) return f;
		}
		return null;
	}

	static Object themeDetails(StubServer.Req req) {
		int id = Integer.parseInt(req.part(0));
		JSONObject theme = theme(id);
		if (theme == null) return new StubServer.Error(404, "主题不存在");
		JSONObject out = new JSONObject(new LinkedHashMap<>(theme));
		out.remove("activities");
		out.remove("tabs");
		out.put("subscribeCount", subscribers(id));
		JSONObject follow = followOf(req.user(), "activity_theme", id);
		out.put("isSubscribe", follow != null);
		if (follow != null) out.put("cancleId", follow.getString("id"));
		JSONArray recommends = new JSONArray();
		for (int rid : theme.getJSONArray("recommends").toJavaList(Integer.class)) {
			JSONObject r = theme(rid);
			JSONObject info = new JSONObject();
			for (String k : Arrays.asList("id", "title", "logo", "intro", "weworkId")) info.put(k, r.get(k));
			info.put("subscribeCount", subscribers(rid));
			recommends.add(info);
		}
		out.put("recommends", recommends);
		return out;
	}

	/** a theme's activities of one tab (all of them without tabId), page by page */
	static Object themeActivities(StubServer.Req req) {
		JSONObject theme = theme(Integer.parseInt(req.part(0)));
		if (theme == null) return new StubServer.Error(404, "主题不存在");
		JSONArray ids = theme.getJSONArray("activities");
		String tabId = req.param("tabId", "");
		if (!tabId.isEmpty()) {
			ids = new JSONArray();
			for (Object o : theme.getJSONArray("tabs")) {
				if (tabId.equals(((JSONObject) o).getString("id"))) ids = ((JSONObject) o).getJSONArray("activities");
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("data", StubServer.page(activities(ids.toJavaList(Integer.class)), req.intParam("page", 1), req.intParam("size", 20)));
		return answer;
	}

	/** the WeCom account of a place (type and key); none is answered as null */
	static Object wework(StubServer.Req req) {
		for (Object o : data().getJSONArray("wework")) {
			JSONObject w = (JSONObject) o;
			if (w.getString("type").equals(req.param("type", "")) && w.getString("key").equals(req.param("key", ""))) {
				return w.getJSONObject("account");
			}
		}
		return "null";
	}

	/**
	 * the user's follows of a type, of the items in key (comma-separated; empty = all); an item asked
	 * for by key that the user does not follow answers an entry with isFollow false
	 */
	static synchronized Object followCheck(StubServer.Req req) {
		String type = req.param("type", "");
		List<Integer> wanted = ids(req.param("key", ""));
		if (ThemeRoutes.FOLLOW_TYPE.equals(type) && !wanted.isEmpty()) return ThemeRoutes.followState(req.user(), wanted);
		JSONArray out = new JSONArray();
		List<Integer> unfollowed = new ArrayList<>(wanted);
		for (JSONObject f : FOLLOWS.getOrDefault(req.user(), new LinkedHashMap<>()).values()) {
			if (type.equals(f.getString("type")) && (wanted.isEmpty() || wanted.contains(f.getIntValue("relationId")))) {
				out.add(f);
				unfollowed.remove(Integer.valueOf(f.getIntValue("relationId")));
			}
		}
		for (int relationId : unfollowed) {
			JSONObject f = new JSONObject();
			f.put("type", type);
			f.put("relationId", relationId);
			f.put("key", String.valueOf(relationId));
			f.put("isFollow", false);
			out.add(f);
		}
		return out;
	}

	/**
	 * follows an item; the answer is the follow's id. A follow is in phase "FOCUS"; "QIWEI" (what a
	 * theme with a WeCom account waits for) comes only when the user adds that account, outside the app.
	 */
	static synchronized Object follow(StubServer.Req req) {
		if (req.user().isEmpty()) return new StubServer.Error(401, "请先登录");
		String type = req.param("type", "");
		String key = req.param("key", "0");
		if (key.contains(",")) {
			// several items at once (the columns picked together): each is followed; the answer is the last follow's id
			Object id = null;
			for (String one : key.split(",")) {
				req.params.put("key", one.trim());
				id = follow(req);
				if (id instanceof StubServer.Error) return id;
			}
			return id;
		}
		int relationId = Integer.parseInt(key);
		JSONObject existing = followOf(req.user(), type, relationId);
		if (existing != null) return existing.getString("id");
		if ("activity_theme".equals(type) && theme(relationId) == null) return new StubServer.Error(404, "主题不存在");
		JSONObject f = new JSONObject();
		f.put("id", "f" + NEXT_FOLLOW.getAndIncrement());
		f.put("type", type);
		f.put("relationId", relationId);
		f.put("key", String.valueOf(relationId));
		f.put("isFollow", true);
		f.put("phase", "FOCUS");
		FOLLOWS.computeIfAbsent(req.user(), u -> new LinkedHashMap<>()).put(f.getString("id"), f);
		return f.getString("id");
	}

	static synchronized Object unfollow(StubServer.Req req) {
		if (req.user().isEmpty()) return new StubServer.Error(401, "请先登录");
		Map<String, JSONObject> follows = FOLLOWS.get(req.user());
		return follows != null && follows.remove(req.param("id", "")) != null;
	}
}
