/*
 * Click handler for the mine tab that opens LoginActivity from that activity; the clicked view is
 * not used.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class MineLoginClickListener
  implements View.OnClickListener
{
  final TabMineActivity activity;
  
  MineLoginClickListener(TabMineActivity paramTabMineActivity)
  {
    this.activity = paramTabMineActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, LoginActivity.class);
    this.activity.startActivity(localIntent);
  }
}
