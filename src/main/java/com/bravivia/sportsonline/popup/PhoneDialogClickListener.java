/*
 * Handles the confirm button of PhoneCallPopup's call dialog by dialing the popup's number as it
 * stands at click time, then closing the dialog.
 */
package com.bravivia.sportsonline.popup;

import android.content.DialogInterface;

class PhoneDialogClickListener
implements DialogInterface.OnClickListener{
	
	PhoneDialogClickListener(PhoneCallPopup pp)
	{
		phonePopup=pp;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		phonePopup.dialNumber(phonePopup.phoneNumber);
		dialog.dismiss();
	}
	PhoneCallPopup phonePopup;
	
}
