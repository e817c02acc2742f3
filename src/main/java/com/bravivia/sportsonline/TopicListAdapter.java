/*
 * The row count follows activity.posts. Inflated rows are reused when the list passes convertView
 * back, and bindPostView fills each one by position.
 */
package com.bravivia.sportsonline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 我的话题列表：每行一个帖子，由MyTopicActivity.bindPostView绑定
 */
class TopicListAdapter extends BaseAdapter {

	final MyTopicActivity activity;

	TopicListAdapter(MyTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.posts.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with a post when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Because this inflates with a null parent, the root's layout_* attributes in the item
			// layout are not applied.
			view = LayoutInflater.from(activity).inflate(R.layout.view_my_topic_item, null);
		}
		// Reused rows keep their old contents until this call, so bindPostView has to set every
		// field it shows.
		activity.bindPostView(view, position);
		return view;
	}
}
