/*
 * Fetches the next page of comments for the shoe shown on the brand detail screen. The shoe id and
 * lastEvaluateId are posted. A non-empty evaluate_list is parsed into CommentBeans and sent as
 * MSG_SHOES_COMMENT_LIST. If there is no reply, loading is cleared and a network error is posted.
 */
package com.bravivia.sportsonline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.entity.CommentBean;
import com.bravivia.sportsonline.util2.HttpUtils;

// 加载评论录表线程
class EvaluateListTask implements Runnable {
	final RunShoseBrandDetail activity;
	/**
	 * This id is sent as last_evaluate_id to choose which page the server returns.
	 */
	private int lastEvaluateId;

	public EvaluateListTask(RunShoseBrandDetail activity, int lastEvaluateId) {
		this.activity = activity;
		this.lastEvaluateId = lastEvaluateId;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("shoes_id", String.valueOf(activity.shoseBean.id));
		params.put("last_evaluate_id", String.valueOf(lastEvaluateId));
		String result = HttpUtils.postForm(params, "utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/GetShoesEvaluateList.php");
		if (result == null || result.isEmpty()) {
			activity.loading = false;
			// loading is cleared before the error is queued.
			activity.sendTextMessage(BrandDetailHandler.MSG_NETWORK_ERROR,
					activity.getString(R.string.toast_network_error));
		} else {
			try {
				JSONObject json = new JSONObject(result);
				JSONArray array = json.getJSONArray("evaluate_list");
				int length = array.length();
				CommentBean commentBean;
				JSONObject obj;
				ArrayList<CommentBean> theList = new ArrayList<CommentBean>();
				// An empty page sends no message and leaves loading set to true, which matches how
				// the handler treats an empty list as all data loaded.
				if(length > 0) {
					for(int i = 0; i < length; i++) {
						obj = array.getJSONObject(i);
						commentBean = new CommentBean(
								obj.getInt("evaluate_id"),
								obj.getInt("account_id"),
								obj.getString("nick_name"),
								obj.getInt("sex"),
								obj.getString("head_url"),
								(float)obj.getDouble("evaluate_score"),
								obj.getString("evaluate_content"),
								obj.getString("evaluate_time"));
						theList.add(commentBean);
					}
					activity.sendListMessage(BrandDetailHandler.MSG_SHOES_COMMENT_LIST, theList);
				} else {
					activity.loading = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
