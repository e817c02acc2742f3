/*
 * Copies the chosen option from the activity's unitOptions into unitText, then closes the dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
	final SetActivity activity;
	
	ChoiceDialogListener(SetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An index outside unitOptions leaves the text unchanged, but the dialog is still
		// dismissed.
		if(which >= 0 && which < activity.unitOptions.length) {
			activity.unitText.setText(activity.unitOptions[which]);
		}
		
		dialog.dismiss();
	}

}
