/*
 * Maps a tap in OfflineMapActivity's city list to either the shown province or one of its cities,
 * and passes it to handleProvinceState or handleCityState.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

class OfflineCityItemClickListener implements AdapterView.OnItemClickListener {
	final OfflineMapActivity offlineMapActivity;

	OfflineCityItemClickListener(OfflineMapActivity activity) {
		super();
		this.offlineMapActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps do nothing until a city adapter holding a province is set.
		if (this.offlineMapActivity.cityAdapter != null) {
			OfflineMapProvince province = this.offlineMapActivity.cityAdapter.getProvince();
			if (province != null) {
				// With several cities, the first row stands for the whole province
				if (province.getCityList().size() > 1) {
					if (position == 0) {
						this.offlineMapActivity.handleProvinceState(province);
					} else {
						// Rows after the first are shifted by one: position 3 maps to city index
						// 2.
						this.offlineMapActivity.handleCityState((OfflineMapCity) province.getCityList().get(position - 1));
					}
				} else {
					// A province with a single city has no province row, so the position indexes
					// the city list directly.
					this.offlineMapActivity.handleCityState((OfflineMapCity) province.getCityList().get(position));
				}
			}
		}
	}
}
