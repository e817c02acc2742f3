/*
 * Lets the user pick an end point on an AMap map, where the centre of the map is the candidate
 * point. Panning clears the current choice. When the camera stops, the centre is reverse-geocoded,
 * and the first nearby POI's city and title fill the search box and show the confirm button.
 * searchPoi runs an asynchronous keyword search whose first five hits appear as a dropdown, and
 * picking one moves the camera there with reverse geocoding suppressed for that move. Confirm
 * returns the address and coordinates with result code 1000, while a separate LocationManager
 * listener pair drives the GPS state icon.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.Query;

import com.bravivia.sportsonline.util2.KeyboardUtil;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MotionEndPointActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
	AMapLocationListener, OnCameraChangeListener, LocationSource,
	OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener{
	
	/**
	 * Only changed through updateEndPointState, so the marker icon and the confirm button always
	 * match it; only onRegeocodeSearched sets it to true.
	 */
	private boolean hasEndPoint = false;									// 是否已经添加了终点
	/**
	 * Set in onCameraChangeFinish before the address is known, and in onItemClick; read only when
	 * confirm is pressed.
	 */
	private LatLng endPoint = new LatLng(0, 0);								// 终点的坐标
	private String endAddress = "";											// 终点的地址
	private String cityName = ""; 											// 终点所在的城市名称
	/**
	 * True while a POI search is in flight. onPoiSearched clears it for every result code, and a
	 * searchPoi call made before that is dropped.
	 */
	private boolean searching = false; 										// 记录当前的搜索状态
	/**
	 * When false, the next camera callbacks neither clear the end point nor reverse-geocode.
	 * onCameraChangeFinish sets it back to true.
	 */
	private boolean regeocodeEnabled = true;
	/**
	 * Starts at 0, so the first updateStateIcon call with 1, 2 or 3 always differs and sets an
	 * icon.
	 */
	private int locationState = 0;											// 记录当前的GPS状态
	int count = 0;
	
	private Button backButton; 												// 返回按钮
	private Button confirmButton; 											// 确认按钮
	TextView clearButton; 													// 清空搜索栏按钮
	private TextView focusHolder; 											// 焦点接收控件
	private ImageView endPointIcon; 										// 终点图标
	private ImageView myLocationButton; 									// 快速定位到我的位置按钮
	private ImageView gpsStateIcon; 										// GPS状态图标
	
	private AMap aMap;														// 高德地图
	private UiSettings uiSettings;											// 地图的UI设置
	private GeocodeSearch geocodeSearch;									// 反向地理编码搜索
	private MapView mapView;												// 地图view
	private OnLocationChangedListener locationChangedListener;				// 位置改变时的回调接口
	private AMapLocationClient locationClient;								// 定位的客户端
	private AMapLocationClientOption locationOption;						// 定位的设置
	LocationManager locationManager; 										// GPS管理器
	
	private Query poiQuery; 												// POI查询条件类
	private PoiSearch poiSearch; 											// POI搜索
	private PoiResult poiResult; 											// POI搜索结果
	private List poiItems; 													// POI搜索结果列表
	private AutoCompleteTextView searchInput; 								// 搜索输入框
	/**
	 * Created as field initializers so that onDestroy can remove the very same instances it
	 * registered.
	 */
	private LocationListener gpsLocationListener = new GpsLocationListener(this); 			// GPS位置变化监听器
	private GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);	// GPS状态变化监听器
	private View.OnKeyListener enterKeyListener = new EnterKeyListener(this);

	/**
	 * 更新GPS状态图标
	 */
	void updateStateIcon(int state){
		// The icon is redrawn only when the state changes: 1 is inactive, 2 active, 3 ready, and
		// any other value inactive. Calling with 2 twice sets the image once, and calling with 0
		// while the state is still 0 leaves the icon untouched.
		if(locationState != state){
			locationState = state;
			switch (locationState) {
			case 1:
				gpsStateIcon.setImageResource(R.drawable.icon_gps_inactive);
				break;
			case 2:
				gpsStateIcon.setImageResource(R.drawable.icon_gps_active);
				break;
			case 3:
				gpsStateIcon.setImageResource(R.drawable.icon_gps_ready);
				break;
			default:
				gpsStateIcon.setImageResource(R.drawable.icon_gps_inactive);
				break;
			}
		}
	}
	
	/**
	 * 将地图移动到指定的位置
	 * 
	 * @param endLoc 终点坐标
	 */
	private void moveCameraTo(LatLng endLoc){
		// Does nothing before aMap exists. Only the target changes, keeping zoom, tilt and
		// bearing, and an equal target skips the move entirely.
		if(aMap != null){
			CameraPosition cameraPosition = aMap.getCameraPosition();
			if(!cameraPosition.target.equals(endLoc)){
				CameraPosition cPosition = new CameraPosition(endLoc, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
				CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cPosition);
				aMap.moveCamera(cameraUpdate);
			}
		}
	}
	
	/**
	 * 更新终点状态
	 * 
	 * @param valid 是否已选定终点
	 */
	private void updateEndPointState(boolean valid){
		if(hasEndPoint != valid){
			hasEndPoint = valid;
			if(hasEndPoint){
				endPointIcon.setImageResource(R.drawable.icon_marked);
				confirmButton.setVisibility(View.VISIBLE);
			} else {
				endPointIcon.setImageResource(R.drawable.icon_not_marked);
				confirmButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 初始化地图
	 */
	private void initMap(){
		// The map and its UI settings are fetched once, and later calls reuse them.
		if(aMap == null){
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();	
		}
		
		setupLocationStyle();							// 设置定位图标的样式
		// Reverse geocoding results arrive asynchronously in onRegeocodeSearched.
		geocodeSearch = new GeocodeSearch(this);		// 初始化反向地理编码
		geocodeSearch.setOnGeocodeSearchListener(this);
		aMap.setOnCameraChangeListener(this);
		// With this activity as location source, enabling the location layer makes the map call
		// activate, which starts the one-shot fix.
		aMap.setLocationSource(this);
		uiSettings.setZoomControlsEnabled(false);		// 设置地图缩放控件隐藏
		uiSettings.setScaleControlsEnabled(true);		// 设置比例尺控件显示
		aMap.setMyLocationEnabled(true);				// 设置显示定位层
		uiSettings.setMyLocationButtonEnabled(false);   // 设置不显示定位按钮
		uiSettings.setTiltGesturesEnabled(false);  		// 设置地图不可倾斜
		// Views are looked up only here, so code that touches them depends on onCreate having
		// called initMap.
		initViews();  									// 初始化控件
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// GPS updates are requested at most every 1000 ms or 1 m of movement, and onDestroy
		// removes this listener and the status listener.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, gpsLocationListener);
		locationManager.addGpsStatusListener(gpsStatusListener);
	}
	
	/**
	 * 初始化各个控件
	 */
	private void initViews(){
		focusHolder = (TextView) findViewById(R.id.motion_end_point_focus_holder);
		backButton = (Button) findViewById(R.id.titlebar_main_btn_back);
		backButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.titlebar_add_btn_confirm);
		confirmButton.setOnClickListener(this);
		confirmButton.setVisibility(View.GONE);
		searchInput = (AutoCompleteTextView) findViewById(R.id.motion_end_point_auto_input);
		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchInput.setOnKeyListener(enterKeyListener);
		searchInput.setOnItemClickListener(this);
		clearButton = (TextView) findViewById(R.id.motion_end_point_btn_clear);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.GONE);
		gpsStateIcon = (ImageView) findViewById(R.id.motion_end_point_gps_state);
		myLocationButton = (ImageView) findViewById(R.id.motion_end_point_btn_my_location);
		myLocationButton.setOnClickListener(this);
		endPointIcon = (ImageView) findViewById(R.id.motion_end_point_icon);
		clearSearchFocus();
	}
	
	private void updateGpsState(){
		// Called from onResume; an enabled provider maps to 2 and a disabled one to 1, and 3 is
		// never set here.
		if(isGpsEnabled()){
			updateStateIcon(2);
		} else {
			updateStateIcon(1);
		}
	}
	/**
	 * 设置定位图标样式
	 */
	private void setupLocationStyle(){
		MyLocationStyle myLocationStyle = new MyLocationStyle(); 
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
		// Zero alpha makes the stroke and the accuracy fill invisible, so only the marker icon
		// shows.
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
		myLocationStyle.strokeWidth(1.0f);
		aMap.setMyLocationStyle(myLocationStyle);
	}
	
	/**
	 * 判断GPS是否启用
	 * 
	 * @return 启用返回true，否则返回false
	 */
	private boolean isGpsEnabled(){
		// Uses locationManager, which initMap assigns, so this is only valid after onCreate.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * 清除搜索框的焦点
	 */
	private void clearSearchFocus(){
		// Focus moves to a separate TextView, which takes it away from the search input. Both
		// requests are made so that this works in and out of touch mode.
		focusHolder.setFocusable(true);
		focusHolder.setFocusableInTouchMode(true);
		focusHolder.requestFocus();
		focusHolder.requestFocusFromTouch();
	}
	
	/**
	 * POI关键词搜索
	 */
	protected void searchPoi(){
		if(!searching){
			searching = true;
			String inputValue = searchInput.getText().toString();
			// The keyword is searched within cityName, which the last reverse geocode or picked
			// POI fills. Page size 5 with page 0 asks only for the first five hits, and
			// onPoiSearched matches the result against this poiQuery.
			poiQuery = new Query(inputValue, "", cityName);
			poiQuery.setPageSize(5);
			poiQuery.setPageNum(0);
			poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		}
	}
	
	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// The map hands over its listener here, and onLocationChanged uses it to feed fixes to the
		// location layer.
		locationChangedListener = listener;
		// The client is built only once, and is set to a single high-accuracy fix, which
		// onLocationChanged uses to centre the camera.
		if(locationClient == null){
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			locationClient.setLocationListener(this);
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			locationOption.setOnceLocation(true);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
		
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// The listener is cleared first so that a late fix is not forwarded. The null checks let
		// this run both from the map and from onDestroy.
		locationChangedListener = null;
		if(locationClient != null){
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// Fires while the camera moves. Unless suppressed, any current choice is dropped, hiding
		// confirm and emptying the text, until a new reverse geocode result arrives.
		if(regeocodeEnabled){
			updateEndPointState(false);
			endAddress = "";
			searchInput.setText(endAddress);
		}
	}

	/**
	 * 反向地址查询
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		if(regeocodeEnabled){
			// Reverse-geocodes the centre within a 200 metre radius. endPoint takes the centre
			// now, but hasEndPoint stays false until an address comes back.
			LatLonPoint lPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
			RegeocodeQuery regeocodeQuery = new RegeocodeQuery(lPoint, 200, GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(regeocodeQuery);
			endPoint = new LatLng(lPoint.getLatitude(), lPoint.getLongitude());
		}
		// Reset on every call, so the suppression set in onItemClick covers a single camera stop.
		regeocodeEnabled = true;
	}

	@Override
	public void onClick(View view) {
		if(view != null){
			int id = view.getId();
			switch (id) {
			case R.id.titlebar_main_btn_back: 
				finish();
				break;
			case R.id.titlebar_add_btn_confirm: 
				// The result is only set when an end point exists, under the keys have_end_point,
				// end_point_address, end_point_lat and end_poing_lng. Otherwise the activity
				// finishes without setResult, so the caller sees the default result.
				if(hasEndPoint){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putBoolean("have_end_point", hasEndPoint);
					bundle.putString("end_point_address", endAddress);
					bundle.putDouble("end_point_lat", endPoint.latitude);
					bundle.putDouble("end_poing_lng", endPoint.longitude);
					intent.putExtras(bundle);
					
					setResult(1000, intent);
				}
				finish();
				break;
			case R.id.motion_end_point_btn_clear: 
				clearSearchFocus();
				KeyboardUtil.hideKeyboard(this, searchInput);
				break;
			case R.id.motion_end_point_btn_my_location: 
				// getMyLocation returns null before the first fix, and the button then does
				// nothing.
				Location myLocation = aMap.getMyLocation();
				if(myLocation != null){
					LatLng myPosition = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
					moveCameraTo(myPosition);
				}
				break;
			default:
				break;
			}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motion_end_point_layout);
		getActionBar().hide();
		mapView = (MapView) findViewById(R.id.motion_end_point_map);
		// The MapView lifecycle is forwarded here and in onResume, onPause, onSaveInstanceState
		// and onDestroy. onCreate must reach the view before initMap calls getMap.
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Stops and releases the one-shot location client, then unregisters both GPS listeners
		// registered in initMap.
		deactivate();
		locationManager.removeUpdates(gpsLocationListener);
		locationManager.removeGpsStatusListener(gpsStatusListener);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult codeResult, int rCode) {
		
	}

	/**
	 * 当选中地址时，将地图移动到选定的地址
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// pos indexes poiItems directly. This holds because onPoiSearched builds the dropdown
		// entries in poiItems order.
		if(poiItems != null && poiItems.size() > 0){
			PoiItem poiItem = (PoiItem) poiItems.get(pos);
			if(poiItem != null){
				LatLonPoint lPoint = poiItem.getLatLonPoint();
				cityName = poiItem.getCityName();
				// City plus title, the same format as the dropdown entries and the reverse geocode
				// text.
				endAddress = poiItem.getCityName() + poiItem.getTitle();
				endPoint = new LatLng(lPoint.getLatitude(), lPoint.getLongitude());
				// Suppresses the camera callbacks so the move below neither clears nor overwrites
				// the picked address. hasEndPoint is not changed here.
				regeocodeEnabled = false;
				moveCameraTo(endPoint);
				searchInput.clearListSelection();
				// Detaching the adapter leaves the dropdown empty until the next search result
				// attaches a new one.
				searchInput.setAdapter(null);
				clearSearchFocus();
				KeyboardUtil.hideKeyboard(this, searchInput);
			}
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if(locationChangedListener != null && amapLocation != null){
			// An error code of 0 is a fix. Any other code is only logged with its code and info,
			// and the camera stays put.
			if(amapLocation != null && amapLocation.getErrorCode() == 0){
				locationChangedListener.onLocationChanged(amapLocation);
				
				LatLng myLoc = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
				CameraPosition cameraPosition = aMap.getCameraPosition();
				// Zoom is fixed at 15, while tilt and bearing are kept from the current camera.
				CameraPosition fromCameraPosition = new CameraPosition(myLoc, 15.0f, cameraPosition.tilt, cameraPosition.bearing);
				CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(fromCameraPosition);
				aMap.moveCamera(cameraUpdate);
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
		        Log.e("AmapErr", errText);
			}
			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// 1000 is success, and 27 is shown as a network error. Any other code shows nothing, but
		// searching is still cleared below.
		if(rCode == 1000){
			if(result != null && result.getQuery() != null){
				// Results for any query other than the current poiQuery are ignored.
				if(result.getQuery().equals(poiQuery)){
					poiResult = result;
					poiItems = poiResult.getPois();
					if(poiItems != null && poiItems.size() > 0){			// 有检索到的地址
						List addressList = new ArrayList();
						for (int i = 0; i < poiItems.size(); i++) {
							PoiItem poiItem = (PoiItem) poiItems.get(i);
							String address = poiItem.getCityName() + poiItem.getTitle();
							addressList.add(address);
						}
						// The entries are city plus title in poiItems order, and showDropDown
						// opens the list without waiting for more typing.
						ArrayAdapter mAdapter = new ArrayAdapter(getApplicationContext(), R.layout.motion_auto_list_item, addressList);
						searchInput.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
						searchInput.showDropDown();
					} else {
						ToastUtil.showToast(this, getString(R.string.no_result));
					}
				}
			} else {
				ToastUtil.showToast(this, getString(R.string.no_result));
			}
		} else if(rCode == 27){
			ToastUtil.showToast(this, getString(R.string.error_network));
		}
		searching = false;
	}

	/**
	 * 将选择的地址显示到输入框中
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// Only a successful result with at least one POI sets the end point. Otherwise hasEndPoint
		// stays false from onCameraChange, and confirm stays hidden.
		if(rCode == 1000){
			if(regeocodeResult != null){
				RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
				if(address != null){
					List poiList = address.getPois();
					if(poiList != null && poiList.size() > 0){
						PoiItem pItem = (PoiItem) poiList.get(0);
						cityName = address.getCity();
						endAddress = address.getCity() + pItem.getTitle();
						searchInput.setText(endAddress);
						updateEndPointState(true);
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on each resume, since the GPS provider may have been switched while the
		// activity was paused.
		updateGpsState();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
