package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: the nearby map (filming locations as points, one location's summary; signed,
 * shape B) and the film page (info, crew, claimable items and production progress; old plain
 * API, shape C). Claimable items are goods of the film, each with its question and rewards
 * (table filmclaims); the crew and the progress stages have their own tables.
 */
final class NearbyApi {

	static void register(final BackendServer server) {
		final Store store = server.store;

		server.on("Location", "index", request -> {
			List<JSONObject> points = new ArrayList<JSONObject>();
			for (JSONObject location : store.where("locations", "id", null)) {
				points.add(Store.pick(location, "id", "latitude", "longitude"));
			}
			return Reply.signed(request, points, "");
		});

		server.on("Location", "desc", request -> {
			JSONObject location = store.find("locations", "id", request.get("id"));
			if (location == null) {
				return Reply.refuse("没有这个拍摄地");
			}
			JSONArray list = new JSONArray();
			list.add(Store.pick(location, "id", "name", "moviename", "countryname", "provicename", "picture", "bigsize"));
			return Reply.signed(request, list, "");
		});

		// 影片信息; address 是影片的拍摄地
		server.on("movie", "queryMovieByID", request -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject movie : store.where("movies", "id", request.get("movieid"))) {
				JSONObject info = Store.pick(movie, "id", "moviename", "director", "description", "picture");
				List<String> places = new ArrayList<String>();
				for (JSONObject location : store.where("locations", "movieid", movie.getString("id"))) {
					places.add(location.getString("provicename") + location.getString("cityname") + location.getString("name"));
				}
				info.put("address", String.join("、", places));
				list.add(info);
			}
			return Reply.plain(listOf(list));
		});

		server.on("movie", "queryMovieGroup", request -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject crew : store.where("filmcrews", "movieid", request.get("movieid"))) {
				list.add(Store.pick(crew, "picture"));
			}
			return Reply.plain(listOf(list));
		});

		// 影片主页的认领物品: 前四个
		server.on("common", "queryMovieCertifi", request -> {
			List<JSONObject> items = claims(store, request.get("movieid"));
			return Reply.plain(listOf(items.subList(0, Math.min(4, items.size()))));
		});

		server.on("common", "queryMovieCertifiList", request -> {
			return Reply.plain(Store.page(claims(store, request.get("movieid")), request.page(), request.pageSize()));
		});

		server.on("movie", "queryMovieProgress", request -> {
			List<JSONObject> stages = new ArrayList<JSONObject>();
			for (JSONObject stage : store.where("filmprogress", "movieid", request.get("movieid"))) {
				stages.add(Store.pick(stage, "time", "address", "process", "starring"));
			}
			stages.sort((a, b) -> a.getString("time").compareTo(b.getString("time")));
			return Reply.plain(stages);
		});
	}

	/** The film's claimable items: the goods claimed, with the claim's question and rewards; id is the goods id. */
	private static List<JSONObject> claims(Store store, String movieid) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject claim : store.where("filmclaims", "id", null)) {
			JSONObject goods = store.find("goods", "id", claim.getString("goodsid"));
			if (goods != null && goods.getString("movieid").equals(movieid)) {
				JSONObject item = Store.pick(goods, "id", "movieid", "moviename", "actorid", "bigcategory", "picture", "picture2");
				item.put("name", goods.getString("goodsname"));
				item.putAll(Store.pick(claim, "description", "rewardmoviecoin", "rewardsentiment"));
				items.add(item);
			}
		}
		return items;
	}

	private static JSONObject listOf(List<JSONObject> list) {
		JSONObject reply = new JSONObject();
		reply.put("list", list);
		return reply;
	}
}
