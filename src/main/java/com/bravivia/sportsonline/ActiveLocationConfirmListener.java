/*
 * Reads the two location wheels, stores the chosen province and city ids on the activity, shows
 * the place name in beginTimeText and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class ActiveLocationConfirmListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	
	final FamousTeamCreateActiveActivity activity;
	
	ActiveLocationConfirmListener(FamousTeamCreateActiveActivity ctx, PopupWindow window){
		activity = ctx;
		popupWindow = window;
	}

	@Override
	public void onClick(View arg0) {
		String provinceString = null;
		String cityString = null;
		
		int firstIndex = activity.wheelFirst.getCurrentItem();
		
		provinceString = activity.provinceNames.get(firstIndex);
		activity.selectedProvinceId = activity.provinceIds.get(firstIndex);
		
		int thirdIndex = activity.wheelThird.getCurrentItem();
		
		// The city lists are keyed by province id, not by wheel position. For example, index 3 on
		// the first wheel becomes provinceIds.get(3), and that province's list is read at the
		// third wheel's index.
		activity.selectedProvinceIndex = activity.provinceIds.get(firstIndex);
		activity.selectedCityIndex = activity.cityIdsByProvince.get(activity.provinceIds.get(firstIndex)).get(thirdIndex);
		
		cityString = activity.cityNamesByProvince.get(activity.selectedProvinceId).get(thirdIndex);
		activity.selectedCityId = activity.cityIdsByProvince.get(activity.selectedProvinceId).get(thirdIndex);
		
		String displayString = provinceString;
		
		// The names are joined with a space, as in "A" and "B" giving "A B". If the two names are
		// equal, the name is shown only once.
		if(!provinceString.equals(cityString))
			displayString += " " + cityString;
				
		activity.beginTimeText.setText(displayString);
		
		popupWindow.dismiss();
		
	}

}
