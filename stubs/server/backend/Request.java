package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in backend: one request as the app sends it. Values are looked up in the decrypted
 * `parameters` (or the bare encrypted query part), then the plain query, then the form or
 * multipart body. `token` is the token whose md5(token + timestamp + nonce) matches the request's
 * signature, or null when the request is unsigned or the signature matches no token.
 */
final class Request {

	final String module;
	final String action;
	final Map<String, String> query = new HashMap<String, String>();
	final Map<String, String> form = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final JSONObject params = new JSONObject();
	String token;

	Request(HttpExchange exchange, Store store) throws Exception {
		String raw = exchange.getRequestURI().getRawQuery();
		String encrypted = null;
		for (String part : raw == null ? new String[0] : raw.split("&")) {
			int eq = part.indexOf('=');
			if (eq < 0) {
				if (part.length() > 20) {
					encrypted = URLDecoder.decode(part, "UTF-8");
				}
			} else {
				query.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		}
		module = query.containsKey("m") ? query.get("m").toLowerCase() : "";
		action = query.containsKey("a") ? query.get("a").toLowerCase() : "";
		readBody(exchange);
		if (query.containsKey("secret")) {
			String seed = Crypto.rsaDecrypt(query.get("secret"));
			String sealed = encrypted != null ? encrypted : query.get("parameters");
			if (sealed != null && sealed.length() > 0) {
				try {
					String json = Crypto.aesDecrypt(seed, sealed);
					if (json.startsWith("{")) {
						params.putAll(JSON.parseObject(json));
					}
				} catch (Exception notSealed) {
					// a plain value after parameters= (the payment channel)
				}
			}
		}
		if (query.containsKey("signature")) {
			String signed = query.get("timestamp") + query.get("nonce");
			for (String candidate : store.tokens()) {
				if (Crypto.md5(candidate + signed).equals(query.get("signature"))) {
					token = candidate;
				}
			}
		}
	}

	/** A value from the decrypted parameters, the query or the body, in that order; "" when absent. */
	String get(String name) {
		if (params.containsKey(name) && params.get(name) != null) {
			return params.getString(name);
		}
		if (query.containsKey(name)) {
			return query.get(name);
		}
		return form.containsKey(name) ? form.get(name) : "";
	}

	int page() {
		String page = get("page").trim();
		return page.length() == 0 || page.equals("null") ? 1 : Math.max(1, Integer.parseInt(page));
	}

	/** The page size the request asks for (pagecount), 15 when it names none. */
	int pageSize() {
		String size = get("pagecount").trim();
		return size.length() == 0 ? 15 : Math.max(1, Integer.parseInt(size));
	}

	private void readBody(HttpExchange exchange) throws Exception {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || body.size() == 0) {
			return;
		}
		if (type.startsWith("multipart/form-data")) {
			readMultipart(body.toByteArray(), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else {
			for (String part : body.toString("UTF-8").split("&")) {
				int eq = part.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
				}
			}
		}
	}

	private void readMultipart(byte[] body, String boundary) throws Exception {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int at = text.indexOf(delimiter);
		while (at >= 0) {
			int headersEnd = text.indexOf("\r\n\r\n", at);
			int next = text.indexOf("\r\n" + delimiter, headersEnd);
			if (headersEnd < 0 || next < 0) {
				return;
			}
			String headers = text.substring(at, headersEnd);
			int nameAt = headers.indexOf("name=\"") + 6;
			String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
			byte[] content = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				files.put(name, content);
			} else {
				form.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = text.indexOf(delimiter, next);
		}
	}
}
