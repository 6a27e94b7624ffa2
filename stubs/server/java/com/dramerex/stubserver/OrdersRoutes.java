package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Orders area: the signed-in user's coupons (a valid code adds one, once; an unknown or already
 * exchanged code is refused with a message), courses by tab, membership rights and their use, the
 * brand service pages with their providers' services, and the user's service orders with the
 * services each holds. Per-user state starts from orders.json (keyed by user id) and lives in memory.
 */
public final class OrdersRoutes {

	/** user id -> that user's lists (coupons, rights, ...), copied from the data file on first use */
	private static final Map<String, JSONObject> STATE = new ConcurrentHashMap<>();

	private OrdersRoutes() {
	}

	public static void register() {
		StubServer.route("POST", "/api/coupon/exchange", OrdersRoutes::exchangeCoupon);
		StubServer.route("GET", "/api/coupon/list", OrdersRoutes::coupons);
		StubServer.route("GET", "/api/course/nav", OrdersRoutes::courseNav);
		StubServer.route("GET", "/api/course/mine", OrdersRoutes::myCourses);
		StubServer.route("GET", "/api/rights/detail", OrdersRoutes::right);
		StubServer.route("POST", "/api/rights/use", OrdersRoutes::useRight);
		StubServer.route("GET", "/api/rights/introduce", OrdersRoutes::introduceKey);
		StubServer.route("GET", "/api/orchard/service", OrdersRoutes::brand);
		StubServer.route("GET", "/api/orchard/service/provider", OrdersRoutes::providerServices);
		StubServer.route("GET", "/api/service/orders", OrdersRoutes::orders);
		StubServer.route("GET", "/api/service/order", OrdersRoutes::order);
	}

	private static JSONObject data() {
		return StubServer.object("orders");
	}

	/** the caller's own lists, or null when signed out */
	private static JSONObject state(StubServer.Req req) {
		JSONObject user = AccountRoutes.userOf(req.user());
		if (user == null) return null;
		return STATE.computeIfAbsent(user.getString("userId"), id -> {
			JSONObject own = new JSONObject();
			for (String list : new String[]{"coupons", "courses", "rights", "orders"}) {
				JSONArray given = data().getJSONObject(list).getJSONArray(id);
				own.put(list, given == null ? new JSONArray() : JSONArray.parseArray(given.toJSONString()));
			}
			return own;
		});
	}

	private static StubServer.Error signedOut() {
		return new StubServer.Error(401, "请先登录");
	}

	private static Object exchangeCoupon(StubServer.Req req) {
		JSONObject own = state(req);
		if (own == null) return signedOut();
		String code = req.param("code", "").trim();
		JSONObject answer = new JSONObject();
		JSONObject coupon = data().getJSONObject("couponCodes").getJSONObject(code);
		if (coupon == null) {
			answer.put("result", false);
			answer.put("message", "优惠码不存在");
			return answer;
		}
		JSONArray coupons = own.getJSONArray("coupons");
		synchronized (coupons) {
			for (Object o : coupons) {
				if (code.equals(((JSONObject) o).getString("code"))) {
					answer.put("result", false);
					answer.put("message", "该优惠码已兑换");
					return answer;
				}
			}
			JSONObject added = (JSONObject) coupon.clone();
			added.put("code", code);
			added.put("state", 0);
			coupons.add(0, added);
		}
		answer.put("result", true);
		answer.put("message", "兑换成功");
		return answer;
	}

	private static Object coupons(StubServer.Req req) {
		JSONObject own = state(req);
		if (own == null) return signedOut();
		int state = req.intParam("state", 0);
		JSONArray out = new JSONArray();
		for (Object o : own.getJSONArray("coupons")) {
			if (((JSONObject) o).getIntValue("state") == state) out.add(o);
		}
		return out;
	}

	private static Object courseNav(StubServer.Req req) {
		JSONArray tabs = data().getJSONObject("courseNav").getJSONArray(req.param("type", ""));
		JSONObject answer = new JSONObject();
		answer.put("result", tabs != null);
		if (tabs == null) {
			answer.put("message", "没有这类课程");
		} else {
			answer.put("data", tabs);
		}
		return answer;
	}

	private static Object myCourses(StubServer.Req req) {
		JSONObject own = state(req);
		if (own == null) return signedOut();
		String key = req.param("key", "");
		JSONArray out = new JSONArray();
		for (Object o : own.getJSONArray("courses")) {
			if (key.equals(((JSONObject) o).getString("key"))) out.add(o);
		}
		return out;
	}

	private static JSONObject findRight(JSONObject own, String field, String value) {
		for (Object o : own.getJSONArray("rights")) {
			if (value.equals(((JSONObject) o).getString(field))) return (JSONObject) o;
		}
		return null;
	}

	private static Object right(StubServer.Req req) {
		JSONObject own = state(req);
		if (own == null) return signedOut();
		JSONObject right = findRight(own, "cardId", req.param("id", ""));
		return right == null ? new StubServer.Error(404, "权益不存在") : right;
	}

	/** marks the right used (status 1) and answers its kind and where it leads */
	private static Object useRight(StubServer.Req req) {
		JSONObject own = state(req);
		if (own == null) return signedOut();
		JSONObject right = findRight(own, "no", req.param("no", ""));
		if (right == null) return new StubServer.Error(404, "权益不存在");
		right.put("status", 1);
		JSONObject answer = new JSONObject();
		answer.put("cardTypeEnum", right.getString("type"));
		answer.put("relationId", right.getString("relationId"));
		answer.put("url", right.getString("appUrl"));
		return answer;
	}

	private static Object introduceKey(StubServer.Req req) {
		if (state(req) == null) return signedOut();
		String key = data().getJSONObject("introduceKeys").getString(req.param("relationId", ""));
		return key == null ? "" : key;
	}

	private static Object brand(StubServer.Req req) {
		JSONObject brand = data().getJSONObject("brands").getJSONObject(req.param("code", ""));
		if (brand == null) return new StubServer.Error(404, "服务页不存在");
		JSONObject answer = (JSONObject) brand.clone();
		JSONArray providers = new JSONArray();
		for (Object o : brand.getJSONArray("providers")) {
			JSONObject provider = new JSONObject();
			provider.put("title", ((JSONObject) o).getString("title"));
			providers.add(provider);
		}
		answer.remove("providers");
		answer.put("providerList", providers);
		return answer;
	}

	private static Object providerServices(StubServer.Req req) {
		JSONObject brand = data().getJSONObject("brands").getJSONObject(req.param("code", ""));
		if (brand == null) return new StubServer.Error(404, "服务页不存在");
		for (Object o : brand.getJSONArray("providers")) {
			if (req.param("provider", "").equals(((JSONObject) o).getString("title"))) {
				return ((JSONObject) o).getJSONArray("services");
			}
		}
		return new JSONArray();
	}

	private static Object orders(StubServer.Req req) {
		JSONObject own = state(req);
		if (own == null) return signedOut();
		JSONArray out = new JSONArray();
		for (Object o : own.getJSONArray("orders")) {
			JSONObject row = (JSONObject) ((JSONObject) o).clone();
			row.remove("productInfo");
			row.remove("services");
			out.add(row);
		}
		return out;
	}

	private static Object order(StubServer.Req req) {
		JSONObject own = state(req);
		if (own == null) return signedOut();
		for (Object o : own.getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			if (req.param("orderNo", "").equals(order.getString("serviceNo"))) {
				JSONObject answer = new JSONObject();
				answer.put("serviceNo", order.getString("serviceNo"));
				answer.put("productInfo", order.get("productInfo"));
				answer.put("services", order.get("services"));
				return answer;
			}
		}
		return new StubServer.Error(404, "订单不存在");
	}
}
