/*
 * Caches the text views of one activity row. ActivityListAdapter.getView fills them once and
 * stores them as the row's tag for reuse.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.TextView;

class ActivityHolder {
	final ActivityListAdapter adapter;
	TextView ongoingLabel;
	TextView endedLabel;
	TextView enrolledBadge;
	TextView nameView;
	TextView placeView;
	TextView timeView;
	TextView countView; // 已报名人数
	TextView publishView; // 发布时间
	ActivityHolder(ActivityListAdapter adapter) {
		this.adapter = adapter;
	}
}
