/*
 * Performs one spring-back step per ScrollTimer message: it moves pullDownOffset or pullUpOffset
 * toward zero through the layout's own fields, requests a layout, and stops the timer once the
 * offsets settle.
 */
package com.bravivia.sportsonline.customview;

import android.os.Handler;
import android.os.Message;

/**
 * Driven by ScrollTimer: moves the pulled header or footer back a step on every tick. While a
 * refresh or load runs, the header/footer stops at its own height, unless the user pushed it in.
 */
class PullHandler extends Handler {
	final PullToRefreshLayout layout;

	PullHandler(PullToRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		// Speed is 8 + 5·tan(π/2 · pulled distance / height): 8 px per tick with nothing pulled,
		// about 10.1 at a quarter of the height, and it grows without bound as the pull nears the
		// full height.
		PullToRefreshLayout l = layout;
		// 回弹速度随拉出的距离增大
		float speed = (float) (8 + 5 * Math.tan(Math.PI / 2
				/ l.getMeasuredHeight()
				* (l.pullDownOffset + Math.abs(l.pullUpOffset))));
		// With isRefreshing false and a release state, the header or footer stops at exactly its
		// own height, snapping outward if it was already inside that height.
		if (!l.isRefreshing) {
			// 正在刷新/加载，停在头部/底部的高度
			if (l.state == PullToRefreshLayout.STATE_T_RELEASE
					&& l.pullDownOffset <= l.headHeight) {
				l.pullDownOffset = l.headHeight;
				l.scrollTimer.stop();
				l.requestLayout();
				return;
			}
			if (l.state == PullToRefreshLayout.STATE_TH_RELEASE
					&& -l.pullUpOffset <= l.footerHeight) {
				l.pullUpOffset = -l.footerHeight;
				l.scrollTimer.stop();
				l.requestLayout();
				return;
			}
		}
		// The header moves first, and only one side moves per tick; the offset is clamped at zero,
		// so 5 with speed 8 becomes 0, not -3.
		if (l.pullDownOffset > 0) {
			l.pullDownOffset -= speed;
			if (l.pullDownOffset < 0)
				l.pullDownOffset = 0;
		} else if (l.pullUpOffset < 0) {
			l.pullUpOffset += speed;
			if (l.pullUpOffset > 0)
				l.pullUpOffset = 0;
		}
		if (l.pullDownOffset == 0 && l.pullUpOffset == 0) {
			// 已完全收回
			l.headArrow.clearAnimation();
			l.footerArrow.clearAnimation();
			if (l.state != PullToRefreshLayout.STATE_T_RELEASE
					&& l.state != PullToRefreshLayout.STATE_TH_RELEASE)
				l.setState(PullToRefreshLayout.STATE_TIP);
			l.scrollTimer.stop();
		}
		l.requestLayout();
	}
}
