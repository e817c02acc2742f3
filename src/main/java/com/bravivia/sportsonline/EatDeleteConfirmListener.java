/*
 * Confirms deleting one diet record. It deletes the record by the tag on the clicked item, then
 * reloads the added-foods list for the same account, date and meal.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.view.View;

/**
 * 确认删除一条饮食记录(按钮的 tag 为记录ID)
 */
class EatDeleteConfirmListener implements DialogInterface.OnClickListener {
	final EatActivity activity;
	private final View item;

	EatDeleteConfirmListener(EatActivity activity, View item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The tag must be an Integer; any other type throws a ClassCastException here.
		activity.db.deleteDietary((Integer) item.getTag());
		// Uses the same query arguments as EatItemClickListener, including activityType - 1, so
		// both refreshes show the same record set.
		activity.refreshAddedFoods(activity.db.getDietaryRecords(activity.accountId, activity.recordDate, activity.activityType - 1));
		dialog.dismiss();
	}
}
