/*
 * Back button handler for the symptoms screen that closes that activity with finish, ignoring the
 * clicked view.
 */
package com.bravivia.sportsonline;

import android.view.View;

class SymptomsBackClickListener
  implements View.OnClickListener
{
  final SymptomsActivity activity;
  
  SymptomsBackClickListener(SymptomsActivity paramSymptomsActivity)
  {
    this.activity = paramSymptomsActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
