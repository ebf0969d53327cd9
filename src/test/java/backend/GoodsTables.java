package backend;

import com.alibaba.fastjson.JSONArray;

/** For the goods tests: a table of the stand-in's state (orders, purchases, collections). */
public final class GoodsTables {

	public static JSONArray of(BackendServer server, String table) {
		return server.store.table(table);
	}
}
