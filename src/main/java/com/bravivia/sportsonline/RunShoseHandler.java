/*
 * Applies brand-list results to RunShoseActivity on the handler's thread; what 1 shows a toast.
 * What 0 writes the fetched brands to the local database, records the refresh time and reloads the
 * adapter from the database, so the screen shows what was stored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.bravivia.sportsonline.util2.ToastUtil;

@SuppressWarnings({"unchecked", "rawtypes"})
class RunShoseHandler extends Handler {

  final RunShoseActivity activity;

  RunShoseHandler(RunShoseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        ArrayList items = (ArrayList) msg.obj;
        activity.database.replaceShoesBrands(items);
        activity.networkHelper.saveShoesBrandRefreshTime();
        activity.adapter.setItems(activity.database.getShoesBrands());
        // The database is closed only after getShoesBrands has read from it.
        activity.database.close();
      break;
      case 1:
        ToastUtil.showToast(activity, msg.obj.toString());
      break;
    }
  }
}
