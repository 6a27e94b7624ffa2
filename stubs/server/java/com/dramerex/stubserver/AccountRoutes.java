package com.dramerex.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Account area: the passport's SMS code (it stands for the SMS service too: it prints the code it
 * sends), the machine-verification page whose token the code request needs, sign-in with phone and
 * code (users from account.json, new phones become new users), the country codes, the phone
 * change of the signed-in user, and the professions a user picks (which make the account
 * customized). Other areas find the caller's user with {@link #userOf(String)}.
 */
public final class AccountRoutes {

	private static final SecureRandom RANDOM = new SecureRandom();
	/** token -> user */
	private static final Map<String, JSONObject> USERS = new ConcurrentHashMap<>();
	/** phone -> the last code sent to it */
	private static final Map<String, String> CODES = new ConcurrentHashMap<>();
	/** machine-verification tokens handed out and not yet used */
	private static final Set<String> NVC = ConcurrentHashMap.newKeySet();
	/** tokens whose user has proved the current phone for a change */
	private static final Set<String> PHONE_VERIFIED = ConcurrentHashMap.newKeySet();
	private static final AtomicLong NEXT_ID = new AtomicLong(20001);

	private AccountRoutes() {
	}

	public static void register() {
		StubServer.route("GET", "/web/machine", AccountRoutes::machinePage);
		StubServer.route("POST", "/api/passport/code", AccountRoutes::sendCode);
		StubServer.route("POST", "/api/account/login", AccountRoutes::login);
		StubServer.route("GET", "/api/account/country/codes", AccountRoutes::countries);
		StubServer.route("POST", "/api/account/phone/verify", AccountRoutes::verifyPhone);
		StubServer.route("POST", "/api/account/phone/change", AccountRoutes::changePhone);
		StubServer.route("GET", "/api/account/professions", req -> StubServer.object("account").getJSONArray("professions"));
		StubServer.route("POST", "/api/account/professions", AccountRoutes::saveProfession);
	}

	/** the signed-in user of a token, or null */
	public static JSONObject userOf(String token) {
		users();
		return token == null || token.isEmpty() ? null : USERS.get(token);
	}

	/** the last code sent to a phone and not yet used (what the printed SMS line says), or null */
	public static String codeSentTo(String phone) {
		return CODES.get(phone);
	}

	private static synchronized Map<String, JSONObject> users() {
		if (USERS.isEmpty()) {
			for (Object o : StubServer.object("account").getJSONArray("users")) {
				JSONObject user = (JSONObject) ((JSONObject) o).clone();
				USERS.put(user.getString("token"), user);
			}
		}
		return USERS;
	}

	private static JSONObject userByPhone(String phone) {
		for (JSONObject user : users().values()) {
			if (phone.equals(user.getString("telephone"))) return user;
		}
		return null;
	}

	/** the verification page: its button hands a fresh token to the app's "captcha" bridge */
	private static Object machinePage(StubServer.Req req) {
		String nvc = "nvc-" + Long.toHexString(RANDOM.nextLong());
		NVC.add(nvc);
		return "<!DOCTYPE html><html><body><p>安全验证 (" + req.param("scene", "") + ")</p>"
				+ "<button onclick=\"captcha.verify('" + nvc + "')\">点击完成验证</button></body></html>";
	}

	private static Object sendCode(StubServer.Req req) throws Exception {
		String phone = req.param("telephone", "");
		if (phone.isEmpty()) return new StubServer.Error(400, "手机号不能为空");
		JSONObject data = StubServer.object("account");
		String expected = sha256Hex(phone + req.param("time", "") + req.param("deviceId", "") + data.getString("signKey"));
		if (!expected.equals(decrypt(req.param("sign", ""), data.getString("encryptKey")))) {
			return new StubServer.Error(400, "签名校验失败");
		}
		long age = System.currentTimeMillis() / 1000 - Long.parseLong(req.param("time", "0"));
		if (Math.abs(age) > 300) return new StubServer.Error(400, "请求已过期，请重试");
		if ("changePhone".equals(req.param("action", ""))) {
			if (userOf(req.user()) == null) return new StubServer.Error(401, "请先登录");
		} else if (!NVC.remove(req.param("nvc", ""))) {
			return new StubServer.Error(400, "请先完成安全验证");
		}
		String code = String.format("%06d", RANDOM.nextInt(1_000_000));
		CODES.put(phone, code);
		System.out.println("[stub-server] code for " + phone + ": " + code);
		return "验证码已发送";
	}

	/** null when the code is the one sent to the phone (used up), else the refusal */
	private static StubServer.Error checkCode(String phone, String code) {
		JSONObject test = StubServer.object("account").getJSONObject("testAccount");
		if (test.getString("phone").equals(phone) && test.getString("code").equals(code)) return null;
		String sent = CODES.get(phone);
		if (sent == null) return new StubServer.Error(400, "请先获取验证码");
		if (!sent.equals(code)) return new StubServer.Error(400, "验证码错误");
		CODES.remove(phone);
		return null;
	}

	private static Object login(StubServer.Req req) {
		String phone = req.param("phone", "");
		if (phone.isEmpty()) return new StubServer.Error(400, "手机号不能为空");
		StubServer.Error refused = checkCode(phone, req.param("code", ""));
		if (refused != null) return refused;
		JSONObject user = userByPhone(phone);
		if (user == null) {
			long id = NEXT_ID.getAndIncrement();
			user = new JSONObject();
			user.put("userId", id);
			user.put("token", "token-" + id + "-" + Long.toHexString(RANDOM.nextLong()));
			user.put("gid", "g" + id);
			user.put("telephone", phone);
			user.put("countryCode", req.param("countryCode", "+86"));
			user.put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
			user.put("avatarUrl", "{server}/img/avatar_" + id + ".png");
			user.put("vipId", 0);
			user.put("customize", false);
			USERS.put(user.getString("token"), user);
		}
		return user;
	}

	/** the countries under their letter rows (type 1), letters in order */
	private static Object countries(StubServer.Req req) {
		Map<String, JSONArray> byLetter = new TreeMap<>();
		for (Object o : StubServer.object("account").getJSONArray("countries")) {
			JSONObject c = (JSONObject) o;
			JSONObject item = new JSONObject();
			item.put("name", c.getString("name"));
			item.put("code", c.getString("code"));
			item.put("type", 0);
			byLetter.computeIfAbsent(c.getString("letter"), k -> new JSONArray()).add(item);
		}
		JSONArray out = new JSONArray();
		byLetter.forEach((letter, items) -> {
			JSONObject row = new JSONObject();
			row.put("name", letter);
			row.put("code", "");
			row.put("type", 1);
			out.add(row);
			out.addAll(items);
		});
		return out;
	}

	private static Object verifyPhone(StubServer.Req req) {
		JSONObject user = userOf(req.user());
		if (user == null) return new StubServer.Error(401, "请先登录");
		StubServer.Error refused = checkCode(user.getString("telephone"), req.param("code", ""));
		if (refused != null) return refused;
		PHONE_VERIFIED.add(req.user());
		return "ok";
	}

	private static Object changePhone(StubServer.Req req) {
		JSONObject user = userOf(req.user());
		if (user == null) return new StubServer.Error(401, "请先登录");
		if (!PHONE_VERIFIED.contains(req.user())) return new StubServer.Error(400, "请先验证当前手机号");
		String phone = req.param("phone", "");
		if (phone.isEmpty()) return new StubServer.Error(400, "手机号不能为空");
		JSONObject owner = userByPhone(phone);
		if (owner != null && owner != user) return new StubServer.Error(400, "该手机号已绑定其他账号");
		StubServer.Error refused = checkCode(phone, req.param("code", ""));
		if (refused != null) return refused;
		PHONE_VERIFIED.remove(req.user());
		user.put("telephone", phone);
		user.put("countryCode", req.param("countryCode", "+86"));
		return user;
	}

	/** the pick of a listed profession; a signed-in user keeps it and is customized from then on */
	private static Object saveProfession(StubServer.Req req) {
		for (Object o : StubServer.object("account").getJSONArray("professions")) {
			JSONObject profession = (JSONObject) o;
			if (profession.getString("id").equals(req.param("professionId", ""))) {
				JSONObject user = userOf(req.user());
				if (user != null) {
					user.put("professionId", profession.getIntValue("id"));
					user.put("customize", true);
				}
				return profession;
			}
		}
		return new StubServer.Error(400, "请选择您的职业");
	}

	private static String decrypt(String sign, String key) {
		try {
			byte[] all = Base64.getDecoder().decode(sign);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"),
					new IvParameterSpec(Arrays.copyOfRange(all, 0, 16)));
			return new String(cipher.doFinal(Arrays.copyOfRange(all, 16, all.length)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private static String sha256Hex(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
