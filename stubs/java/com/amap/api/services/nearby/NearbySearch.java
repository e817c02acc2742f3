// Stand-in for the AMap search SDK (its cloud service can't be had): keeps uploaded positions in memory and answers those within the radius and time range.
package com.amap.api.services.nearby;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalAnswers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbySearch {
	public static final int AMAP = 1;

	public interface NearbyListener {
		void onUserInfoCleared(int rCode);

		void onNearbyInfoSearched(NearbySearchResult result, int rCode);

		void onNearbyInfoUploaded(int rCode);
	}

	public static class NearbyQuery {
		LatLonPoint centerPoint;
		int radius = 1000;
		int coordType = AMAP;
		int timeRange = 1800;
		NearbySearchFunctionType type = NearbySearchFunctionType.DISTANCE_SEARCH;

		public void setCenterPoint(LatLonPoint centerPoint) { this.centerPoint = centerPoint; }
		public void setRadius(int radius) { this.radius = radius; }
		public void setCoordType(int coordType) { this.coordType = coordType; }
		public void setTimeRange(int timeRange) { this.timeRange = timeRange; }
		public void setType(NearbySearchFunctionType type) { this.type = type; }
	}

	/** The "cloud": user id -> last uploaded position and when (ms). */
	private static final Map<String, Object[]> uploaded = new HashMap<String, Object[]>();
	private static NearbySearch instance;

	private final List<NearbyListener> listeners = new ArrayList<NearbyListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable autoUpload;

	protected NearbySearch() { }

	public static synchronized NearbySearch getInstance(Context context) {
		if (instance == null) instance = new NearbySearch();
		return instance;
	}

	public static synchronized void destroy() {
		if (instance != null) instance.release();
		instance = null;
	}

	protected void release() {
		stopUploadNearbyInfoAuto();
		synchronized (listeners) { listeners.clear(); }
	}

	public void addNearbyListener(NearbyListener listener) {
		synchronized (listeners) { if (!listeners.contains(listener)) listeners.add(listener); }
	}

	public void removeNearbyListener(NearbyListener listener) {
		synchronized (listeners) { listeners.remove(listener); }
	}

	public void uploadNearbyInfoAsyn(UploadInfo info) {
		final int code = store(info) ? LocalAnswers.OK : 2202;
		for (final NearbyListener l : listeners()) {
			LocalAnswers.post(new Runnable() {
				@Override
				public void run() { l.onNearbyInfoUploaded(code); }
			});
		}
	}

	/**
	 * Since uploads live in this process's static map, a search only finds ids uploaded by this
	 * same app process and never users on other devices, as the SDK's cloud would; the query's
	 * coordType and type are never read.
	 */
	public void searchNearbyInfoAsyn(NearbyQuery query) {
		final LatLonPoint centre = query.centerPoint;
		long since = System.currentTimeMillis() - query.timeRange * 1000L;
		final List<NearbyInfo> found = new ArrayList<NearbyInfo>();
		synchronized (uploaded) {
			for (Map.Entry<String, Object[]> e : uploaded.entrySet()) {
				LatLonPoint p = (LatLonPoint) e.getValue()[0];
				int distance = Math.round(LocalAnswers.distance(centre, p));
				if ((Long) e.getValue()[1] >= since && distance <= query.radius) {
					found.add(new NearbyInfo(e.getKey(), p, distance));
				}
			}
		}
		Collections.sort(found, new Comparator<NearbyInfo>() {
			@Override
			public int compare(NearbyInfo a, NearbyInfo b) { return a.getDistance() - b.getDistance(); }
		});
		final NearbySearchResult result = new NearbySearchResult(found);
		for (final NearbyListener l : listeners()) {
			LocalAnswers.post(new Runnable() {
				@Override
				public void run() { l.onNearbyInfoSearched(result, LocalAnswers.OK); }
			});
		}
	}

	/** Every interval the callback is asked for the position to upload (null skips that turn). */
	public void startUploadNearbyInfoAuto(final UploadInfoCallback callback, final int intervalMs) {
		stopUploadNearbyInfoAuto();
		autoUpload = new Runnable() {
			@Override
			public void run() {
				store(callback.OnUploadInfoCallback());
				handler.postDelayed(this, intervalMs);
			}
		};
		handler.post(autoUpload);
	}

	public void stopUploadNearbyInfoAuto() {
		if (autoUpload != null) handler.removeCallbacks(autoUpload);
		autoUpload = null;
	}

	private static boolean store(UploadInfo info) {
		if (info == null || info.point == null || info.userID == null) return false;
		synchronized (uploaded) { uploaded.put(info.userID, new Object[] { info.point, System.currentTimeMillis() }); }
		return true;
	}

	private List<NearbyListener> listeners() {
		synchronized (listeners) { return new ArrayList<NearbyListener>(listeners); }
	}
}
