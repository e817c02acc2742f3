/*
 * Shows the activity's gymList in a list view by position. Each row is built as a fresh
 * PlaceItemView, and the activity binds its data.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.sportsonline.listitem.PlaceItemView;

/**
 * 场馆列表：每行新建一个 PlaceItemView（标签每次都追加，不复用旧行），由 activity.bindGymItem 填充。
 */
class GymListAdapter extends BaseAdapter {

	final PlaceActivity activity;

	GymListAdapter(PlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The adapter reads gymList directly and keeps no copy; the activity owns the data, and
		// the list's size is the row count.
		return activity.gymList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.gymList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 图片缓存标签 "18"，与 PlaceActivity.onStop 清除的一致
		PlaceItemView item = new PlaceItemView(activity, "18");
		activity.bindGymItem(item, position);
		return item.getRoot();
	}
}
