/*
 * When the service tab's popup closes, turns the activity's arrow icon back to a 180 degree
 * rotation.
 */
package com.bravivia.sportsonline;

import android.widget.PopupWindow;

class ServicePopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final TabServiceActivity activity;
  
  ServicePopupDismissListener(TabServiceActivity paramTabServiceActivity)
  {
    this.activity = paramTabServiceActivity;
  }
  
  @Override
  public void onDismiss()
  {
    this.activity.arrowIcon.setRotation(180.0F);
  }
}
