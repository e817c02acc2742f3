/*
 * Opens the city list for the province tapped in OfflineMapActivity's province list, through
 * showCities.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.offlinemap.OfflineMapProvince;

class OfflineProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final OfflineMapActivity offlineMapActivity;

	OfflineProvinceItemClickListener(OfflineMapActivity activity) {
		super();
		this.offlineMapActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps are ignored while no province adapter is set or the tapped row holds no province.
		if (this.offlineMapActivity.provinceAdapter != null) {
			OfflineMapProvince province = (OfflineMapProvince) this.offlineMapActivity.provinceAdapter.getItem(position);
			if (province != null) {
				this.offlineMapActivity.showCities(province);
			}
		}
	}
}
