package com.dramerex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's content server (the real one is a remote service): a small HTTP server on
 * loopback that answers the paths the app's request beans build, computing each answer from the
 * request and the data files in stubs/server/data/stubserver/. Started in-process by the host run
 * and the tests; {@link #start()} sets the app's one setting, the system property dramerex.server.
 */
public class StubServer {

	/** a route's answer: a JSON value, or an {@link Error} */
	public interface Handler {
		Object handle(Req req) throws Exception;
	}

	/** an answer with an HTTP error status and a message the app shows */
	public static class Error {
		final int status;
		final String message;

		public Error(int status, String message) {
			this.status = status;
			this.message = message;
		}
	}

	/** an answer that is a web page (text/html) */
	public static class Html {
		final int status;
		final String text;

		public Html(int status, String text) {
			this.status = status;
			this.text = text;
		}
	}

	/** one request: method, path, query and form/JSON body parameters, the caller's token */
	public static class Req {
		public final String method;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, String> headers = new LinkedHashMap<>();
		public String body = "";
		public String[] parts;

		Req(String method, String path) {
			this.method = method;
			this.path = path;
		}

		public String param(String name, String def) {
			String v = params.get(name);
			return v == null || v.isEmpty() ? def : v;
		}

		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(param(name, String.valueOf(def)));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** the caller's token ("" when signed out) */
		public String user() {
			String t = headers.get("token");
			return t == null ? "" : t;
		}

		public JSONObject json() {
			return body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
		}

		/** the path segment at index i of the matched pattern ({} parts) */
		public String part(int i) {
			return parts[i];
		}
	}

	private static final List<Object[]> ROUTES = new ArrayList<>();
	private static final Map<String, JSON> DATA = new ConcurrentHashMap<>();
	private static HttpServer server;

	/** registers a handler for a method ("GET", "POST" or "*") and a path; "{}" matches one segment */
	public static void route(String method, String pattern, Handler handler) {
		ROUTES.add(new Object[]{method, pattern.split("/"), handler});
	}

	/** the data file stubserver/NAME.json, read once */
	public static JSON data(String name) {
		return DATA.computeIfAbsent(name, n -> {
			try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + n + ".json")) {
				return (JSON) JSON.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	public static JSONObject object(String name) {
		return (JSONObject) data(name);
	}

	/** the data file of an area when it has one */
	public static JSONObject objectIfAny(String name) {
		if (StubServer.class.getResource("/stubserver/" + name + ".json") == null) return null;
		return object(name);
	}

	/** the areas' data file names */
	public static List<String> areas() {
		List<String> names = new ArrayList<>();
		for (String area : AREAS) names.add(area.toLowerCase());
		return names;
	}

	/** items page (1-based) of a list */
	public static JSONArray page(JSONArray all, int page, int size) {
		JSONArray out = new JSONArray();
		int from = Math.max(0, (page - 1) * size);
		for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
		return out;
	}

	public static synchronized String start() {
		if (server == null) {
			try {
				registerAll();
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				server.createContext("/", StubServer::serve);
				server.start();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("dramerex.server", "http://127.0.0.1:" + server.getAddress().getPort());
		}
		return System.getProperty("dramerex.server");
	}

	/** the areas' route classes: AREA -> com.dramerex.stubserver.<Area>Routes.register() */
	private static final String[] AREAS = {"App", "Link", "Account", "Activity", "Calendar", "Home", "HomeTabs", "Mine",
			"Orders", "Personal", "Theme", "Community", "Netmon", "Main", "HomeHost", "Boss"};

	private static void registerAll() {
		for (String area : AREAS) {
			try {
				Class.forName("com.dramerex.stubserver." + area + "Routes").getMethod("register").invoke(null);
			} catch (ClassNotFoundException notYet) {
				// that area has no routes (yet)
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static void serve(HttpExchange ex) throws IOException {
		String rawPath = ex.getRequestURI().getPath();
		Req req = new Req(ex.getRequestMethod(), rawPath);
		ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
		parseQuery(ex.getRequestURI().getRawQuery(), req.params);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ex.getRequestBody().transferTo(buf);
		req.body = buf.toString(StandardCharsets.UTF_8);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseQuery(req.body, req.params);
		int status = 200;
		Object answer;
		try {
			answer = dispatch(req);
			if (answer == null) answer = new Error(404, "no such path: " + rawPath);
		} catch (Exception e) {
			answer = new Error(500, String.valueOf(e));
		}
		String text;
		if (answer instanceof Error) {
			status = ((Error) answer).status;
			JSONObject o = new JSONObject();
			o.put("message", ((Error) answer).message);
			text = o.toJSONString();
		} else if (answer instanceof Html) {
			send(ex, ((Html) answer).status, ((Html) answer).text.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
			return;
		} else if (answer instanceof byte[]) {
			send(ex, 200, (byte[]) answer, "image/png");
			return;
		} else {
			text = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
		}
		// data files write the server's own address as {server}
		text = text.replace("{server}", System.getProperty("dramerex.server"));
		send(ex, status, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private static Object dispatch(Req req) throws Exception {
		String[] segs = req.path.split("/");
		for (Object[] r : ROUTES) {
			String m = (String) r[0];
			String[] pat = (String[]) r[1];
			if (!(m.equals("*") || m.equalsIgnoreCase(req.method)) || pat.length != segs.length) continue;
			List<String> parts = new ArrayList<>();
			boolean ok = true;
			for (int i = 0; i < pat.length && ok; i++) {
				if (pat[i].equals("{}")) parts.add(segs[i]);
				else ok = pat[i].equals(segs[i]);
			}
			if (ok) {
				req.parts = parts.toArray(new String[0]);
				return ((Handler) r[2]).handle(req);
			}
		}
		return null;
	}

	private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void parseQuery(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}
}
