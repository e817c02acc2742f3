/*
 * Fetches one page of shoes for activity.brandId from the server on a background thread and turns
 * each JSON entry into a RatedItemEntity. shoesCount is sent as given by the caller; the scroll
 * listener passes the adapter's current item count. The parsed list and the response's shoes_count
 * go to activity.sendBrandListMessage. Network and parse failures go to sendTitleMessage as text.
 */
package com.bravivia.sportsonline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.entity.RatedItemEntity;
import com.bravivia.sportsonline.util2.HttpUtils;

@SuppressWarnings({"rawtypes", "unchecked"})
class BrandShoesLoadThread implements Runnable {
  final RunShoseBrandActivity activity;
  private int shoesCount;

  public BrandShoesLoadThread(RunShoseBrandActivity activity, int shoesCount) {
    this.activity = activity;
    this.shoesCount = shoesCount;
  }

  @Override
  public void run() {
    Map<String, String> pairs = new HashMap<String, String>();
    pairs.put("brand_id", String.valueOf(activity.brandId));
    pairs.put("shoes_count", String.valueOf(shoesCount));
    String tempString = HttpUtils.postForm(pairs, "utf-8",
        "http://www.server.example/SportsOnline/Main/GetBrandShoesList.php");
    if (tempString == null || tempString.isEmpty()) {
      activity.sendTitleMessage(activity.getString(R.string.ui_network_error_msg));
    } else {
      try {
        JSONObject jsonObject = new JSONObject(tempString);
        int count = jsonObject.getInt("shoes_count");
        JSONArray jsonArray = jsonObject.getJSONArray("shoes_list");
        int length = jsonArray.length();
        // This stays null when the array is empty, so the receiver gets null rather than an empty
        // list for a page with no shoes.
        ArrayList shoesList = null;
        if (length > 0) {
          shoesList = new ArrayList();
          for(int i = 0; i < length; i++) {
            JSONObject object = (JSONObject) jsonArray.get(i);
            // evaluate_score is read as a double and narrowed to float for the entity.
            RatedItemEntity entity = new RatedItemEntity(object.getInt("shoes_id"),
                object.getInt("brand_id"), object.getString("shoes_name"),
                object.getString("shoes_icon"), object.getString("shoes_introduce"),
                object.getString("shoes_label"), (float) object.getDouble("evaluate_score"),
                object.getInt("evaluate_count"), object.getInt("used_count"),
                object.getInt("sort_index"));
            shoesList.add(entity);
          }
        }
        // count comes from the response rather than from the list length, and the two are passed
        // separately.
        activity.sendBrandListMessage(count, shoesList);
      } catch (JSONException e) {
        // Any missing key or wrong type aborts the whole page, and nothing parsed before the error
        // is sent.
        e.printStackTrace();
        activity.sendTitleMessage(activity.getString(R.string.ui_server_error_msg));
      }
    }
  }
}
