package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in backend: the search tab and the filming-location page. Hot words come from the
 * hotwords table; a search finds goods, locations, films and actors whose name or film name holds
 * the text, in the chosen category, four to a page. A location's "more" page is served at the
 * path of its url.
 */
final class SearchApi {

	private static final int PAGE_SIZE = 4;

	/** The searchable tables: attribution, table, name field. */
	private static final String[][] KINDS = { { "商", "goods", "goodsname" }, { "摄", "locations", "name" },
			{ "影", "movies", "moviename" }, { "演", "actors", "actorname" } };

	static void register(final BackendServer server) {
		final Store store = server.store;

		server.on("AllSearch", "index", request -> Reply.signed(request, store.table("hotwords"), ""));

		server.on("AllSearch", "seacherlist", request -> {
			String text = request.get("name").trim();
			String attribution = request.get("attribution");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (String[] kind : KINDS) {
				if (!attribution.equals("全部") && !attribution.equals(kind[0])) {
					continue;
				}
				for (JSONObject row : store.where(kind[1], null, null)) {
					if (text.length() > 0 && (String.valueOf(row.getString(kind[2])).contains(text) || film(store, row).contains(text))) {
						JSONObject result = new JSONObject();
						result.put("id", row.getString("id"));
						result.put("attribution", kind[0]);
						result.put("name", row.getString(kind[2]));
						result.put("description", row.getString("description"));
						result.put("picture2", picture(row));
						found.add(result);
					}
				}
			}
			return Reply.signed(request, Store.page(found, request.page(), PAGE_SIZE), "");
		});

		server.on("Location", "detailslist", request -> {
			JSONObject location = store.find("locations", "id", request.get("id"));
			if (location == null) {
				return Reply.refuse("场景不存在");
			}
			JSONObject detail = (JSONObject) location.clone();
			detail.put("CollectionStatus", String.valueOf(store.collected(request, "Location", location.getString("id"))));
			return Reply.signed(request, Collections.singletonList(detail), "");
		});
	}

	/** A location's "more" page, at the path of its url; false when no location has that path. */
	static boolean page(HttpExchange exchange, Store store) throws Exception {
		String path = exchange.getRequestURI().getPath();
		for (JSONObject location : store.where("locations", null, null)) {
			String url = location.getString("url");
			if (url != null && url.length() > 0 && path.equals(URI.create(url).getPath())) {
				byte[] html = ("<html><head><meta charset=\"utf-8\"><title>" + location.getString("name") + "</title></head><body><h3>"
						+ location.getString("name") + "</h3><p>" + location.getString("moviename") + " 取景地, 位于"
						+ location.getString("provicename") + location.getString("cityname") + "。</p><p>"
						+ location.getString("description") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, html.length);
				exchange.getResponseBody().write(html);
				exchange.close();
				return true;
			}
		}
		return false;
	}

	/** The film a row belongs to: its own film name, or that of its movieid. */
	private static String film(Store store, JSONObject row) {
		if (row.containsKey("moviename")) {
			return row.getString("moviename");
		}
		JSONObject movie = store.find("movies", "id", row.getString("movieid"));
		return movie == null ? "" : String.valueOf(movie.getString("moviename"));
	}

	private static String picture(JSONObject row) {
		for (String field : new String[] { "picture2", "moviepicture", "actorpicture", "picture" }) {
			if (row.containsKey(field)) {
				return row.getString(field);
			}
		}
		return "";
	}
}
