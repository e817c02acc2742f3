/*
 * Runs on a background thread to make the signed-in user follow the circle shown by
 * CircleDataActivity, reporting only through Messages to the activity's dataLoader. Each outcome
 * sends a what=1 toast message, which also closes the progress dialog opened by the join button. A
 * success reply also sends what=3 with a map of the joined circle's fields, which the handler
 * writes to the local database before selecting the join button. When no one is signed in, it
 * makes no request and opens the login screen instead.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ConcernCircleThread extends Thread 
{
	final CircleDataActivity activity;
	ConcernCircleThread(CircleDataActivity ctx)
	{
		this.activity = ctx;
	}
    private void sendMessage(String msg)
    {
        Message msgmsg = Message.obtain(activity.dataLoader, 1);
        msgmsg.obj = msg;
        msgmsg.sendToTarget();
    }
    /**
     * The map uses the same keys as the concern entries built by FetchConcernRecommendThread, with
     * the circle id under _id, so both paths hand the database the same shape.
     */
    private void sendCircleInfo(HashMap hm)
    {
        Message msgmsg = Message.obtain(activity.dataLoader, 3);
        msgmsg.obj = hm;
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
        // An empty account means no one is signed in; in this case no network call is made.
        if(account.equals(""))
        {
            sendMessage("还未登录，请先登录");
            //打开Login页面
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
        else
        {
            //提交关注圈圈请求
            postData.put("account", account);
            postData.put("circle_id", String.valueOf(activity.circleId));
            result = HttpUtils.postForm(postData, "utf-8", "http://www.fitness-site.example/SportsOnline/Main/ConcernCircle.php");
            if(result != null && !result.isEmpty())
            {
                try
                {
                    //解析JSONObject并更新数据，发送Message消息
                    JSONObject jResult = new JSONObject(result);
                    // A success reply must contain all five fields. If one is missing, a
                    // JSONException is thrown before any message is sent, so only the generic JSON
                    // error toast appears.
                    if(jResult.getString("status").equals("0"))
                    {
                        HashMap hm = new HashMap();
                        hm.put("_id", jResult.getString("circle_id"));
                        hm.put("circle_position", jResult.getString("circle_position"));
                        hm.put("last_sign_date", jResult.getString("last_sign_date"));
                        hm.put("sign_count", jResult.getString("sign_count"));
                        hm.put("post_title", jResult.getString("post_title"));

                        // The toast is posted before the circle info, so the handler closes the
                        // dialog before it updates the button.
                        sendMessage(jResult.getString("msg"));
                        sendCircleInfo(hm);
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
                    sendMessage(activity.getString(R.string.json_error));
                }
            }
            else
            {
                sendMessage(activity.getString(R.string.connect_server_error));
            }
        }
    }

}
