/*
 * Dialog button handler that commits the activity's pending confirmType into fieldCostStatus. It
 * shows the personal label in red for 0 and the AA label in green for 1, and clears the label for
 * any other value. It then calls submit, which runs after the new status is set.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class CoachTypeSelectListener implements DialogInterface.OnClickListener {
	final AppointmentsCoachActivity activity;
	
	CoachTypeSelectListener(AppointmentsCoachActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.fieldCostStatus = activity.confirmType;
		if (activity.fieldCostStatus == 0) {
			activity.costStatusView.setText(activity.getString(R.string.personal_order));
			activity.costStatusView.setTextColor(activity.getResources().getColor(R.color.red));
		} else if (activity.fieldCostStatus == 1) {
			activity.costStatusView.setText(activity.getString(R.string.aa_order));
			activity.costStatusView.setTextColor(activity.getResources().getColor(R.color.green));
		} else {
			activity.costStatusView.setText("");
		}
		activity.submit();
	}
	
}
