/*
 * Starts a loader thread for the current mode when the pull-to-refresh layout asks for a refresh
 * or for more rows: mode 0 loads published posts, 1 commented posts and 2 collected posts. Each
 * gesture has its own busy flag, loading for refresh and refreshing for load-more. The flag is set
 * here and cleared by MyTopicActivityHandler when the page arrives, so a second request of the
 * same kind is ignored meanwhile.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class TopicRefreshListener implements PullToRefreshListener {
	final MyTopicActivity topicActivity;
	TopicRefreshListener(MyTopicActivity activity) {
		super();
		this.topicActivity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshLayout layout) {
		// loading also makes the loader send cursor 0, so a refresh reloads from the start.
		if (!this.topicActivity.loading) {
			this.topicActivity.loading = true;
			if (this.topicActivity.mode == 0) {
				new PublishedPostsLoader(this.topicActivity).start();
			} else if (this.topicActivity.mode == 1) {
				new CommentPostsLoader(this.topicActivity).start();
			} else if (this.topicActivity.mode == 2) {
				new CollectPostsLoader(this.topicActivity).start();
			}
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout layout) {
		// refreshing does not affect the cursor, so load-more continues after the last shown row.
		if (!this.topicActivity.refreshing) {
			this.topicActivity.refreshing = true;
			if (this.topicActivity.mode == 0) {
				new PublishedPostsLoader(this.topicActivity).start();
			} else if (this.topicActivity.mode == 1) {
				new CommentPostsLoader(this.topicActivity).start();
			} else if (this.topicActivity.mode == 2) {
				new CollectPostsLoader(this.topicActivity).start();
			}
		}
	}
}
