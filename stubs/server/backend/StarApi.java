package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in backend: stars, bookings, ticket presale, coin packs, star items (treasures) and
 * their auction, limited-time events and error reports. Payments answer a charge for the
 * billing stand-in; only movie coins are paid here.
 */
final class StarApi {

	private static final int PAGE_SIZE = 2;

	static void register(final BackendServer server) {
		final Store store = server.store;

		server.on("Movie", "actorindex", request -> {
			JSONObject actor = store.find("actors", "id", request.get("actorid"));
			if (actor == null) {
				return Reply.refuse("没有这个明星");
			}
			JSONObject star = (JSONObject) actor.clone();
			star.put("name", actor.getString("actorname"));
			return Reply.signed(request, star, "");
		});

		// 预约合影和预约签名的明星列表
		server.on("Purchase", "booking", request -> {
			List<JSONObject> stars = new ArrayList<JSONObject>();
			for (JSONObject actor : store.where("actors", "id", null)) {
				JSONObject star = new JSONObject();
				star.put("id", actor.getString("id"));
				star.put("name", actor.getString("actorname"));
				star.put("picture", actor.getString("actorpicture"));
				star.put("groupphotostatus", actor.getString("groupphotostatus"));
				star.put("signaturestatus", actor.getString("signaturestatus"));
				stars.add(star);
			}
			return Reply.sealed(Store.page(stars, request.page(), PAGE_SIZE), "");
		});

		// attribution 3 合影, 4 签名; 记下预约, 回 charge
		server.on("Payment", "SignaturePhoto", request -> {
			JSONObject user = store.signedUser(request);
			if (user == null) {
				return Reply.refuse("请先登录");
			}
			JSONObject actor = store.find("actors", "id", request.get("goodsid"));
			boolean photo = "3".equals(request.get("attribution"));
			if (actor == null || !"1".equals(actor.getString(photo ? "groupphotostatus" : "signaturestatus"))) {
				return Reply.refuse("目前不可预约");
			}
			JSONObject booking = new JSONObject();
			for (String field : new String[] { "attribution", "username", "telephone", "address", "Bookingcity" }) {
				booking.put(field, request.get(field));
			}
			booking.put("userid", user.getString("id"));
			booking.put("actorid", actor.getString("id"));
			store.insert("starbookings", booking);
			return Reply.signed(request, charge(booking.getString("id"), actor.getString("actorname") + (photo ? " 合影" : " 签名"),
					actor.getString(photo ? "groupphotoprice" : "signatureprice"), "alipay"), "");
		});

		server.on("Purchase", "queryMovieTickets",
				request -> Reply.sealed(Store.page(store.where("movietickets", "id", null), request.page(), PAGE_SIZE), ""));

		// 电影票 (加密参数) 和粉币/影币 (明文参数, 回 charge 本身) 共用
		server.on("Payment", "movieticket", request -> {
			if (request.get("modular").length() > 0) {
				JSONObject pack = store.find("coinpacks", "id", request.get("goodsid"));
				if (pack == null || !pack.getString("modular").equals(request.get("modular"))) {
					return Reply.refuse("没有这个商品");
				}
				JSONObject charge = charge("coin" + pack.getString("id"), pack.getString("number") + pack.getString("modular"), "0",
						request.get("parameters"));
				charge.put("amount", Long.parseLong(request.get("amount")));
				return Reply.plain(charge);
			}
			JSONObject user = store.signedUser(request);
			JSONObject ticket = store.find("movietickets", "id", request.get("goodsid"));
			if (user == null || ticket == null) {
				return Reply.refuse(user == null ? "请先登录" : "没有这张票");
			}
			if ("moviecoin".equals(request.get("channel"))) {
				int coins = user.getIntValue("moviecoin");
				int price = (int) Math.ceil(ticket.getDoubleValue("price"));
				if (coins < price) {
					return Reply.refuse("影币不足");
				}
				user.put("moviecoin", String.valueOf(coins - price));
				return Reply.sealed(Collections.singletonMap("moviecoin", user.getString("moviecoin")), "支付成功");
			}
			return Reply.sealed(charge("ticket" + ticket.getString("id"), ticket.getString("name"), ticket.getString("price"),
					request.get("channel")), "");
		});

		for (final String[] kind : new String[][] { { "queryBuyFansIcoin", "粉币" }, { "queryBuyMovieIcoin", "影币" } }) {
			server.on("goods", kind[0], request -> {
				JSONObject user = store.find("users", "id", request.get("userid"));
				JSONArray packs = new JSONArray();
				for (JSONObject pack : store.where("coinpacks", "modular", kind[1])) {
					JSONObject shown = (JSONObject) pack.clone();
					if (user != null) {
						shown.put("usermoviecoin", user.getString("moviecoin"));
					}
					packs.add(shown);
				}
				return Reply.plain(packs);
			});
		}

		server.on("Purchase", "queryGoodsAuction", request -> {
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject treasure : store.where("treasures", "id", null)) {
				JSONObject item = (JSONObject) treasure.clone();
				item.put("goodsname", treasure.getString("name"));
				items.add(item);
			}
			return Reply.sealed(Store.page(items, request.page(), PAGE_SIZE), "");
		});

		server.on("Purchase", "findGoodsAuction", request -> {
			JSONObject treasure = store.find("treasures", "id", request.get("id"));
			if (treasure == null) {
				return Reply.refuse("没有这件物品");
			}
			JSONObject detail = (JSONObject) treasure.clone();
			detail.put("CollectionStatus", store.collected(request, "Treasures", request.get("id")));
			return Reply.sealed(detail, "");
		});

		// 抢拍
		server.on("Payment", "Starpay", request -> {
			JSONObject treasure = store.find("treasures", "id", request.get("goodsid"));
			if (store.signedUser(request) == null || treasure == null) {
				return Reply.refuse(treasure == null ? "没有这件物品" : "请先登录");
			}
			return Reply.sealed(charge("treasure" + treasure.getString("id"), treasure.getString("name"), treasure.getString("price"),
					request.get("channel")), "");
		});

		server.on("Purchase", "queryActivitieList", request -> {
			List<JSONObject> events = new ArrayList<JSONObject>();
			for (JSONObject event : store.where("limitedevents", "id", null)) {
				events.add(shown(store, event));
			}
			return Reply.sealed(Store.page(events, request.page(), PAGE_SIZE), "");
		});

		server.on("Purchase", "queryActivitiedesc", request -> {
			JSONObject event = store.find("limitedevents", "id", request.get("id"));
			if (event == null) {
				return Reply.refuse("没有这个活动");
			}
			JSONObject detail = shown(store, event);
			detail.put("CollectionStatus", store.collected(request, "Activity", request.get("id")));
			JSONArray users = new JSONArray();
			for (JSONObject join : store.where("eventjoins", "eventid", event.getString("id"))) {
				users.add(Collections.singletonMap("picture", store.find("users", "id", join.getString("userid")).getString("picture")));
			}
			JSONObject reply = new JSONObject();
			reply.put("list", detail);
			reply.put("userlist", users);
			return Reply.sealed(reply, "");
		});

		server.on("Purchase", "ApplicationActivitie", request -> {
			JSONObject user = store.signedUser(request);
			JSONObject event = store.find("limitedevents", "id", request.get("id"));
			if (user == null || event == null) {
				return Reply.refuse(user == null ? "请先登录" : "没有这个活动");
			}
			for (JSONObject join : store.where("eventjoins", "eventid", event.getString("id"))) {
				if (join.getString("userid").equals(user.getString("id"))) {
					return Reply.refuse("您已经申请过该活动了");
				}
			}
			if (shown(store, event).getIntValue("surpluscount") <= 0) {
				return Reply.refuse("名额已满");
			}
			JSONObject join = new JSONObject();
			join.put("eventid", event.getString("id"));
			join.put("userid", user.getString("id"));
			store.insert("eventjoins", join);
			return Reply.sealed(null, "申请成功");
		});

		// 纠错: 每人每件物品一次
		server.on("Purchase", "ErrorCorrection", request -> {
			JSONObject user = store.signedUser(request);
			if (user == null) {
				return Reply.refuse("请先登录");
			}
			for (JSONObject report : store.where("errorreports", "goodsid", request.get("goodsid"))) {
				if (report.getString("userid").equals(user.getString("id"))) {
					return Reply.refuse("已经纠错过了");
				}
			}
			JSONObject report = new JSONObject();
			report.put("userid", user.getString("id"));
			report.put("goodsid", request.get("goodsid"));
			report.put("url", request.get("url"));
			store.insert("errorreports", report);
			BackendServer.log("error report " + report);
			return Reply.sealed(null, "提交成功");
		});
	}

	/** An event as the screens read it: its text as content, and the places taken and left. */
	private static JSONObject shown(Store store, JSONObject event) {
		JSONObject shown = (JSONObject) event.clone();
		int taken = store.where("eventjoins", "eventid", event.getString("id")).size();
		shown.put("content", event.getString("description"));
		shown.put("partcount", String.valueOf(taken));
		shown.put("surpluscount", String.valueOf(event.getIntValue("menberscount") - taken));
		return shown;
	}

	/** A Ping++ charge for the billing stand-in (amount in fen). */
	private static JSONObject charge(String order, String subject, String price, String channel) {
		// Only id, object, paid, channel, order_no, amount, currency and subject are set here,
		// while a charge that Ping++ itself creates also carries fields such as app, livemode,
		// created and the channel's credential.
		JSONObject charge = new JSONObject();
		// The id is built locally as ch_ followed by System.nanoTime in hex, whereas Ping++ issues
		// a charge's id when it creates the charge.
		charge.put("id", "ch_" + Long.toHexString(System.nanoTime()));
		charge.put("object", "charge");
		charge.put("paid", false);
		charge.put("channel", channel);
		charge.put("order_no", order);
		charge.put("amount", Math.round(Double.parseDouble(price) * 100));
		charge.put("currency", "cny");
		charge.put("subject", subject);
		return charge;
	}
}
