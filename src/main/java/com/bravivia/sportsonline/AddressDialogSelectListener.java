/*
 * Writes the chosen dialog entry back into the SparringSelectionActivity: the label text and the
 * entry's index as selectedProvinceId; index 1 also sets selectedFree and view states. The dialog
 * is then closed.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

import com.bravivia.sportsonline.common.ServiceOptions;

class AddressDialogSelectListener implements DialogInterface.OnClickListener {
	final AddressDialogClickListener owner;
	
	AddressDialogSelectListener(AddressDialogClickListener o) {
		owner = o;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.timeValue.setText(ServiceOptions.trainingServices[which]);
		owner.activity.selectedProvinceId = which;
		// Index 1 forces selectedFree to 0 and locks provinceView; any other index makes
		// provinceView clickable again.
		if(which == 1) {
			owner.activity.selectedFree = 0;
			owner.activity.provinceView.setClickable(false);
			owner.activity.provinceView.setTextColor(owner.activity.getResources().getColor(R.color.text_color_green));
			owner.activity.cityView.setTextColor(owner.activity.getResources().getColor(R.color.text_color_white));
		} else {
			owner.activity.provinceView.setClickable(true);
		}
		dialog.dismiss();
	}

}
