// Stand-in for the AMap location SDK (a device): hands on GPS positions from the platform LocationManager as AMapLocations.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
	private final Context context;
	private final LocationManager locationManager;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private Handler handler;
	private boolean started;

	private final LocationListener platformListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) { deliver(location); }

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) { }

		@Override
		public void onProviderEnabled(String provider) { }

		@Override
		public void onProviderDisabled(String provider) { }
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationOption(AMapLocationClientOption option) { this.option = option; }
	public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
	public boolean isStarted() { return started; }

	/** Asks the GPS provider for updates; the last known fix, if any, comes first. */
	public void startLocation() {
		if (started) return;
		started = true;
		Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		handler = new Handler(looper);
		try {
			final Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// Only the platform GPS provider is asked, and the option's mode and gpsFirst are
			// ignored, unlike the real client, which can also locate by network. Coordinates are
			// passed on as the platform gives them (WGS-84), not in the GCJ-02 system the real SDK
			// returns within China.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0f,
					platformListener, looper);
			if (last != null) {
				handler.post(new Runnable() {
					@Override
					public void run() { deliver(last); }
				});
			}
		} catch (SecurityException e) {
			fail(12, "缺少定位权限");
		} catch (RuntimeException e) {
			fail(13, "定位失败，GPS当前不可用");
		}
	}

	public void stopLocation() {
		if (!started) return;
		started = false;
		locationManager.removeUpdates(platformListener);
		handler.removeCallbacksAndMessages(null);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void fail(int code, String info) {
		started = false;
		final AMapLocation error = new AMapLocation(LocationManager.GPS_PROVIDER, code, info);
		handler.post(new Runnable() {
			@Override
			public void run() { if (listener != null) listener.onLocationChanged(error); }
		});
	}

	private void deliver(Location location) {
		if (!started || listener == null) return;
		AMapLocation result = new AMapLocation(location);
		describe(result);
		if (option.onceLocation) stopLocation();
		listener.onLocationChanged(result);
	}

	/** Fills the address fields through the platform Geocoder; without one the address is the point itself. */
	private void describe(AMapLocation result) {
		try {
			if (Geocoder.isPresent()) {
				List<Address> found = new Geocoder(context, Locale.CHINA)
						.getFromLocation(result.getLatitude(), result.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address a = found.get(0);
					result.province = a.getAdminArea() != null ? a.getAdminArea() : "";
					result.city = a.getLocality() != null ? a.getLocality() : "";
					result.poiName = a.getFeatureName() != null ? a.getFeatureName() : "";
					result.address = a.getAddressLine(0) != null ? a.getAddressLine(0) : "";
				}
			}
		} catch (Exception e) {
			// 没有地址也照常给出位置
		}
		if (result.address.isEmpty()) {
			result.address = String.format(Locale.US, "%.6f,%.6f", result.getLatitude(), result.getLongitude());
		}
	}
}
