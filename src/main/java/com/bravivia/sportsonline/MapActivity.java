/*
 * Shows one location on an AMap map. Coordinates, city and address come from the launching
 * intent's extras. The camera is moved there at zoom level 16, and a draggable marker shows the
 * city as title and the address as snippet. The activity passes its own onCreate, onResume,
 * onPause, onSaveInstanceState and onDestroy calls on to the MapView.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class MapActivity extends BaseActivity {

    private double longitude;
    private double latitude;
    private String city;
    private String address;
    private MapView mapView;
    private AMap aMap = null;
    private ImageView backButton;

    private void addBackButtonListener( ) {
        backButton.setOnClickListener(new MapCloseClickListener(this));
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        this.getActionBar().hide();
        Bundle bundle = this.getIntent().getExtras();
        longitude =  bundle.getDouble("Longitude");
        latitude = bundle.getDouble("Latitude");
        city = bundle.getString("city");
        address = bundle.getString("address");
        backButton = (ImageView) findViewById(R.id.map_close);
        mapView = (MapView)findViewById(R.id.map);
        // The MapView must get the saved state in its own onCreate before getMap is used.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // aMap starts null in every new instance, so the map and its scale, zoom and tilt settings
        // are set up here on each create.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings ui = aMap.getUiSettings();
            //显示比例尺
            ui.setScaleControlsEnabled(true);
            //显示放大缩小按钮
            ui.setZoomControlsEnabled(true);
            //禁止3D视角
            ui.setTiltGesturesEnabled(false);
        }
        LatLng latLng = new LatLng(longitude,latitude);
        // Two separate camera moves: the first centres on the point, and the second changes only
        // the zoom, to 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(city).snippet(address);
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        aMap.addMarker(markerOptions);
        addBackButtonListener();
        // Clicks on the marker's info window, and on the close image above, go to listener objects
        // that receive this activity.
        aMap.setOnInfoWindowClickListener(new MapInfoWindowClickListener(this));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mapView!=null)
            mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mapView!=null)
            mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mapView!=null)
            mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView!=null)
            mapView.onSaveInstanceState(outState);
    }

}
