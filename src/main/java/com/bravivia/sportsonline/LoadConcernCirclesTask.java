/*
 * Runs on a worker thread to fetch both the followed and the recommended circle lists in one
 * request, then hands them to the circle tab's handler. Each JSON array becomes a list of maps,
 * sent as message 3 (followed) and message 2 (recommended), and message 6 follows once both are
 * parsed. A failure sends a toast as message 1 instead, and activity.isLoadingCircles is cleared
 * on every path so another load can start.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadConcernCirclesTask implements Runnable
{
	final CircleTabCircleActivity	activity;

	LoadConcernCirclesTask(final CircleTabCircleActivity tabCircleActivity)
	{
		activity = tabCircleActivity;
	}

	/**
	 * 发送提示fMessage到主线程
	 */
	private void sendMessage(final String msg)
	{
		final Message message = Message.obtain(activity.handler, 1);
		message.obj = msg;
		message.sendToTarget();
	}

	/**
	 * 发送关注圈子列表到主线程
	 */
	private void sendConcernList(final ArrayList<HashMap<String, Object>> list)
	{
		final Message message = Message.obtain(activity.handler, 3);
		message.obj = list;
		message.sendToTarget();
	}

	/**
	 * 发送推荐圈子列表到主线程
	 */
	private void sendRecommendList(final ArrayList<HashMap<String, Object>> list)
	{
		final Message message = Message.obtain(activity.handler, 2);
		message.obj = list;
		message.sendToTarget();
	}

	@Override
	public void run()
	{
		final Map<String, String> params = new HashMap<String, String>();
		final String account = activity.userInfo.getAccount();
		// Without a logged-in account, the request goes out with no parameters.
		if (!account.isEmpty())
		{
			params.put("account", account);
		}

		final String url = "http://www.api-host.example/SportsOnline/Main/GetConcernRecommendCircle.php";
		final String result = HttpUtils.postForm(params, "utf-8", url);

		// An empty response is treated as a network failure.
		if (result.isEmpty())
		{
			sendMessage(activity.getString(R.string.tips_netwrok_problem));

			activity.isLoadingCircles = false;
		}
		else
		{
			try
			{
				final JSONObject json = new JSONObject(result);
				// 加载关注列表
				{
					// This throws JSONException if the key is absent, which skips both lists and
					// message 6.
					final JSONArray circle_list = json.getJSONArray("concern_list");

					final int len = circle_list.length();
					// 获取到数据
					if (len > 0)
					{
						final ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
						for (int i = 0; i < len; i++)
						{
							// The cast assumes every array element is an object, since get()
							// returns Object.
							final JSONObject circle = (JSONObject) circle_list.get(i);
							final HashMap<String, Object> map = new HashMap<String, Object>();
							// The circle id goes under "_id", the same key ConcernCircleTask uses
							// for a single followed circle.
							map.put("_id", circle.getString("circle_id"));
							map.put("circle_position", circle.getString("circle_position"));
							map.put("last_sign_date", circle.getString("last_sign_date"));
							map.put("sign_count", circle.getString("sign_count"));
							map.put("post_title", circle.getString("post_title"));
							list.add(map);
						}

						sendConcernList(list);
					}
					else
					{
						// An empty array is sent as null rather than as an empty list.
						sendConcernList((ArrayList<HashMap<String, Object>>) null);
					}
				}
				// 加载推荐圈子列表
				{
					final JSONArray circle_list = json.getJSONArray("recommend_list");

					final int len = circle_list.length();
					// 获取到数据
					if (len > 0)
					{
						final ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
						for (int i = 0; i < len; i++)
						{
							final JSONObject circle = (JSONObject) circle_list.get(i);
							final HashMap<String, Object> map = new HashMap<String, Object>();
							// Recommended entries carry only the id, sign count and post title,
							// without position or last sign date.
							map.put("_id", circle.getString("circle_id"));
							map.put("sign_count", circle.getString("sign_count"));
							map.put("post_title", circle.getString("post_title"));
							list.add(map);
						}

						sendRecommendList(list);
					}
					// 获取不到
					else
					{
						sendRecommendList(null);
					}
				}
				// This is sent only after both arrays have parsed. If the recommend array fails,
				// message 3 has already been queued.
				activity.handler.sendEmptyMessage(6);
			}
			// 参数异常
			catch (final JSONException e)
			{
				// This is also reached when a key is missing from any circle entry, and lists
				// already sent stay sent.
				e.printStackTrace();

				sendMessage(activity.getString(R.string.tips_server_problem));
			}
			// 可更新
			activity.isLoadingCircles = false;
		}
	}
}
