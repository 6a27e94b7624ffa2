package com.dramerex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mine area: the signed-in user's profile (name and picture from the account, cards, roles,
 * recommend cards), unread message counts, the replies to the user's comments and the user's own
 * comments (which the user can delete), and the tab's ad ("ads" in mine.json). Profiles come from
 * mine.json by user id ("newUser" for users it does not name); a profile's "boss" card and
 * "verifyState" are where the boss area's per-user state starts (that area answers them). Every
 * answer but the profile (a guest gets the recommend cards only) needs a signed-in user. What the
 * user last saw per scene is the home tabs' area, the account configuration the home area's.
 */
public final class MineRoutes {

	/** user id -> the user's changing state (comments), copied from mine.json on first use */
	private static final Map<String, JSONObject> STATE = new ConcurrentHashMap<>();

	private MineRoutes() {
	}

	public static void register() {
		StubServer.route("GET", "/api/personal/userinfo", req -> userInfo(AccountRoutes.userOf(req.user())));
		StubServer.route("GET", "/api/message/unread", req -> signedIn(req, user -> unread(req, user)));
		StubServer.route("GET", "/api/message/comments", req -> signedIn(req, user -> comments(user, req.param("type", ""))));
		StubServer.route("POST", "/api/message/comments/delete", req -> signedIn(req, user -> deleteComment(user, req.param("id", ""))));
	}

	private interface UserHandler {
		Object handle(JSONObject user);
	}

	private static Object signedIn(StubServer.Req req, UserHandler handler) {
		JSONObject user = AccountRoutes.userOf(req.user());
		return user == null ? new StubServer.Error(401, "请先登录") : handler.handle(user);
	}

	private static JSONObject data() {
		return StubServer.object("mine");
	}

	private static String id(JSONObject user) {
		return user.getString("userId");
	}

	private static JSONObject profile(JSONObject user) {
		JSONObject profile = data().getJSONObject("profiles").getJSONObject(id(user));
		return profile != null ? profile : data().getJSONObject("newUser");
	}

	private static JSONObject state(JSONObject user) {
		return STATE.computeIfAbsent(id(user), id -> {
			JSONObject state = new JSONObject();
			JSONObject comments = data().getJSONObject("comments").getJSONObject(id);
			state.put("comments", comments == null ? new JSONObject() : JSON.parseObject(comments.toJSONString()));
			return state;
		});
	}

	/** the profile with the account's name and picture and the recommend cards; a guest gets the cards only */
	private static Object userInfo(JSONObject user) {
		if (user == null) {
			JSONObject guest = new JSONObject();
			guest.put("recommends", data().getJSONArray("recommends"));
			return guest;
		}
		JSONObject info = (JSONObject) profile(user).clone();
		info.remove("boss");
		info.remove("verifyState");
		info.put("name", user.getString("nickname"));
		info.put("imgUrl", user.getString("avatarUrl"));
		info.put("recommends", data().getJSONArray("recommends"));
		return info;
	}

	/** unread messages counted per type, only of the asked types / sub-types / content types when given */
	private static Object unread(StubServer.Req req, JSONObject user) {
		List<String> types = list(req.param("type", ""));
		List<String> smallTypes = list(req.param("smallTypes", ""));
		List<String> contentTypes = list(req.param("contentTypes", ""));
		Map<String, Integer> counts = new TreeMap<>();
		JSONArray messages = data().getJSONObject("messages").getJSONArray(id(user));
		for (Object o : messages == null ? new JSONArray() : messages) {
			JSONObject m = (JSONObject) o;
			if (m.getBooleanValue("read") || !matches(types, m.getString("type")) || !matches(smallTypes, m.getString("smallType"))
					|| !matches(contentTypes, m.getString("contentType"))) {
				continue;
			}
			counts.merge(m.getString("type"), 1, Integer::sum);
		}
		JSONArray answer = new JSONArray();
		counts.forEach((type, count) -> {
			JSONObject c = new JSONObject();
			c.put("type", type);
			c.put("count", count);
			answer.add(c);
		});
		return answer;
	}

	private static List<String> list(String csv) {
		return csv.isEmpty() ? null : Arrays.asList(csv.split(","));
	}

	private static boolean matches(List<String> wanted, String value) {
		return wanted == null || wanted.contains(value);
	}

	private static Object comments(JSONObject user, String type) {
		if (!type.equals("reply") && !type.equals("mine")) return new StubServer.Error(400, "未知的评论类型");
		JSONArray list = state(user).getJSONObject("comments").getJSONArray(type);
		return list == null ? new JSONArray() : list;
	}

	private static Object deleteComment(JSONObject user, String id) {
		JSONArray mine = state(user).getJSONObject("comments").getJSONArray("mine");
		if (mine == null || !mine.removeIf(c -> id.equals(((JSONObject) c).getString("id")))) {
			return new StubServer.Error(404, "评论不存在");
		}
		return "ok";
	}
}
