// Stand-in for the app's server, which can't be had: a small working replacement on the JDK's
// com.sun.net.httpserver, bound to 127.0.0.1, answering by path whatever the host. The app's fixed
// host names reach it through the JVM's proxy settings (http.proxyHost/http.proxyPort).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Server {

	/** One endpoint: computes the JSON answer from the store and the request. */
	public interface Endpoint {
		JSONObject answer(Request request) throws Exception;
	}

	/** A posted form: its fields and, for multipart posts, its files (part name "file[]"). */
	public static class Request {
		public final String path;
		public final Map<String, String> form = new HashMap<String, String>();
		public final Map<String, byte[]> files = new java.util.LinkedHashMap<String, byte[]>();

		Request(String path) {
			this.path = path;
		}

		public String get(String key) {
			String value = form.get(key);
			return value == null ? "" : value;
		}

		public int getInt(String key) {
			try {
				return (int) Double.parseDouble(get(key).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	private static Server instance;

	public final Store store;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final HttpServer http;
	private final TlsTunnel tunnel;

	private Server(String dataFile) throws IOException {
		store = new Store(dataFile);
		StartEndpoints.register(this);
		ShoesEndpoints.register(this);
		VenueEndpoints.register(this);
		CoachEndpoints.register(this);
		TeamEndpoints.register(this);
		CircleEndpoints.register(this);
		FriendEndpoints.register(this);
		DynamicEndpoints.register(this);
		SportEndpoints.register(this);
		HallEndpoints.register(this);
		RaceEndpoints.register(this);
		AccountEndpoints.register(this);
		ChallengeEndpoints.register(this);
		ResultEndpoints.register(this);
		ProfileEndpoints.register(this);
		RankEndpoints.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		tunnel = new TlsTunnel(http.getAddress().getPort());
	}

	/** Starts the server once (seeded from stubs/server/data.json) and points the proxy settings at it. */
	public static synchronized Server start() throws IOException {
		if (instance == null) {
			instance = new Server(System.getProperty("stubs.data", "stubs/server/data.json"));
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(instance.port()));
		instance.tunnel.useAsHttpsProxy();
		return instance;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void add(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** The URL under which an uploaded file is served back. */
	public String fileUrl(String name) {
		return "http://files.server.example/files/" + name;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		byte[] answer;
		int status = 200;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("/files/")) {
			answer = store.file(path.substring("/files/".length()));
			type = "application/octet-stream";
			if (answer == null) {
				status = 404;
				answer = new byte[0];
			}
		} else {
			Endpoint endpoint = endpoints.get(path);
			if (endpoint == null) {
				status = 404;
				answer = new byte[0];
			} else {
				Request request = new Request(path);
				String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
				if (contentType != null && contentType.startsWith("multipart/form-data")) {
					Multipart.parse(contentType, body, request);
				} else {
					parseForm(new String(body, StandardCharsets.UTF_8), request.form);
				}
				// A link's own parameters (a page's link posted as it is) count as form fields too.
				if (exchange.getRequestURI().getRawQuery() != null) {
					parseForm(exchange.getRequestURI().getRawQuery(), request.form);
				}
				try {
					JSONObject json;
					synchronized (store) {
						json = endpoint.answer(request);
					}
					answer = json.toString().getBytes(StandardCharsets.UTF_8);
				} catch (Exception e) {
					e.printStackTrace();
					status = 500;
					answer = new byte[0];
				}
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	static void parseForm(String body, Map<String, String> form) {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
