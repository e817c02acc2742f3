/*
 * Runnable that fetches a ranking for the activity's userRank and reports the result to the
 * activity's loader handler. It stores the user's rank and distance in rideCount and rideValue,
 * the same fields RideMonthRankTask writes, and sends the rows as a list of maps under what=7. An
 * empty reply or unparsable JSON is sent as what=1 with a string resource.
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

class RunMonthRankTask implements Runnable
{
    final RankTypeActivity activity;

    RunMonthRankTask(RankTypeActivity ranktypeactivity)
    {
        activity = ranktypeactivity;
    }

    private void sendError(String s)
    {
        // Message.obtain binds the pooled message to loader, so sendToTarget needs no handler
        // argument.
        Message message = Message.obtain(activity.loader, 1);
        message.obj = s;
        message.sendToTarget();
    }

    private void sendRankList(ArrayList arraylist)
    {
        Message message = Message.obtain(activity.loader, 7);
        message.obj = arraylist;
        message.sendToTarget();
    }

    @Override
    public void run()
    {
        // No request and no message when userRank is 0.
        if(activity.userRank != 0)
        {
            Map hashmap = new HashMap();
            hashmap.put("account_id", String.valueOf(activity.userRank));
            // The form carries one field, account_id, taken from userRank, with "utf-8" passed as
            // the charset argument.
            String s = HttpUtils.postForm(hashmap, "utf-8", "http://www.rank-api.example/SportsOnline/Main/GetMotionRunMonthRankData.php");
            if(s.isEmpty())
            {
                sendError(activity.getString(R.string.intent_break));
            } else
            {
                try
                {
                    JSONObject jsonobject = new JSONObject(s);
                    int i = jsonobject.getInt("cur_user_rank");
                    // This is set before rank_list is read, so an empty list or a failing row
                    // still leaves rideCount, and rideValue if it parsed, changed.
                    activity.rideCount = i;
                    // An unparsable distance string throws NumberFormatException, which is also
                    // reported as a parse error.
                    activity.rideValue = Float.parseFloat(jsonobject.getString("cur_user_motion_distance"));
                    JSONArray jsonarray = jsonobject.getJSONArray("rank_list");
                    int j = jsonarray.length();
                    if(j > 0)
                    {
                        ArrayList arraylist2 = new ArrayList();
                        for(int k = 0; k < j; k++)
                        {
                            // Each row map holds rank and account_id as Integer, and nick_name,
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
                        return;
                    }
                    // Reached only with an empty rank_list; obj is null rather than an empty list.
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
