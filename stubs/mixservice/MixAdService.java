/*
 * Stand-in for the MIX ad service (not rebuilt): a small HTTP server on loopback,
 * started by the example and the tests. Each answer is built from the request:
 * init and report are acknowledged, an ad of a name it was given comes as a page
 * that calls the SDK's "external" object, the target URL serves a small file,
 * and every request is recorded.
 */
package mixservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MixAdService {

	private final String base;
	private final List<String> adNames;
	private final List<String> received = new ArrayList<>();
	private final HttpServer server;
	private int orders = 0;

	/** Listens at baseUrl's port on loopback and serves ads of the given names. */
	public MixAdService(String baseUrl, String... adNames) throws IOException {
		this.base = baseUrl;
		this.adNames = Arrays.asList(adNames);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The requests received so far, as "path?query". */
	public synchronized List<String> received() {
		return new ArrayList<>(received);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		synchronized (this) {
			received.add(path + "?" + query);
		}
		String name = param(query, "name");
		byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
		int code = 200;
		if (path.equals("/ad")) {
			if (adNames.contains(name)) {
				body = ad(name).getBytes(StandardCharsets.UTF_8);
			} else {
				code = 404;
			}
		} else if (path.equals("/target")) {
			exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
			body = ("package of " + name + " for " + param(query, "uuid") + " order " + param(query, "oid"))
					.getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			if (code == 200) {
				out.write(body);
			}
		}
	}

	private synchronized String ad(String name) {
		String orderId = name + "-" + (++orders);
		String n = encode(name);
		String impression = base + "impression?name=" + n + "&oid=" + orderId;
		String target = base + "target?name=" + n + "&uuid={UUID}&oid={OID}";
		String track = base + "track?name=" + n + "&oid=" + orderId;
		String page = "<html><body onload=\"external.impAdpage('" + impression + "')\">"
				+ "<h1>" + name + "</h1>"
				+ "<button onclick=\"external.startDownload('" + encode(target) + "/" + encode(track) + "')\">Download</button>"
				+ "<button onclick=\"external.closeAd()\">Close</button></body></html>";
		try {
			return new JSONObject().put("page", page).put("report_url", base + "error?name=" + n)
					.put("impression_url", impression).put("order_id", orderId)
					.put("confirm_download", "1").put("confirm_mobile_data", "1").toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String param(String query, String key) {
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(key + "=")) {
				return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
