/*
 * Applies one time filter on the all-record screen: hides one view, shows the other, and asks
 * dbHelper for per-part counts for the current account from yearStart(filterType). Each count plus
 * the unit string goes to the valueViews entry at part_id minus one. Every view is first reset to
 * zero so parts without rows show zero. partIds is rebuilt with the parts found, and dbHelper is
 * closed at the end.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

class RecordFilterClickListener implements View.OnClickListener {
	final AllRecordActivity activity;
	private final View hideView;
	private final View showView;
	private final String filterType;

	RecordFilterClickListener(final AllRecordActivity activity,
			final View hideView, final View showView,
			final String filterType) {
		this.activity = activity;
		this.hideView = hideView;
		this.showView = showView;
		this.filterType = filterType;
	}

	@Override
	public void onClick(final View v) {
		// 隐藏按钮
		this.hideView.setVisibility(View.INVISIBLE);
		// 显示条目
		this.showView.setVisibility(View.VISIBLE);

		// 查找记录
		final Cursor cursor = this.activity.dbHelper.getBodyMalaiseCountByPart(
				this.activity.statsDao.getAccount(),
				this.activity.yearStart(this.filterType),
				this.filterType);
		// 清除旧记录
		this.activity.partIds.clear();
		for (Object view : this.activity.valueViews) ((TextView) view).setText("0" + this.activity.getResources().getString(R.string.all_record_count_unit));
		if (cursor != null && cursor.moveToFirst()) {
			// 显示记录
			do {
				final String count = cursor.getString(cursor
						.getColumnIndex("count(*)"));
				final String partId = cursor.getString(cursor
						.getColumnIndex("part_id"));
				// Part ids are 1-based, e.g. part "3" writes to valueViews index 2, so ids must
				// lie between 1 and valueViews.size().
				this.activity.partIds.add(partId);
				((TextView) this.activity.valueViews
				.get(Integer.parseInt(partId) - 1))
				.setText(
						count
						+ this.activity.getResources()
						.getString(
								R.string.all_record_count_unit));
			} while (cursor.moveToNext());
		}

		// 没有记录的项显示为0
		for (int i = 0; i < this.activity.valueViews.size(); i++) {
			// For each view index, a matching part id stops the inner loop, and reaching the last
			// id without a match sets the view to zero again; with no partIds the inner loop never
			// runs.
			for (int j = 0; j < this.activity.partIds.size(); j++) {
				final int partId = Integer.parseInt((String) this.activity.partIds
						.get(j));
				if ((partId - 1) == i) {
					break;
				}

				if (j == (this.activity.partIds.size() - 1)) {
					((TextView) this.activity.valueViews.get(i)).setText(
							"0"
							+ this.activity.getResources()
							.getString(
									R.string.all_record_count_unit));
				}
			}
		}

		this.activity.dbHelper.close();
	}
}
