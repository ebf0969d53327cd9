package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the home feed and goods. Categories, the feed with its film and star strips,
 * goods details and the panorama, colours, sizes and stock, orders (the "orders" table the personal
 * centre lists), an order's charge and delivery address, "already bought" reports (table
 * "purchases") and what a film and its star offer besides goods (buy periphery) with those pages.
 */
final class GoodsApi {

	static void register(final BackendServer server) {
		final Store store = server.store;

		// 首页签名请求回加密的列表 (B); 买影币页不签名, 回一个数组
		server.on("common", "goodsBigCategory", request -> request.token == null ? Reply.plain(store.table("bigcategories"))
				: Reply.signed(request, store.table("bigcategories"), ""));

		server.on("common", "goodsSmallCategory",
				request -> Reply.signed(request, store.where("smallcategories", "parentid", request.get("parentid")), ""));

		// 加密的请求回 B; 不加密的旧请求 (parameters=小分类) 回明文
		server.on("Goods", "goodsInfoList", request -> {
			boolean sealed = request.query.containsKey("secret");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject goods : goods(store, request.get("bigCategory"), request.get(sealed ? "smallCategory" : "parameters"),
					request.get("movieid"), request.get("actorid"))) {
				JSONObject row = (JSONObject) goods.clone();
				row.put("CollectionStatus", String.valueOf(store.collected(request, "Goods", goods.getString("id"))));
				rows.add(row);
			}
			JSONObject page = Store.page(rows, request.page(), 4);
			return sealed ? Reply.signed(request, page, "") : Reply.plain(page);
		});

		server.on("Goods", "findmovielist", request -> strip(store, request, "movie", "actorid"));
		server.on("Goods", "findactorlist", request -> strip(store, request, "actor", "movieid"));

		server.on("Goods", "findcertifilist", request -> {
			JSONObject goods = store.find("goods", "id", request.get("goodsid"));
			if (goods == null) {
				return Reply.refuse("商品不存在");
			}
			JSONObject top = Store.pick(goods, "movieid", "moviename", "actorid", "actorname", "playname", "panoramapicture");
			JSONObject middle = (JSONObject) goods.clone();
			middle.put("CollectionStatus", store.collected(request, "Goods", goods.getString("id")));
			JSONArray related = new JSONArray();
			for (JSONObject other : store.where("goods", "movieid", goods.getString("movieid"))) {
				if (other != goods) {
					JSONObject item = Store.pick(other, "description", "price", "picture", "url");
					item.put("name", other.get("goodsname"));
					related.add(item);
				}
			}
			JSONObject reply = new JSONObject();
			reply.put("list", top);
			reply.put("resule", middle);
			reply.put("relationlist", related);
			return Reply.signed(request, reply, "");
		});

		// 影片的全部商品剧照; num 是所看商品在其中的位置
		server.on("Goods", "panoramapicture", request -> {
			JSONArray list = new JSONArray();
			String num = "0";
			for (JSONObject goods : store.where("goods", "movieid", request.get("movieid"))) {
				if (goods.getString("id").equals(request.get("id"))) {
					num = String.valueOf(list.size());
				}
				list.add(Store.pick(goods, "id", "movieid", "actorid", "bigcategory", "panoramapicture", "compresspicture"));
			}
			JSONObject reply = new JSONObject();
			reply.put("num", num);
			reply.put("list", list);
			return Reply.signed(request, reply, "");
		});

		server.on("Goods", "querycolorsize", request -> {
			JSONObject goods = store.find("goods", "id", request.get("goodsid"));
			if (goods == null) {
				return Reply.refuse("商品不存在");
			}
			JSONObject reply = new JSONObject();
			reply.put("colorlist", named(goods.getJSONArray("colors"), "goodscolor"));
			reply.put("sizelist", named(goods.getJSONArray("sizes"), "goodssize"));
			reply.put("goodsnum", String.valueOf(stock(goods, null, null)));
			return Reply.signed(request, reply, "");
		});

		// 选了颜色: 有货的尺码; 选了尺码: 有货的颜色
		server.on("goods", "queryfindgoods", request -> {
			JSONObject goods = store.find("goods", "id", request.get("goodsid"));
			if (goods == null) {
				return Reply.refuse("商品不存在");
			}
			boolean byColor = request.get("color").length() > 0;
			JSONArray list = new JSONArray();
			for (Object entry : goods.getJSONArray("stock")) {
				JSONArray stock = (JSONArray) entry;
				if (stock.getIntValue(2) > 0 && stock.getString(byColor ? 0 : 1).equals(request.get(byColor ? "color" : "size"))) {
					JSONObject item = new JSONObject();
					item.put("goodsid", goods.getString("id"));
					item.put("goodscolor", stock.getString(0));
					item.put("goodssize", stock.getString(1));
					item.put("goodsnum", stock.getString(2));
					list.add(item);
				}
			}
			JSONObject reply = new JSONObject();
			reply.put(byColor ? "sizelist" : "colorlist", list);
			return Reply.signed(request, reply, "");
		});

		// 下单: 一行写进 orders (个人中心的订单列表也读它)
		server.on("Payment", "queryaddorder", request -> {
			JSONObject user = store.signedUser(request);
			if (user == null) {
				return Reply.refuse("请先登录");
			}
			JSONObject goods = store.find("goods", "id", request.get("goodsid"));
			if (goods == null || !"1".equals(goods.getString("specialcategory"))) {
				return Reply.refuse("该商品不在本店出售");
			}
			String color = request.get("goodscolor");
			String size = request.get("goodssize");
			String number = request.get("ordernum");
			if (!number.matches("\\d{1,6}") || Integer.parseInt(number) < 1 || Integer.parseInt(number) > stock(goods, color, size)) {
				return Reply.refuse("库存不足");
			}
			JSONObject order = Store.pick(goods, "description", "picture", "price");
			order.put("userid", user.getString("id"));
			order.put("goodsid", goods.getString("id"));
			order.put("name", goods.getString("goodsname"));
			order.put("number", String.valueOf(Integer.parseInt(number)));
			order.put("goodscolor", color);
			order.put("goodssize", size);
			order.put("username", text(user, "real_name").length() > 0 ? text(user, "real_name") : text(user, "user_nicename"));
			order.put("telepone", text(user, "user_login"));
			order.put("address", text(user, "address"));
			order.put("status", "0");
			order.put("endtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L)));
			order.put("applicationstatus", "0");
			store.insert("orders", order);
			order.put("ordernum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.getString("id"));
			JSONObject reply = Store.pick(order, "ordernum", "goodscolor", "goodssize", "number", "username", "telepone", "address");
			reply.put("businessmessage", "");
			return Reply.signed(request, reply, "下单成功");
		});

		// 付款: 支付宝的金额以分计, 须等于单价乘数量; 影币须够
		server.on("Payment", "ping", request -> {
			JSONObject user = store.signedUser(request);
			JSONObject order = store.find("orders", "ordernum", request.get("code"));
			if (user == null || order == null || !order.getString("userid").equals(user.getString("id"))) {
				return Reply.refuse("订单不存在");
			}
			if (!"0".equals(order.getString("status"))) {
				return Reply.refuse("该订单已付款");
			}
			String channel = request.get("channel");
			String amount = request.get("amount");
			BigDecimal total = new BigDecimal(order.getString("price")).multiply(new BigDecimal(order.getString("number")));
			if (channel.equals("alipay") && !amount.equals(total.movePointRight(2).setScale(0).toPlainString())) {
				return Reply.refuse("支付金额不正确");
			}
			if (channel.equals("moviecoin") && new BigDecimal(text(user, "moviecoin").length() > 0 ? user.getString("moviecoin") : "0")
					.compareTo(new BigDecimal(amount)) < 0) {
				return Reply.refuse("影币不足");
			}
			JSONObject charge = new JSONObject();
			charge.put("id", "ch_" + order.getString("ordernum"));
			charge.put("object", "charge");
			charge.put("livemode", false);
			charge.put("paid", false);
			charge.put("channel", channel);
			charge.put("order_no", order.getString("ordernum"));
			charge.put("amount", Long.parseLong(amount));
			charge.put("currency", "cny");
			charge.put("subject", order.getString("name"));
			charge.put("body", order.getString("description"));
			charge.put("created", System.currentTimeMillis() / 1000);
			return Reply.signed(request, charge, "");
		});

		server.on("goods", "queryeditaddress", request -> {
			JSONObject order = OrdersApi.order(store, request, "ordernum", "ordernum");
			if (order == null) {
				return Reply.refuse("订单不存在");
			}
			order.put("username", request.get("name"));
			order.put("telepone", request.get("telephone"));
			order.put("address", request.get("address"));
			return Reply.sealed(null, "地址修改成功");
		});

		// 想已购: 明文表单, 回 {"Status", "message"}
		server.on("goods", "Purchase", request -> {
			if (store.find("users", "id", request.form.get("userid")) == null || store.find("goods", "id", request.form.get("goodsid")) == null) {
				return Reply.status("Status", "error", "用户或商品不存在");
			}
			store.insert("purchases", new JSONObject(new HashMap<String, Object>(request.form)));
			return Reply.status("Status", "success", "提交成功");
		});

		// 购买周边: 影片的电影票、场景门票、DVD、预售票、拍卖, 明星的签名照、合影
		server.on("Goods", "BuyPeripheral", request -> {
			JSONObject movie = store.find("movies", "id", request.get("movieid"));
			if (movie == null) {
				return Reply.refuse("影片不存在");
			}
			JSONObject actor = store.find("actors", "id", request.get("actorid"));
			String page = "http://app.example//index.php?g=Portal&m=Goods&a=peripheralpage&movieid=" + movie.getString("id") + "&type=";
			JSONObject reply = new JSONObject();
			reply.put("movieticket", part("movieticket", movie.getString("movieticket"), page + "cinema_ticket"));
			reply.put("location", part("locationticktes", movie.getString("locationtickets"), page + "scene_tickets"));
			reply.put("movieDVD", part("movieticketsDVD", movie.getString("dvd"), page + "DVD"));
			reply.put("MovieTickets", part("MovieTickets", movie.getString("presale"), null));
			reply.put("goodsauction", part("goodsauction", movie.getString("auction"), null));
			reply.put("signature", part("signature", actor == null ? "0" : actor.getString("signature"), null));
			reply.put("groupphoto", part("groupphoto", actor == null ? "0" : actor.getString("groupphoto"), null));
			return Reply.signed(request, reply, "");
		});

		server.on("Goods", "peripheralpage", request -> {
			JSONObject movie = store.find("movies", "id", request.get("movieid"));
			String type = request.get("type");
			String title = type.equals("DVD") ? "正版蓝光DVD" : type.equals("scene_tickets") ? "场景门票" : "电影票";
			return movie == null ? Reply.refuse("影片不存在")
					: Reply.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>《" + movie.getString("moviename")
							+ "》" + title + "</h3><p>上映日期: " + movie.getString("showtime") + "</p></body></html>");
		});
	}

	/** Goods of the big category, of the small one ("0" or none: all), of the film and of the star when given. */
	private static List<JSONObject> goods(Store store, String big, String small, String movieid, String actorid) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject goods : store.where("goods", "bigcategory", big)) {
			if ((small.length() == 0 || small.equals("0") || small.equals(goods.getString("smallcategory")))
					&& (movieid.length() == 0 || movieid.equals(goods.getString("movieid")))
					&& (actorid.length() == 0 || actorid.equals(goods.getString("actorid")))) {
				rows.add(goods);
			}
		}
		return rows;
	}

	/** A page of the films (kind "movie") or stars ("actor") that have goods in the category, by typed name. */
	private static Reply strip(Store store, Request request, String kind, String other) throws Exception {
		Map<String, JSONObject> found = new LinkedHashMap<String, JSONObject>();
		for (JSONObject goods : goods(store, request.get("bigCategory"), request.get("smallCategory"),
				other.equals("movieid") ? request.get("movieid") : "", other.equals("actorid") ? request.get("actorid") : "")) {
			JSONObject row = store.find(kind + "s", "id", goods.getString(kind + "id"));
			if (row != null && row.getString(kind + "name").contains(request.get(kind + "name"))) {
				JSONObject item = new JSONObject();
				item.put(kind + "id", row.getString("id"));
				item.put(kind + "name", row.getString(kind + "name"));
				item.put(kind + "picture", row.getString(kind + "picture"));
				found.put(row.getString("id"), item);
			}
		}
		return Reply.signed(request, Store.page(new ArrayList<Object>(found.values()), request.page(), 2), "");
	}

	/** The stock of the goods in that colour and size (null: any). */
	private static int stock(JSONObject goods, String color, String size) {
		int count = 0;
		for (Object entry : goods.getJSONArray("stock")) {
			JSONArray stock = (JSONArray) entry;
			if ((color == null || color.equals(stock.getString(0))) && (size == null || size.equals(stock.getString(1)))) {
				count += stock.getIntValue(2);
			}
		}
		return count;
	}

	private static JSONArray named(JSONArray values, String field) {
		JSONArray list = new JSONArray();
		for (Object value : values) {
			JSONObject item = new JSONObject();
			item.put(field, value);
			list.add(item);
		}
		return list;
	}

	/** One row of the buy-periphery reply: {<name>status: "1"|"0"[, <name>url]}. */
	private static JSONObject part(String name, String status, String url) {
		JSONObject part = new JSONObject();
		part.put(name + "status", "1".equals(status) ? "1" : "0");
		if (url != null) {
			part.put(name + "url", url);
		}
		return part;
	}

	private static String text(JSONObject row, String field) {
		return row.getString(field) == null ? "" : row.getString(field);
	}
}
