/*
 * Handles the positive button of the call confirmation dialog by starting a phone call to a fixed
 * number, using the activity held by the order-detail listener that created this handler.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallDialogConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(!ADDRESS.isEmpty()) {
			   // A tel: URI with the CALL action dials the number directly instead of opening the
			   // dialer, which Android allows only with the CALL_PHONE permission.
			   Intent intent = new Intent("android.intent.action.CALL", Uri.parse(new StringBuilder("tel:").append(ADDRESS).toString()));
			   owner.activity.startActivity(intent);
		}
	}
	
	
	final OrderDetailClickListener owner;
	
	private final String ADDRESS = "1234566789";
	
	CallDialogConfirmListener(OrderDetailClickListener owner){
		this.owner = owner;
	}
}
