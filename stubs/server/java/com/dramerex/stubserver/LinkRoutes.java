package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's web pages (ApiConstants.H5_HOST = SERVER/h5): GET /h5/<page path>
 * answers a simple HTML page for the pages in link.json, GET /h5/form<id> a form page. The page
 * shows its title and text ("{id}" filled from the query), whether the caller is signed in (the
 * "token" header), and the spm and origin the link carried. Pages marked needsUser ask a
 * signed-out caller to sign in; an unknown page is a 404 page. POST /api/statistics/click keeps the
 * app's click statistics per caller.
 */
public final class LinkRoutes {

	private LinkRoutes() {
	}

	public static void register() {
		for (String pattern : new String[]{"/h5/{}", "/h5/{}/{}", "/h5/{}/{}/{}", "/h5/{}/{}/{}/{}"}) {
			StubServer.route("GET", pattern, LinkRoutes::page);
		}
		StubServer.route("POST", "/api/statistics/click", LinkRoutes::click);
	}

	/** the click statistics each caller (by token) sent: event, kind, id and name */
	public static final Map<String, List<JSONObject>> CLICKS = new ConcurrentHashMap<>();

	/** records one event; answers how many the caller has sent */
	private static Object click(StubServer.Req req) {
		if (req.param("event", "").isEmpty()) {
			return new StubServer.Error(400, "event missing");
		}
		JSONObject click = new JSONObject();
		for (String name : new String[]{"event", "kind", "id", "name", "platform", "source"}) {
			click.put(name, req.param(name, ""));
		}
		List<JSONObject> clicks = CLICKS.computeIfAbsent(req.user(), user -> new CopyOnWriteArrayList<>());
		clicks.add(click);
		return String.valueOf(clicks.size());
	}

	private static Object page(StubServer.Req req) {
		String path = String.join("/", req.parts);
		JSONObject data = StubServer.object("link");
		JSONObject page = data.getJSONObject("pages").getJSONObject(path);
		if (page == null && path.startsWith("form")) {
			page = data.getJSONObject("forms").getJSONObject(path.substring("form".length()));
		}
		if (page == null) {
			return new StubServer.Html(404, html("页面不存在", "没有这个页面：/h5/" + escape(path)));
		}
		StringBuilder body = new StringBuilder("<p>")
				.append(escape(page.getString("text").replace("{id}", req.param("id", "")))).append("</p>");
		boolean signedIn = !req.user().isEmpty();
		if (page.getBooleanValue("needsUser") && !signedIn) {
			body.append("<p>请先登录</p>");
		} else {
			body.append("<p>").append(signedIn ? "已登录" : "未登录").append("</p>");
		}
		if (!req.param("spm", "").isEmpty()) {
			body.append("<p>spm: ").append(escape(req.param("spm", ""))).append("</p>");
		}
		if (!req.param("origin", "").isEmpty()) {
			body.append("<p>origin: ").append(escape(req.param("origin", ""))).append("</p>");
		}
		return new StubServer.Html(200, html(escape(page.getString("title")), body.toString()));
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
