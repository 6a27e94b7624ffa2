package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The main screen's area: the bottom tabs' titles, colours and icons with the community tab's cover
 * banner, the service tab's services, the install attribution (the page a first start opens), the
 * home popup ad (the red packet) and the signed-in user's information (whether the user protocol
 * was agreed). Data: main.json.
 */
public class MainRoutes {

	public static void register() {
		StubServer.route("GET", "/api/home/tabs", req -> tabs());
		StubServer.route("GET", "/api/service/index", req -> data().getJSONArray("services"));
		StubServer.route("GET", "/app/install", req -> data().getJSONObject("install"));
		StubServer.route("GET", "/api/redpacket", MainRoutes::popup);
		StubServer.route("GET", "/api/user/information", MainRoutes::userInformation);
	}

	private static JSONObject data() {
		return StubServer.object("main");
	}

	/** the navigations in the tab order, and the banner */
	static Object tabs() {
		JSONObject answer = new JSONObject();
		answer.put("banner", data().getJSONObject("banner"));
		answer.put("navigations", data().getJSONArray("navigations"));
		return answer;
	}

	/**
	 * the first popup meant for the caller: "signedIn" popups only for a signed-in caller, the
	 * others for everyone; an empty object when none is
	 */
	static Object popup(StubServer.Req req) {
		boolean signedIn = !req.user().isEmpty();
		JSONArray popups = data().getJSONArray("popups");
		for (int i = 0; i < popups.size(); i++) {
			JSONObject popup = popups.getJSONObject(i);
			if (!popup.getBooleanValue("signedIn") || signedIn) {
				return popup;
			}
		}
		return new JSONObject();
	}

	/** a signed-out caller has no information; users in "protocolPending" have not agreed yet */
	static Object userInformation(StubServer.Req req) {
		if (req.user().isEmpty()) {
			return new StubServer.Error(401, "not signed in");
		}
		JSONObject behavior = new JSONObject();
		behavior.put("agreeProtocol", !data().getJSONArray("protocolPending").contains(req.user()));
		JSONObject answer = new JSONObject();
		answer.put("behavior", behavior);
		return answer;
	}
}
