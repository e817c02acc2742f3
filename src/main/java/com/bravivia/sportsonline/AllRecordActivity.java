/*
 * Shows how many malaise records the account has for each body part. onCreate opens the
 * sports_online database, formats today as yyyy-MM-dd and calls loadPartStats. That method adds
 * one row per body part and fills in the counts for the half-year window. The half and year tabs
 * get listeners that receive both underline views and the same end date.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AllRecordActivity extends BaseActivity {

	private LayoutInflater inflater;

	SportsDatabaseHelper dbHelper = null;

	// 显示各个部位的损伤总数
	private LinearLayout container = null;
	// 显示损伤总数
	ArrayList valueViews = new ArrayList();
	// 各个部位id
	ArrayList partIds = new ArrayList();

	// 记录总量的查询时间
	final String halfYearStart(String end) {
		// Only the year and month of the yyyy-MM-dd end date are used. The start is day 1 of the
		// month five months earlier, clamped to January and kept in the same year: month 9 gives
		// month 4, and month 3 gives month 1.
		int year = Integer.parseInt(end.split("-")[0]);
		int month = Integer.parseInt(end.split("-")[1]);
		int day = 1;
		if (month > 6) {
			month = month - 6 + 1;
		} else {
			month = 1;
		}
		return String.format("%04d-%02d-%02d", year, month, day);
	}

	final String yearStart(String end) {
		// Returns the first day of January in the end date's year.
		int year = Integer.parseInt(end.split("-")[0]);
		int month = 1;
		int day = 1;
		return String.format("%04d-%02d-%02d", year, month, day);
	}

	UserDataPreferences statsDao = null;

	// 统计部位及其下面的损伤数量
	private void loadPartStats(String end) {
		// The count query runs over halfYearStart(end) to end for the current account's records.
		Cursor c = dbHelper.getBodyMalaiseCountByPart(statsDao.getAccount(),
				halfYearStart(end), end);
		Cursor partCursor = dbHelper.getBodyParts();
		partIds.clear();
		if (partCursor != null && partCursor.moveToFirst()) {
			do {
				String partName = partCursor.getString(partCursor
						.getColumnIndex("part_name"));
				LinearLayout partStatsItem = (LinearLayout) inflater.inflate(
						R.layout.view_allrecord, null);
				TextView partNameText = (TextView) partStatsItem
						.findViewById(R.id.partName);
				TextView partCountText = (TextView) partStatsItem
						.findViewById(R.id.partCount);
				partNameText.setText(partName);
				// Every row starts at "0" plus the times suffix, so a part with no records shows
				// zero.
				partCountText.setText("0" + getResources().getString(R.string.activity_allrecord_times));

				// Rows and valueViews are added in body-part cursor order, and counts are later
				// mapped to a view by part_id minus one, so the n-th body-part row must have id n.
				valueViews.add(partCountText);
				container.addView(partStatsItem);
			} while (partCursor.moveToNext());
		}
		if (c != null && c.moveToFirst()) {
			do {
				String counts = c.getString(c.getColumnIndex("count(*)"));
				String partId = c.getString(c.getColumnIndex("part_id"));
				partIds.add(partId);
				((TextView) valueViews.get(Integer.parseInt(partId) - 1))
						.setText(counts
								+ getResources().getString(R.string.activity_allrecord_times));
			} while (c.moveToNext());
		}

		// Parts with no count row get "0".
		for (int i = 0; i < valueViews.size(); i++) {
			// For each view i, the inner loop stops at a matching id; if it reaches the last id
			// with no match, the view is reset to zero. With no count rows the loop body never
			// runs, and the initial zeros stay.
			for (int j = 0; j < partIds.size(); j++) {
				if ((Integer.parseInt((String) partIds.get(j)) - 1) == i) {
					break;
				} else {
					if (j == (partIds.size() - 1)) {
						((TextView) valueViews.get(i)).setText("0"
								+ getResources().getString(R.string.activity_allrecord_times));
					}

				}
			}
		}

		dbHelper.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allrecord);
		getActionBar().hide();

		inflater = LayoutInflater.from(this);
		// Opens sports_online at version 11, the same arguments AnalysisActivity uses.
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		statsDao = new UserDataPreferences(this);

		Button backButton = (Button) findViewById(R.id.record_back);
		RelativeLayout half = (RelativeLayout) findViewById(R.id.half);
		RelativeLayout year = (RelativeLayout) findViewById(R.id.year);
		container = (LinearLayout) findViewById(R.id.part_stats_container);
		View halfLine = (View) findViewById(R.id.half_line);
		View yearLine = (View) findViewById(R.id.year_line);

		backButton.setOnClickListener(new FinishRecordListener(this));
		// 进入后默认显示近半年的损伤部位统计
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		// endDate is computed once and passed to both tab listeners, so later queries end on the
		// day the screen opened.
		String endDate = simpleDateFormat.format(date);
		loadPartStats(endDate);
		// The half-year underline is shown first, matching the default query.
		halfLine.setVisibility(View.VISIBLE);
		yearLine.setVisibility(View.INVISIBLE);
		half.setOnClickListener(new AllRecordLoadClickListener(this, halfLine,
				yearLine, endDate));
		year.setOnClickListener(new RecordFilterClickListener(this, halfLine,
				yearLine, endDate));
	}

}
