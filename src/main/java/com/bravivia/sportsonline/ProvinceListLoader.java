/*
 * Fetches the provinces of one area on a background Runnable and hands them to the
 * RaceFilterActivity handler as message code 5, with the area id in arg1. Errors go out through
 * the activity's sendStatusMessage. Every path that returns normally dismisses the activity's
 * progress dialog.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.entity.CodeName;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProvinceListLoader
    implements Runnable
{

    public ProvinceListLoader(RaceFilterActivity raceFilterActivity, int areaId)
    {
        activity = raceFilterActivity;
        this.areaId = 0;
        this.areaId = areaId;
    }

    /**
     * The area id travels in arg1 and the list in obj, delivered on the handler's thread.
     */
    private void sendProvinceList(int areaId, ArrayList arraylist)
    {
        Message msg = Message.obtain(activity.handler, 5);
        msg.arg1 = areaId;
        msg.obj = arraylist;
        msg.sendToTarget();
    }

    public void run()
    {
        Map params = new HashMap();
        params.put("area_id", String.valueOf(areaId));
        String response = HttpUtils.postForm(params, "utf-8", "http://www.race-server.example/entry/getRaceProvince");
        if(response.isEmpty())
        {
            activity.sendStatusMessage(activity.getString(R.string.get_post_comment_error));
            activity.dismissProgressDialog();
        } else
        {
            try
            {
                JSONObject jResponse = new JSONObject(response);
                // This local shadows the field and comes from the reply, so the message names the
                // area the server answered for.
                int areaId = jResponse.getInt("area_id");
                JSONArray provinceList = jResponse.getJSONArray("provincelist");
                ArrayList provinceArray = new ArrayList();
                // Index 0 is always a no-choice entry with code 0. For example, four provinces
                // from the server give five entries.
                provinceArray.add(new CodeName(0, activity.getString(R.string.no_choice)));
                int count;
                if((count = provinceList.length()) > 0)
                {
                    for(int i = 0; i < count; i++)
                    {
                        JSONObject province = (JSONObject)provinceList.get(i);
                        provinceArray.add(new CodeName(province.getInt("id"), province.getString("province_name")));
                    }

                }
                sendProvinceList(areaId, provinceArray);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                activity.sendStatusMessage(activity.getString(R.string.analysis_error));
            }
            // Runs after both success and a parse error, so the dialog closes in either case.
            activity.dismissProgressDialog();
        }
    }

    final RaceFilterActivity activity;
    private int areaId;
}
