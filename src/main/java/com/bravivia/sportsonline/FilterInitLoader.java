/*
 * Loads the race filter's initial choices on a background Runnable in a single request. It turns
 * the type, area and year arrays of the reply into CodeName lists and sends them to the
 * RaceFilterActivity handler as codes 2, 3 and 4. Every list starts with a no-choice entry whose
 * code is 0. Status errors go through the activity's sendStatusMessage, and every normally
 * returning path dismisses the progress dialog.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.entity.CodeName;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FilterInitLoader
    implements Runnable
{

    FilterInitLoader(RaceFilterActivity raceFilterActivity)
    {
        activity = raceFilterActivity;
    }

    /**
     * Type, area and year lists each get their own message code so the handler can tell them
     * apart, with the list in obj.
     */
    private void sendTypeList(ArrayList arraylist)
    {
        Message msg = Message.obtain(activity.handler, 2);
        msg.obj = arraylist;
        msg.sendToTarget();
    }

    private void sendAreaList(ArrayList arraylist)
    {
        Message msg = Message.obtain(activity.handler, 3);
        msg.obj = arraylist;
        msg.sendToTarget();
    }

    private void sendYearList(ArrayList arraylist)
    {
        Message msg = Message.obtain(activity.handler, 4);
        msg.obj = arraylist;
        msg.sendToTarget();
    }

    public void run()
    {
        // No form parameters are sent for this request; the map argument is null.
        String response = HttpUtils.postForm(null, "utf-8", "http://www.race-server.example/entry/getRaceFilterInitData");
        if(response.isEmpty())
        {
            activity.sendStatusMessage(activity.getString(R.string.get_post_comment_error));
            activity.dismissProgressDialog();
        } else
        {
            try
            {
                JSONObject jResponse = new JSONObject(response);
                JSONArray typeList = jResponse.getJSONArray("typelist");
                ArrayList typeArray = new ArrayList();
                // Code 0 with the no-choice label always sits at index 0 ahead of the server's
                // types. For example, three types from the server give four entries.
                typeArray.add(new CodeName(0, activity.getString(R.string.no_choice)));
                int count;
                // count is reused for all three arrays and reassigned before each loop.
                if((count = typeList.length()) > 0)
                {
                    for(int i = 0; i < count; i++)
                    {
                        JSONObject type = (JSONObject)typeList.get(i);
                        typeArray.add(new CodeName(type.getInt("id"), type.getString("type_name")));
                    }

                }
                JSONArray areaList = jResponse.getJSONArray("arealist");
                ArrayList areaArray = new ArrayList();
                areaArray.add(new CodeName(0, activity.getString(R.string.no_choice)));
                if((count = areaList.length()) > 0)
                {
                    for(int i = 0; i < count; i++)
                    {
                        JSONObject area = (JSONObject)areaList.get(i);
                        areaArray.add(new CodeName(area.getInt("id"), area.getString("area_name")));
                    }

                }
                JSONArray yearList = jResponse.getJSONArray("yearlist");
                ArrayList yearArray = new ArrayList();
                yearArray.add(new CodeName(0, activity.getString(R.string.no_choice)));
                if((count = yearList.length()) > 0)
                {
                    for(int i = 0; i < count; i++)
                    {
                        // Year entries are plain ints rather than objects. Each value is both the
                        // code and, formatted through the year_notation string, the label.
                        int year = yearList.getInt(i);
                        yearArray.add(new CodeName(year, String.format(activity.getString(R.string.year_notation), new Object[] {
                            Integer.valueOf(year)
                        })));
                    }

                }
                // All three lists are sent only after every array has parsed. A missing key or bad
                // entry therefore sends none of them, and the handler otherwise receives codes 2,
                // 3 and 4 in that order.
                sendTypeList(typeArray);
                sendAreaList(areaArray);
                sendYearList(yearArray);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                activity.sendStatusMessage(activity.getString(R.string.analysis_error));
            }
            // Runs after success and after a parse error alike, so the progress dialog is closed
            // on both.
            activity.dismissProgressDialog();
        }
    }

    final RaceFilterActivity activity;
}
