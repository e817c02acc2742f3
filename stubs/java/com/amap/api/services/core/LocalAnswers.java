// Stand-in for the AMap search SDK's remote service, which can't be had: answers from the input (and the platform Geocoder) on the main thread.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocalAnswers {
	/** The search SDK's result code for success. */
	public static final int OK = 1000;

	private static Handler handler;

	/** Search answers reach their listeners later, on the main thread, as the real SDK's do. */
	public static synchronized void post(Runnable answer) {
		if (handler == null) handler = new Handler(Looper.getMainLooper());
		handler.post(answer);
	}

	/** Ground distance in metres (haversine). */
	public static float distance(LatLonPoint a, LatLonPoint b) {
		double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (float) (2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h))));
	}

	/** The point's place from the platform Geocoder, or null when it knows none. */
	public static Address addressAt(Context context, LatLonPoint point) {
		try {
			if (!Geocoder.isPresent()) return null;
			List<Address> found = new Geocoder(context, Locale.CHINA)
					.getFromLocation(point.getLatitude(), point.getLongitude(), 1);
			return found == null || found.isEmpty() ? null : found.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	/** Places matching a name, from the platform Geocoder. */
	public static List<PoiItem> placesNamed(Context context, String name, int max) {
		List<PoiItem> items = new ArrayList<PoiItem>();
		try {
			if (name == null || name.trim().isEmpty() || !Geocoder.isPresent()) return items;
			List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocationName(name, max);
			if (found == null) return items;
			for (Address a : found) {
				if (!a.hasLatitude() || !a.hasLongitude()) continue;
				items.add(new PoiItem(titleOf(a, name), text(a.getLocality()),
						new LatLonPoint(a.getLatitude(), a.getLongitude())));
			}
		} catch (Exception e) {
			// 没有结果
		}
		return items;
	}

	public static String titleOf(Address a, String fallback) {
		if (a.getFeatureName() != null) return a.getFeatureName();
		if (a.getAddressLine(0) != null) return a.getAddressLine(0);
		return fallback;
	}

	/** A point written out, used as its name when nothing better is known. */
	public static String pointName(LatLonPoint point) {
		return String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
	}

	public static String text(String s) { return s == null ? "" : s; }
}
