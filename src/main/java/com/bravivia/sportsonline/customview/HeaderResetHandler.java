/*
 * Handler that treats any message alike: the layout goes to STATE_FINAL, then waitFrame is called,
 * and the message contents are ignored.
 */
package com.bravivia.sportsonline.customview;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新结果显示一段时间后，收回头部
 */
class HeaderResetHandler extends Handler {
	final PullToRefreshLayout layout;

	HeaderResetHandler(PullToRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		layout.setState(PullToRefreshLayout.STATE_FINAL);
		layout.waitFrame();
	}
}
