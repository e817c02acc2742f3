/*
 * Feeds SearchCoachActivity.coaches into a ListView. Each row's view is built and filled by the
 * activity itself, so the adapter holds no row data of its own.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.sportsonline.listitem.CoachItemView;

/**
 * Coach search results: one CoachItemView per row, filled by activity.bindCoach.
 */
class CoachListAdapter extends BaseAdapter {

	final SearchCoachActivity activity;

	CoachListAdapter(SearchCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the activity's list live, so the row count follows whatever that list holds when
		// the ListView asks.
		return activity.coaches.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.coaches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 图片缓存标签 "15"，与 SearchCoachActivity.reportStop 一致
		CoachItemView item = new CoachItemView(activity, "15");
		activity.bindCoach(item, position);
		return item.getRoot();
	}
}
