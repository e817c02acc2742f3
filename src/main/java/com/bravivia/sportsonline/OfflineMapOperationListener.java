/*
 * Carries out the offline map action chosen from a popup menu, through the offlineManager of
 * OfflineMapActivity, on whichever city or province is selected there.
 */
package com.bravivia.sportsonline;

import com.amap.api.maps.AMapException;
import com.bravivia.sportsonline.popup.ItemSelectListener;

class OfflineMapOperationListener implements ItemSelectListener {
	final OfflineMapActivity offlineMapActivity;

	OfflineMapOperationListener(OfflineMapActivity activity) {
		super();
		this.offlineMapActivity = activity;
	}

	@Override
	public void onSelect(int index) {
		// With neither a city nor a province selected, every action is ignored.
		if(this.offlineMapActivity.selectedCity==null&& this.offlineMapActivity.selectedProvince==null){
			return;
		}
		// Indexes 0 and 2 both start a download, 1 pauses and then restarts the manager, and 3
		// removes the downloaded map.
		switch(index) {
			case 0: {
				// Without a network connection a dialog is shown and no download starts.
				if (!this.offlineMapActivity.isNetworkConnected()) {
					this.offlineMapActivity.showUpdateDialog();
					return;
				}

				try {
					// A selected city takes precedence over a selected province.
					if (this.offlineMapActivity.selectedCity != null) {
						this.offlineMapActivity.offlineManager.downloadByCityName(this.offlineMapActivity.selectedCity.getCity());
					} else if (this.offlineMapActivity.selectedProvince != null) {
						this.offlineMapActivity.offlineManager.downloadByProvinceName(this.offlineMapActivity.selectedProvince.getProvinceName());
					}
				} catch (AMapException e) {
					e.printStackTrace();
				}

				break;
			}
			case 1: {
				this.offlineMapActivity.offlineManager.pause();
				this.offlineMapActivity.offlineManager.restart();
				break;
			}
			case 2: {
				if (!this.offlineMapActivity.isNetworkConnected()) {
					this.offlineMapActivity.showUpdateDialog();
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

				break;
			}
			case 3: {
				// Removal needs no network check and uses the same city-before-province order.
				if (this.offlineMapActivity.selectedCity != null) {
					this.offlineMapActivity.offlineManager.remove(this.offlineMapActivity.selectedCity.getCity());
				} else if (this.offlineMapActivity.selectedProvince != null) {
					this.offlineMapActivity.offlineManager.remove(this.offlineMapActivity.selectedProvince.getProvinceName());
				}
				break;
			}
		}
	}
}
