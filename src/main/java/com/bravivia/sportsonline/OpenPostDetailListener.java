/*
 * Opens PostDetailActivity from the circle-message activity. The intent carries no extras, so
 * every post row leads to the same screen.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class OpenPostDetailListener implements View.OnClickListener {
	final CircleMessageAdapter adapter;

	OpenPostDetailListener(CircleMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 单击帖子信息
		Intent dataIntent = new Intent();
		dataIntent.setClass(adapter.activity, PostDetailActivity.class);
		adapter.activity.startActivity(dataIntent); // 进入
	}
}
