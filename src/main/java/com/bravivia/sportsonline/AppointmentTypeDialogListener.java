/*
 * Applies the cost choice made in a dialog by copying the activity's confirmType into
 * fieldCostStatus and updating the cost label to match. The value 0 shows the cost_status_myself
 * string in blue and 1 shows cost_status_coach in red. Any other value clears the label.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class AppointmentTypeDialogListener implements DialogInterface.OnClickListener {
	final AppointmentsCoachActivity activity;
	
	AppointmentTypeDialogListener(AppointmentsCoachActivity appointmentscoachactivity) {
		activity = appointmentscoachactivity;
	}
	
	public void onClick(DialogInterface dialoginterface, int i) {
		// The button index i is ignored, and the value is confirmType as it stands at click time.
		activity.fieldCostStatus = activity.confirmType;
		if (activity.fieldCostStatus == 0) {
			activity.costStatusView.setText(activity.getString(R.string.cost_status_myself));
			activity.costStatusView.setTextColor(activity.getResources().getColor(R.color.blue));
		} else  if (activity.fieldCostStatus == 1) {
			activity.costStatusView.setText(activity.getString(R.string.cost_status_coach));
			activity.costStatusView.setTextColor(activity.getResources().getColor(R.color.red));
		} else {
			activity.costStatusView.setText("");
		}
	}
}
