/*
 * Downloads the user's followed circles and recommended circles in one request and hands each one
 * to CircleDataActivity's dataLoader as a list of HashMaps. The recommend list is sent as what=6
 * and the concern list as what=5; any failure becomes a what=1 toast. Once both lists have parsed,
 * the session records that the circle status has been saved. The request is still sent when no one
 * is signed in, just without the account field.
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

class FetchConcernRecommendThread extends Thread {
	final CircleDataActivity activity;
	FetchConcernRecommendThread(CircleDataActivity ctx)
	{
		this.activity = ctx;
	}
	private void sendMessage(String msg)
	{
        Message message = Message.obtain(activity.dataLoader, 1);
        message.obj = msg;
        message.sendToTarget();
	}
	private void sendRecommendList(ArrayList lst)
	{
        Message message = Message.obtain(activity.dataLoader, 6);
        message.obj = lst;
        message.sendToTarget();
	}
	private void sendConcernList(ArrayList lst)
	{
        Message msgmsg = Message.obtain(activity.dataLoader, 5);
        msgmsg.obj = lst;
        msgmsg.sendToTarget();
	}
    @Override
    public void run()
    {
        Map postData = new HashMap();
        String account = activity.session.getAccount();
        // Anonymous users send no account parameter, and the reply is parsed the same way.
        if(!account.equals(""))
        {
            postData.put("account", account);
        }

        //发送post请求
        String result = HttpUtils.postForm(postData, "utf-8", "http://www.fitness-site.example/SportsOnline/Main/GetConcernRecommendCircle.php");
        if(result != null && !result.isEmpty())
        {
            //解析JSON数据
            try
            {
                JSONObject jResult = new JSONObject(result);
                // Both arrays must be present in the reply. A missing key throws before anything
                // is posted, so neither list is delivered.
                JSONArray jlist = jResult.getJSONArray("concern_list");
                ArrayList concernList = new ArrayList();
                for(int i = 0; i < jlist.length(); i++)
                {
                    JSONObject json = (JSONObject)jlist.get(i);
                    HashMap hm = new HashMap();
                    hm.put("_id", json.getString("circle_id"));
                    hm.put("circle_position", json.getString("circle_position"));
                    hm.put("last_sign_date", json.getString("last_sign_date"));
                    hm.put("sign_count", json.getString("sign_count"));
                    hm.put("post_title", json.getString("post_title"));
                    concernList.add(hm);
                }
                // Recommended entries carry only the id, sign count and post title, without
                // position or last sign date.
                ArrayList recommendList = new ArrayList();
                jlist = jResult.getJSONArray("recommend_list");
                for(int i = 0; i < jlist.length(); i++)
                {
                    JSONObject json = (JSONObject)jlist.get(i);
                    HashMap hm = new HashMap();
                    hm.put("_id", json.getString("circle_id"));
                    hm.put("sign_count", json.getString("sign_count"));
                    hm.put("post_title", json.getString("post_title"));
                    recommendList.add(hm);
                }
                // Messages are posted only after both arrays have parsed completely, so the
                // handler never receives one list without the other.
                sendRecommendList(recommendList);
                sendConcernList(concernList);
                // This runs on the background thread right after posting, so the flag can be set
                // before the handler has stored the lists.
                activity.session.saveCircleStatus(true);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                sendMessage(activity.getString(R.string.json_error));
            }
        }
        else
        {
            sendMessage(activity.getString(R.string.connect_server_error));
        }
    }
}
