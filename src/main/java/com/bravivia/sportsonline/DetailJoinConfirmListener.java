/*
 * Dialog button handler that starts QuitGroupTask for the detail activity on a new thread, so the
 * dialog callback returns at once.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DetailJoinConfirmListener implements DialogInterface.OnClickListener {
	final FamousTeamDetailActivity activity;
	
	DetailJoinConfirmListener(FamousTeamDetailActivity ctx){
		activity = ctx;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		new Thread(new QuitGroupTask(activity)).start();
		
		return;
	}

}
