/*
 * Reverse-geocode callback that acts only when the lookup returns code 1000 and the nearby-user
 * popup is still showing. It then sets the popup's top text to near_expand formatted with the city
 * and first POI title.
 */
package com.bravivia.sportsonline;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

class RegeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {

	// 锁定父窗体
	final SportActivity activity;

	// 构造函数
	RegeocodeSearchListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult rgresult, int rCode) {
		if (rCode == 1000) {
			if (rgresult != null) {
				RegeocodeAddress rgaddress = rgresult.getRegeocodeAddress();
				if (rgaddress != null) {
					// 如果弹出窗口未被关闭
					if (activity.nearbyUserPopup.isShowing()) {
						String address;
						List<PoiItem> pilist = rgaddress.getPois();
						if(pilist != null && pilist.size() > 0) {
							PoiItem pi = pilist.get(0);
							// City and title are joined with no separator, so city A and POI B
							// give "AB" before formatting.
							address = rgaddress.getCity()+pi.getTitle();
							// 获得周边用户列表地址
							address = String.format(activity.getString(R.string.near_expand), address);
							activity.nearbyUserPopup.setTopText(address);
						}
					}
				}
			}
		}
	}

}
