/*
 * Opens the post detail screen for one pinned post: on click it reads that row's post_id from the
 * activity's topPosts list and passes it along with the circle id.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

//帖子点击事件
class AdminPostClickListener implements View.OnClickListener {
	final CircleDetialActivity activity;
	/**
	 * Index into activity.topPosts, fixed when the listener is built for a row.
	 */
	private final int position;

	AdminPostClickListener(CircleDetialActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, PostDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("post_id",
				activity.topPosts.get(position).get("post_id"));
		bundle.putInt("circle_id", activity.circleId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
