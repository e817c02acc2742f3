// Stand-in for the AMap map SDK (a renderer): keeps markers, lines, camera, listeners and the my-location layer so the app's code runs.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn here, unlike AMap, which renders the map on screen. Markers, lines, the camera
 * and the last location fix are only kept in fields for the app's code to read.
 */
public final class AMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);

		void onMapScreenShot(Bitmap bitmap, int status);
	}

	private final View view;
	private final UiSettings uiSettings = new UiSettings();
	final List<Marker> markers = new ArrayList<Marker>();
	final List<Polyline> polylines = new ArrayList<Polyline>();
	// 高德默认视角：北京，缩放 10
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
	OnMapClickListener mapClickListener;
	OnMarkerClickListener markerClickListener;
	OnInfoWindowClickListener infoWindowClickListener;
	private OnCameraChangeListener cameraChangeListener;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	MyLocationStyle myLocationStyle;
	private Location myLocation;

	/** The location source hands its fixes to the my-location layer through this. */
	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) { myLocation = location; }
	};

	AMap(View view) { this.view = view; }
	public UiSettings getUiSettings() { return uiSettings; }

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		synchronized (markers) { markers.add(marker); }
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options, polylines);
		synchronized (polylines) { polylines.add(polyline); }
		return polyline;
	}

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMapScreenMarkers() {
		synchronized (markers) { return new ArrayList<Marker>(markers); }
	}

	public CameraPosition getCameraPosition() { return camera; }

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera, view.getWidth(), view.getHeight());
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
			cameraChangeListener.onCameraChangeFinish(camera);
		}
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }
	public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
	public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

	public void setLocationSource(LocationSource source) {
		if (locationSource != null && myLocationEnabled) locationSource.deactivate();
		locationSource = source;
		if (source != null && myLocationEnabled) source.activate(myLocationListener);
	}

	/** Turning the layer on activates the location source, turning it off deactivates it. */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) return;
		myLocationEnabled = enabled;
		if (locationSource == null) return;
		if (enabled) {
			locationSource.activate(myLocationListener);
		} else {
			locationSource.deactivate();
		}
	}

	public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }
	public Location getMyLocation() { return myLocation; }

	/** Hands a (blank, mutable) bitmap of the map view's size to the listener, later on the main thread. */
	public void getMapScreenShot(final OnMapScreenShotListener listener) {
		final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onMapScreenShot(bitmap);
				listener.onMapScreenShot(bitmap, 1);
			}
		});
	}

	/** MapView.onDestroy: the layer stops and the overlays go. */
	void destroy() {
		setMyLocationEnabled(false);
		synchronized (markers) { markers.clear(); }
		synchronized (polylines) { polylines.clear(); }
	}
}
