/*
 * Commits the province and city chosen on the location wheels. It stores the wheel indexes and ids
 * on the activity, shows the place name in regionText and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class TeamLocationConfirmListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	final FamousTeamCreateActivity activity;
	TeamLocationConfirmListener(FamousTeamCreateActivity ctx, PopupWindow window){
		activity = ctx;
		popupWindow = window;
	}

	@Override
	public void onClick(View arg0) {
		String provinceString = null;
		String cityString = null;
		
		int listIndex = activity.provinceWheel.getCurrentItem();
		
		activity.listIndex = activity.provinceWheel.getCurrentItem();
		activity.itemIndex = activity.cityWheel.getCurrentItem();
		// provinceId and cityId, which the submit task sends, get the same ids as
		// selectedProvinceId and selectedCityId below. For example, wheel indexes 2 and 0 give
		// provinceIds.get(2) and the first city in that province's list.
		activity.provinceId = activity.provinceIds.get(activity.listIndex);
		activity.cityId = activity.cityIdsByProvince.get(activity.provinceIds.get(activity.listIndex)).get(activity.itemIndex);
		
		provinceString = activity.provinceNames.get(listIndex);
		activity.selectedProvinceId = activity.provinceIds.get(listIndex);
		
		int itemIndex = activity.cityWheel.getCurrentItem();
		
		cityString = activity.cityNamesByProvince.get(activity.selectedProvinceId).get(itemIndex);
		activity.selectedCityId = activity.cityIdsByProvince.get(activity.selectedProvinceId).get(itemIndex);
		
		String displayString = provinceString;
		
		// Equal names are shown once; otherwise the text reads province, a space, then city.
		if(!provinceString.equals(cityString))
			displayString += " " + cityString;
				
		activity.regionText.setText(displayString);
		popupWindow.dismiss();
	}

}
