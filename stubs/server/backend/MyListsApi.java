package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the personal centre's lists. My favourites: the user's collections, each
 * looked up in the table of its type (collections of targets that no longer exist are left out).
 * My events: the events the user joined (table "activityjoins", rows {activeid, userid, ...}).
 */
final class MyListsApi {

	private static final Map<String, String> TABLES = new HashMap<String, String>();

	static {
		TABLES.put("Goods", "goods");
		TABLES.put("Activity", "limitedevents");
		TABLES.put("Treasures", "treasures");
		TABLES.put("Location", "locations");
	}

	static void register(final BackendServer server) {
		final Store store = server.store;

		server.on("UserGroup", "MyCollection", request -> {
			JSONObject user = store.signedUser(request);
			if (user == null) {
				return Reply.refuse("请先登录");
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject collection : store.where("collections", "userid", user.getString("id"))) {
				String table = TABLES.get(collection.getString("type"));
				JSONObject target = table == null ? null : store.find(table, "id", collection.getString("targetid"));
				if (target != null) {
					JSONObject row = new JSONObject();
					row.put("type", collection.getString("type"));
					row.put("goodsid", target.getString("id"));
					row.put("goodsname", target.containsKey("goodsname") ? target.getString("goodsname") : target.getString("name"));
					row.put("description", target.getString("description"));
					row.put("picture", target.getString("picture"));
					row.put("price", target.getString("price"));
					rows.add(row);
				}
			}
			return Reply.sealed(Store.page(rows, request.page(), 10), "");
		});

		// 旧接口: 明文参数 userid, pagecount, page; 回明文
		server.on("activitie", "queryMyJoinActivitie", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject join : store.where("activityjoins", "userid", request.get("userid"))) {
				JSONObject activity = store.find("activities", "id", join.getString("activeid"));
				if (activity != null) {
					rows.add(activity);
				}
			}
			return Reply.plain(Store.page(rows, request.page(), request.pageSize()));
		});
	}
}
