/*
 * Positive button of the ban confirmation dialog. It copies the chosen day count from
 * dayRangeOptions into the activity's statusValue and starts a BanCircleMemberThread unless
 * banRunning is already true. The ban-length popup is closed either way.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.widget.PopupWindow;

class BanConfirmClickListener implements DialogInterface.OnClickListener {
	final BanDayClickListener parent;
	private final int dayIndex;
	private final PopupWindow popupWindow;
	
	BanConfirmClickListener(BanDayClickListener parent, int dayIndex, PopupWindow popupWindow) {
		this.parent = parent;
		this.dayIndex = dayIndex;
		this.popupWindow = popupWindow;
	}


	@Override
	public void onClick(DialogInterface dlg, int which) {
		// statusValue has to be written before start(), because the thread reads it in run().
		parent.menuListener.activity.statusValue = parent.menuListener.activity.dayRangeOptions[dayIndex];
		if (parent.menuListener.activity.banRunning==false) {
			BanCircleMemberThread br = new BanCircleMemberThread(parent.menuListener.activity);
			br.start();
			parent.menuListener.activity.banRunning = true;
		}
		popupWindow.dismiss();
	}
}
