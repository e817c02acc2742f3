/*
 * Applies results sent by the post loaders and DeletePostThread to MyTopicActivity's post list and
 * views, on the thread whose Looper the handler was created on. For a loaded page, it ends
 * whichever pull gesture started the request and chooses the empty-state text from accountId and
 * mode. It then replaces or extends posts depending on pendingIndex, resets pendingIndex to -1 and
 * notifies the adapter.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class MyTopicActivityHandler extends Handler {
	final MyTopicActivity topicActivity;

	MyTopicActivityHandler(MyTopicActivity activity) {
		super();
		this.topicActivity = activity;
	}

	// what: 1 = toast text, 2 = loaded post list, 3 = id of a deleted post
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtil.showToast(this.topicActivity, msg.obj.toString());
		} else if (msg.what == 2) {
			// onRefresh sets loading and onLoadMore sets refreshing, so each flag ends its own
			// gesture: finishRefresh for a pull-down, finishLoadMore for a load-more.
			if (this.topicActivity.loading) {
				this.topicActivity.loading = false;
				this.topicActivity.refreshLayout.finishRefresh(0);
			} else if (this.topicActivity.refreshing) {
				this.topicActivity.refreshing = false;
				this.topicActivity.refreshLayout.finishLoadMore(0);
			}

			// The empty state shows only when both the new page and the adapter are empty.
			// accountId 0 means the user's own lists, which get a prompt to go post, reply or
			// collect; another user's lists get a shorter no-posts text.
			if (((ArrayList) msg.obj).size() > 0 || this.topicActivity.adapter.getCount() > 0) {
				this.topicActivity.loadingLayout.setVisibility(View.GONE);
			} else if(this.topicActivity.accountId==0) {
				if (this.topicActivity.mode == 0) {
					this.topicActivity.loadingLayout.setVisibility(View.VISIBLE);
					this.topicActivity.countView.setText("你还没有发布过帖子\n快去圈圈发布一个吧");
				} else if (this.topicActivity.mode == 1) {
					this.topicActivity.loadingLayout.setVisibility(View.VISIBLE);
					this.topicActivity.countView.setText("你还没有回复过帖子\n快去圈圈回复一个吧");
				} else if (this.topicActivity.mode == 2) {
					this.topicActivity.loadingLayout.setVisibility(View.VISIBLE);
					this.topicActivity.countView.setText("你还没有收藏过帖子\n快去圈圈收藏一个吧");
				}
			}else {
				if (this.topicActivity.mode == 0) {
					this.topicActivity.loadingLayout.setVisibility(View.VISIBLE);
					this.topicActivity.countView.setText("没有发布帖子");
				} else if (this.topicActivity.mode == 1) {
					this.topicActivity.loadingLayout.setVisibility(View.VISIBLE);
					this.topicActivity.countView.setText("没有回复帖子");
				} else if (this.topicActivity.mode == 2) {
					this.topicActivity.loadingLayout.setVisibility(View.VISIBLE);
					this.topicActivity.countView.setText("没有收藏帖子");
				}
			}

			// pendingIndex holds the last id returned by the loader: 0 replaces the list with the
			// new page, and any other value appends it. Example: a response with last id 0 and two
			// posts leaves exactly those two rows.
			if (this.topicActivity.pendingIndex == 0) {
				this.topicActivity.posts.clear();
				this.topicActivity.posts = ((ArrayList) msg.obj);
			} else {
				ArrayList newPosts = ((ArrayList) msg.obj);
				int i;
				for (i = 0; i < newPosts.size(); ++i) {
					this.topicActivity.posts.add(((HashMap) newPosts.get(i)));
				}
			}

			// -1 marks that no page is waiting to be merged.
			this.topicActivity.pendingIndex = -1;
			this.topicActivity.adapter.notifyDataSetChanged();
		} else if (msg.what == 3) {
			// The deletion is applied only if the returned id still matches the post chosen for
			// deletion, which is kept in searchText. Only the first match is removed.
			if (msg.obj.toString().equals(this.topicActivity.searchText)) {
				int idx = 0;
				while(idx < this.topicActivity.posts.size()){
					HashMap post = (HashMap) this.topicActivity.posts.get(idx);
					if (post.get("post_id").toString().equals(this.topicActivity.searchText)) {
						this.topicActivity.posts.remove(idx);
						this.topicActivity.searchText = "";
						break;
					}

					idx = idx+1;
				}

				// The adapter is refreshed even when no row matched.
				this.topicActivity.adapter.notifyDataSetChanged();
			}

		}
	}
}
