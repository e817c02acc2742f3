/*
 * Click handler for the first message row. It starts SysCircleInfoActivity from the adapter's
 * activity with an empty intent, so no data is passed along.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class OpenSysCircleInfoListener implements View.OnClickListener {
	final CircleMessageAdapter adapter;

	OpenSysCircleInfoListener(CircleMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 单击系统圈
		Intent dataIntent = new Intent();
		dataIntent.setClass(adapter.activity, SysCircleInfoActivity.class);
		adapter.activity.startActivity(dataIntent); // 进入
	}
}
