/*
 * Count and items come straight from activity.sparringList, so changes to it show after
 * notifyDataSetChanged.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.sportsonline.listitem.CoachItemView;

/**
 * 陪练列表：每行一个 CoachItemView，由 activity.bindItem 填充。
 */
class SparringAdapter extends BaseAdapter {

	final SparringActivity activity;

	SparringAdapter(SparringActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.sparringList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.sparringList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new CoachItemView is built on every call, so nothing from
		// an earlier row carries over.
		CoachItemView item = new CoachItemView(activity, "16");
		activity.bindItem(item, position);
		return item.getRoot();
	}
}
