package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in backend: the user's orders (table "orders", one row per order, status "0" unpaid, "1"
 * paid, "2" received), listed, deleted, confirmed and paid (a Ping++ charge for the billing
 * stand-in); applying for an order's reward (recorded in "applications", which My applications
 * lists); the user's order and other rewards (table "rewards", kind "order" or "other").
 */
final class OrdersApi {

	static void register(final BackendServer server) {
		final Store store = server.store;

		server.on("UserGroup", "IncompleteOrder", request -> orders(store, request, true));
		server.on("UserGroup", "CompletedOrder", request -> orders(store, request, false));

		server.on("UserGroup", "deleteoeder", request -> {
			JSONObject order = order(store, request, "id", "id");
			if (order == null) {
				return Reply.refuse("订单不存在");
			}
			store.table("orders").remove(order);
			return Reply.signed(request, null, "删除订单成功");
		});

		server.on("UserGroup", "orderConfirm", request -> {
			JSONObject order = order(store, request, "id", "id");
			if (order == null || !"1".equals(order.getString("status"))) {
				return Reply.refuse(order == null ? "订单不存在" : "0".equals(order.getString("status")) ? "订单还未付款" : "订单已收货");
			}
			order.put("status", "2");
			return Reply.signed(request, null, "确认收货成功");
		});

		server.on("UserGroup", "ApplicationAward", request -> {
			JSONObject order = order(store, request, "id", "id");
			if (order == null || "0".equals(order.getString("status"))) {
				return Reply.refuse(order == null ? "订单不存在" : "订单还未付款");
			}
			if ("1".equals(order.getString("applicationstatus"))) {
				return Reply.refuse("该订单已申请过奖励");
			}
			order.put("applicationstatus", "1");
			JSONObject application = new JSONObject();
			application.put("userid", order.getString("userid"));
			application.put("orderid", order.getString("id"));
			application.put("name", order.getString("name"));
			application.put("attribution", "申请奖励");
			application.put("picture", order.getString("picture"));
			application.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			store.insert("applications", application);
			return Reply.signed(request, null, "申请已发送");
		});

		// 我的申请: 每页 10 条
		server.on("UserGroup", "MyApply", request -> {
			JSONObject user = store.signedUser(request);
			if (user == null) {
				return Reply.refuse("请先登录");
			}
			List<JSONObject> rows = store.where("applications", "userid", user.getString("id"));
			return Reply.signed(request, Store.page(rows, request.page(), 10), "");
		});

		server.on("Payment", "Orderping", request -> {
			JSONObject order = order(store, request, "id", "code");
			if (order == null || !"0".equals(order.getString("status"))) {
				return Reply.refuse(order == null ? "订单不存在" : "订单已付款");
			}
			JSONObject charge = new JSONObject();
			charge.put("id", "ch_" + order.getString("ordernum"));
			charge.put("object", "charge");
			charge.put("order_no", order.getString("ordernum"));
			charge.put("channel", request.get("channel"));
			charge.put("amount", Math.round(Double.parseDouble(order.getString("price")) * Integer.parseInt(order.getString("number")) * 100));
			charge.put("currency", "cny");
			charge.put("subject", order.getString("name"));
			charge.put("body", order.getString("description"));
			charge.put("paid", false);
			return Reply.signed(request, charge, "");
		});

		server.on("UserGroup", "orderreward", request -> rewards(store, request, "order"));
		server.on("UserGroup", "otherreward", request -> rewards(store, request, "other"));
	}

	/** The signed user's order whose field is the request's value of key, or null. */
	static JSONObject order(Store store, Request request, String field, String key) {
		JSONObject user = store.signedUser(request);
		JSONObject order = store.find("orders", field, request.get(key));
		return user == null || order == null || !user.getString("id").equals(order.getString("userid")) ? null : order;
	}

	/** A page of 10 of the user's unpaid, or paid and received, orders. */
	private static Reply orders(Store store, Request request, boolean unpaid) throws Exception {
		JSONObject user = store.signedUser(request);
		if (user == null) {
			return Reply.refuse("请先登录");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : store.where("orders", "userid", user.getString("id"))) {
			if ("0".equals(order.getString("status")) == unpaid) {
				JSONObject row = (JSONObject) order.clone();
				row.putIfAbsent("attribution", "");
				rows.add(row);
			}
		}
		return Reply.signed(request, Store.page(rows, request.page(), 10), "");
	}

	private static Reply rewards(Store store, Request request, String kind) throws Exception {
		JSONObject user = store.signedUser(request);
		if (user == null) {
			return Reply.refuse("请先登录");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject reward : store.where("rewards", "userid", user.getString("id"))) {
			if (kind.equals(reward.getString("kind"))) {
				rows.add(reward);
			}
		}
		return Reply.sealed(Store.page(rows, request.page(), request.pageSize()), "");
	}
}
