package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Personal area: the documents a download fetches (/files/ID.TYPE, the document's bytes), the
 * signed-in user's download reports and their database of downloaded documents built from those
 * reports (newest first, 20 a page).
 */
public final class PersonalRoutes {

	private static final int PAGE_SIZE = 20;
	/** token -> reported downloads, "TYPE:id" newest last */
	private static final Map<String, List<String>> DOWNLOADS = new ConcurrentHashMap<>();

	private PersonalRoutes() {
	}

	public static void register() {
		StubServer.route("GET", "/files/{}", PersonalRoutes::file);
		StubServer.route("POST", "/api/download/report", PersonalRoutes::report);
		StubServer.route("GET", "/api/personal/database", PersonalRoutes::database);
	}

	private static JSONObject document(int id) {
		for (Object o : StubServer.object("personal").getJSONArray("documents")) {
			if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
		}
		return null;
	}

	/** the document's file: a text header naming it, padded to the document's size */
	static Object file(StubServer.Req req) {
		String part = req.part(0);
		int dot = part.indexOf('.');
		JSONObject doc;
		try {
			doc = document(Integer.parseInt(dot < 0 ? part : part.substring(0, dot)));
		} catch (NumberFormatException e) {
			doc = null;
		}
		if (doc == null || dot < 0 || !part.substring(dot + 1).equalsIgnoreCase(doc.getString("fileType"))) {
			return new StubServer.Error(404, "文件不存在");
		}
		byte[] head = (doc.getString("name") + "\n" + doc.getString("author") + "\n").getBytes(StandardCharsets.UTF_8);
		byte[] bytes = new byte[Math.max(head.length, doc.getIntValue("size"))];
		System.arraycopy(head, 0, bytes, 0, head.length);
		for (int i = head.length; i < bytes.length; i++) bytes[i] = (byte) ('a' + i % 26);
		return bytes;
	}

	/** the signed-in user downloaded document "id" (type "document") */
	static Object report(StubServer.Req req) {
		String token = req.user();
		if (AccountRoutes.userOf(token) == null) return new StubServer.Error(401, "请先登录");
		int id = req.intParam("id", 0);
		String type = req.param("type", "").toUpperCase();
		if (!type.equals("DOCUMENT") || document(id) == null) return new StubServer.Error(404, "资料不存在");
		List<String> mine = DOWNLOADS.computeIfAbsent(token, t -> new ArrayList<>());
		synchronized (mine) {
			mine.remove(type + ":" + id);
			mine.add(type + ":" + id);
		}
		return "\"ok\"";
	}

	/** page "page" of the user's downloaded entries of "type", newest first */
	static Object database(StubServer.Req req) {
		String token = req.user();
		if (AccountRoutes.userOf(token) == null) return new StubServer.Error(401, "请先登录");
		String type = req.param("type", "").toUpperCase();
		JSONArray all = new JSONArray();
		List<String> mine = DOWNLOADS.getOrDefault(token, new ArrayList<>());
		synchronized (mine) {
			for (int i = mine.size() - 1; i >= 0; i--) {
				String[] entry = mine.get(i).split(":");
				JSONObject doc = entry[0].equals(type) ? document(Integer.parseInt(entry[1])) : null;
				if (doc != null) all.add(doc);
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("data", StubServer.page(all, req.intParam("page", 1), PAGE_SIZE));
		return answer;
	}
}
