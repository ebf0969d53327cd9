package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in backend: events on the old plain API (replies are plain JSON with "Status"). The detail
 * with its number of participants, the participants, and joining with a reason, kept in the
 * activityjoins table.
 */
final class EventApi {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register(final BackendServer server) {
		final Store store = server.store;

		server.on("activitie", "queryActivitieInfo", request -> {
			JSONObject event = store.find("activities", "id", request.get("activitieid"));
			JSONObject reply = new JSONObject();
			reply.put("list", event == null ? Collections.emptyList() : Collections.singletonList(event));
			reply.put("peoplecount", String.valueOf(store.where("activityjoins", "activeid", request.get("activitieid")).size()));
			return Reply.plain(reply);
		});

		server.on("activitie", "queryActivitieJoinList", request ->
				Reply.plain(Collections.singletonMap("list", store.where("activityjoins", "activeid", request.get("activitieid")))));

		server.on("activitie", "addActivitieJoin", request -> {
			String eventid = request.get("activeid");
			JSONObject user = store.find("users", "id", request.get("userid"));
			if (store.find("activities", "id", eventid) == null) {
				return Reply.status("Status", "error", "活动不存在");
			}
			if (user == null) {
				return Reply.status("Status", "error", "请先登录");
			}
			List<JSONObject> joins = store.where("activityjoins", "activeid", eventid);
			for (JSONObject join : joins) {
				if (join.getString("userid").equals(user.getString("id"))) {
					return Reply.status("Status", "error", "您已经参加过该活动");
				}
			}
			JSONObject join = new JSONObject();
			join.put("activeid", eventid);
			join.put("userid", user.getString("id"));
			join.put("username", user.getString("user_nicename"));
			join.put("fenlevel", user.getString("fenlevel"));
			join.put("picture", user.getString("picture"));
			join.put("description", request.get("description"));
			join.put("time", LocalDateTime.now().format(TIME));
			join.put("status", "0");
			store.insert("activityjoins", join);
			return Reply.status("Status", "success", "参加成功，等待审核");
		});
	}
}
