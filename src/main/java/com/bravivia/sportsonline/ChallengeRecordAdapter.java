/*
 * Backs a list view with ChallengeRecord objects. Records are appended page by page and removed
 * one at a time by id, and the view is refreshed after each change. Rows are inflated from
 * challenge_record_item, and each row keeps its ChallengeRecordItemView in the view tag so that a
 * recycled row is only rebound.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

class ChallengeRecordAdapter extends BaseAdapter {

	final ChallengeRecordActivity activity;

	private Context context;
	private ArrayList records;

	public ChallengeRecordAdapter(ChallengeRecordActivity activity,
			Context context) {
		super();
		this.activity = activity;
		this.context = context;
		records = new ArrayList();
	}

	/**
	 * Removes only the first record whose recordId matches, then stops. An unknown id leaves both
	 * the list and the view unchanged.
	 */
	public void removeRecord(int recordId) {
		if (records == null || records.size() == 0) {
			return;
		}

		for (int i = 0; i < records.size(); i++) {
			ChallengeRecord record = (ChallengeRecord) records.get(i);
			if (record.recordId == recordId) {
				records.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Appends after the existing items, so pages appear in the order they are added. A null or
	 * empty page returns without calling notifyDataSetChanged.
	 */
	public void addRecords(ArrayList list) {
		if (list == null || list.isEmpty()) {
			return;
		}

		records.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (records != null) {
			return records.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids of later rows shift by one after removeRecord.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChallengeRecordItemView itemView;
		// A recycled row that has no tag is treated like a missing row and inflated afresh. A
		// tagged row reuses its holder.
		if (convertView == null || convertView.getTag() == null) {
			itemView = new ChallengeRecordItemView(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.challenge_record_item, null);
			itemView.bindViews(view);
			view.setTag(itemView);

			convertView = view;
		} else {
			itemView = (ChallengeRecordItemView) convertView.getTag();
		}

		itemView.showRecord((ChallengeRecord) records.get(position));

		return convertView;
	}

}
