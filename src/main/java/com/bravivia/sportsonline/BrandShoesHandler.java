/*
 * Applies brand shoe lists to RunShoseActivity's brand screen on the handler's thread, writing
 * them to the local database and then the adapter. What 1 shows an error toast instead. Both
 * branches clear loadingMore, so scrolling can ask for another page afterwards.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.bravivia.sportsonline.util2.ToastUtil;

@SuppressWarnings("unchecked")
class BrandShoesHandler extends Handler {

  final RunShoseBrandActivity activity;

  BrandShoesHandler(RunShoseBrandActivity activity) {
    this.activity = activity;
  }

  @Override
  @SuppressWarnings("rawtypes")
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        ToastUtil.showToast(activity, msg.obj.toString());
        activity.loadingMore = false;
      break;
      case 2:
        ArrayList adds = (ArrayList) msg.obj;
        // A positive arg1 means a further page was appended
        if (msg.arg1 > 0) {
          activity.database.replaceShoes(adds);
          activity.database.close();
          activity.adapter.addItems(adds);
          // BrandShoesLoadThread sends null for a page with no entries, so both checks are needed;
          // either one stops further paging.
          if (adds == null || adds.isEmpty()) {
            activity.noMoreData = true;
          }
        } else {
          // A first page replaces everything cached for this brand, so the old rows are deleted
          // before the new ones are written.
          activity.database.deleteShoesByBrand(activity.brandId);
          activity.database.replaceShoes(adds);
          activity.database.close();
          activity.adapter.setItems(adds);
          if (adds == null || adds.isEmpty()) {
            activity.noMoreData = true;
            // When there is nothing at all to show, the header layout is made visible.
            activity.headerLayout.setVisibility(View.VISIBLE);
          }
        }
        activity.loadingMore = false;
      break;
      default:
      break;
    }
  }
}
