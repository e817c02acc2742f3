/*
 * Positive-button action of the confirmation dialog from MineItemClickListener: it starts
 * ClearShoesUseStateTask on a new thread for that listener's activity.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class MineDialogListener implements DialogInterface.OnClickListener {
	final MineItemClickListener parent;
	
	MineDialogListener(MineItemClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new ClearShoesUseStateTask(
				parent.activity)).start();
	}

}
