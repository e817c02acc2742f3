/*
 * Runs on the thread that owns this handler and applies the outcome of an add-shoe request to
 * RunShoseAddMineShoseActivity. What 1 shows an error toast and clears submitting so the form can
 * be sent again. What 2 stores the returned shoe locally, confirms it and closes the screen.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.entity.CustomShoe;
import com.bravivia.sportsonline.util2.ToastUtil;

class AddShoesHandler extends Handler {

  final RunShoseAddMineShoseActivity activity;

  AddShoesHandler(RunShoseAddMineShoseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        ToastUtil.showToast(activity, msg.obj.toString());
        activity.submitting = false;
      break;
      case 2:
        CustomShoe shoe = (CustomShoe) msg.obj;
        // The single new shoe is wrapped in a one-element list so the list-based save method can
        // take it.
        activity.database.saveUserShoesList(activity.loginState, new java.util.ArrayList(java.util.Arrays.asList(shoe)));
        ToastUtil.showToast(activity, activity.getString(R.string.runshose_addedtip));
        activity.finish();
      break;
    }
  }
}
