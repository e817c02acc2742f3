/*
 * Starts the offline download of the selected city, or of the selected province when no city is
 * selected, whichever dialog button was pressed.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

import com.amap.api.maps.AMapException;

class OfflineRetryDialogListener implements DialogInterface.OnClickListener {
	final OfflineMapActivity offlineMapActivity;

	OfflineRetryDialogListener(OfflineMapActivity activity) {
		super();
		this.offlineMapActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With nothing selected the click has no effect.
		if(this.offlineMapActivity.selectedCity==null&&this.offlineMapActivity.selectedProvince==null){
			return;
		}
		try {
			if (this.offlineMapActivity.selectedCity != null) {
				this.offlineMapActivity.offlineManager.downloadByCityName(this.offlineMapActivity.selectedCity.getCity());
			} else if (this.offlineMapActivity.selectedProvince != null) {
				this.offlineMapActivity.offlineManager.downloadByProvinceName(this.offlineMapActivity.selectedProvince.getProvinceName());
			}
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}
}
