/*
 * Stand-in for the app's back end: the four hosts of HttpMethods (main API, listing API, block
 * search and image upload) answered by one small HTTP server on a loopback port. Every path of
 * HttpService that a job uses has a route here; the answers come from one in-memory Store seeded
 * from the plain data files in stubs/server/data, in the envelope the app's HasHeadResult reads.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackEnd {

	/** The system property HttpMethods reads its hosts from. */
	public static final String SETTING = "c2c.server";

	/** A route's answer to one call: the envelope's data, or a Refusal. */
	public interface Route {
		Object answer(Call call) throws Refusal;
	}

	/** A refused call: result 0 (or the given result) with the message the app shows. */
	public static final class Refusal extends Exception {
		final int result;

		public Refusal(String msg) {
			this(0, msg);
		}

		public Refusal(int result, String msg) {
			super(msg);
			this.result = result;
		}
	}

	/** One request: its path and the query, form or multipart parameters. */
	public static final class Call {
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, byte[]> files = new LinkedHashMap<>();

		Call(String path) {
			this.path = path;
		}

		public String param(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(param(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		public String need(String name, String msg) throws Refusal {
			String v = param(name).trim();
			if (v.isEmpty()) {
				throw new Refusal(msg);
			}
			return v;
		}
	}

	public final Store store;
	private final Map<String, Route> routes = new HashMap<>();
	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private HttpServer server;

	public BackEnd(Store store) {
		this.store = store;
		Routes.registerAll(this);
	}

	/** Starts on a free loopback port, seeded from the data folder, and sets the app's setting. */
	public static BackEnd start(File dataDir) throws IOException {
		BackEnd backEnd = new BackEnd(Store.load(dataDir));
		backEnd.listen(0);
		System.setProperty(SETTING, backEnd.url());
		return backEnd;
	}

	public static File defaultData() {
		return new File(System.getProperty("c2c.server.data", "stubs/server/data"));
	}

	public void route(String path, Route route) {
		routes.put(trim(path), route);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void listen(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "back-end");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	private static String trim(String path) {
		String p = path;
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		while (p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = trim(ex.getRequestURI().getRawPath());
			if (path.startsWith("files/")) {
				byte[] body = store.file(path.substring("files/".length()));
				send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body, "application/octet-stream");
				return;
			}
			Call call = new Call(path);
			parseQuery(ex.getRequestURI().getRawQuery(), call.params);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				Multipart.parse(type, body, call);
			} else if (body.length > 0) {
				parseQuery(new String(body, StandardCharsets.UTF_8), call.params);
			}
			Route route = routes.get(path);
			if (route == null) {
				// a path with a trailing id, such as customer_del/{id}
				int slash = path.lastIndexOf('/');
				if (slash > 0 && (route = routes.get(path.substring(0, slash) + "/{}")) != null) {
					call.params.put("{}", URLDecoder.decode(path.substring(slash + 1), "UTF-8"));
				}
			}
			JsonObject envelope = new JsonObject();
			if (route == null) {
				send(ex, 404, ("no route " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
				return;
			}
			try {
				Object data;
				synchronized (store) {
					data = route.answer(call);
				}
				envelope.addProperty("result", 1);
				envelope.addProperty("msg", "成功");
				envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
			} catch (Refusal r) {
				envelope.addProperty("result", r.result);
				envelope.addProperty("msg", r.getMessage());
			}
			send(ex, 200, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
		}
	}

	private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseQuery(String q, Map<String, String> into) throws IOException {
		if (q == null || q.isEmpty()) {
			return;
		}
		for (String pair : q.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}
}
