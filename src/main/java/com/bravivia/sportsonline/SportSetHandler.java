/*
 * Handles the results of saving the sport settings on the handler's thread. Message 1 shows obj as
 * a toast. Message 2 copies a map of string values into the activity's fields, saves them locally
 * and refreshes the summary, then confirms and closes the screen.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class SportSetHandler
  extends Handler
{
  final SportSetActivity activity;
  
  SportSetHandler(SportSetActivity paramSportSetActivity)
  {
    this.activity = paramSportSetActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what) {
    default: 
      return;
    case 1: 
      ToastUtil.showToast(this.activity, paramMessage.obj.toString());
      return;
    case 2: 
      break;
    }
    // Every value in the map is a String and is parsed here. A missing key or non-numeric text
    // throws, which stops the handler before finish.
    Map localMap = (Map)paramMessage.obj;
    if (localMap != null)
    {
      this.activity.motionType = Integer.parseInt((String)localMap.get("motion_type"));
      this.activity.haveMotionEnd = Integer.parseInt((String)localMap.get("have_motion_end")) != 0;
      this.activity.endPointAddress = ((String)localMap.get("end_address"));
      double d1 = Double.parseDouble((String)localMap.get("end_point_lat"));
      double d2 = Double.parseDouble((String)localMap.get("end_point_lng"));
      this.activity.endPoint = new LatLng(d1, d2);
      this.activity.nearEnabled = Integer.parseInt((String)localMap.get("show_near")) != 0;
      this.activity.nearRange = Integer.parseInt((String)localMap.get("show_near_range"));
      this.activity.nearType = Integer.parseInt((String)localMap.get("show_near_type"));
      // The local copy uses its own key names (motion_end, near_show_range, near_show_type) and
      // stores the coordinates as floats.
      HashMap localHashMap = new HashMap();
      localHashMap.put("motion_type", Integer.valueOf(this.activity.motionType));
      localHashMap.put("motion_end", Boolean.valueOf(this.activity.haveMotionEnd));
      localHashMap.put("show_near", Boolean.valueOf(this.activity.nearEnabled));
      localHashMap.put("near_show_range", Integer.valueOf(this.activity.nearRange));
      localHashMap.put("near_show_type", Integer.valueOf(this.activity.nearType));
      localHashMap.put("end_point_lng", Float.valueOf((float)d2));
      localHashMap.put("end_point_lat", Float.valueOf((float)d1));
      localHashMap.put("end_address", this.activity.endPointAddress);
      this.activity.settings.saveMotionDataMap(localHashMap);
      this.activity.refreshSummary();
    }
    // The confirmation and finish run even when obj is null, and in that case no field is changed.
    ToastUtil.showToast(this.activity, this.activity.getString(R.string.activity_sport_set_text21));
    this.activity.finish();
  }
}
