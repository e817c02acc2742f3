/*
 * Dialog button handler that finishes the edit activity, whichever button index is passed in.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class EditActiveCancelListener implements DialogInterface.OnClickListener {
	final FamousTeamCreateAvtiveEditActivity activity;
	
	EditActiveCancelListener(FamousTeamCreateAvtiveEditActivity ctx){
		activity = ctx;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		activity.finish();
		
		return;
	}

}
