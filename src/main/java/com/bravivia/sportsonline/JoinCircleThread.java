/*
 * Background thread that asks the server to add the logged-in account to the circle whose id is in
 * the activity's pendingText. Every outcome goes back to the activity's handler as a toast message
 * (what 1). On success, a circle message (what 2) follows with the circle's position, sign and
 * post details. Without an account it posts a toast and opens the login screen, and sends no
 * request.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class JoinCircleThread extends Thread
{
	JoinCircleThread(MoreCircleActivity activity)
	{
		this.activity = activity;
	}

	private void sendToastMessage(String msg)
	{
		// Message.obtain ties the message to the activity's handler, so sendToTarget delivers it
		// on that handler's thread rather than on this worker thread.
		Message message = Message.obtain(activity.handler, 1);
		message.obj = msg;
		message.sendToTarget();
	}

	private void sendCircleMessage(HashMap<String, Object> circleItem)
	{
		Message message = Message.obtain(activity.handler, 2);
		message.obj = circleItem;
		message.sendToTarget();
	}

	@Override
	public void run()
	{
		// 如果当前账号存在，则执行加入操作。
		Map<String, String> params = new HashMap<String, String>();
		String account = activity.preferences.getAccount();
		// An empty account means nobody is logged in.
		if (account.equals(""))
		{
			sendToastMessage("还未登录，请先登录");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
		else
		{
			params.put("account", account);
			params.put("circle_id", String.valueOf(activity.pendingText));
			String response = HttpUtils.postForm(params, "utf-8", "http://www.app-server.example/SportsOnline/Main/ConcernCircle.php");
			// A null or empty reply produces the empty-parameters toast and no circle message.
			if (response != null && !response.isEmpty())
			{
				try
				{
					JSONObject jsonObject = new JSONObject(response);

					// A status of "0" means success. Any other status only shows the server's msg.
					if (jsonObject.getString("status").equals("0"))
					{
						HashMap<String, Object> circleItem = new HashMap<String, Object>();
						// The server's circle_id is stored under "_id", the key the handler
						// compares against pendingText.
						circleItem.put("_id", jsonObject.getString("circle_id"));
						circleItem.put("circle_position", jsonObject.getString("circle_position"));
						circleItem.put("last_sign_date", jsonObject.getString("last_sign_date"));
						circleItem.put("sign_count", jsonObject.getString("sign_count"));
						circleItem.put("post_title", jsonObject.getString("post_title"));

						sendToastMessage(jsonObject.getString("msg"));
						// The toast goes first, so the handler closes the progress dialog before
						// it saves the circle.
						sendCircleMessage(circleItem);
					}
					else
					{
						sendToastMessage(jsonObject.getString("msg"));
					}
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
	}

	final MoreCircleActivity activity;
}
