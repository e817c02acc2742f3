/*
 * Reloads the city wheel whenever the province wheel moves. It uses the province id at the new
 * index to fetch that province's city names, then selects the first city so the index fits the new
 * list.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

class TeamDistrictChangeListener implements OnWheelChangedListener {
	final FamousTeamCreateActivity activity;
	TeamDistrictChangeListener(FamousTeamCreateActivity ctx){
		activity = ctx;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		int provinceId = activity.provinceIds.get(newValue);
		activity.cityWheel.setAdapter(new ListWheelAdapter(activity.cityNamesByProvince.get(provinceId)));
		activity.cityWheel.setCurrentItem(0);
	}

}
