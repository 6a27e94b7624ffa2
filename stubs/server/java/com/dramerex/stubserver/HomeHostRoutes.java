package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The home tab host's area: the nav tabs (a live tab is marked running while one of its sessions
 * is), the hot search words, and the items of the nav tabs whose page is a plain list (by nav id).
 */
public class HomeHostRoutes {

	public static void register() {
		StubServer.route("GET", "/api/home/nav", req -> {
			JSONArray navs = new JSONArray();
			for (Object o : data().getJSONArray("navs")) {
				JSONObject nav = new JSONObject((JSONObject) o);
				nav.put("hasRunning", "zhibo".equals(nav.getString("type")) && running(items(nav.getString("id"))));
				navs.add(nav);
			}
			return navs;
		});
		StubServer.route("GET", "/api/search/words", req -> {
			JSONArray words = new JSONArray();
			for (Object w : data().getJSONArray("words")) {
				JSONObject word = new JSONObject();
				word.put("title", w);
				words.add(word);
			}
			return words;
		});
		StubServer.route("GET", "/api/home/nav/items", req -> {
			String navId = req.param("navId", "");
			if (nav(navId) == null) return new StubServer.Error(404, "导航不存在");
			JSONArray items = new JSONArray();
			for (Object o : items(navId)) {
				JSONObject item = new JSONObject((JSONObject) o);
				item.remove("running");
				items.add(item);
			}
			return items;
		});
	}

	private static JSONObject data() {
		return StubServer.object("homehost");
	}

	private static JSONObject nav(String id) {
		for (Object o : data().getJSONArray("navs")) {
			if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
		}
		return null;
	}

	private static JSONArray items(String navId) {
		JSONArray items = data().getJSONObject("items").getJSONArray(navId);
		return items == null ? new JSONArray() : items;
	}

	private static boolean running(JSONArray items) {
		for (Object o : items) {
			if (((JSONObject) o).getBooleanValue("running")) return true;
		}
		return false;
	}
}
