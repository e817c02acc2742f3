/*
 * Runnable that requests a ranking for the activity's userRank, parses the JSON reply and reports
 * to the activity's loader handler. The user's own rank and distance are written to runCount and
 * runValue. The rows are sent as a list of maps under what=9, and an empty reply or parse error is
 * sent as what=1. RunWeekRankTask fills the same two fields, so the last task to finish sets them.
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

class RideWeekRankTask implements Runnable
{
    final RankTypeActivity activity;

    RideWeekRankTask(RankTypeActivity ranktypeactivity)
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
        // what=9 marks this task's list; obj is the list, or null when there are no rows.
        Message message = Message.obtain(activity.loader, 9);
        message.obj = arraylist;
        message.sendToTarget();
    }

    @Override
    public void run()
    {
        // Nothing happens when userRank is 0: no request and no message.
        if(activity.userRank != 0)
        {
            Map hashmap = new HashMap();
            hashmap.put("account_id", String.valueOf(activity.userRank));
            String s = HttpUtils.postForm(hashmap, "utf-8", "http://www.rank-api.example/SportsOnline/Main/GetMotionRideWeekRankData.php");
            if(s.isEmpty())
            {
                sendError(activity.getString(R.string.intent_break));
            } else
            {
                try
                {
                    JSONObject jsonobject = new JSONObject(s);
                    // The rank is stored first, so a later failure on the distance or rank_list
                    // still leaves runCount updated while what=1 is sent.
                    int i = jsonobject.getInt("cur_user_rank");
                    activity.runCount = i;
                    // The distance is parsed from a string. NumberFormatException is reported like
                    // malformed JSON.
                    activity.runValue = Float.parseFloat(jsonobject.getString("cur_user_motion_distance"));
                    JSONArray jsonarray = jsonobject.getJSONArray("rank_list");
                    int j = jsonarray.length();
                    // A zero-length rank_list sends obj null instead of an empty list.
                    if(j > 0)
                    {
                        ArrayList arraylist2 = new ArrayList();
                        for(int k = 0; k < j; k++)
                        {
                            // The element is cast to JSONObject and its five keys are copied. A
                            // missing key throws JSONException, and the rows built so far are
                            // dropped.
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
                        return;
                    }
                    sendRankList(null);
                }
                catch(JSONException jsonexception)
                {
                    // printStackTrace only logs; the caller is told through the json_error
                    // message.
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
