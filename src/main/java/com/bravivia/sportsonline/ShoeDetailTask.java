/*
 * Loads one shoe's detail for the brand detail screen on a background thread and splits the single
 * reply into several handler messages. The shoe entity and the brand name are sent first, whatever
 * the status is. Only with status 0 is the embedded evaluate_list parsed and sent as
 * MSG_SHOES_COMMENT, and an empty list sends nothing. An empty or missing reply posts a network
 * error instead.
 */
package com.bravivia.sportsonline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.bravivia.sportsonline.entity.CommentBean;
import com.bravivia.sportsonline.entity.RatedItemEntity;
import com.bravivia.sportsonline.util2.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 跑鞋详情请求线程
class ShoeDetailTask implements Runnable {
	final RunShoseBrandDetail activity;
	private int shoesId;
	
	public ShoeDetailTask(RunShoseBrandDetail activity, int shoesId) {
		this.activity = activity;
		this.shoesId = shoesId;
	}
	
	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("shoes_id", String.valueOf(shoesId));
		String result = HttpUtils.postForm(params, "utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/GetShoesDetail.php");
		if (result != null && !result.isEmpty()) {
			try {
				JSONObject json = new JSONObject(result);
				// The fields that are not in the reply are passed as the literal 0 values.
				RatedItemEntity shose = new RatedItemEntity(
						json.getInt("shoes_id"), 0,
						json.getString("shoes_name"),
						json.getString("shoes_icon"),
						json.getString("shoes_introduce"),
						json.getString("shoes_label"),
						(float)json.getDouble("shoes_score"),
						json.getInt("evaluate_count"),
						json.getInt("used_count"), 0);
				// Both messages are sent before status is read. The shoe and brand are therefore
				// shown even if the comment part is rejected or fails to parse later.
				activity.sendShoseMessage(BrandDetailHandler.MSG_SHOES, shose);
				activity.sendTextMessage(BrandDetailHandler.MSG_BRAND, json.getString("brand_name"));
				int status = json.getInt("status");
				if(status == 0) {
					JSONArray array = json.getJSONArray("evaluate_list");
					ArrayList<CommentBean> comments = new ArrayList<CommentBean>();
					CommentBean comment;
					JSONObject obj;
					int length = array.length();
					if(length > 0) {
						for(int i = 0; i < length; i++) {
							obj = array.getJSONObject(i);
							comment = new CommentBean(
									obj.getInt("evaluate_id"),
									obj.getInt("account_id"),
									obj.getString("nick_name"),
									obj.getInt("sex"),
									obj.getString("head_url"),
									(float)obj.getDouble("evaluate_score"),
									obj.getString("evaluate_content"),
									obj.getString("evaluate_time"));
							comments.add(comment);
						}
						activity.sendListMessage(BrandDetailHandler.MSG_SHOES_COMMENT, comments);
					}
				}
			} catch (JSONException e) {
				// A parse error is only logged. Any messages already sent remain queued and are
				// still applied.
				e.printStackTrace();
			}
		} else {
			activity.sendTextMessage(BrandDetailHandler.MSG_NETWORK_ERROR,
					activity.getString(R.string.toast_network_error));
		}
	}
}
