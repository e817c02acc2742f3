/*
 * Background thread that asks the server to remove the account from the circle whose id is in
 * pendingText. Every outcome sends a toast message (what 1). On success it also sends message 3
 * with the server's circle_id, which the handler applies only when it matches pendingText. Without
 * an account it posts a toast, opens the login screen and returns without a request.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class QuitCircleThread extends Thread
{
	QuitCircleThread(MoreCircleActivity activity)
	{
		this.activity = activity;
	}

	private void sendCircleIdMessage(int circleId)
	{
		Message message = Message.obtain(activity.handler, 3);
		// The int is boxed as an Integer; the handler compares its string form with pendingText.
		message.obj = circleId;
		message.sendToTarget();
	}

	private void sendToastMessage(String msg)
	{
		Message message = Message.obtain(activity.handler, 1);
		message.obj = msg;
		message.sendToTarget();
	}

	@Override
	public void run()
	{
		Map<String, String> params = new HashMap<String, String>();
		String account = activity.preferences.getAccount();
		if (account.equals(""))
		{
			sendToastMessage("还未登录，请先登录");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			return;
		}
		else
		{
			params.put("account", account);
			params.put("circle_id", String.valueOf(activity.pendingText));
		}

		String response = HttpUtils.postForm(params, "utf-8", "http://www.app-server.example/SportsOnline/Main/CancelConcernCircle.php");
		// A null or empty reply produces the empty-parameters toast only.
		if (response != null && !response.isEmpty())
		{
			try
			{
				JSONObject jsonObject = new JSONObject(response);
				// Any status other than "0" only shows the server's msg.
				if (jsonObject.getString("status").equals("0"))
				{
					sendToastMessage(jsonObject.getString("msg"));
					// A missing or non-numeric circle_id throws JSONException, which ends up as
					// the data-format toast after the success toast has already been sent.
					sendCircleIdMessage(jsonObject.getInt("circle_id"));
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

	final MoreCircleActivity activity;
}
