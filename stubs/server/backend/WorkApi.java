package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.time.LocalDateTime;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in backend: work certification on the old plain API. Users support ("1") or veto ("2")
 * another user's work, once each, kept in the workjoins table; a work's voice introduction is
 * served at the upload path as a short tone (WAV).
 */
final class WorkApi {

	static void register(final BackendServer server) {
		final Store store = server.store;

		server.on("common", "supportMyWorkList", request ->
				Reply.plain(Store.page(store.where("workjoins", "workid", request.get("workid")), request.page(), 20)));

		server.on("common", "addWorkJoin", request -> {
			JSONObject work = store.find("works", "id", request.get("workid"));
			JSONObject user = store.find("users", "id", request.get("userid"));
			if (work == null) {
				return Reply.status("Status", "error", "作品不存在");
			}
			if (user == null) {
				return Reply.status("Status", "error", "请先登录");
			}
			if (work.getString("userid").equals(user.getString("id"))) {
				return Reply.status("Status", "error", "不能认证自己的作品");
			}
			for (JSONObject join : store.where("workjoins", "workid", work.getString("id"))) {
				if (join.getString("userid").equals(user.getString("id"))) {
					return Reply.status("Status", "error", "您已经认证过该作品");
				}
			}
			JSONObject join = new JSONObject();
			join.put("workid", work.getString("id"));
			join.put("userid", user.getString("id"));
			join.put("username", user.getString("user_nicename"));
			join.put("picture", user.getString("picture"));
			join.put("status", request.get("status"));
			join.put("time", LocalDateTime.now().format(EventApi.TIME));
			store.insert("workjoins", join);
			return Reply.status("Status", "success", "1".equals(request.get("status")) ? "认证成功" : "已否决该作品");
		});
	}

	/** A work's voice at /…/upload/voide/<voice>: a tone as long as the work's voiceseconds; false for other paths. */
	static boolean voice(HttpExchange exchange, Store store) throws Exception {
		String path = exchange.getRequestURI().getPath();
		JSONObject work = path.contains("/upload/voide/") ? store.find("works", "voice", path.substring(path.lastIndexOf('/') + 1)) : null;
		if (work == null) {
			return false;
		}
		AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
		byte[] pcm = new byte[8000 * 2 * work.getIntValue("voiceseconds")];
		for (int i = 0; i < pcm.length / 2; i++) {
			short sample = (short) (4000 * Math.sin(2 * Math.PI * 440 * i / 8000));
			pcm[2 * i] = (byte) sample;
			pcm[2 * i + 1] = (byte) (sample >> 8);
		}
		ByteArrayOutputStream wav = new ByteArrayOutputStream();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / 2), AudioFileFormat.Type.WAVE, wav);
		exchange.getResponseHeaders().set("Content-Type", "audio/wav");
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, wav.size());
		exchange.getResponseBody().write(wav.toByteArray());
		exchange.close();
		return true;
	}
}
