/*
 * When a monthly record row is tapped, takes the MonthlyRecord at that position from the
 * activity's adapter and calls loadRange with its record number and the tapped position.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.entity.MonthlyRecord;

class RecordItemClickListener implements AdapterView.OnItemClickListener
{
	RecordItemClickListener(MotionRecordActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The adapter's items must be MonthlyRecord instances, or this cast throws.
		MonthlyRecord monthlyRecord = (MonthlyRecord) activity.recordAdapter.getItem(position);
		int recordId = monthlyRecord.getRecord().getRecordNumber();
		activity.loadRange(recordId, position);
	}

	final MotionRecordActivity activity;
}
