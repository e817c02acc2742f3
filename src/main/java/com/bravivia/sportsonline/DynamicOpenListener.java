/*
 * Click handler bound to one row of ReplyMeActivity's list; it opens CirclePhotoDetailActivity for
 * that row's dynamic and hands over its dynamic_id. dynamics is read at click time, so the id
 * comes from whatever entry now sits at the stored position.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DynamicOpenListener implements View.OnClickListener {

  final ReplyMeActivity activity;
  private final int position;

  DynamicOpenListener(ReplyMeActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(activity, CirclePhotoDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("dynamic_id", activity.dynamics.get(position).get("dynamic_id").toString());
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }
}
