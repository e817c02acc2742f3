/*
 * Click handler that shows ServiceOptions.sortOptions as a single-choice dialog and, on a pick,
 * stores the index in selectedRegion, shows the option in genderView and dismisses the dialog.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.bravivia.sportsonline.common.ServiceOptions;

/**
 * 排序方式单选框：所选下标存入 selectedRegion（即 result_sort_id），文字显示在 genderView。
 */
class showOptionsListener implements View.OnClickListener {
	final ScreenCoachActivity activity;

	showOptionsListener(ScreenCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// selectedRegion sets the pre-checked row; -1 checks none, and any other value must index
		// sortOptions.
		builder.setSingleChoiceItems(ServiceOptions.sortOptions, activity.selectedRegion, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.selectedRegion = which;
				activity.genderView.setText(ServiceOptions.sortOptions[which]);
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
