/*
 * Packs the activity's current filter choices into a result Intent, returns it with result code
 * 1000 and closes the activity, so the caller reads the values back by key in onActivityResult.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class ConfirmResultClickListener implements View.OnClickListener {
	final SparringSelectionActivity activity;
	
	ConfirmResultClickListener(SparringSelectionActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		// Each extra is an int read back by its exact key string; e.g. result_placeid carries
		// selectedProvinceId and result_county_id carries defaultCountyId.
		Intent intent = new Intent();
		intent.putExtra("result_sportid", activity.selectedSportId);
		intent.putExtra("result_week", activity.selectedWeekDay);
		intent.putExtra("result_strat", activity.selectedStartHour);
		intent.putExtra("result_length", activity.selectedLength);
		intent.putExtra("result_placeid", activity.selectedProvinceId);
		intent.putExtra("result_province_id", activity.selectedCityId);
		intent.putExtra("result_city_id", activity.selectedCountyId);
		intent.putExtra("result_county_id", activity.defaultCountyId);
		intent.putExtra("result_free", activity.selectedFree);
		intent.putExtra("result_sex", activity.selectedSex);
		intent.putExtra("result_sort_id", activity.selectedSortId);
		activity.setResult(1000, intent);
		activity.finish();
	}

}
