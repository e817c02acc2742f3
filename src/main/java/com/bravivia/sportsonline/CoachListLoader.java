/*
 * Fetches recommended coaches for the activity's current cityId and hands the result back through
 * the activity's uiHandler. run posts the province id as a form and parses the coach_list array
 * into one HashMap per coach. It then sends either message 2 with the list or message 1 with an
 * error text. The handler decides how each message is shown; this class only reads cityId, the
 * activity's id-to-name tables and its string resources.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CoachListLoader
  implements Runnable
{
  final TabServiceActivity activity;
  
  CoachListLoader(TabServiceActivity paramTabServiceActivity)
  {
    this.activity = paramTabServiceActivity;
  }
  
  /**
   * Message code 1 carries a user-facing error string in obj.
   */
  private void sendError(String paramString)
  {
    Message localMessage = Message.obtain(this.activity.uiHandler, 1);
    localMessage.obj = paramString;
    localMessage.sendToTarget();
  }
  
  /**
   * Message code 2 carries the coach list in obj, or null when the server returned an empty
   * coach_list array.
   */
  private void sendCoachList(ArrayList paramArrayList)
  {
    Message localMessage = Message.obtain(this.activity.uiHandler, 2);
    localMessage.obj = paramArrayList;
    localMessage.sendToTarget();
  }
  
  @Override
  public void run()
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("province", String.valueOf(this.activity.cityId));
    String str = HttpUtils.postForm(localHashMap, "utf-8", "http://server.example/Main/RecommendCoach.php");
    // An empty response body is reported as a broken connection and is not parsed.
    if (str.isEmpty())
    {
      sendError(this.activity.getString(R.string.intent_break));
      return;
    }
    try
    {
      JSONArray localJSONArray = new JSONObject(str).getJSONArray("coach_list");
      int i = localJSONArray.length();
      
      if (i > 0)
      {
        ArrayList localArrayList = new ArrayList();
        for (int j = 0;; j++)
        {
          if (j >= i)
          {
            sendCoachList(localArrayList);
            return;
          }
          JSONObject localJSONObject = (JSONObject)localJSONArray.get(j);
          HashMap localHashMap2 = new HashMap();
          localHashMap2.put("account_id", Integer.valueOf(localJSONObject.getInt("coach_id")));
          int k = localJSONObject.getInt("city_id");
          // City names come from the activity's id-to-name table, and teach_project below uses
          // typesOne the same way. An id missing from the table leaves that key out of the map, so
          // it is absent rather than null.
          if (this.activity.cityNames.containsKey(Integer.valueOf(k))) {
            localHashMap2.put("city_name", this.activity.cityNames.get(Integer.valueOf(k)));
          }
          localHashMap2.put("head_url", localJSONObject.getString("head_pic_url"));
          localHashMap2.put("nick_name", localJSONObject.getString("coach_name"));
          localHashMap2.put("sex", Integer.valueOf(localJSONObject.getInt("coach_sex")));
          int m = localJSONObject.getInt("teach_project");
          if (this.activity.typesOne.containsKey(Integer.valueOf(m))) {
            localHashMap2.put("teach_project", this.activity.typesOne.get(Integer.valueOf(m)));
          }
          localHashMap2.put("teach_age", Integer.valueOf(localJSONObject.getInt("teach_age")));
          // A coach whose enter_venue_status is not 1 gets no field_cost entry at all.
          if (localJSONObject.getInt("enter_venue_status") == 1) {
            localHashMap2.put("field_cost", Integer.valueOf(localJSONObject.getInt("field_cost_status")));
          }
          localHashMap2.put("evaluate_score", Float.valueOf((float)localJSONObject.getDouble("evaluate_score")));
          localHashMap2.put("price", Float.valueOf((float)localJSONObject.getDouble("price")));
          localArrayList.add(localHashMap2);
        }
      }
      sendCoachList((ArrayList)null);
      return;
    }
    catch (JSONException localJSONException)
    {
      // Any missing or mistyped field throws and drops the whole list in favour of the json_error
      // message. For example, one coach without coach_sex is enough.
      localJSONException.printStackTrace();
      sendError(this.activity.getString(R.string.json_error));
    }
  }
}
