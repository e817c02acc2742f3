/*
 * Fetches the followed communities and the recommended communities in one form POST on a worker
 * thread, sending the account only when one is signed in. It turns both JSON arrays into lists of
 * string maps and hands them to the activity's handler, on the UI thread, as message 17
 * (recommend) and then message 16 (concern), where they are written to the database. A reply that
 * fails to parse, or no reply at all, instead sends message 1 with an error string. run is the
 * only entry point and reads activity.session and activity.handler.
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

class CircleListThread extends Thread
{
	/**
	 * Activity that owns the handler receiving every result, and the session that supplies the
	 * account.
	 */
	final PostDetailActivity activity;
	
	CircleListThread(PostDetailActivity activity)
	{
		this.activity=activity;
	}
	
	private void showMessage(String message)
    {
    	// What 1 is the handler's toast path, which also ends any pull-to-refresh or load-more
    	// still in progress.
    	Message msg=Message.obtain(activity.handler,1);//显示提示信息
    	msg.obj=message;
    	msg.sendToTarget();
    }

    private void sendRecommendList(ArrayList<HashMap<String,Object>> recommendList)
    {
    	Message msg=Message.obtain(activity.handler,17);//获取推荐列表成功
    	msg.obj=recommendList;
    	msg.sendToTarget();
    }
    
    private void sendConcernList(ArrayList<HashMap<String,Object>> concernList)
    {
    	Message msg=Message.obtain(activity.handler,16);//获取关注列表成功
    	msg.obj=concernList;
    	msg.sendToTarget();
    }
    
    @Override
    public void run() 
    {
    	//发送请求获取关注社区列表和推荐社区列表
    	Map<String,String> params=new HashMap<String,String>();
    	
    	String account=activity.session.getAccount();
    	// An empty account means nobody is signed in, and the request then goes out with no
    	// parameters.
    	if(!account.equals(""))
    	{
    		params.put("account", account);
    	}
    	
    	String responseStr=HttpUtils.postForm(params, "utf-8", "http://www.sportscircle.example/SportsOnline/Main/GetConcernRecommendCircle.php");
    	// A null or empty reply counts as a network failure and gets a different message from a
    	// reply that fails to parse.
    	if(responseStr!=null&&responseStr.isEmpty()==false)
    	{
    		try
    		{
    			JSONObject rootObj=new JSONObject(responseStr);
    			//读取关注列表
    			JSONArray cJsonArray=rootObj.getJSONArray("concern_list");
    			
    			ArrayList<HashMap<String,Object>> concernList=new ArrayList<HashMap<String,Object>>();
    			
    			for(int i=0;i<cJsonArray.length();i++)
    			{
    				JSONObject cObj=(JSONObject)cJsonArray.get(i);
    				
    				HashMap<String,Object> item=new HashMap<String,Object>();
    				// Every field is read with getString, so one missing key throws JSONException
    				// and drops both lists.
    				item.put("_id", cObj.getString("circle_id"));
    				item.put("circle_position", cObj.getString("circle_position"));
    				item.put("last_sign_date", cObj.getString("last_sign_date"));
    				item.put("sign_count", cObj.getString("sign_count"));
    				item.put("post_title", cObj.getString("post_title"));
    				
    				concernList.add(item);
    			}

    			//读取推荐列表
    			ArrayList<HashMap<String,Object>> recommendList=new ArrayList<HashMap<String,Object>>();
    			
    			JSONArray rJsonArray=rootObj.getJSONArray("recommend_list");
    			for(int i=0;i<rJsonArray.length();i++)
    			{
    				JSONObject rObj=(JSONObject)rJsonArray.get(i);
    				
    				HashMap<String,Object> item=new HashMap<String,Object>();
    				item.put("_id", rObj.getString("circle_id"));
    				item.put("sign_count", rObj.getString("sign_count"));
    				item.put("post_title", rObj.getString("post_title"));
    				
    				recommendList.add(item);
    			}

        		// Both messages go to the same handler queue, so recommend is handled before
        		// concern.
        		sendRecommendList(recommendList);
        		
    			//保存到数据库
    			sendConcernList(concernList);
    			
    			// Reached only after both lists have parsed and been sent.
    			activity.session.saveCircleStatus(true);
    		}
    		catch(JSONException e)
    		{
    			e.printStackTrace();
    			
    			showMessage(activity.getString(R.string.pd_pull_messages_data_error));
    		}
    	}
    	else
    	{
    		showMessage(activity.getString(R.string.pd_pull_messages_error));
    	}
    }
}
