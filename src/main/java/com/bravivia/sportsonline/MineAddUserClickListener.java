/*
 * Dialog button handler for the mine tab that starts AddUserActivity from that activity whenever
 * any button of its dialog is clicked.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.content.Intent;

class MineAddUserClickListener
  implements DialogInterface.OnClickListener
{
  final TabMineActivity activity;
  
  MineAddUserClickListener(TabMineActivity paramTabMineActivity)
  {
    this.activity = paramTabMineActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, AddUserActivity.class);
    this.activity.startActivity(localIntent);
  }
}
