/*
 * Opens a single-choice dialog over screenItems with the current screenIndex already checked.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 筛选: 全部 / 只看男 / 只看女
 */
class NearScreenListener implements View.OnClickListener {
	final NearPeopleActivity activity;

	NearScreenListener(NearPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setSingleChoiceItems(activity.screenItems, activity.screenIndex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Picking an item stores its index, refreshes the shown user list at once
						// and closes the dialog, so no confirm button is needed.
						activity.screenIndex = which;
						activity.refreshUserList();
						dialog.dismiss();
					}
				}).show();
	}
}
