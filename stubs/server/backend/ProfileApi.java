package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in backend: the personal centre. Profile fields, avatar, e-mail, phone and password
 * changes (each changes the user row, so the next queryUserInfo shows it), feedback with or
 * without a picture, and the voice introduction. Uploaded files are kept and served at the
 * paths the replies name.
 */
final class ProfileApi {

	/** The fields a user may set on the profile screen. */
	private static final List<String> FIELDS = Arrays.asList("user_nicename", "real_name", "sex", "birthday", "address",
			"professional", "signature", "constellation");

	static void register(final BackendServer server) {
		final Store store = server.store;

		server.on("userGroup", "updateUser", request -> {
			JSONObject user = store.signedUser(request);
			if (user == null) {
				return fail("请先登录");
			}
			boolean changed = false;
			for (String field : request.params.keySet()) {
				if (FIELDS.contains(field) && request.get(field).trim().length() > 0) {
					user.put(field, request.get(field).trim());
					changed = true;
				}
			}
			return changed ? Reply.sealed(null, "修改成功") : fail("没有要修改的资料");
		});

		// 头像: 表单的 picture 文件; 读 "status"
		server.on("userGroup", "uploadAvatar", request -> {
			JSONObject user = store.signedUser(request);
			byte[] picture = request.files.get("picture");
			if (user == null || picture == null || picture.length == 0) {
				return Reply.status("status", "fail", user == null ? "请先登录" : "没有图片");
			}
			user.put("picture", keep(server, "upload/avatar/" + user.getString("id") + "_", ".jpg", picture));
			return Reply.status("status", "success", "上传成功");
		});

		server.on("UserGroup", "editemila", request -> {
			JSONObject user = store.signedUser(request);
			if (user == null) {
				return fail("请先登录");
			}
			String email = request.get("user_email").trim();
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return fail("邮箱格式不正确");
			}
			user.put("user_email", email);
			return Reply.sealed(null, "修改成功");
		});

		// 换手机号: 新号码的验证码由 appisvif 发出
		server.on("userGroup", "Modifymobilephone", request -> {
			JSONObject user = store.signedUser(request);
			String phone = request.get("newtelephone");
			if (user == null) {
				return fail("请先登录");
			}
			if (!user.getString("user_login").equals(request.get("telephone"))) {
				return fail("原手机号不正确");
			}
			if (store.find("users", "user_login", phone) != null) {
				return fail("该手机号已注册");
			}
			if (!AccountApi.checkCode(store, phone, request.get("verify"))) {
				return fail("验证码错误");
			}
			store.codes.remove(phone);
			user.put("user_login", phone);
			return Reply.sealed(null, "修改成功");
		});

		// 修改密码: 未登录的请求回 code 40001
		server.on("UserGroup", "changeUserPwd", request -> {
			JSONObject user = store.signedUser(request);
			if (user == null) {
				JSONObject reply = new JSONObject();
				reply.put("status", "fail");
				reply.put("code", "40001");
				reply.put("message", "请重新登录");
				return Reply.plain(reply);
			}
			if (!user.getString("user_pass").equals(request.get("old_password"))) {
				return fail("原密码错误");
			}
			user.put("user_pass", request.get("user_pass"));
			return Reply.sealed(null, "修改成功");
		});

		// 意见反馈: 只有文字时回加密的外壳 (读 status), 带图片的上传读 "Status" 和 "message"
		server.on("common", "addUserFeedBack", request -> {
			JSONObject user = store.signedUser(request);
			byte[] picture = request.files.get("picture");
			String message = user == null ? "请先登录" : request.get("description").trim().length() == 0 ? "反馈内容不能为空" : null;
			if (message == null) {
				JSONObject row = new JSONObject();
				row.put("userid", user.getString("id"));
				row.put("description", request.get("description").trim());
				if (picture != null && picture.length > 0) {
					row.put("picture", keep(server, "upload/feedback/" + user.getString("id") + "_", ".jpg", picture));
				}
				store.insert("feedbacks", row);
			}
			if (request.files.isEmpty()) {
				return message == null ? Reply.sealed(null, "问题反馈成功") : fail(message);
			}
			return message == null ? Reply.status("Status", "success", "意见提交成功") : Reply.status("Status", "fail", message);
		});

		// 语音介绍: 不加密的旧接口, 表单 userid 和 voice 文件; 读 "Status"
		server.on("userGroup", "uploadvoide", request -> {
			JSONObject user = store.find("users", "id", request.get("userid"));
			byte[] voice = request.files.get("voice");
			if (user == null || voice == null || voice.length == 0) {
				return Reply.status("Status", "fail", user == null ? "用户不存在" : "没有录音");
			}
			user.put("voice", keep(server, "upload/voice/" + user.getString("id") + "_", ".aac", voice));
			return Reply.status("Status", "success", "上传成功");
		});
	}

	/** Keeps the bytes under a new path (a new picture gets a new address) and returns the path. */
	private static String keep(BackendServer server, String prefix, String suffix, byte[] bytes) {
		String path = prefix + System.nanoTime() + suffix;
		server.uploads.put("/" + path, bytes);
		return path;
	}

	private static Reply fail(String message) {
		return Reply.status("status", "fail", message);
	}
}
