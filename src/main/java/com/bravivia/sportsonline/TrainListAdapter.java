/*
 * Supplies the search-result training list: the count and items come from activity.trains, and
 * every getView call builds a new TrainingItemView, which activity.bindTrain fills.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.sportsonline.listitem.TrainingItemView;

/**
 * 培训列表：每行新建一个 TrainingItemView，由 activity.bindTrain 填充。
 */
class TrainListAdapter extends BaseAdapter {

	final SearchTrainActivity activity;

	TrainListAdapter(SearchTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.trains.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.trains.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 图片缓存标签 "19"，与 SearchTrainActivity.reportStop 一致
		TrainingItemView item = new TrainingItemView(activity, "19");
		// convertView is never reused, so scrolling creates a new item view and a new binding for
		// every row shown.
		activity.bindTrain(item, position);
		return item.getRoot();
	}
}
