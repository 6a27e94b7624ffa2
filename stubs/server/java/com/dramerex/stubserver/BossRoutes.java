package com.dramerex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Boss area: the boss member home (its content blocks built from the newest activities,
 * intelligence, interviews and reports in boss.json, and the newest ids behind the "new" badges),
 * and per signed-in user the membership card, the company verification state, the company's pass
 * and the limited trial card. A user's card and verification state start from boss.json's
 * "members", else from the user's Mine profile (mine.json); the trial is granted once, only to a
 * non-member (card 4) whose company verification is not yet decided (init or certification).
 */
public final class BossRoutes {

	/** token -> the user's card and verification state, copied on first use */
	private static final Map<String, JSONObject> STATE = new ConcurrentHashMap<>();

	private BossRoutes() {
	}

	public static void register() {
		StubServer.route("GET", "/api/boss/index", req -> index());
		StubServer.route("GET", "/api/boss/user", req -> signedIn(req, state -> state.getJSONObject("boss")));
		StubServer.route("GET", "/api/personal/verify/state", req -> signedIn(req, state -> state.getJSONObject("verifyState")));
		StubServer.route("GET", "/api/boss/company", req -> signedIn(req, BossRoutes::company));
		StubServer.route("POST", "/api/boss/auth/card", req -> signedIn(req, BossRoutes::trial));
	}

	private interface StateHandler {
		Object handle(JSONObject state);
	}

	private static JSONObject data() {
		return StubServer.object("boss");
	}

	private static Object signedIn(StubServer.Req req, StateHandler handler) {
		JSONObject user = AccountRoutes.userOf(req.user());
		if (user == null) return new StubServer.Error(401, "请先登录");
		JSONObject state = STATE.computeIfAbsent(req.user(), token -> {
			String id = user.getString("userId");
			JSONObject start = data().getJSONObject("members").getJSONObject(id);
			if (start == null) {
				JSONObject mine = StubServer.object("mine");
				start = mine.getJSONObject("profiles").getJSONObject(id);
				if (start == null) start = mine.getJSONObject("newUser");
			}
			JSONObject copy = new JSONObject();
			copy.put("boss", JSON.parseObject(start.getJSONObject("boss").toJSONString()));
			copy.put("verifyState", JSON.parseObject(start.getJSONObject("verifyState").toJSONString()));
			return copy;
		});
		synchronized (state) {
			return handler.handle(state);
		}
	}

	private static Object company(JSONObject state) {
		JSONObject company = new JSONObject();
		company.put("pass", "pass".equals(state.getJSONObject("verifyState").getString("status")));
		return company;
	}

	private static Object trial(JSONObject state) {
		String status = state.getJSONObject("verifyState").getString("status");
		if (state.getBooleanValue("trialUsed") || state.getJSONObject("boss").getIntValue("cardStatus") != 4
				|| !("init".equals(status) || "certification".equals(status))) {
			return new StubServer.Error(400, "暂无体验资格");
		}
		state.put("trialUsed", true);
		state.put("boss", JSON.parseObject(data().getJSONObject("trialCard").toJSONString()));
		return state.getJSONObject("boss");
	}

	/** the home: each block with its source's newest items, the newest ids and the links */
	private static Object index() {
		JSONObject data = data();
		JSONArray content = new JSONArray();
		for (Object o : data.getJSONArray("blocks")) {
			JSONObject block = (JSONObject) o;
			JSONObject item = new JSONObject();
			item.put("type", block.getString("type"));
			item.put("title", block.getString("title"));
			item.put("data", StubServer.page(newestFirst(block.getString("source")), 1, block.getIntValue("size")));
			content.add(item);
		}
		JSONObject answer = new JSONObject();
		answer.put("lastContent", content);
		JSONArray activities = newestFirst("activities");
		if (!activities.isEmpty()) {
			JSONObject newest = activities.getJSONObject(0);
			JSONObject lastActive = new JSONObject();
			lastActive.put("title", newest.getString("title"));
			lastActive.put("activeTitle", newest.getString("activeTitle"));
			answer.put("lastActive", lastActive);
			answer.put("latestActivityId", newest.getString("id"));
		}
		answer.put("latestDocumentId", newestId("reports"));
		answer.put("lastArticleId", newestId("articles"));
		answer.put("adviserLinkUrl", data.getString("adviserLinkUrl"));
		answer.put("activityLinkUrl", data.getString("activityLinkUrl"));
		return answer;
	}

	private static JSONArray newestFirst(String source) {
		JSONArray items = (JSONArray) data().getJSONArray(source).clone();
		items.sort((a, b) -> ((JSONObject) b).getString("showTime").compareTo(((JSONObject) a).getString("showTime")));
		return items;
	}

	private static String newestId(String source) {
		JSONArray items = newestFirst(source);
		return items.isEmpty() ? null : items.getJSONObject(0).getString("id");
	}
}
