/*
 * Runnable that requests a ranking for the activity's userRank and passes the parsed result to the
 * activity's loader handler. The user's rank and distance go into runCount and runValue, which
 * RideWeekRankTask also writes. The rows are sent as a list of maps under what=6, and an empty
 * reply or parse failure is sent as what=1 with a string resource.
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

class RunWeekRankTask implements Runnable
{
    /**
     * Source of userRank, the strings and the loader, and target of runCount and runValue.
     */
    final RankTypeActivity activity;

    RunWeekRankTask(RankTypeActivity ranktypeactivity)
    {
        activity = ranktypeactivity;
    }

    private void sendError(String s)
    {
        Message message = Message.obtain(activity.loader, 1);
        message.obj = s;
        message.sendToTarget();
    }

    private void sendRankList(ArrayList arraylist)
    {
        // what=6 is this task's list code; obj holds the rows, or null when there are none.
        Message message = Message.obtain(activity.loader, 6);
        message.obj = arraylist;
        message.sendToTarget();
    }

    @Override
    public void run()
    {
        // A userRank of 0 ends run at once, with no request and no message.
        if(activity.userRank != 0)
        {
            Map hashmap = new HashMap();
            hashmap.put("account_id", String.valueOf(activity.userRank));
            String s = HttpUtils.postForm(hashmap, "utf-8", "http://www.rank-api.example/SportsOnline/Main/GetMotionRunWeekRankData.php");
            if(s.isEmpty())
            {
                sendError(activity.getString(R.string.intent_break));
            } else
            {
                try
                {
                    // Example: {"cur_user_rank":1,"cur_user_motion_distance":"3.2","rank_list":[]}
                    // sets runCount to 1 and runValue to 3.2f, then sends what=6 with obj null.
                    JSONObject jsonobject = new JSONObject(s);
                    int i = jsonobject.getInt("cur_user_rank");
                    activity.runCount = i;
                    // The distance comes as a string. NumberFormatException is handled by the
                    // catch below.
                    activity.runValue = Float.parseFloat(jsonobject.getString("cur_user_motion_distance"));
                    JSONArray jsonarray = jsonobject.getJSONArray("rank_list");
                    int j = jsonarray.length();
                    if(j > 0)
                    {
                        ArrayList arraylist2 = new ArrayList();
                        for(int k = 0; k < j; k++)
                        {
                            // Each element is cast to JSONObject and copied into one map. A
                            // missing key throws JSONException and the partial list is lost.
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
                        // Returning here stops the null send below from following the list.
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
