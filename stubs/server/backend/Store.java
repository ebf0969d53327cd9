package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the in-memory state, seeded from seed.json beside this file. Each top-level
 * array of the seed is a table of JSON objects with an "id"; endpoints read and change them.
 */
final class Store {

	/** The app's token before login (AesRsaUtils.Token). */
	static final String APP_TOKEN = "YOUR_APP_TOKEN";

	private final JSONObject data;
	final Map<String, String> codes = new HashMap<String, String>();
	private int lastId = 1000;

	Store() throws Exception {
		InputStream in = Store.class.getResourceAsStream("seed.json");
		data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
	}

	synchronized JSONArray table(String name) {
		if (!data.containsKey(name)) {
			data.put(name, new JSONArray());
		}
		return data.getJSONArray(name);
	}

	synchronized JSONObject find(String table, String field, String value) {
		for (Object row : table(table)) {
			if (value != null && value.equals(((JSONObject) row).getString(field))) {
				return (JSONObject) row;
			}
		}
		return null;
	}

	synchronized List<JSONObject> where(String table, String field, String value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Object row : table(table)) {
			if (value == null || value.equals(((JSONObject) row).getString(field))) {
				rows.add((JSONObject) row);
			}
		}
		return rows;
	}

	synchronized JSONObject insert(String table, JSONObject row) {
		row.put("id", String.valueOf(++lastId));
		table(table).add(row);
		return row;
	}

	synchronized List<String> tokens() {
		List<String> tokens = new ArrayList<String>();
		tokens.add(APP_TOKEN);
		for (Object user : table("users")) {
			String token = ((JSONObject) user).getString("token");
			if (token != null) {
				tokens.add(token);
			}
		}
		return tokens;
	}

	/** The user who signed the request with a user token, or null. */
	JSONObject signedUser(Request request) {
		return request.token == null ? null : find("users", "token", request.token);
	}

	/** The user's collection of that type and target, or null. */
	synchronized JSONObject collection(String userid, String type, String targetid) {
		for (JSONObject row : where("collections", "userid", userid)) {
			if (row.getString("type").equals(type) && row.getString("targetid").equals(targetid)) {
				return row;
			}
		}
		return null;
	}

	/** 1 when the request's signed user has collected it, else 0 (the detail screens' CollectionStatus). */
	int collected(Request request, String type, String targetid) {
		JSONObject user = signedUser(request);
		return user != null && collection(user.getString("id"), type, targetid) != null ? 1 : 0;
	}

	/** A new row with only these fields of the row. */
	static JSONObject pick(JSONObject row, String... fields) {
		JSONObject picked = new JSONObject();
		for (String field : fields) {
			picked.put(field, row.get(field));
		}
		return picked;
	}

	/** A page of rows as the list screens read it: {"list": [...], "totalpage": n}. */
	static JSONObject page(List<?> rows, int page, int size) {
		JSONObject reply = new JSONObject();
		int from = Math.min(rows.size(), (page - 1) * size);
		reply.put("list", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)))));
		reply.put("totalpage", Math.max(1, (rows.size() + size - 1) / size));
		return reply;
	}
}
