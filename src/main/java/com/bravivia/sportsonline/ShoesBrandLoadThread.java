/*
 * Fetches the full list of shoe brands from the server on a background thread and passes it to
 * RunShoseActivity.sendListMessage under code 0, which RunShoseHandler stores in the database.
 * Each brand becomes a map of strings, with the server's id renamed to _id and name renamed to
 * brand_name.
 */
package com.bravivia.sportsonline;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class ShoesBrandLoadThread implements Runnable {

  final RunShoseActivity activity;

  ShoesBrandLoadThread(RunShoseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The request carries no form fields.
    String tempString = HttpUtils.postForm(null, "utf-8",
        "http://www.server.example/SportsOnline/Main/GetShoesBrandList.php");
    if (tempString == null || tempString.isEmpty()) {
      // When no answer arrives, code 1 is sent, and RunShoseHandler shows it as a toast.
      activity.sendTextMessage(1, activity.getString(R.string.ui_network_error_msg));
    } else {
      try {
        JSONObject json = new JSONObject(tempString);
        JSONArray jsonArray = json.getJSONArray("brand_list");
        int length = jsonArray.length();
        @SuppressWarnings("rawtypes")
        ArrayList bannerList = new ArrayList();
        // An empty brand_list still sends an empty list, so the handler runs with no brands.
        if (length > 0) {
          for(int i = 0; i < length; i++) {
            JSONObject object = (JSONObject) jsonArray.get(i);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("_id", String.valueOf(object.getInt("id")));
            map.put("brand_name", object.getString("name"));
            map.put("icon", object.getString("icon"));
            map.put("icon_small", object.getString("icon_small"));
            map.put("sort_index", String.valueOf(object.getInt("sort_index")));
            bannerList.add(map);
          }
        }
        activity.sendListMessage(0, bannerList);
      } catch (JSONException e) {
        // A parse failure is only printed, and the handler receives no message.
        e.printStackTrace();
      }
    }
  }
}
