/*
 * Dialog button handler for the discover tab that opens AddUserActivity from that activity,
 * whichever dialog or button fired.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.content.Intent;

class DiscoverAddUserClickListener
  implements DialogInterface.OnClickListener
{
  final SportTabDiscoverActivity activity;
  
  DiscoverAddUserClickListener(SportTabDiscoverActivity paramSportTabDiscoverActivity)
  {
    this.activity = paramSportTabDiscoverActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent(this.activity, AddUserActivity.class);
    this.activity.startActivity(localIntent);
  }
}
