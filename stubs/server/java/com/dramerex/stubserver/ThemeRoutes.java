package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The article themes' area: a theme's details (header, tabs, share block, the subscriber count and
 * the caller's subscription), the themes related to it and its items by tab type. The themes are
 * those of theme.json and the home tabs' columns (COLUMN themes whose items are the column's
 * articles). Subscriptions are follows of type "theme", kept in the activities area's one store.
 */
public class ThemeRoutes {

	static final String FOLLOW_TYPE = "theme";

	public static void register() {
		StubServer.route("GET", "/api/article/theme/{}", ThemeRoutes::details);
		StubServer.route("GET", "/api/article/theme/{}/relation", ThemeRoutes::related);
		StubServer.route("GET", "/api/article/theme/{}/resource", ThemeRoutes::items);
	}

	private static JSONObject data() {
		return StubServer.object("theme");
	}

	private static int id(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** a theme of theme.json, else a home tabs column as a COLUMN theme with one article tab */
	static JSONObject theme(int id) {
		for (Object o : data().getJSONArray("themes")) {
			if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
		}
		for (Object o : StubServer.object("hometabs").getJSONArray("columns")) {
			JSONObject c = (JSONObject) o;
			if (c.getIntValue("id") != id) continue;
			JSONObject t = new JSONObject();
			t.put("id", id);
			t.put("type", c.getString("type"));
			t.put("title", c.getString("title"));
			t.put("coverUrl", c.getString("coverUrl"));
			t.put("baseNumber", c.getIntValue("displayNumber"));
			JSONObject tab = new JSONObject();
			tab.put("resourceType", "ARTICLE");
			tab.put("title", "文章");
			JSONArray tabs = new JSONArray();
			tabs.add(tab);
			t.put("tabs", tabs);
			t.put("related", new JSONArray());
			return t;
		}
		return null;
	}

	/** the count a theme shows: its base number and the follows this server holds of it */
	static int displayNumber(JSONObject theme) {
		return theme.getIntValue("baseNumber") + ActivityRoutes.followers(FOLLOW_TYPE, theme.getIntValue("id"));
	}

	static Object details(StubServer.Req req) {
		JSONObject theme = theme(id(req.part(0)));
		if (theme == null) return new StubServer.Error(404, "主题不存在");
		int id = theme.getIntValue("id");
		JSONObject out = new JSONObject(new LinkedHashMap<>(theme));
		for (String k : new String[]{"baseNumber", "tabs", "related"}) out.remove(k);
		out.put("displayNumber", displayNumber(theme));
		// the follows counted in displayNumber: the app adds the change since, from a follow check's fansCount
		out.put("backupNumber", ActivityRoutes.followers(FOLLOW_TYPE, id));
		JSONObject follow = ActivityRoutes.followOf(req.user(), FOLLOW_TYPE, id);
		out.put("isSubscribe", follow != null);
		if (follow != null) out.put("cancelId", follow.getString("id"));
		out.put("tabList", theme.getJSONArray("tabs"));
		if (!items(theme, "HANDPICK").isEmpty()) {
			JSONObject handpick = new JSONObject();
			handpick.put("resourceType", "HANDPICK");
			handpick.put("title", "精选");
			JSONArray handpicks = new JSONArray();
			handpicks.add(handpick);
			out.put("handpickTabList", handpicks);
		}
		return out;
	}

	/** the themes related to a theme, without those in ids (the caller's followed themes) */
	static Object related(StubServer.Req req) {
		JSONObject theme = theme(id(req.part(0)));
		if (theme == null) return new StubServer.Error(404, "主题不存在");
		List<Integer> followed = new ArrayList<>();
		for (String s : req.param("ids", "").split(",")) {
			if (!s.trim().isEmpty()) followed.add(id(s));
		}
		JSONArray out = new JSONArray();
		for (int rid : theme.getJSONArray("related").toJavaList(Integer.class)) {
			JSONObject r = theme(rid);
			if (r == null || followed.contains(rid)) continue;
			JSONObject info = new JSONObject();
			for (String k : new String[]{"id", "title", "coverUrl"}) info.put(k, r.get(k));
			info.put("displayNumber", displayNumber(r));
			out.add(info);
		}
		return out;
	}

	/** a theme's items of one tab type (HANDPICK: its handpicked items of every type) */
	static Object items(StubServer.Req req) {
		JSONObject theme = theme(id(req.part(0)));
		if (theme == null) return new StubServer.Error(404, "主题不存在");
		return items(theme, req.param("resourceType", ""));
	}

	private static JSONArray items(JSONObject theme, String resourceType) {
		int id = theme.getIntValue("id");
		JSONArray out = new JSONArray();
		for (Object o : data().getJSONArray("items")) {
			JSONObject raw = (JSONObject) o;
			if (raw.getIntValue("themeId") != id) continue;
			if ("HANDPICK".equals(resourceType) ? raw.getBooleanValue("handpick") : resourceType.equals(raw.getString("type"))) {
				out.add(item(raw.getIntValue("id"), raw.getString("type"), raw.getString("title"), theme,
						raw.getString("imgUrl"), raw.getString("linkUrl")));
			}
		}
		if ("ARTICLE".equals(resourceType)) {
			for (Object o : StubServer.object("hometabs").getJSONArray("columnArticles")) {
				JSONObject a = (JSONObject) o;
				if (a.getIntValue("columnId") == id) {
					out.add(item(a.getIntValue("id"), "ARTICLE", a.getString("title"), theme, a.getString("imgUrl"), a.getString("linkUrl")));
				}
			}
		}
		return out;
	}

	/** an item as the app reads it (ArticleModuleInfo) */
	private static JSONObject item(int id, String type, String title, JSONObject theme, String imgUrl, String linkUrl) {
		JSONObject m = new JSONObject();
		m.put("id", id);
		m.put("type", type);
		m.put("title", title);
		m.put("themeTitle", theme.getString("title"));
		m.put("imgUrl", imgUrl);
		m.put("linkUrl", linkUrl);
		return m;
	}

	/**
	 * a follow check of article themes asked by id: each asked theme, followed by the caller or not
	 * (isFollow false), with its number of follows on this server (fansCount)
	 */
	static JSONArray followState(String user, List<Integer> ids) {
		JSONArray out = new JSONArray();
		for (int id : ids) {
			JSONObject follow = ActivityRoutes.followOf(user, FOLLOW_TYPE, id);
			JSONObject state = follow == null ? new JSONObject() : new JSONObject(new LinkedHashMap<>(follow));
			if (follow == null) {
				state.put("type", FOLLOW_TYPE);
				state.put("relationId", id);
				state.put("key", String.valueOf(id));
				state.put("isFollow", false);
			}
			state.put("fansCount", ActivityRoutes.followers(FOLLOW_TYPE, id));
			out.add(state);
		}
		return out;
	}
}
