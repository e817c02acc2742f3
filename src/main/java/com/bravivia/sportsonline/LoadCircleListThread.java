/*
 * Background thread that fetches the account's followed circles and recommended circles in one
 * request and hands them to the activity's handler. Both arrays are fully parsed before any
 * message is sent, so a parse error leaves both lists unchanged. The recommend message (what 5) is
 * sent before the concern message (what 4), and handling the concern message refilters the list.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class LoadCircleListThread extends Thread
{
	LoadCircleListThread(MoreCircleActivity activity)
	{
		this.activity = activity;
	}

	private void sendToastMessage(String msg)
	{
		Message message = Message.obtain(activity.handler, 1);
		message.obj = msg;
		message.sendToTarget();
	}

	private void sendRecommendMessage(ArrayList<HashMap<String, Object>> recommendItems)
	{
		Message message = Message.obtain(activity.handler, 5);
		message.obj = recommendItems;
		message.sendToTarget();
	}

	private void sendConcernMessage(ArrayList<HashMap<String, Object>> concernItems)
	{
		Message message = Message.obtain(activity.handler, 4);
		message.obj = concernItems;
		message.sendToTarget();
	}

	@Override
	public void run()
	{
		Map<String, String> params = new HashMap<String, String>();

		String account = activity.preferences.getAccount();
		// With no account, the parameter is left out rather than sent empty, and the request is
		// still made.
		if (!account.equals(""))
		{
			params.put("account", account);
		}

		String response = HttpUtils.postForm(params, "utf-8", "http://www.app-server.example/SportsOnline/Main/GetConcernRecommendCircle.php");
		// A null or empty reply produces the empty-parameters toast and nothing else.
		if (response != null && !response.isEmpty())
		{
			try
			{
				JSONObject jsonObject = new JSONObject(response);

				// 载入关注圈列表。

				JSONArray circleList = jsonObject.getJSONArray("concern_list");
				ArrayList<HashMap<String, Object>> concernItems = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < circleList.length(); i++)
				{
					JSONObject circleObj = (JSONObject) circleList.get(i);
					HashMap<String, Object> circleItem = new HashMap<String, Object>();
					// The server's circle_id is stored under "_id", the key the adapter, the click
					// listeners and the handler all read.
					circleItem.put("_id", circleObj.getString("circle_id"));
					circleItem.put("circle_position", circleObj.getString("circle_position"));
					circleItem.put("last_sign_date", circleObj.getString("last_sign_date"));
					circleItem.put("sign_count", circleObj.getString("sign_count"));
					circleItem.put("post_title", circleObj.getString("post_title"));
					concernItems.add(circleItem);
				}

				// 载入推荐圈列表。

				ArrayList<HashMap<String, Object>> recommendItems = new ArrayList<HashMap<String, Object>>();
				JSONArray recommendList = jsonObject.getJSONArray("recommend_list");
				for (int i = 0; i < recommendList.length(); i++)
				{
					JSONObject recommendObj = (JSONObject) recommendList.get(i);
					HashMap<String, Object> recommendItem = new HashMap<String, Object>();
					// Recommended entries carry only the id, the sign count and the post title;
					// position and last sign date are not included.
					recommendItem.put("_id", recommendObj.getString("circle_id"));
					recommendItem.put("sign_count", recommendObj.getString("sign_count"));
					recommendItem.put("post_title", recommendObj.getString("post_title"));
					recommendItems.add(recommendItem);
				}

				// The handler stores recommend status without refiltering. The concern message
				// that follows refilters, so the list reflects both updates.
				sendRecommendMessage(recommendItems);
				sendConcernMessage(concernItems);
				// The circle status flag is saved only after both messages are queued, and never
				// on a failed or unparsable reply.
				activity.preferences.saveCircleStatus(true);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				sendToastMessage(activity.getString(R.string.data_format_not_match));
			}

		}
		else
		{
			sendToastMessage(activity.getString(R.string.in_fo_params_got_null));
		}
	}

	final MoreCircleActivity activity;
}
