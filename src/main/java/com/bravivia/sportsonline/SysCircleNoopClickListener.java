/*
 * Click handler for the circle info screen whose onClick does nothing, so clicks on the views it
 * is set on have no effect.
 */
package com.bravivia.sportsonline;

import android.view.View;

class SysCircleNoopClickListener
  implements View.OnClickListener
{
  final SysCircleInfoActivity activity;
  
  SysCircleNoopClickListener(SysCircleInfoActivity paramSysCircleInfoActivity)
  {
    this.activity = paramSysCircleInfoActivity;
  }
  
  @Override
  public void onClick(View paramView) {}
}
