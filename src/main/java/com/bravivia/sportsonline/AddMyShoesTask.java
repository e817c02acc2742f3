/*
 * Adds the shoe shown on the brand detail screen to the signed-in account's personal shoe list, on
 * a background thread. It posts the account id and shoe id as a UTF-8 form. On status 0 it builds
 * a CustomShoe from the reply and sends it as MSG_DATABASE_ADD_SHOES, so the handler updates the
 * database and views.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.entity.CustomShoe;
import com.bravivia.sportsonline.util2.HttpUtils;

/** 添加跑鞋到个人跑鞋列表线程 */
class AddMyShoesTask implements Runnable {
	final RunShoseBrandDetail activity;

	AddMyShoesTask(RunShoseBrandDetail activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.session.getAccountId()));
		params.put("shoes_id", String.valueOf(activity.shoseBean.id));
		final String result = HttpUtils.postForm(params,
				"utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/AddMyShoes.php");
		try {
			JSONObject json = new JSONObject(result);
			// Only status 0 produces a message. Any other status sends nothing to the handler.
			if (json.getInt("status") == 0) {
				CustomShoe shose = new CustomShoe(
						json.getInt("shoes_serial"),
						json.getInt("shoes_id"),
						json.getString("brand_name"),
						json.getString("shoes_name"),
						json.getString("shoes_icon"),
						json.getString("add_time"));
				activity.sendProductMessage(BrandDetailHandler.MSG_DATABASE_ADD_SHOES, shose);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
