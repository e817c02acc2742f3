/*
 * Lazily created singleton around an AMap location client set for high-accuracy, one-shot fixes.
 * Callers queue a TextView with a format key. Queuing starts the client when it is not already
 * running. AddressListener fills every queued view when a fix arrives and then clears the queue.
 */
package com.bravivia.sportsonline.util;

import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.bravivia.sportsonline.AppContext;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {

	private static LocationHelper instance = null;
	
	AMapLocationClient client = null;
	private AMapLocationClientOption clientOption = null;
	
	/**
	 * Holds PendingLocationText entries. AddressListener reads this list and clears it.
	 */
	List pendingTexts = new ArrayList();
	
	public LocationHelper(){
		client = new AMapLocationClient(AppContext.getInstance().getApplicationContext());
		clientOption = new AMapLocationClientOption();
		clientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		clientOption.setOnceLocation(true);
		client.setLocationListener(new AddressListener(this));
	}
	
	public static LocationHelper getInstance(){
		if(instance == null){
			instance = new LocationHelper();
		}
		return instance;
	}
	
	public void fillLocation(TextView locationLabel, String format){
		// Ignores a null label and a null or empty format.
		if(locationLabel == null || format == null || format.equals("")) return;
		for(int i = 0; i < pendingTexts.size(); i++){
			PendingLocationText pending = (PendingLocationText) pendingTexts.get(i);
			// A label already waiting is not queued again, so its first format wins.
			if(pending.view.equals(locationLabel)) return;
		}
		PendingLocationText pending = new PendingLocationText(this);
		pending.view = locationLabel;
		pending.format = format;
		pendingTexts.add(pending);
		// Starts only when the client is idle, so several labels share one request.
		if(!client.isStarted()){
			client.startLocation();
		}
	}
	
}
