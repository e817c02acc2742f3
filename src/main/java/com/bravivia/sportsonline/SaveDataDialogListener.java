/*
 * Closes the prompt, then opens an AccountDataDialog for the current account id and account taken
 * from the activity's accountManager.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class SaveDataDialogListener implements DialogInterface.OnClickListener {
	final SetActivity activity;
	
	SaveDataDialogListener(SetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new AccountDataDialog(activity, activity.accountManager.getAccountId(), activity.accountManager.getAccount()).showDialog();
	}

}
