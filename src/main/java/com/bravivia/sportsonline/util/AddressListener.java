/*
 * Takes the result of a one-shot location request and writes it into each TextView queued on the
 * owning LocationHelper, in the style its format key asks for. A fix with error code 0 and a
 * non-empty address empties the helper's queue and stops its client, so the next fillLocation call
 * starts a fresh request.
 */
package com.bravivia.sportsonline.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class AddressListener implements AMapLocationListener {

	final LocationHelper owner;
	
	AddressListener(LocationHelper owner){
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if(location == null) return ;
		String address = location.getAddress();
		boolean isOK = location.getErrorCode() == 0 && !address.isEmpty();
		if(isOK){
			// Declared outside the loop, so a view with an unrecognised format key gets the
			// previous view's text, or empty text if it is first.
			String text = "";
			for(int i = 0; i < owner.pendingTexts.size(); i++){
				PendingLocationText pending = (PendingLocationText) owner.pendingTexts.get(i);
				if(pending != null && pending.view != null){
					String format = pending.format;
					if(format.equals("format_province")){
						text = location.getProvince();
					}else if(format.equals("foramt_city")){
						text = location.getCity();
					}else if(format.equals("foramt_address")){
						text = location.getCity() + location.getPoiName();
					}else if(format.equals("foramt_city_address")){
						// The address is cut just after the first 省: X省Y yields city + " " + Y. An
						// address without 省 is kept whole.
						int index = address.indexOf("省");
						String street = address;
						if(index != -1){
							index+=1;
							street = address.substring(index);
						}
						text = location.getCity() + " " + street;
					}
					pending.view.setText(text);
				}
			}
			owner.pendingTexts.clear();
			owner.client.stopLocation();
		}
	}

}
