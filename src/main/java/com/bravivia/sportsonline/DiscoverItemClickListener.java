/*
 * Routes a tap in the discover menu to the page for that entry. The item is read from the
 * activity's adapter at the tapped position, and the page is chosen by the item's id field, not by
 * the position, so reordering the menu keeps each entry's target.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

class DiscoverItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SportTabDiscoverActivity activity;
  
  DiscoverItemClickListener(SportTabDiscoverActivity paramSportTabDiscoverActivity)
  {
    this.activity = paramSportTabDiscoverActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    DiscoverMenuItem localDiscoverMenuItem = (DiscoverMenuItem)this.activity.adapter.getItem(paramInt);
    // Nothing happens for a null item or for an id outside 1 to 6.
    if (localDiscoverMenuItem == null) {
      return;
    }
    switch (localDiscoverMenuItem.id)
    {
    default: 
      return;
    case 1: 
      this.activity.openTeamPage();
      return;
    case 2: 
      this.activity.openFoodPage();
      return;
    case 3: 
      this.activity.openConsumePage();
      return;
    case 4: 
      this.activity.openMotionRecordPage();
      return;
    case 5: 
      this.activity.openPhysicalStatusPage();
      return;
    case 6: 
      this.activity.openRankPage();
      return;
    }
  }
}
