/*
 * Confirm handler for the selection screen: it parses the two price inputs, packs the type, price
 * and region ids into an Intent, returns it with result code 0 and closes the activity.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class PlaceSelectionConfirmListener implements View.OnClickListener {
    final PlaceSelectionActivity activity;

    PlaceSelectionConfirmListener(PlaceSelectionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // An empty field becomes -1. Non-numeric text such as "12a" makes Integer.valueOf throw
        // NumberFormatException.
        if (!activity.lowestPriceInput.getText().toString().equals("")) {
            activity.lowestPrice = Integer.valueOf(activity.lowestPriceInput.getText().toString());
        } else {
            activity.lowestPrice = -1;
        }
        if (!activity.highestPriceInput.getText().toString().equals("")) {
            activity.highestPrice = Integer.valueOf(activity.highestPriceInput.getText().toString());
        } else {
            activity.highestPrice = -1;
        }
        // set return values to be transferred to the calling activity
        Intent in = new Intent();
        in.putExtra("project_id", activity.projectId);
        in.putExtra("price_start", activity.highestPrice);
        in.putExtra("price_end", activity.lowestPrice);
        in.putExtra("province_id", activity.provinceId);
        in.putExtra("city_id", activity.cityId);
        in.putExtra("county_id", activity.countyId);
        // Result code 0 is the value of Activity.RESULT_CANCELED.
        activity.setResult(0, in);
        activity.finish();
    }
}
