/*
 * Opens RunShoseBrandDetail for a tapped shoe. It passes the adapter's entity for that row under
 * runshose_bean and the current title text under runshose_brand.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.entity.RatedItemEntity;

class BrandShoesItemClickListener implements AdapterView.OnItemClickListener {

  final RunShoseBrandActivity activity;

  BrandShoesItemClickListener(RunShoseBrandActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    // The cast relies on every adapter row being a RatedItemEntity, which is the type
    // BrandShoesLoadThread builds.
    bundle.putSerializable("runshose_bean", (RatedItemEntity) activity.adapter.getItem(position));
    bundle.putString("runshose_brand", activity.titleView.getText().toString());
    intent.putExtras(bundle);
    intent.setClass(activity, RunShoseBrandDetail.class);
    activity.startActivity(intent);
  }
}
