/*
 * Keeps the third wheel in step with the first: when the province wheel moves, the city wheel is
 * reloaded with that province's cities.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

class ActiveProvinceChangeListener implements OnWheelChangedListener {
	
	final FamousTeamCreateActiveActivity activity;
	
	ActiveProvinceChangeListener(FamousTeamCreateActiveActivity ctx){
		activity = ctx;
	}

	@Override
	public void onChanged(WheelView wheelView, int oldValue, int newValue) {
		int provinceId = activity.provinceIds.get(newValue);
		activity.wheelThird.setAdapter(new ListWheelAdapter(activity.cityNamesByProvince.get(provinceId)));
		// Resetting to 0 keeps the position valid when the new list is shorter.
		activity.wheelThird.setCurrentItem(0);
	}

}
