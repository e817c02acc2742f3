/*
 * Handler whose every message, whatever its what or arguments, sets the layout to STATE_FINAL and
 * then calls waitFrame on it.
 */
package com.bravivia.sportsonline.customview;

import android.os.Handler;
import android.os.Message;

/**
 * 加载结果显示一段时间后，收回底部
 */
class FooterResetHandler extends Handler {
	final PullToRefreshLayout layout;

	FooterResetHandler(PullToRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		layout.setState(PullToRefreshLayout.STATE_FINAL);
		layout.waitFrame();
	}
}
