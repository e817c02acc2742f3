/*
 * Dialog click handler that deletes the mood record through the activity, whichever button was
 * pressed.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener
{
	ConfirmDialogListener(MoodActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.deleteRecord();
	}

	final MoodActivity activity;
}
