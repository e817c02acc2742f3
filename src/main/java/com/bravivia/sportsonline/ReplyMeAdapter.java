/*
 * Adapter backed directly by activity.dynamics with no copy, so the count and the rows follow that
 * list and the activity has to call notifyDataSetChanged after changing it.
 */
package com.bravivia.sportsonline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 回复我的列表：每行一条动态及其评论，由ReplyMeActivity.bindDynamicItem绑定
 */
class ReplyMeAdapter extends BaseAdapter {

	final ReplyMeActivity activity;

	ReplyMeAdapter(ReplyMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.dynamics.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A recycled row is reused as it is, so bindDynamicItem has to set every part of the
			// row or old values show through.
			view = LayoutInflater.from(activity).inflate(R.layout.view_reply_me, null);
		}
		activity.bindDynamicItem(view, position);
		return view;
	}
}
