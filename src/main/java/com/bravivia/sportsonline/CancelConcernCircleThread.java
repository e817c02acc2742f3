/*
 * Runs on a background thread to make the signed-in user stop following the circle shown by
 * CircleDataActivity, and reports back only by posting Messages to the activity's dataLoader
 * handler. Every outcome sends a what=1 message with toast text, which the handler also uses to
 * close the progress dialog opened before the thread started. A success reply also sends what=4
 * with the circle id, so the handler can update the local database and unselect the join button.
 * The thread reads activity.session and activity.circleId.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CancelConcernCircleThread extends Thread 
{
	final CircleDataActivity activity;
	CancelConcernCircleThread(CircleDataActivity ctx)
	{
		this.activity = ctx;
	}
	/**
	 * Sends the id as a boxed Integer; CircleDataHandler compares its string form with circleId
	 * and then casts msg.obj back to Integer, so the value must stay an int.
	 */
	private void sendConcernCancelled(int cid)
	{
        Message msg = Message.obtain(activity.dataLoader, 4);
        msg.obj = cid;
        msg.sendToTarget();
	}
    /**
     * what=1 carries toast text; the handler also dismisses the progress dialog when it gets one.
     */
    private void sendMessage(String msg)
    {
        Message msgmsg = Message.obtain(activity.dataLoader, 1);
        msgmsg.obj = msg;
        msgmsg.sendToTarget();
    }
	@Override
    public void run()
    {
        String account; 
        String result; 
        Map postData = new HashMap();
        
        //获得用户的account
        account = activity.session.getAccount();
        // An empty account means no one is signed in, so the user gets a not-logged-in toast and
        // the login screen is opened.
        if(account.equals(""))
        {
            sendMessage("还未登录，请先登录");
            //打开Login页面
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
        else
        {
            //设置请求参数
            postData.put("account", account);
            postData.put("circle_id", String.valueOf(activity.circleId));
        }
        result = HttpUtils.postForm(postData, "utf-8", "http://www.fitness-site.example/SportsOnline/Main/CancelConcernCircle.php");
        if(result != null && !result.isEmpty())
        {
            try
            {
                //解析JSONObject并更新数据，发送Message消息
                JSONObject jResult = new JSONObject(result);
                // Only a status of "0" counts as success; any other value is a refusal whose msg
                // is shown as given.
                if(jResult.getString("status").equals("0"))
                {
                	//取消Concern Circle成功
                    sendMessage(jResult.getString("msg"));
                    // Uses the circle_id returned by the server, not activity.circleId; the
                    // handler ignores it unless the two match.
                    sendConcernCancelled(jResult.getInt("circle_id"));
                }
                else
                {
                    //返回错误消息
                    sendMessage(jResult.getString("msg"));
                }
            }
            catch(JSONException ex)
            {
                ex.printStackTrace();
                // A reply that is not valid JSON, or lacks status, msg or circle_id, ends here
                // with a generic JSON error toast.
                sendMessage(activity.getString(R.string.json_error));
            }
        }
        else
        {
            // A null or empty body from postForm is treated as a failure to reach the server.
            sendMessage(activity.getString(R.string.connect_server_error));
        }
    }
}
