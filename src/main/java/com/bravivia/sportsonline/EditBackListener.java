/*
 * Dialog button listener that finishes the edit screen for any button.
 */
package com.bravivia.sportsonline;

class EditBackListener implements android.content.DialogInterface.OnClickListener {
	final RunShoseEditActivity activity;
	
	EditBackListener(RunShoseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(
			android.content.DialogInterface dialog,
			int which) {
		activity.finish();
	}

}
