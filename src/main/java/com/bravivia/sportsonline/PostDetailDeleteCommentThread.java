/*
 * Worker thread that deletes one post comment on the server for the logged-in user. It sends
 * activity.pendingDeleteCommentId with the account id and toasts the server's msg (handler code 1)
 * whether or not the delete succeeded. On status "0" it also passes the server-returned comment id
 * to the handler as code 7. deleteCommentRunning is cleared on every path.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PostDetailDeleteCommentThread extends Thread
{
	final PostDetailActivity activity;
	
	PostDetailDeleteCommentThread(PostDetailActivity activity)
	{
		this.activity=activity;
	}
	
	private void showMessage(String message)
    {
    	Message msg=Message.obtain(activity.handler,1);//显示提示信息
    	msg.obj=message;
    	msg.sendToTarget();
    }
    
    private void sendCommentDeleted(String commentId)
    {
    	Message msg=Message.obtain(activity.handler,7);//删除评论完成
    	msg.obj=commentId;
    	msg.sendToTarget();
    }
	
	@Override
    public void run() 
    {
    	Map<String,String> params=new HashMap<String,String>();
    	String account=activity.session.getAccount();
    	
    	// An empty account string means no login. The thread prompts, opens LoginActivity and
    	// sends nothing.
    	if(account.equals(""))
    	{
			showMessage("还未登录，请先登录");
			
			Intent intent=new Intent(activity,LoginActivity.class);
			activity.startActivity(intent);
			
			activity.deleteCommentRunning=false;
    	}
    	else
    	{
    		int accountId=activity.session.getAccountId();
        	
    		params.put("post_comment_id", activity.pendingDeleteCommentId);
        	params.put("account_id", String.valueOf(accountId));

        	String responseStr=HttpUtils.postForm(params, "utf-8", "http://www.sportscircle.example/SportsOnline/Main/DeleteCirclePostComment.php");
        	// A null or empty response counts as a network failure and gets the generic error
        	// string.
        	if(responseStr!=null&&!responseStr.isEmpty())
        	{
        		try
        		{
        			JSONObject rootObj=new JSONObject(responseStr);
        			String statusStr=rootObj.getString("status");
        			// Only the status "0" is success. Any other value just shows msg.
        			if(statusStr.equals("0"))
        			{
            			String msg=rootObj.getString("msg");
            			showMessage(msg);
            			
            			// The id passed on is the one the server returns, not
            			// pendingDeleteCommentId.
            			String commentId=rootObj.getString("post_comment_id");
            			sendCommentDeleted(commentId);
        			}
        			else
        			{
            			String msg=rootObj.getString("msg");
            			showMessage(msg);
        			}
        		}
        		catch(JSONException e)
        		{
        			// Malformed JSON, or a missing status, msg or post_comment_id key, lands here.
        			// On success the msg toast may already be sent before the id read fails.
        			e.printStackTrace();
        			showMessage(activity.getString(R.string.pd_pull_messages_data_error));
        		}
        		
        		activity.deleteCommentRunning=false;
        	}
        	else
        	{
        		showMessage(activity.getString(R.string.pd_pull_messages_error));
        		
        		activity.deleteCommentRunning=false;
        	}
    	}
    }
}
