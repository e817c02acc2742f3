/*
 * Opens a single-choice dialog over ServiceOptions.trainingServices and pre-checks the entry whose
 * text equals the activity's timeValue label; AddressDialogSelectListener then writes the pick
 * back into the same activity.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;

import com.bravivia.sportsonline.common.ServiceOptions;

class AddressDialogClickListener implements View.OnClickListener {
	final SparringSelectionActivity activity;

	AddressDialogClickListener(SparringSelectionActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// -1 leaves no item checked when the label matches no entry.
		int index = -1;
		for(int i = 0; i < ServiceOptions.trainingServices.length; i++) {
			if(ServiceOptions.trainingServices[i].equals(activity.timeValue.getText().toString())) {
				index = i;
				break;
			}
		}
		AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(activity);
	    singleChoiceDialog.setSingleChoiceItems(ServiceOptions.trainingServices, index, new AddressDialogSelectListener(this));
		singleChoiceDialog.show();
	}

}
