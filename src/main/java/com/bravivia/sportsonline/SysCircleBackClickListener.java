/*
 * Back button handler for the circle info screen; any click closes that activity with finish,
 * whatever view was clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class SysCircleBackClickListener
  implements View.OnClickListener
{
  final SysCircleInfoActivity activity;
  
  SysCircleBackClickListener(SysCircleInfoActivity paramSysCircleInfoActivity)
  {
    this.activity = paramSysCircleInfoActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
