/*
 * Starts a TalentListLoadTask for pull-down refresh or load-more. Each is guarded by its own flag,
 * so a repeated gesture is ignored while that load runs. TalentMessageHandler clears the flag when
 * the list arrives.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class TalentRefreshListener implements PullToRefreshListener {
	final TalentActivity activity;

	TalentRefreshListener(final TalentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(final PullToRefreshLayout l) {
		if (!this.activity.loadingFlag) {
			// 没有正在下拉刷新
			this.activity.loadingFlag = true;
			final Thread t = new TalentListLoadTask(
					this.activity);
			t.start();
		}
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout l) {
		if (!this.activity.refreshingFlag) {
			// 没有正在加载更多
			this.activity.refreshingFlag = true;
			final Thread t = new TalentListLoadTask(
					this.activity);
			t.start();
		}
	}
}
