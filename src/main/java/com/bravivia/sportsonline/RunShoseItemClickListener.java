/*
 * Routes taps on RunShoseActivity's list. A brand row opens RunShoseBrandActivity with that
 * brand's id and title. Any position at or beyond adapter.getSize() is the add-my-shoes entry,
 * which sends the user to login first when no account is set.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.entity.BannerEntity;

class RunShoseItemClickListener implements AdapterView.OnItemClickListener {

  final RunShoseActivity activity;

  RunShoseItemClickListener(RunShoseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions past the brand list open the "add my shoes" entry
    if (position >= activity.adapter.getSize()) {
      // An account id of 0 means no user is logged in.
      if (activity.settings.getAccountId() == 0) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
      } else {
        Intent intent = new Intent();
        intent.setClass(activity, RunShoseAddMineShoseActivity.class);
        activity.startActivity(intent);
      }
    } else {
      BannerEntity item = (BannerEntity) activity.adapter.getItem(position);
      // A null item leaves the tap without effect.
      if (item != null) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("brand_id", item.brandId);
        bundle.putString("title", item.title);
        intent.putExtras(bundle);
        intent.setClass(activity, RunShoseBrandActivity.class);
        activity.startActivity(intent);
      }
    }
  }
}
