package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in backend: the user's collections of goods, events (Activity), treasures and filming
 * locations, one table of {userid, type, targetid}. Replies are signed (shape B), which the
 * callers that read the plain envelope (shape A) read as well.
 */
final class CollectionApi {

	static void register(final BackendServer server) {
		server.on("common", "addGoodsCollection", request -> add(server.store, request, "Goods"));
		server.on("common", "addActivityCollection", request -> add(server.store, request, "Activity"));
		server.on("common", "addTreasuresCollection", request -> add(server.store, request, "Treasures"));
		server.on("common", "locationCollection", request -> add(server.store, request, "Location"));
		server.on("common", "cancelGoodsCollection", request -> {
			JSONObject user = server.store.signedUser(request);
			if (user == null) {
				return Reply.refuse("请先登录");
			}
			JSONObject row = server.store.collection(user.getString("id"), request.get("type"), request.get("id"));
			if (row == null) {
				return Reply.refuse("没有收藏");
			}
			server.store.table("collections").remove(row);
			return Reply.signed(request, null, "取消收藏成功");
		});
	}

	private static Reply add(Store store, Request request, String type) throws Exception {
		JSONObject user = store.signedUser(request);
		if (user == null) {
			return Reply.refuse("请先登录");
		}
		if (store.collection(user.getString("id"), type, request.get("id")) != null) {
			return Reply.refuse("已经收藏过了");
		}
		JSONObject row = new JSONObject();
		row.put("userid", user.getString("id"));
		row.put("type", type);
		row.put("targetid", request.get("id"));
		store.insert("collections", row);
		return Reply.signed(request, null, "收藏成功");
	}
}
