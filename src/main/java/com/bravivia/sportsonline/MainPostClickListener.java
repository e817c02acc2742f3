/*
 * Opens the post detail screen for one entry of the main post list, passing that entry's post_id
 * and the circle id.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

//帖子点击事件
class MainPostClickListener implements View.OnClickListener {
	final CircleDetialActivity activity;
	/**
	 * Index into activity.posts; the list is cleared and refilled on reload, so the index refers
	 * to whichever entry holds that position at click time.
	 */
	private final int position;

	MainPostClickListener(CircleDetialActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, PostDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("post_id", activity.posts.get(position)
				.get("post_id").toString());
		bundle.putInt("circle_id", activity.circleId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
