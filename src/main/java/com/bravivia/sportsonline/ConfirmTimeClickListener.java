/*
 * Applies the picker's selection when confirm is tapped. It reads the current index of each wheel,
 * maps each index back to a name and an id through the owner's lists and per-parent maps, and
 * stores provinceId, cityId and countyId on ScreenTrainActivity. It then writes a label into
 * locationView and closes the popup. The steps must run in this order, because the city maps are
 * keyed by the new provinceId and the county maps by the new cityId.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class ConfirmTimeClickListener implements OnClickListener {
	
	final OpenTimePickerListener owner;
	
	private final PopupWindow window;
	
	ConfirmTimeClickListener(OpenTimePickerListener owner, PopupWindow window) {
		this.owner = owner;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		// 点击提交的时候获取用户选择的省份、城市和区县ID
		int provinceIndex = owner.owner.countyWheel.getCurrentItem();
		String provinceName = owner.owner.provinceNames.get(provinceIndex);
		owner.owner.provinceId = owner.owner.provinceIds.get(provinceIndex);
		
		int cityIndex = owner.owner.cityWheel.getCurrentItem();
		String cityName = owner.owner.cityNamesByProvince.get(owner.owner.provinceId).get(cityIndex);
		owner.owner.cityId = owner.owner.cityIdsByProvince.get(owner.owner.provinceId).get(cityIndex);
		
		// provinceWheel holds the county list of the chosen city, so its index selects a county.
		int countyIndex = owner.owner.provinceWheel.getCurrentItem();
		String countyName = owner.owner.countyNamesByCity.get(owner.owner.cityId).get(countyIndex);
		owner.owner.countyId = owner.owner.countyIdsByCity.get(owner.owner.cityId).get(countyIndex);
		
		String currentCheckedString = "";
		// When the province and city names match, the city is left out of the label, and countyId
		// 62 leaves the county out. For example, names A, A, C give "A C", and names A, B with 62
		// give "A B".
		if (provinceName.equals(cityName)) {
			if (owner.owner.countyId == 62) {
				currentCheckedString = currentCheckedString + provinceName;
			} else {
				currentCheckedString = currentCheckedString + provinceName + " " + countyName;
			}
		} else {
			if (owner.owner.countyId == 62) {
				currentCheckedString = currentCheckedString + provinceName + " " + cityName;
			} else {
				currentCheckedString = currentCheckedString + provinceName + " " + cityName + " " +countyName;
			}
		}
		
		// 在文本框中展示选择后的结果
		owner.owner.locationView.setText(currentCheckedString);
		window.dismiss();
	}

}
