/*
 * Handles the pull-to-refresh layout's gestures; only load-more does work, starting the list
 * thread that matches activity.recommendType.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class CircleRefreshListener implements PullToRefreshListener {
	final RecommendCircleListActivity activity;
	
	CircleRefreshListener(RecommendCircleListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// hasMore works as an in-flight flag: it is set before the thread starts and cleared by
		// the handler's list reply, so a gesture made while a request is pending starts nothing.
		if(!this.activity.hasMore){
			this.activity.hasMore=true;
			// 0, 1 and 2 start the hot, star and talent threads; any other value starts none.
			switch (this.activity.recommendType) {
			case 0:
				new HotListThread(this.activity).start();
				break;
			case 1:
				new StarListThread(this.activity).start();
				break;
			case 2:
				new TalentListThread(this.activity).start();
				break;
			default:
				break;
			}
		}
	}
}
