// Part of the server stand-in: the account (register, first profile, find and change password). Login.php is
// StartEndpoints' own.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountEndpoints {

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/Register.php", request -> register(store, request));
		server.add("/SportsOnline/Main/SetUserData.php", request -> setUserData(store, request));
		server.add("/SportsOnline/Main/FindPassword.php", request -> findPassword(store, request));
		server.add("/SportsOnline/Main/ChangePassword.php", request -> changePassword(store, request));
	}

	/** A new account (profile not set yet, seteddata 0) from the defaults in the data file. */
	static JSONObject register(Store store, Server.Request request) throws JSONException {
		String username = request.get("username").trim();
		if (username.isEmpty()) {
			return new JSONObject().put("status", "1").put("mes", "手机号不能为空");
		}
		if (!validPassword(request.get("password"))) {
			return new JSONObject().put("status", "2").put("mes", "密码长度应为6-20位");
		}
		if (store.find("accounts", "account", username) != null) {
			return new JSONObject().put("status", "3").put("mes", "该手机号已注册");
		}
		JSONObject account = new JSONObject(store.object("account_defaults").toString());
		account.put("account_id", store.nextId("account"));
		account.put("account", username);
		account.put("password", request.get("password"));
		account.put("seteddata", 0);
		store.list("accounts").put(account);
		return new JSONObject().put("status", "0").put("mes", "注册成功");
	}

	/** The first profile of a registered account; afterwards the account logs in with its full profile. */
	static JSONObject setUserData(Store store, Server.Request request) throws JSONException {
		JSONObject account = store.find("accounts", "account", request.get("username"));
		if (account == null) {
			return new JSONObject().put("status", "1").put("mes", "该账号不存在");
		}
		if (request.get("nickname").trim().isEmpty()) {
			return new JSONObject().put("status", "2").put("mes", "昵称不能为空");
		}
		for (String key : new String[] { "nickname", "birthday", "height", "weight" }) {
			account.put(key, request.get(key));
		}
		account.put("sex", request.getInt("sex"));
		JSONArray sports = new JSONArray();
		for (int i = 0; i < request.getInt("favorite_sport_count"); i++) {
			sports.put(new JSONObject().put("favorite_sport_list_id", request.getInt("favorite_sport_id_" + i)));
		}
		account.put("favorite_sport_list", sports);
		account.put("seteddata", 1);
		return StartEndpoints.copy(account, new JSONObject().put("status", "0").put("mes", "资料设置成功"), "password");
	}

	/** A new password for an account whose phone was verified by SMS. */
	static JSONObject findPassword(Store store, Server.Request request) throws JSONException {
		JSONObject account = store.find("accounts", "account", request.get("account"));
		if (account == null) {
			return new JSONObject().put("status", 1).put("msg", "该手机号未注册");
		}
		if (!validPassword(request.get("new_password"))) {
			return new JSONObject().put("status", 2).put("msg", "密码长度应为6-20位");
		}
		account.put("password", request.get("new_password"));
		return new JSONObject().put("status", 0).put("msg", "密码重置成功");
	}

	/** The old password must be right and the new one typed twice alike. */
	static JSONObject changePassword(Store store, Server.Request request) throws JSONException {
		JSONObject account = store.find("accounts", "account", request.get("account"));
		if (account == null) {
			return new JSONObject().put("status", "1").put("msg", "该账号不存在");
		}
		if (!account.getString("password").equals(request.get("old_password"))) {
			return new JSONObject().put("status", "2").put("msg", "原密码错误");
		}
		if (!request.get("new_password").equals(request.get("confirm_password"))) {
			return new JSONObject().put("status", "3").put("msg", "两次密码不一样");
		}
		if (!validPassword(request.get("new_password"))) {
			return new JSONObject().put("status", "4").put("msg", "密码长度应为6-20位");
		}
		account.put("password", request.get("new_password"));
		return new JSONObject().put("status", "0").put("msg", "密码修改成功")
				.put("new_password", account.getString("password"));
	}

	private static boolean validPassword(String password) {
		return password.length() >= 6 && password.length() <= 20;
	}
}
