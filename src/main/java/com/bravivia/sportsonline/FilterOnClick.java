/*
 * Click handler shared by every control of ScreenCoachActivity. It writes choices into the
 * activity's selection fields, which the activity keeps between clicks, and only the confirm
 * button reads them all back out.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Buttons and option labels of the coach filter. The field cost pair sets selectedDuration (1 or
 * 0), the sex triple sets selectedLocation (0 不限, 1 女, 2 男, as ServiceOptions.genders); the
 * chosen label turns black, the others of its group grey. The confirm button returns every
 * filter to SearchCoachActivity with result code 1000.
 */
class FilterOnClick implements View.OnClickListener {
	final ScreenCoachActivity activity;

	FilterOnClick(ScreenCoachActivity activity) {
		this.activity = activity;
	}

	/**
	 * Compares by reference. For example, choosing levelView turns levelView black and
	 * sportTypeView grey.
	 */
	private void mark(TextView chosen, TextView[] group) {
		for (int i = 0; i < group.length; i++) {
			group[i].setTextColor(activity.getResources().getColor(group[i] == chosen ? R.color.text_black : R.color.text_gray));
		}
	}

	@Override
	public void onClick(View v) {
		// Groups use the view fields as named: sportTypeView and levelView form the cost pair, and
		// timeView, locationView and durationView form the sex triple.
		TextView[] costGroup = {activity.sportTypeView, activity.levelView};
		TextView[] sexGroup = {activity.timeView, activity.locationView, activity.durationView};
		switch (v.getId()) {
		case R.id.sport_type_item:
			activity.selectedDuration = 1;
			mark(activity.sportTypeView, costGroup);
			break;
		case R.id.levels_item:
			activity.selectedDuration = 0;
			mark(activity.levelView, costGroup);
			break;
		case R.id.places_item:
			activity.selectedLocation = 0;
			mark(activity.timeView, sexGroup);
			break;
		case R.id.locations_item:
			activity.selectedLocation = 1;
			mark(activity.locationView, sexGroup);
			break;
		case R.id.qty_item:
			activity.selectedLocation = 2;
			mark(activity.durationView, sexGroup);
			break;
		// Closes without setResult, so the caller keeps its filters.
		case R.id.type_btn:
			activity.finish();
			break;
		case R.id.filter_btn:
			// Keys as SearchCoachActivity.onActivityResult reads them.
			Intent intent = new Intent();
			// Fields and keys differ in name (selectedTypeIndex goes under "result_week"), so
			// match by key when changing either side.
			intent.putExtra("result_sportid", activity.selectedSportId);
			intent.putExtra("result_week", activity.selectedTypeIndex);
			intent.putExtra("result_strat", activity.selectedLevelIndex);
			intent.putExtra("result_length", activity.selectedTimeIndex);
			intent.putExtra("result_placeid", activity.selectedGenderIndex);
			intent.putExtra("result_province_id", activity.selectedProvinceId);
			intent.putExtra("result_city_id", activity.selectedCityId);
			intent.putExtra("result_county_id", activity.selectedCountyId);
			intent.putExtra("result_free", activity.selectedDuration);
			intent.putExtra("result_sex", activity.selectedLocation);
			intent.putExtra("result_sort_id", activity.selectedRegion);
			activity.setResult(1000, intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
