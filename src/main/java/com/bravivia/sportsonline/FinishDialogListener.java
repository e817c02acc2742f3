/*
 * Closes RunShoseAddMineShoseActivity when the dialog button it is attached to is pressed,
 * whichever button that is.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

  final RunShoseAddMineShoseActivity activity;

  FinishDialogListener(RunShoseAddMineShoseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
