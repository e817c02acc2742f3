/*
 * Backs the circle detail post list directly with the activity's posts list, so count and items
 * always reflect that list at the moment the list asks. All per-row filling is handed to the
 * activity.
 */
package com.bravivia.sportsonline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 圈子详情的帖子列表：每行一个帖子，由CircleDetialActivity.bindPostView绑定
 */
class PostAdapter extends BaseAdapter {

	final CircleDetialActivity activity;

	PostAdapter(CircleDetialActivity activity) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only a null convertView inflates a new row. A recycled row is passed back unchanged, so
		// bindPostView receives rows that may still hold another post's data.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.view_post_item, null);
		}
		activity.bindPostView(view, position);
		return view;
	}
}
