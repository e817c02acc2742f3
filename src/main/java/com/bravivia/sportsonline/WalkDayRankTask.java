/*
 * Runnable that asks the server for a ranking on behalf of the activity's userRank and reports
 * through the activity's loader handler. The current user's rank and distance are stored in
 * walkCount and walkValue, which RideDayRankTask and RunDayRankTask also write. The rows are sent
 * as a list of maps with what=2, and errors with what=1 and a message string.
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

class WalkDayRankTask implements Runnable
{
    /**
     * Gives this task userRank, the string resources and the loader, and receives walkCount and
     * walkValue.
     */
    final RankTypeActivity activity;

    WalkDayRankTask(RankTypeActivity ranktypeactivity)
    {
        activity = ranktypeactivity;
    }

    private void sendError(String s)
    {
        // The message comes from the pool already targeted at loader, so sendToTarget queues it on
        // that handler.
        Message message = Message.obtain(activity.loader, 1);
        message.obj = s;
        message.sendToTarget();
    }

    private void sendRankList(ArrayList arraylist)
    {
        Message message = Message.obtain(activity.loader, 2);
        message.obj = arraylist;
        message.sendToTarget();
    }

    @Override
    public void run()
    {
        // When userRank is 0 the task makes no request and posts nothing.
        if(activity.userRank != 0)
        {
            Map hashmap = new HashMap();
            hashmap.put("account_id", String.valueOf(activity.userRank));
            // Posts a single form field, account_id, holding userRank.
            String s = HttpUtils.postForm(hashmap, "utf-8", "http://www.rank-api.example/SportsOnline/Main/GetMotionWalkDayRankData.php");
            if(s.isEmpty())
            {
                sendError(activity.getString(R.string.intent_break));
            } else
            {
                try
                {
                    JSONObject jsonobject = new JSONObject(s);
                    // The user's own values are stored before the rows are read, so they stay set
                    // even if rank_list is empty or fails.
                    int i = jsonobject.getInt("cur_user_rank");
                    activity.walkCount = i;
                    // The distance is parsed from a string, and NumberFormatException is reported
                    // like malformed JSON.
                    activity.walkValue = Float.parseFloat(jsonobject.getString("cur_user_motion_distance"));
                    JSONArray jsonarray = jsonobject.getJSONArray("rank_list");
                    int j = jsonarray.length();
                    // Example: two row objects give a two-map list sent as what=2; an empty array
                    // sends obj null instead.
                    if(j > 0)
                    {
                        ArrayList arraylist2 = new ArrayList();
                        for(int k = 0; k < j; k++)
                        {
                            // Each map keeps rank and account_id as Integer and nick_name,
                            // head_url and motion_data, from motion_distance, as strings.
                            JSONObject jsonobject1 = (JSONObject)jsonarray.get(k);
                            HashMap hashmap1 = new HashMap();
                            hashmap1.put("rank", Integer.valueOf(jsonobject1.getInt("rank")));
                            hashmap1.put("account_id", Integer.valueOf(jsonobject1.getInt("account_id")));
                            hashmap1.put("nick_name", jsonobject1.getString("nick_name"));
                            hashmap1.put("head_url", jsonobject1.getString("head_url"));
                            hashmap1.put("motion_data", jsonobject1.getString("motion_distance"));
                            arraylist2.add(hashmap1);
                        }
                        sendRankList(arraylist2);
                        // This return keeps the null send below from following the list.
                        return;
                    }
                    sendRankList(null);
                }
                catch(JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                    sendError(activity.getString(R.string.json_error));
                }
                catch(NumberFormatException numberformatexception)
                {
                    numberformatexception.printStackTrace();
                    sendError(activity.getString(R.string.json_error));
                }
            }
        }
    }
}
