/*
 * Runs on its own thread to report the detail page's dynamic for the logged-in account. A success
 * sends the reported id to the detail activity's handler as message 10 and the server's text as
 * message 1. Other outcomes send only a toast. activity.reportInProgress is cleared on every path
 * so a report can be tried again.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ReportDynamicTask extends Thread
{
	final CirclePhotoDetailActivity		activity;

	ReportDynamicTask(final CirclePhotoDetailActivity detailActivity)
	{
		activity = detailActivity;
	}

	private void sendMessage(final String what)
	{
		final Message msg = Message.obtain(activity.handler, 1);
		msg.obj = what;
		msg.sendToTarget();
	}

	private void sendDynamicId(final String id)
	{
		final Message msg = Message.obtain(activity.handler, 10);
		msg.obj = id;
		msg.sendToTarget();
	}

	@Override
	public void run()
	{
		final Map<String, String> params = new HashMap<String, String>();
		final String account = activity.userInfo.getAccount();
		// When no one is logged in, no request is made; the login screen opens instead.
		if (account.equals(""))
		{
			sendMessage("还未登录，请先登录");

			final Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);

			activity.reportInProgress = false;
		}
		else
		{
			params.put("account_id", String.valueOf(activity.userInfo.getAccountId()));
			// activity.dynamicId is already a String and is posted as it is.
			params.put("dynamic_id", activity.dynamicId);

			final String url = "http://www.api-host.example/SportsOnline/Main/ReportDynamic.php";
			final String result = HttpUtils.postForm(params, "utf-8", url);

			// Unlike the other tasks, this one also handles a null response.
			if (result == null || result.isEmpty())
			{
				sendMessage(activity.getString(R.string.tips_netwrok_problem));

				activity.reportInProgress = false;
			}
			else
			{
				try
				{
					final JSONObject json = new JSONObject(result);
					final String status = json.getString("status");
					// Success is the string "0". The id sent on is the one the server returns, not
					// activity.dynamicId.
					if (status.equals("0"))
					{
						sendDynamicId(json.getString("dynamic_id"));
						sendMessage(json.getString("msg"));
					}
					else
					{
						sendMessage(json.getString("msg"));
					}
				}
				catch (final JSONException e)
				{
					e.printStackTrace();

					sendMessage(activity.getString(R.string.tips_server_problem));
				}

				activity.reportInProgress = false;
			}
		}
	}
}
