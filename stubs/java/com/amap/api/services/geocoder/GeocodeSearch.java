// Stand-in for the AMap search SDK (its remote service can't be had): a regeocode answers with the place the platform Geocoder knows, else one named by the point.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalAnswers;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Context context;
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) { this.context = context; }
	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

	public void getFromLocationAsyn(RegeocodeQuery query) {
		final OnGeocodeSearchListener target = listener;
		LatLonPoint point = query.point;
		// Unlike the SDK's asynchronous call, this Geocoder lookup runs on the calling thread and
		// blocks it before returning; the query's radius and coordinate type are never read, and
		// the answer holds only one place, named for the point itself, rather than the SDK's list
		// of surrounding places.
		Address found = LocalAnswers.addressAt(context, point);
		String city = found == null ? "" : LocalAnswers.text(found.getLocality());
		String title = found == null ? LocalAnswers.pointName(point) : LocalAnswers.titleOf(found, LocalAnswers.pointName(point));
		List<PoiItem> pois = new ArrayList<PoiItem>();
		pois.add(new PoiItem(title, city, point));
		final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(city, pois));
		LocalAnswers.post(new Runnable() {
			@Override
			public void run() { if (target != null) target.onRegeocodeSearched(result, LocalAnswers.OK); }
		});
	}
}
