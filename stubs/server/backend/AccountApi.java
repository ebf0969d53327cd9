package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in backend: accounts. Log in, verification codes (printed to the log instead of an SMS),
 * registration, password reset, the user's profile, daily sign-in and the about/agreement page.
 */
final class AccountApi {

	static void register(final BackendServer server) {
		final Store store = server.store;

		server.on("userGroup", "userLogin", request -> {
			JSONObject user = store.find("users", "user_login", request.get("user_login"));
			if (user == null || !user.getString("user_pass").equals(request.get("user_pass"))) {
				return Reply.refuse("用户名或密码错误");
			}
			if (user.getString("token") == null) {
				user.put("token", UUID.randomUUID().toString().replace("-", ""));
			}
			return Reply.sealed(Store.pick(user, "id", "token", "picture", "user_nicename"), "登录成功");
		});

		// 注册和换手机号: 给还没注册的号码发验证码
		server.on("UserGroup", "appisvif", request -> {
			String phone = request.get("telephone");
			if (store.find("users", "user_login", phone) != null) {
				return Reply.refuse("该手机号已注册");
			}
			return sendCode(store, phone);
		});

		// 找回密码: 给已注册的号码发验证码
		server.on("userGroup", "appfindVf", request -> {
			String phone = request.get("telephone");
			if (store.find("users", "user_login", phone) == null) {
				return Reply.refuse("该手机号未注册");
			}
			return sendCode(store, phone);
		});

		server.on("UserGroup", "addUser", request -> {
			String phone = request.get("telephone");
			if (store.find("users", "user_login", phone) != null) {
				return Reply.refuse("该手机号已注册");
			}
			if (!checkCode(store, phone, request.get("verify"))) {
				return Reply.refuse("验证码错误");
			}
			JSONObject user = new JSONObject();
			user.put("user_login", phone);
			user.put("user_pass", request.get("user_pass"));
			user.put("user_nicename", phone);
			user.putAll(JSONObject.parseObject("{\"picture\": \"\", \"sex\": \"0\", \"moviecoin\": \"0\", \"powdercoin\": \"0\", \"fansicoin\": \"0\", \"yinglevel\": \"0\", \"fenlevel\": \"1\", \"movie_experience\": \"0\", \"powder_experience\": \"0\"}"));
			store.insert("users", user);
			return Reply.sealed(Collections.singletonMap("id", user.getString("id")), "注册成功");
		});

		server.on("userGroup", "Resetpassword", request -> {
			String phone = request.get("telephone");
			JSONObject user = store.find("users", "user_login", phone);
			if (user == null || !checkCode(store, phone, request.get("verify"))) {
				return Reply.refuse("验证码错误");
			}
			user.put("user_pass", request.get("newpass"));
			return Reply.sealed(null, "密码修改成功");
		});

		// 加签名的请求回加密的资料 (A); 不加签名的旧接口回一个数组
		server.on("userGroup", "queryUserInfo", request -> {
			JSONObject user = store.find("users", "id", request.get("userid"));
			if (user == null) {
				return Reply.refuse("用户不存在");
			}
			JSONObject profile = (JSONObject) user.clone();
			profile.remove("user_pass");
			profile.remove("token");
			if (request.query.containsKey("signature")) {
				return Reply.sealed(profile, "");
			}
			return Reply.plain(Collections.singletonList(profile));
		});

		server.on("common", "addUserSignIn", request -> {
			JSONObject user = store.signedUser(request);
			if (user == null) {
				return Reply.refuse("请先登录");
			}
			String today = LocalDate.now().toString();
			if (today.equals(user.getString("signin"))) {
				return Reply.refuse("您今天已经签过到了，明天再来");
			}
			user.put("signin", today);
			user.put("powdercoin", user.getIntValue("powdercoin") + 5);
			return Reply.sealed(null, "签到成功");
		});

		server.on("UserGroup", "abouts", request -> {
			boolean agreement = "用户协议".equals(request.get("type"));
			return Reply.html("<html><head><meta charset=\"utf-8\"><title>影视圈</title></head><body><h3>"
					+ (agreement ? "用户协议</h3><p>注册即表示您同意遵守本协议: 如实填写资料, 不发布违法内容, 妥善保管账号和密码。</p>"
							: "关于我们</h3><p>影视圈: 明星同款, 影片周边, 拍摄场景和影迷活动。</p>")
					+ "</body></html>");
		});
	}

	private static Reply sendCode(Store store, String phone) throws Exception {
		if (!phone.matches("1[3-9]\\d{9}")) {
			return Reply.refuse("手机号格式不正确");
		}
		String code = String.valueOf(100000 + (int) (Math.random() * 900000));
		store.codes.put(phone, code);
		BackendServer.log("SMS to " + phone + ": 验证码 " + code);
		return Reply.sealed(null, "验证码发送成功");
	}

	static boolean checkCode(Store store, String phone, String code) {
		return code != null && code.length() > 0 && code.equals(store.codes.get(phone));
	}
}
