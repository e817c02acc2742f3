/*
 * Worker thread that loads one dynamic's likes page by page and reports to AllPraiseActivity
 * through its praiseLoader handler. run sends the dynamic id and the like_id of the last row
 * already held, then parses like_list into string maps. It posts those maps as message 2, and a
 * network or parse failure as a text in message 1.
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

class LikeListFetchThread extends Thread {
	
	// 锁定父活动
	final AllPraiseActivity activity;
	
	// 发送提示文字
	private void sendMessageText(String text)
	{
		// Code-1 message carrying a text in msg.obj; used for both network and JSON failures.
		Message msg = Message.obtain(activity.praiseLoader, 1);
		msg.obj = text;
		msg.sendToTarget();
	}
	
	// 点赞列表发送
	private void sendLikeList(ArrayList<HashMap<String, String>> likeList)
	{
		// Code-2 message carrying only the rows from this request, not the full list.
		Message msg = Message.obtain(activity.praiseLoader, 2);
		msg.obj = likeList;
		msg.sendToTarget();
	}
	
	// 构造函数
	LikeListFetchThread(AllPraiseActivity ac)
	{
		activity = ac;
	}

	@Override
	public void run() {
		// data变量
		Map<String, String> data = new HashMap<String, String>();
		// 判断现有列表
		if ( activity.praiseList.size() > 0 )
		{
			// 取得最后一个点赞的ID
			String lastLikeId = activity.praiseList.get(activity.praiseList.size()-1).get("like_id");
			// With 20 rows held, the like_id of praiseList.get(19) is sent as last_like_id; an
			// empty list sends 0 for a first fetch.
			data.put("last_like_id", lastLikeId);
		}
		else
		{
			// 全新获取，从0开始
			data.put("last_like_id", "0");
		}
		// The reply's dynamic_id must equal this value, otherwise the whole result is dropped and
		// no message is sent.
		data.put("dynamic_id", activity.dynamicId);
		// 从服务器得到点赞列表
		String streamResult = HttpUtils.postForm(data, "utf-8", 
				"http://www.sportsapp.example/SportsOnline/Main/GetDynamicLikeList.php");
		// 结果分析
		if (streamResult == null || streamResult.isEmpty())
		{
			// 网络故障
			sendMessageText(activity.getString(R.string.network_failed));
			// Stops here so parsing never sees a null reply.
			return;
		}
		// 分析JSON结果
        try
        {
        	// 读取基本数据
	        JSONObject all = new JSONObject(streamResult);
	        // 判断动态ID是否相同
	        if ( all.getString("dynamic_id").equals(activity.dynamicId) )
	        {
	        	// ID无误，继续分析
	        	// 新建列表
	        	ArrayList<HashMap<String, String>> myLikes = new ArrayList<HashMap<String, String>>();
	        	myLikes.clear();
	        	// 所有待输出的数据
				JSONArray users = all.getJSONArray("like_list");
				// 读取所有用户
				for (int i = 0; i < users.length(); i++) 
				{
					// 读取数据
					JSONObject user = (JSONObject)users.get(i);
					// 装入数据
					HashMap<String, String> row = new HashMap<String, String>();
					row.put("like_id", user.getString("like_id"));
					row.put("account_id",  user.getString("account_id"));
					// The server's nick_name is stored under user_name, so readers of these rows
					// must use that key.
					row.put("user_name", user.getString("nick_name"));
					row.put("head_url", user.getString("head_url"));
					row.put("signature", user.getString("signature"));
					// 放入列表
					myLikes.add(row);
				}
				// 结束，返回数据
				sendLikeList(myLikes);
	        }
        }
		catch (JSONException e1)
		{
			// JSON解析错误
			e1.printStackTrace();
			sendMessageText(activity.getString(R.string.data_error));
		}
	}

}
