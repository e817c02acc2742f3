/*
 * Click handler that opens a single-choice dialog of the activity's typeNames and, on a pick,
 * looks up that name's id in typeIds, stores it as courseId and shows the name in courseView.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 课程类型单选框：typeNames[0] 为"全部"（id -1），所选类型的 id 存入 courseId 并显示在 courseView。
 */
class showTrainChoiceListener implements View.OnClickListener {
	final ScreenTrainActivity activity;

	showTrainChoiceListener(ScreenTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No dialog opens until typeNames exists.
		if (activity.typeNames == null) {
			return;
		}
		int checked = -1;
		for (int i = 0; i < activity.typeNames.length; i++) {
			// Names act as keys of typeIds, so they must be unique; if no id equals courseId,
			// checked stays -1 and no row is pre-checked.
			if (activity.courseId == (Integer) activity.typeIds.get(activity.typeNames[i])) {
				checked = i;
				break;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setSingleChoiceItems(activity.typeNames, checked, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.courseId = (Integer) activity.typeIds.get(activity.typeNames[which]);
				activity.courseView.setText(activity.typeNames[which]);
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
