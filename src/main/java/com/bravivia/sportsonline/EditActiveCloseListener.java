/*
 * Finishes the edit activity when its dialog button is pressed; the dialog and the button index
 * are ignored.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class EditActiveCloseListener implements DialogInterface.OnClickListener {
	final FamousTeamCreateAvtiveEditActivity activity;
	
	EditActiveCloseListener(FamousTeamCreateAvtiveEditActivity ctx){
		activity = ctx;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		activity.finish();
		
		return;
	}

}
