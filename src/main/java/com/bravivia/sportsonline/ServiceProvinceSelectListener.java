/*
 * Applies a province picked in the service tab's popup. It stores the new cityId, saves it through
 * the tracker, shows the picked name and reloads the visible tab.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.popup.ItemSelectedListener;

import java.util.HashMap;

class ServiceProvinceSelectListener
  implements ItemSelectedListener
{
  final TabServiceActivity activity;
  
  ServiceProvinceSelectListener(TabServiceActivity paramTabServiceActivity)
  {
    this.activity = paramTabServiceActivity;
  }
  
  @Override
  public void onItemSelected(int paramInt, String paramString)
  {
    // Picking the current province again returns early, so nothing is saved or reloaded.
    if (this.activity.cityId == paramInt) {
      return;
    }
    this.activity.cityId = paramInt;
    HashMap localHashMap = new HashMap();
    localHashMap.put("province", Integer.valueOf(this.activity.cityId));
    this.activity.tracker.saveUserDataMaps(null, localHashMap);
    this.activity.cityName.setText(paramString);
    // Both loading flags are cleared so either tab loads again for the new province. Only the tab
    // selected now, 1 or 2, reloads at once.
    this.activity.loadingLeft = false;
    this.activity.loadingRight = false;
    if (this.activity.selectedTab == 1)
    {
      this.activity.loadLeftTab();
      return;
    }
    if (this.activity.selectedTab == 2)
    {
      this.activity.loadRightTab();
      return;
    }
  }
}
