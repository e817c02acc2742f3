/*
 * Runnable that fetches one ranking from a fixed server endpoint and hands the outcome to the
 * activity's loader handler. It posts the activity's userRank as account_id, parses the JSON
 * reply, stores the current user's rank and distance in walkCount and walkValue, and sends the
 * rank rows as what=8. An empty reply or a parse failure is sent as what=1 with a string resource.
 * WalkDayRankTask and RunDayRankTask write the same two fields.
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

class RideDayRankTask implements Runnable
{
    /**
     * Supplies userRank and the string resources, receives the parsed fields, and owns the loader
     * handler that every message goes to.
     */
    final RankTypeActivity activity;

    RideDayRankTask(RankTypeActivity ranktypeactivity)
    {
        activity = ranktypeactivity;
    }

    private void sendError(String s)
    {
        // Message.obtain takes a pooled message already bound to loader, and sendToTarget queues
        // it for that handler.
        Message message = Message.obtain(activity.loader, 1);
        message.obj = s;
        message.sendToTarget();
    }

    private void sendRankList(ArrayList arraylist)
    {
        Message message = Message.obtain(activity.loader, 8);
        message.obj = arraylist;
        message.sendToTarget();
    }

    @Override
    public void run()
    {
        // With userRank 0 no request is made and no message is posted at all.
        if(activity.userRank != 0)
        {
            Map hashmap = new HashMap();
            hashmap.put("account_id", String.valueOf(activity.userRank));
            String s = HttpUtils.postForm(hashmap, "utf-8", "http://www.rank-api.example/SportsOnline/Main/GetMotionRideDayRankData.php");
            if(s.isEmpty())
            {
                sendError(activity.getString(R.string.intent_break));
            } else
            {
                try
                {
                    JSONObject jsonobject = new JSONObject(s);
                    int i = jsonobject.getInt("cur_user_rank");
                    activity.walkCount = i;
                    // A non-numeric distance throws NumberFormatException, which is reported
                    // like malformed JSON.
                    activity.walkValue = Float.parseFloat(jsonobject.getString("cur_user_motion_distance"));
                    JSONArray jsonarray = jsonobject.getJSONArray("rank_list");
                    int j = jsonarray.length();
                    // Rows are built only when the array has entries. An empty rank_list leaves
                    // walkCount and walkValue set and sends what=8 with obj null, not an empty
                    // list.
                    if(j > 0)
                    {
                        ArrayList arraylist2 = new ArrayList();
                        for(int k = 0; k < j; k++)
                        {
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
                        // This return keeps the null send below from following the real list.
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
