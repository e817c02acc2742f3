/*
 * Fetches the cities of one province on a background Runnable and hands them to the
 * RaceFilterActivity handler as message code 6, with the province id in arg1. Errors go out
 * through the activity's sendStatusMessage. Every path that returns normally dismisses the
 * activity's progress dialog.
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

class CityListLoader
    implements Runnable
{

    public CityListLoader(RaceFilterActivity raceFilterActivity, int provinceId)
    {
        activity = raceFilterActivity;
        this.provinceId = 0;
        this.provinceId = provinceId;
    }

    /**
     * The list is delivered through a Message obtained from the activity's handler, so it is
     * consumed on that handler's thread rather than this worker.
     */
    private void sendCityList(int provinceId, ArrayList arraylist)
    {
        Message msg = Message.obtain(activity.handler, 6);
        msg.arg1 = provinceId;
        msg.obj = arraylist;
        msg.sendToTarget();
    }

    public void run()
    {
        Map params = new HashMap();
        params.put("province_id", String.valueOf(provinceId));
        String response = HttpUtils.postForm(params, "utf-8", "http://www.race-server.example/entry/getRaceCity");
        if(response.isEmpty())
        {
            activity.sendStatusMessage(activity.getString(R.string.get_post_comment_error));
            activity.dismissProgressDialog();
        } else
        {
            try
            {
                JSONObject jResponse = new JSONObject(response);
                // This local shadows the field and is read back from the reply. The message
                // therefore carries the province the server answered for.
                int provinceId = jResponse.getInt("province_id");
                JSONArray cityList = jResponse.getJSONArray("citylist");
                ArrayList cityArray = new ArrayList();
                // Index 0 is always a no-choice entry with code 0. For example, two cities from
                // the server give a list of three.
                cityArray.add(new CodeName(0, activity.getString(R.string.no_choice)));
                int count = cityList.length();
                if(count > 0)
                {
                    for(int i = 0; i < count; i++)
                    {
                        JSONObject city = (JSONObject)cityList.get(i);
                        cityArray.add(new CodeName(city.getInt("id"), city.getString("city_name")));
                    }

                }
                sendCityList(provinceId, cityArray);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                activity.sendStatusMessage(activity.getString(R.string.analysis_error));
            }
            // Reached after both success and a parse error, so the dialog closes either way.
            activity.dismissProgressDialog();
        }
    }

    final RaceFilterActivity activity;
    private int provinceId;
}
