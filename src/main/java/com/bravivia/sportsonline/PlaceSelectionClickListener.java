/*
 * Opens the venue filter screen, seeded with the current project, the price range and the
 * province, city and county ids. The chosen filters come back under request code 10008.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PlaceSelectionClickListener implements View.OnClickListener {
    final PlaceActivity activity;

    PlaceSelectionClickListener(PlaceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, PlaceSelectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("project_id", activity.projectId);
        // priceStart goes under the highest-price key and priceEnd under the lowest-price key,
        // which matches how VenueSearchThread maps them.
        bundle.putInt("higest_price", activity.priceStart);
        bundle.putInt("lowest_price", activity.priceEnd);
        bundle.putInt("province_id", activity.provinceId);
        bundle.putInt("city_id", activity.cityId);
        bundle.putInt("county_id", activity.countyId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10008);
    }
}
