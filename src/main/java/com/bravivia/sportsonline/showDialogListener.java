/*
 * Click handler that chains up to three list dialogs, each opened from the previous dialog's item
 * click, carrying the chosen ids and names forward as arguments. Provinces come from the
 * activity's parallel id and name lists, cities and counties from maps keyed by province id and
 * city id; only the last step writes the three ids and the label back to the activity.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

/**
 * 地区选择：依次弹出省、市、区县列表框，选完区县后保存三个 id 并在 regionView 显示。
 * 区县列表首项为"不限"（id 62），选中时不显示区县名。
 */
class showDialogListener implements View.OnClickListener {
	final ScreenCoachActivity activity;

	showDialogListener(ScreenCoachActivity activity) {
		this.activity = activity;
	}

	/**
	 * Copies the raw list into the String array that setItems needs; every element must be a
	 * String.
	 */
	private static String[] toArray(ArrayList list) {
		String[] items = new String[list.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = (String) list.get(i);
		}
		return items;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setItems(toArray(activity.provinceNames), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which indexes both lists, so provinceIds and provinceNames must be parallel.
				showCities((Integer) activity.provinceIds.get(which), (String) activity.provinceNames.get(which));
			}
		}).show();
	}

	private void showCities(final int provinceId, final String provinceName) {
		final ArrayList cityIds = (ArrayList) activity.cityIdsByProvince.get(provinceId);
		final ArrayList cityNames = (ArrayList) activity.cityNamesByProvince.get(provinceId);
		// A province without city lists ends the flow: nothing is selected or shown.
		if (cityIds == null || cityNames == null) {
			return;
		}
		new AlertDialog.Builder(activity).setItems(toArray(cityNames), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showCounties(provinceId, provinceName, (Integer) cityIds.get(which), (String) cityNames.get(which));
			}
		}).show();
	}

	private void showCounties(final int provinceId, final String provinceName, final int cityId, final String cityName) {
		final ArrayList countyIds = (ArrayList) activity.countyIdsByCity.get(cityId);
		final ArrayList countyNames = (ArrayList) activity.countyNamesByCity.get(cityId);
		if (countyIds == null || countyNames == null) {
			// A city without county lists is selected at once, with county id 62 and no county
			// name.
			select(provinceId, provinceName, cityId, cityName, 62, "");
			return;
		}
		new AlertDialog.Builder(activity).setItems(toArray(countyNames), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				select(provinceId, provinceName, cityId, cityName, (Integer) countyIds.get(which), (String) countyNames.get(which));
			}
		}).show();
	}

	private void select(int provinceId, String provinceName, int cityId, String cityName, int countyId, String countyName) {
		activity.selectedProvinceId = provinceId;
		activity.selectedCityId = cityId;
		activity.selectedCountyId = countyId;
		// Equal names show once: province P with city P gives 'P', otherwise the label is 'P C';
		// the county name is appended unless its id is 62.
		String text = provinceName.equals(cityName) ? provinceName : provinceName + " " + cityName;
		if (countyId != 62) {
			text = text + " " + countyName;
		}
		activity.regionView.setText(text);
	}
}
