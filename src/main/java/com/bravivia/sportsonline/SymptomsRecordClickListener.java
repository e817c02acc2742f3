/*
 * Click handler for the symptoms screen that opens AllRecordActivity from that activity; the
 * clicked view is not used.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class SymptomsRecordClickListener
  implements View.OnClickListener
{
  final SymptomsActivity activity;
  
  SymptomsRecordClickListener(SymptomsActivity paramSymptomsActivity)
  {
    this.activity = paramSymptomsActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, AllRecordActivity.class);
    this.activity.startActivity(localIntent);
  }
}
