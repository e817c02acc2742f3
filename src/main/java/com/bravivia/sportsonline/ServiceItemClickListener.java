/*
 * Opens one of the service tab's four pages, chosen by the tapped position: 0 is coach search, 1
 * is sparring, 2 is training search and 3 is place. Any other position does nothing.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ServiceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TabServiceActivity activity;
  
  ServiceItemClickListener(TabServiceActivity paramTabServiceActivity)
  {
    this.activity = paramTabServiceActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    switch (paramInt)
    {
    default: 
      return;
    case 0: 
      // Each intent is built on the activity's base context but started from the activity itself.
      Intent localIntent4 = new Intent(this.activity.getBaseContext(), SearchCoachActivity.class);
      this.activity.startActivity(localIntent4);
      return;
    case 1: 
      Intent localIntent3 = new Intent(this.activity.getBaseContext(), SparringActivity.class);
      this.activity.startActivity(localIntent3);
      return;
    case 2: 
      Intent localIntent2 = new Intent(this.activity.getBaseContext(), SearchTrainActivity.class);
      this .activity.startActivity(localIntent2);
      return;
    case 3: 
      Intent localIntent1 = new Intent(this.activity.getBaseContext(), PlaceActivity.class);
      this.activity.startActivity(localIntent1);
      return;
    }
  }
}
