/*
 * Runs as a Runnable that fetches recommendation data for the current account and posts the
 * results to the activity's handler, which updates the adapters. It parses hot_list, star_list and
 * talent_list in that order into RecommendItem lists and sends each non-empty one as its own
 * message, what 2, 3 or 4. An empty reply or malformed JSON sends what 1 with an error string
 * instead.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendLoader
	implements Runnable
{
	final CircleTabRecommendActivity activity;

	RecommendLoader(CircleTabRecommendActivity circletabrecommendactivity)
	{
		activity = circletabrecommendactivity;
	}

	/**
	 * Message.obtain takes a pooled message bound to the handler, and sendToTarget queues it
	 * there.
	 */
	private void sendErrorMessage(String s)
	{
		Message message = Message.obtain(activity.handler, 1);
		message.obj = s;
		message.sendToTarget();
	}

	private void sendHotList(ArrayList arraylist)
	{
		Message message = Message.obtain(activity.handler, 2);
		message.obj = arraylist;
		message.sendToTarget();
	}

	private void sendStarList(ArrayList arraylist)
	{
		Message message = Message.obtain(activity.handler, 3);
		message.obj = arraylist;
		message.sendToTarget();
	}

	private void sendTalentList(ArrayList arraylist)
	{
		Message message = Message.obtain(activity.handler, 4);
		message.obj = arraylist;
		message.sendToTarget();
	}

	public void run()
	{
		HashMap hashmap = new HashMap();
		hashmap.put("account_id", String.valueOf(activity.userInfo.getAccountId()));
		String s = HttpUtils.postForm(hashmap, "utf-8", "http://www.server.example/SportsOnline/Main/GetDynamicRecommendData.php");
		// An empty reply sends the intent_break string as an error and clears the activity's
		// loaded flag.
		if (s.isEmpty())
		{
			sendErrorMessage(activity.getString(R.string.intent_break));
			activity.loaded = false;
		} else
		{
			try
			{
				JSONObject jsonobject = new JSONObject(s);
				JSONArray jsonarray = jsonobject.getJSONArray("hot_list");
				int i = jsonarray.length();
				// An empty array sends nothing, so that adapter keeps its previous items; e.g. an
				// empty hot_list with two star entries posts only a what 3 message.
				if (i > 0)
				{
					ArrayList arraylist = new ArrayList();
					for (int j = 0; j < i; j++)
					{
						// Each entry must hold an integer dynamic_id and a string
						// dynamic_picture_url, or parsing jumps to the JSONException handler.
						JSONObject jsonobject1 = (JSONObject)jsonarray.get(j);
						int j1 = jsonobject1.getInt("dynamic_id");
						String s3 = jsonobject1.getString("dynamic_picture_url");
						RecommendItem recommenditem = new RecommendItem(activity, j1, s3);
						arraylist.add(recommenditem);
					}

					sendHotList(arraylist);
				}
				JSONArray jsonarray1 = jsonobject.getJSONArray("star_list");
				int k = jsonarray1.length();
				if (k > 0)
				{
					ArrayList arraylist1 = new ArrayList();
					for (int k1 = 0; k1 < k; k1++)
					{
						JSONObject jsonobject2 = (JSONObject)jsonarray1.get(k1);
						int j2 = jsonobject2.getInt("dynamic_id");
						String s2 = jsonobject2.getString("dynamic_picture_url");
						RecommendItem recommenditem1 = new RecommendItem(activity, j2, s2);
						arraylist1.add(recommenditem1);
					}

					sendStarList(arraylist1);
				}
				JSONArray jsonarray2 = jsonobject.getJSONArray("talent_list");
				int l = jsonarray2.length();
				if (l > 0)
				{
					ArrayList arraylist2 = new ArrayList();
					for (int l1 = 0; l1 < l; l1++)
					{
						JSONObject jsonobject3 = (JSONObject)jsonarray2.get(l1);
						int k2 = jsonobject3.getInt("dynamic_id");
						String s1 = jsonobject3.getString("dynamic_picture_url");
						RecommendItem recommenditem2 = new RecommendItem(activity, k2, s1);
						arraylist2.add(recommenditem2);
					}

					sendTalentList(arraylist2);
					return;
				}
			}
			catch (JSONException jsonexception)
			{
				// Lists sent before the failure stay shown, and the json_error string follows.
				jsonexception.printStackTrace();
				sendErrorMessage(activity.getString(R.string.json_error));
				return;
			}
		}
	}
}
