/*
 * Creates a LocalAlbumFinishListener on every tap and passes it the same view, so both finish
 * buttons run the same logic.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * 预览页面的完成按钮：与照片网格的完成按钮相同。
 */
class HeaderFinishClickListener implements View.OnClickListener {
	final LocalAlbumDetailActivity activity;

	HeaderFinishClickListener(LocalAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new LocalAlbumFinishListener(activity).onClick(v);
	}
}
