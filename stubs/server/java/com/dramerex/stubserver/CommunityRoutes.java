package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The community area: the super-topic list of an operational key, page by page; the wind list's
 * ranking groups and each group's entries; a circle's topics after a last topic id;
 * the circle posts; the signed-in user's lives; a live theme and its lives, page by page (whether
 * the caller follows a live theme, type "zhibo_theme", is kept per token by the focus routes); the
 * observer center: whether the signed-in user is an observer, the observer's dashboard, the
 * questions by status, the contents of an observer's group, the center's push subscription.
 */
public final class CommunityRoutes {

	private CommunityRoutes() {
	}

	public static void register() {
		StubServer.route("GET", "/api/topic/super", CommunityRoutes::supertopics);
		StubServer.route("GET", "/api/live/mine", CommunityRoutes::mineLives);
		StubServer.route("GET", "/api/circle/posts", req -> data().getJSONArray("circlePosts"));
		StubServer.route("GET", "/api/circle/topics", CommunityRoutes::circleTopics);
		StubServer.route("GET", "/api/windlist/groups", req -> windGroups());
		StubServer.route("GET", "/api/windlist/{}", CommunityRoutes::windList);
		StubServer.route("GET", "/api/live/theme/{}", CommunityRoutes::liveTheme);
		StubServer.route("GET", "/api/live/theme/{}/lives", CommunityRoutes::liveThemeLives);
		StubServer.route("GET", "/api/observer/auth", req -> observerOfToken(req) != null);
		StubServer.route("GET", "/api/observer/center", CommunityRoutes::observerCenter);
		StubServer.route("GET", "/api/observer/questions", CommunityRoutes::observerQuestions);
		StubServer.route("GET", "/api/observer/group/{}", CommunityRoutes::observerGroup);
		StubServer.route("POST", "/api/observer/push", CommunityRoutes::observerPush);
	}

	private static JSONObject data() {
		return StubServer.object("community");
	}

	/** page (1-based, 10 a page) of the super-topics; a key the data does not list has none */
	private static JSONObject supertopics(StubServer.Req req) {
		JSONArray all = data().getJSONObject("supertopics").getJSONArray(req.param("operationalKey", ""));
		JSONObject answer = new JSONObject();
		answer.put("data", StubServer.page(all == null ? new JSONArray() : all, req.intParam("page", 1), 10));
		return answer;
	}

	/** the wind list's banner, product and groups (without their entries) */
	private static JSONObject windGroups() {
		JSONObject wind = data().getJSONObject("windlist");
		JSONObject answer = new JSONObject();
		answer.put("appBanner", wind.getString("appBanner"));
		answer.put("productId", wind.getIntValue("productId"));
		JSONArray groups = new JSONArray();
		for (Object o : wind.getJSONArray("groups")) {
			JSONObject group = (JSONObject) ((JSONObject) o).clone();
			group.remove("entries");
			groups.add(group);
		}
		answer.put("groups", groups);
		return answer;
	}

	/** the entries of the group with the path's id */
	private static Object windList(StubServer.Req req) {
		for (Object o : data().getJSONObject("windlist").getJSONArray("groups")) {
			JSONObject group = (JSONObject) o;
			if (group.getString("id").equals(req.part(0))) return group.getJSONArray("entries");
		}
		return new StubServer.Error(404, "榜单不存在");
	}

	/** up to 10 topics of the circle after lastTopicId (0: from the start); lastTopicId -1 marks the end */
	private static JSONObject circleTopics(StubServer.Req req) {
		JSONArray all = data().getJSONObject("circleTopics").getJSONArray(req.param("circleId", ""));
		JSONObject answer = new JSONObject();
		if (all == null) {
			answer.put("state", 0);
			answer.put("message", "圈子不存在");
			return answer;
		}
		int after = req.intParam("lastTopicId", 0);
		int from = 0;
		if (after > 0) {
			while (from < all.size() && all.getJSONObject(from).getIntValue("topicId") != after) from++;
			from++;
		}
		JSONArray page = new JSONArray();
		for (int i = from; i < Math.min(all.size(), from + 10); i++) page.add(all.get(i));
		answer.put("state", 1);
		answer.put("topicList", page);
		answer.put("lastTopicId", from + 10 < all.size() ? page.getJSONObject(page.size() - 1).getIntValue("topicId") : -1);
		return answer;
	}

	/** page (15 a page) of the lives of the token's user; none when signed out */
	private static JSONObject mineLives(StubServer.Req req) {
		JSONArray all = data().getJSONObject("mineLives").getJSONArray(req.user());
		JSONObject answer = new JSONObject();
		answer.put("data", StubServer.page(all == null ? new JSONArray() : all, req.intParam("page", 1), 15));
		return answer;
	}

	private static JSONObject liveThemeOf(String id) {
		for (Object o : data().getJSONArray("liveThemes")) {
			if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
		}
		return null;
	}

	/** the live theme with the path's id, without its lives */
	private static Object liveTheme(StubServer.Req req) {
		JSONObject theme = liveThemeOf(req.part(0));
		if (theme == null) return new StubServer.Error(404, "该主题已下架");
		JSONObject answer = (JSONObject) theme.clone();
		answer.remove("lives");
		return answer;
	}

	/** page (20 a page) of the lives of the live theme with the path's id */
	private static Object liveThemeLives(StubServer.Req req) {
		JSONObject theme = liveThemeOf(req.part(0));
		if (theme == null) return new StubServer.Error(404, "该主题已下架");
		JSONObject answer = new JSONObject();
		answer.put("data", StubServer.page(theme.getJSONArray("lives"), req.intParam("page", 1), 20));
		return answer;
	}

	/** the observer the signed-in user is, or null */
	private static JSONObject observerOfToken(StubServer.Req req) {
		JSONObject user = AccountRoutes.userOf(req.user());
		return user == null ? null : data().getJSONObject("observers").getJSONObject(user.getString("userId"));
	}

	/** the dashboard of the observer with the userId (else the signed-in user), without its questions */
	private static Object observerCenter(StubServer.Req req) {
		JSONObject observer = data().getJSONObject("observers").getJSONObject(req.param("userId", ""));
		if (observer == null) observer = observerOfToken(req);
		if (observer == null) return new StubServer.Error(403, "您还不是观察员");
		JSONObject answer = (JSONObject) observer.clone();
		answer.remove("questions");
		return answer;
	}

	/**
	 * how many questions to the observer with observerKey (the observer's key, or its user id: what
	 * the center sends before its dashboard has loaded) have the status (all when none given)
	 */
	private static Object observerQuestions(StubServer.Req req) {
		String status = req.param("status", "");
		String key = req.param("observerKey", "");
		for (String userId : data().getJSONObject("observers").keySet()) {
			JSONObject observer = data().getJSONObject("observers").getJSONObject(userId);
			if (!observer.getString("key").equals(key) && !userId.equals(key)) continue;
			int count = 0;
			for (Object q : observer.getJSONArray("questions")) {
				if (status.isEmpty() || status.equals(((JSONObject) q).getString("status"))) count++;
			}
			JSONObject answer = new JSONObject();
			answer.put("count", count);
			return answer;
		}
		return new StubServer.Error(404, "观察员不存在");
	}

	private static Object observerGroup(StubServer.Req req) {
		JSONArray contents = data().getJSONObject("observerGroups").getJSONArray(req.part(0));
		return contents == null ? new JSONArray() : contents;
	}

	/** subscribes the signed-in user to the center's pushes (a signed-out caller is refused) */
	private static Object observerPush(StubServer.Req req) {
		if (req.user().isEmpty()) return new StubServer.Error(401, "请先登录");
		JSONObject answer = new JSONObject();
		answer.put("subscribed", true);
		return answer;
	}
}
