/*
 * Background thread that posts the changed motion settings to the server and reports back to the
 * activity through its settingsHelper handler. A result arrives either as message what 1 carrying
 * text to show, or as what 2 carrying a map of the saved settings read from the server's JSON
 * reply. Every path through run ends by clearing activity.isSaving.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class SaveMotionSetThread extends Thread {
  final SportSetActivity activity;

  SaveMotionSetThread(SportSetActivity activity){
	 super();
     this.activity=activity;
  }
	
  /**
   * Text results are sent with what 1 and the settings map with what 2, so the receiver can tell
   * them apart by that code alone.
   */
  private void sendText(String content) {
    Message msg = Message.obtain(activity.settingsHelper, 1);
    msg.obj = content;
    msg.sendToTarget();
  }

  private void sendMap(Map data) {
    Message msg = Message.obtain(activity.settingsHelper, 2);
    msg.obj = data;
    msg.sendToTarget();
  }

  public void run() {
    // A null or empty map means nothing changed, so no request is sent and the else branch runs.
    Map localMap = activity.collectChangedSettings();
    String str;
    if ((localMap != null) && (!localMap.isEmpty())) {
      // The user id is added to the changed fields only after the emptiness check, so it never
      // makes an empty change set look non-empty.
      localMap.put("account_id", String.valueOf(activity.userId));
      str = HttpUtils.postForm(localMap, "utf-8", "http://www.sportserver.example/SportsOnline/Main/SaveMotionSet.php");
      // An empty reply is reported with the intent_break text, and the method returns early, still
      // clearing isSaving.
      if (str.isEmpty()) {
    	sendText(activity.getString(R.string.intent_break));
    	activity.isSaving = false;
        return;
      }
      try {
 			JSONObject obj = new JSONObject(str);
 			int status = obj.getInt("status");
 			if (status == 0) {
 				//成功
 				Map dataMap = new HashMap();
 				// All eight fields must be present with the right types; any missing or mistyped
 				// field throws JSONException, which sends json_error instead of a partial map.
 				int motionType = obj.getInt("motion_type");
 				int haveMotionEnd = obj.getInt("have_motion_end");
 				String endAddress = obj.getString("end_address");
 				double endPointLat = obj.getDouble("end_point_lat");
 				double endPointLng = obj.getDouble("end_point_lng");
 				int showNear=obj.getInt("show_near");
 				int showNearRange=obj.getInt("show_near_range");
 				int showNearType=obj.getInt("show_near_type");
 				dataMap.put("motion_type",String.valueOf(motionType));
 				dataMap.put("have_motion_end",String.valueOf(haveMotionEnd));
 				dataMap.put("end_address", endAddress);
 				dataMap.put("end_point_lat", String.valueOf(endPointLat));
 				dataMap.put("end_point_lng", String.valueOf(endPointLng));
 				dataMap.put("show_near",String.valueOf(showNear));
 				dataMap.put("show_near_range", String.valueOf(showNearRange));
 				dataMap.put("show_near_type", String.valueOf(showNearType));
 				sendMap(dataMap);
		} else {
 			// Any status other than 0 carries a msg text from the server, which is passed on as it
 			// is.
 			String errorMsg = obj.getString("msg");
 			sendText(errorMsg);
 		}
	  } catch (JSONException e) {
 			e.printStackTrace();
 			sendText(activity.getString(R.string.json_error));
 	  }
      activity.isSaving = false;
    }
    else {
      // With nothing to save, the activity_sport_set_text21 text is sent and the activity is
      // finished directly from this thread.
      sendText(activity.getString(R.string.activity_sport_set_text21));
      activity.finish();
      activity.isSaving =false;
    }
  }
}
