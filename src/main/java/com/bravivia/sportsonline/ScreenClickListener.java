/*
 * Opens ScreenTrainActivity for a result, passing the activity's current filters as extras: end
 * date, course, province, city, county and county end index.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ScreenClickListener implements View.OnClickListener {
	final SearchTrainActivity activity;
	
	ScreenClickListener(SearchTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ScreenTrainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("endtime", activity.endDate);
		bundle.putInt("course_id", activity.projectId);
		bundle.putInt("province_id", activity.provinceId);
		bundle.putInt("city_id", activity.cityId);
		bundle.putInt("county_id", activity.countyId);
		bundle.putInt("end_index", activity.countyEndIndex);
		intent.putExtras(bundle);
		// Uses request code 0, and the result is delivered back to this activity's
		// onActivityResult.
		activity.startActivityForResult(intent, 0);
	}

}
