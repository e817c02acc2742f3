/*
 * Dialog button listener that closes the edit screen whatever button index it is given.
 */
package com.bravivia.sportsonline;

class EditCancelListener implements android.content.DialogInterface.OnClickListener {
	final RunShoseEditActivity activity;
	
	EditCancelListener(RunShoseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(
			android.content.DialogInterface dialog,
			int which) {
		activity.finish();
	}

}
