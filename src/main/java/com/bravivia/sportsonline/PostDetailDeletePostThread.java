/*
 * Sends the delete-post request off the UI thread and reports back to PostDetailActivity only
 * through Messages to its handler: what=1 carries a text to show and what=6 carries the deleted
 * post id. The caller sets the activity's deletePostRunning flag before start, and every branch of
 * run clears it so another delete can begin later. When the account is empty, run shows a login
 * prompt and opens LoginActivity instead of calling the server.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PostDetailDeletePostThread extends Thread
{
	final PostDetailActivity activity;
	
	PostDetailDeletePostThread(PostDetailActivity activity)
	{
		this.activity=activity;
	}
	
	private void showMessage(String message)
    {
    	// Message.obtain binds the message to the activity's handler, so sendToTarget delivers it
    	// on the handler's thread rather than this one.
    	Message msg=Message.obtain(activity.handler,1);//显示提示信息
    	msg.obj=message;
    	msg.sendToTarget();
    }
    
    private void sendPostDeleted(String postId)
    {
    	Message msg=Message.obtain(activity.handler,6);//删除帖子完成
    	msg.obj=postId;
    	msg.sendToTarget();
    }
	
	@Override
    public void run() 
    {
    	Map<String,String> params=new HashMap<String,String>();
    	String account=activity.session.getAccount();
    	
    	// An empty account string counts as logged out, so no request is sent.
    	if(account.equals(""))
    	{
			showMessage("还未登录，请先登录");
			
			Intent intent=new Intent(activity,LoginActivity.class);
			activity.startActivity(intent);
			
			activity.deletePostRunning=false;
    	}
    	else
    	{
    		int accountId=activity.session.getAccountId();
    		
    		params.put("post_id", activity.postId);
    		params.put("account_id", String.valueOf(accountId));
    		
    		// Blocking form POST with post_id and account_id; a null or empty reply is handled as
    		// a network error in the else branch.
    		String responseStr=HttpUtils.postForm(params, "utf-8", "http://www.sportscircle.example/SportsOnline/Main/DeleteCirclePost.php");
    		if(responseStr!=null&&!responseStr.isEmpty())
    		{
    			try
    			{
        			JSONObject rootObj=new JSONObject(responseStr);
        			String statusStr=rootObj.getString("status");
        			// Status "0" means success, and the id sent to the handler comes from the
        			// reply's post_id rather than from activity.postId.
        			if(statusStr.equals("0"))
        			{
        				String msg=rootObj.getString("msg");
        				showMessage(msg);
        				
            			String postId=rootObj.getString("post_id");
            			sendPostDeleted(postId);
        			}
        			else
        			{
        				String msg=rootObj.getString("msg");
        				showMessage(msg);
        			}
    			}
    			catch(JSONException e)
    			{
    				// A reply that is not JSON, or that lacks status, msg or post_id, lands here;
    				// on a success reply without post_id the msg has already been shown but no
    				// what=6 message is sent.
    				e.printStackTrace();
    				showMessage(activity.getString(R.string.pd_pull_messages_data_error));
    			}
        		
    			// Reached after both the parsed-reply path and the JSON-error path.
    			activity.deletePostRunning=false;
    		}
    		else
    		{
    			showMessage(activity.getString(R.string.pd_pull_messages_error));
        		
    			activity.deletePostRunning=false;
    		}
    	}
    }
}
