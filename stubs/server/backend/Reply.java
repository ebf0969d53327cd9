package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in backend: the three reply shapes the app reads.
 * A (ResuleVO, fastjson): {status, code, message, key, data}; B (AesRsaSetBean, gson): A plus
 * {timestamp, nonce, signature}, signed with the request's token; C: plain JSON as given.
 * In A and B, data is the payload AES-encrypted with a fresh key and key is that key
 * RSA-encrypted for the client.
 */
final class Reply {

	final String body;
	final String contentType;

	private Reply(String body, String contentType) {
		this.body = body;
		this.contentType = contentType;
	}

	/** Shape A: success with a payload (any fastjson-serialisable value; null for none). */
	static Reply sealed(Object payload, String message) throws Exception {
		JSONObject reply = envelope(payload);
		reply.put("status", "success");
		reply.put("code", "0");
		reply.put("message", message);
		return plain(reply);
	}

	/** Shape A or B refusal: the app shows the message. */
	static Reply refuse(String message) {
		JSONObject reply = new JSONObject();
		reply.put("status", "error");
		reply.put("code", "1");
		reply.put("message", message);
		return plain(reply);
	}

	/** Shape B: signed for the request's token, so only a client holding that token accepts it. */
	static Reply signed(Request request, Object payload, String message) throws Exception {
		if (request.token == null) {
			return refuse("签名错误");
		}
		JSONObject reply = envelope(payload);
		int timestamp = (int) (System.currentTimeMillis() / 1000);
		String nonce = String.valueOf(1 + (int) (Math.random() * 10));
		reply.put("code", "0");
		reply.put("status", "success");
		reply.put("message", message);
		reply.put("timestamp", timestamp);
		reply.put("nonce", nonce);
		reply.put("signature", Crypto.md5(request.token + timestamp + nonce));
		return plain(reply);
	}

	/** The old plain replies: {key ("Status" or "status", as the caller reads it), "message"}. */
	static Reply status(String key, String status, String message) {
		JSONObject reply = new JSONObject();
		reply.put(key, status);
		reply.put("message", message);
		return plain(reply);
	}

	/** Shape C: plain JSON text (a JSONObject, JSONArray or any serialisable value). */
	static Reply plain(Object json) {
		return new Reply(json instanceof String ? (String) json : JSON.toJSONString(json), "application/json; charset=utf-8");
	}

	static Reply html(String html) {
		return new Reply(html, "text/html; charset=utf-8");
	}

	private static JSONObject envelope(Object payload) throws Exception {
		JSONObject reply = new JSONObject();
		String key = Crypto.randomKey();
		reply.put("key", Crypto.rsaEncryptForClient(key));
		reply.put("data", Crypto.aesEncrypt(key, payload instanceof String ? (String) payload : JSON.toJSONString(payload)));
		return reply;
	}
}
