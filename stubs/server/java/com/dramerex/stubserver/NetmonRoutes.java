package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Stand-in for the network monitor's rule setting service: POST /api/v1/rule/urlfilter with
 * appId, timestamp and sign (SHA-256 hex of "appId=..&timestamp=..&" + Base64(app secret))
 * answers that app's URL rules from netmon.json, or success=false for an unknown app or a wrong sign.
 */
public final class NetmonRoutes {

	private NetmonRoutes() {
	}

	public static void register() {
		StubServer.route("POST", "/api/v1/rule/urlfilter", NetmonRoutes::urlFilter);
	}

	private static Object urlFilter(StubServer.Req req) throws Exception {
		if (req.params.isEmpty()) { // the client sends the form without a Content-Type
			for (String pair : req.body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) req.params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String appId = req.param("appId", "");
		JSONObject app = null;
		for (Object o : StubServer.object("netmon").getJSONArray("apps")) {
			if (appId.equals(((JSONObject) o).getString("appId"))) app = (JSONObject) o;
		}
		if (app == null) return failure("APP_NOT_FOUND", "no app " + appId);
		String signed = "appId=" + appId + "&timestamp=" + req.param("timestamp", "") + "&"
				+ Base64.getEncoder().encodeToString(app.getString("secret").getBytes(StandardCharsets.UTF_8));
		if (!hex(MessageDigest.getInstance("SHA-256").digest(signed.getBytes(StandardCharsets.UTF_8))).equals(req.param("sign", ""))) {
			return failure("SIGN_INVALID", "sign does not match");
		}
		JSONObject data = new JSONObject();
		data.put("whiteList", app.getJSONArray("whiteList"));
		data.put("traceIdList", app.getJSONArray("traceIdList"));
		JSONObject answer = new JSONObject();
		answer.put("success", true);
		answer.put("data", data);
		return answer;
	}

	private static JSONObject failure(String code, String message) {
		JSONObject answer = new JSONObject();
		answer.put("success", false);
		answer.put("errorCode", code);
		answer.put("errorMsg", message);
		return answer;
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) sb.append(String.format("%02x", b));
		return sb.toString();
	}
}
