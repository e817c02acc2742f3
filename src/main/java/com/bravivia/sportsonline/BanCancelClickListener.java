/*
 * Negative button of the ban confirmation dialog: it only dismisses the dialog, so the ban-length
 * popup stays open and no request is sent.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class BanCancelClickListener implements DialogInterface.OnClickListener {
	final BanDayClickListener parent;
	
	BanCancelClickListener(BanDayClickListener parent) {
		this.parent = parent;
	}


	@Override
	public void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}
}
