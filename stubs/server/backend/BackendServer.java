package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers every
 * endpoint the app calls, whatever the host and path, routed on the query's m (any case) and a.
 * State lives in memory (Store, seeded from seed.json); each area registers its endpoints.
 * Verification codes, which the real server sends by SMS, are printed to the log; pictures are
 * served as plain solid squares, and files the app uploaded as they were uploaded.
 */
public final class BackendServer {

	interface Endpoint {
		Reply handle(Request request) throws Exception;
	}

	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	final Store store;
	/** Files uploaded through the app (avatars, feedback pictures, voices), served at their paths. */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private HttpServer http;
	private final AtomicInteger busy = new AtomicInteger();
	private volatile long lastServed;

	public BackendServer() throws Exception {
		store = new Store();
		AccountApi.register(this);
		CollectionApi.register(this);
		GoodsApi.register(this);
		SearchApi.register(this);
		EventApi.register(this);
		WorkApi.register(this);
		StarApi.register(this);
		NearbyApi.register(this);
		ProfileApi.register(this);
		OrdersApi.register(this);
		MyListsApi.register(this);
	}

	void on(String module, String action, Endpoint endpoint) {
		endpoints.put(module.toLowerCase() + "/" + action.toLowerCase(), endpoint);
	}

	/** Starts on a free loopback port; returns the base URL to put in showbusiness.server. */
	public String start() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** True when no request is being served and none came for the given time. */
	public boolean quietFor(long millis) {
		return busy.get() == 0 && System.currentTimeMillis() - lastServed >= millis;
	}

	/** The last verification code sent to this phone (what the SMS would carry). */
	public String codeFor(String phone) {
		return store.codes.get(phone);
	}

	static void log(String line) {
		System.out.println("[backend] " + line);
	}

	private void serve(HttpExchange exchange) {
		busy.incrementAndGet();
		try {
			byte[] uploaded = uploads.get(exchange.getRequestURI().getPath());
			if (uploaded != null) {
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, uploaded.length);
				exchange.getResponseBody().write(uploaded);
				return;
			}
			if (exchange.getRequestURI().getPath().matches(".*\\.(png|jpg|jpeg)")) {
				picture(exchange);
				return;
			}
			if (SearchApi.page(exchange, store) || WorkApi.voice(exchange, store)) {
				return;
			}
			Request request = new Request(exchange, store);
			Endpoint endpoint = endpoints.get(request.module + "/" + request.action);
			log(exchange.getRequestMethod() + " m=" + request.module + " a=" + request.action + " " + request.params);
			Reply reply = endpoint == null ? Reply.refuse("没有这个接口") : endpoint.handle(request);
			byte[] body = reply.body.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", reply.contentType);
			exchange.sendResponseHeaders(endpoint == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
			lastServed = System.currentTimeMillis();
			busy.decrementAndGet();
		}
	}

	/** Pictures: a plain solid square, its colour taken from the path, so different pictures differ. */
	private static void picture(HttpExchange exchange) throws Exception {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((exchange.getRequestURI().getPath().hashCode() & 0xFF) / 255f, 0.45f, 0.85f));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, png.size());
		exchange.getResponseBody().write(png.toByteArray());
		exchange.close();
	}

	/** Runs the stand-in alone until stopped: java backend.BackendServer */
	public static void main(String[] args) throws Exception {
		log("listening on " + new BackendServer().start());
	}
}
