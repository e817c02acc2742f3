/*
 * Positive-button handler for the report dialog; it starts the report request.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ReportConfirmListener implements DialogInterface.OnClickListener {

	private final ReportDynamicListener parent;

	ReportConfirmListener(ReportDynamicListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Checking and then setting reportInProgress keeps repeated confirms from starting a
		// second ReportDynamicTask until that flag is cleared again.
		if (!parent.activity.reportInProgress) {
			parent.activity.reportInProgress = true;

			ReportDynamicTask task = new ReportDynamicTask(parent.activity);
			task.start();
		}
	}
}
