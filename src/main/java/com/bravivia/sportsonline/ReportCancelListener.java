/*
 * Negative-button handler for the report dialog; it dismisses the dialog and leaves
 * reportInProgress untouched.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ReportCancelListener implements DialogInterface.OnClickListener {

	private final ReportDynamicListener parent;

	ReportCancelListener(ReportDynamicListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
