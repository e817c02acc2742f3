/*
 * Runs on a worker thread to make the logged-in account follow one circle, posting the account and
 * circle id. On success it sends the circle's fields as message 4, which the handler stores before
 * redrawing both lists. On any failure it sends message 5, which ends the concern operation,
 * usually with a toast as message 1. activity.isConcerning is cleared on every path, success
 * included.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ConcernCircleTask implements Runnable
{
	final CircleTabCircleActivity	activity;
	/** 要关注的圈子id */
	private int						circleId	= 0;

	public ConcernCircleTask(final CircleTabCircleActivity tabCircleActivity, final int circleId)
	{
		activity = tabCircleActivity;
		this.circleId = circleId;
	}

	/**
	 * 发送更新完成信号给主线程
	 */
	private void sendRefreshDone()
	{
		activity.handler.sendEmptyMessage(5);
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
	 * 发送关注结果到主线程
	 */
	private void sendConcernResult(final HashMap<String, Object> result)
	{
		final Message message = Message.obtain(activity.handler, 4);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void run()
	{
		final Map<String, String> params = new HashMap<String, String>();
		final String account = activity.userInfo.getAccount();
		// With no logged-in account, nothing is posted and no toast is shown; message 5 alone ends
		// the operation.
		if (account.isEmpty())
		{
			// 更新完成
			activity.isConcerning = false;

			sendRefreshDone();
		}
		else
		{
			params.put("account", account);
			params.put("circle_id", String.valueOf(circleId));

			final String url = "http://www.api-host.example/SportsOnline/Main/ConcernCircle.php";
			final String result = HttpUtils.postForm(params, "utf-8", url);

			// An empty response is treated as a network failure.
			if (result.isEmpty())
			{
				sendMessage(activity.getString(R.string.tips_netwrok_problem));

				// 更新完成
				activity.isConcerning = false;

				sendRefreshDone();
			}
			else
			{
				try
				{
					final JSONObject json = new JSONObject(result);
					final int status = json.getInt("status");
					// 成功
					if (status == 0)
					{
						// The map uses the same keys as the followed-circle rows built by
						// LoadConcernCirclesTask, with the circle id under "_id".
						final HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("_id", json.getString("circle_id"));
						map.put("circle_position", json.getString("circle_position"));
						map.put("last_sign_date", json.getString("last_sign_date"));
						map.put("sign_count", json.getString("sign_count"));
						map.put("post_title", json.getString("post_title"));

						// The result is queued before the server's text, so the lists are updated
						// before the toast appears.
						sendConcernResult(map);
						sendMessage(json.getString("msg"));
					}
					else
					{
						sendMessage(json.getString("msg"));
						// 更新完成
						sendRefreshDone();
					}
				}
				// 参数异常
				catch (final JSONException e)
				{
					// This is also reached when any expected key is missing, because JSONObject
					// getters throw for absent keys.
					e.printStackTrace();

					sendMessage(activity.getString(R.string.tips_server_problem));
					// 更新完成
					sendRefreshDone();
				}
				// 更新完成
				activity.isConcerning = false;
			}
		}
	}
}
