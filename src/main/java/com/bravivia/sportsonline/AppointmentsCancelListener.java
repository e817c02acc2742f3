/*
 * Dialog button handler that takes the activity's pending newPrice as the total and writes the
 * formatted total into both price views, without submitting anything.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class AppointmentsCancelListener implements DialogInterface.OnClickListener {
    final AppointmentsCoachActivity activity;

    AppointmentsCancelListener(final AppointmentsCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pending price replaces the total first, so both views below format the same figure
        // with the same string resource.
        activity.totalPrice = activity.newPrice;
        activity.priceView.setText(String.format(activity.getString(R.string.activity_appointments_coach_total_price), activity.totalPrice));
        activity.totalView.setText(String.format(activity.getString(R.string.activity_appointments_coach_total_price), activity.totalPrice));
    }
}
