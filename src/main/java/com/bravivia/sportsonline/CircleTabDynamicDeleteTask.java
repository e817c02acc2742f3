/*
 * Runs on a worker thread: posts account_id and dynamic_id to the delete endpoint and reports back
 * through activity.handler. On status 0 it sends what 4 carrying the dynamic id from the server
 * reply, then what 1 with the server's text for a toast. On an empty reply, a non-zero status or
 * unparsable JSON it sends a what 1 error text, clears isDeleting and calls onDeleteFinished. On
 * success both are left to the code handling message 4.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CircleTabDynamicDeleteTask implements Runnable
{
	final CircleTabDynamicActivity	activity;
	/** 要删除的动态id */
	private int						dynamicId	= 0;

	public CircleTabDynamicDeleteTask(final CircleTabDynamicActivity tabDynamicActivity, final int dynamicId)
	{
		activity = tabDynamicActivity;
		this.dynamicId = dynamicId;
	}

	/**
	 * 发送删除动态信息到主线程
	 */
	private void sendDeleted(final int dynamicId)
	{
		// sendToTarget queues on the handler's thread, and obj holds an autoboxed Integer.
		final Message message = Message.obtain(activity.handler, 4);
		message.obj = dynamicId;
		message.sendToTarget();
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

	@Override
	public void run()
	{
		final Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.accountId));
		params.put("dynamic_id", String.valueOf(dynamicId));

		final String url = "http://www.api-host.example/SportsOnline/Main/DeleteDynamic.php";
		// postForm must return non-null; an empty string is treated as a network failure.
		final String result = HttpUtils.postForm(params, "utf-8", url);

		if (result.isEmpty())
		{
			sendMessage(activity.getString(R.string.tips_netwrok_problem));

			// 更新完成
			activity.isDeleting = false;

			activity.onDeleteFinished();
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
					// The deleted id is sent before the text, and both go to the same handler
					// queue, so the handler sees them in that order.
					sendDeleted(json.getInt("dynamic_id"));
					sendMessage(json.getString("msg"));
				}
				else
				{
					sendMessage(json.getString("msg"));

					// 更新完成
					activity.isDeleting = false;

					activity.onDeleteFinished();
				}
			}
			// 参数异常
			catch (final JSONException e)
			{
				e.printStackTrace();

				sendMessage(activity.getString(R.string.tips_server_problem));

				// 更新完成
				activity.isDeleting = false;

				activity.onDeleteFinished();
			}
		}
	}
}
