package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Test fixture: rows put straight into the stand-in's tables for one test, and taken out after it. */
public final class Rows {

	/** A table of the stand-in's state. */
	public static JSONArray table(BackendServer server, String table) {
		return server.store.table(table);
	}

	/** Inserts copies of the row (JSON text) and returns them. */
	public static List<JSONObject> add(BackendServer server, String table, String row, int copies) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < copies; i++) {
			rows.add(server.store.insert(table, JSON.parseObject(row)));
		}
		return rows;
	}

	/** The rows whose field has that value (not null: Store.where reads null as any value). */
	public static List<JSONObject> where(BackendServer server, String table, String field, String value) {
		return server.store.where(table, field, Objects.requireNonNull(value, field));
	}

	/** Takes the rows whose field has that value out of the table and returns them. */
	public static List<JSONObject> take(BackendServer server, String table, String field, String value) {
		List<JSONObject> rows = server.store.where(table, field, value);
		server.store.table(table).removeAll(rows);
		return rows;
	}

	public static void remove(BackendServer server, String table, List<JSONObject> rows) {
		server.store.table(table).removeAll(rows);
	}

	public static void putBack(BackendServer server, String table, List<JSONObject> rows) {
		server.store.table(table).addAll(rows);
	}
}
