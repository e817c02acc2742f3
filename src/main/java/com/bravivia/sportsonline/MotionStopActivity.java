/*
 * Shows the summary screen after a workout: onCreate reads a motion record and a list of track
 * points from the launching Intent, fills the text views and level icon, and draws the track on an
 * AMap map. The route is drawn as speed-colored gradient polylines and gray dotted polylines for
 * paused stretches, with kilometer, start and end markers. The area in captureLayout is captured
 * as a bitmap and reused by the write screen and the WeChat and QQ share paths. shareInProgress
 * blocks a second capture for WriteActivity until request 1004 returns. MapView lifecycle calls
 * are forwarded from the activity's own callbacks.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.bravivia.sportsonline.entity.MotionPointDataBean;
import com.bravivia.sportsonline.entity.MotionRecordDataBean;
import com.bravivia.sportsonline.popup.SharePopup;
import com.bravivia.sportsonline.util2.DateUtils;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MotionStopActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Single color for every dotted run drawn while the track is paused.
	 */
	private static final int grayColor = Color
			.argb(255, 0xbb, 0xbb, 0xbb);
	private static final String imageDir = ImageLoader.screenshotDir;
	/**
	 * Indexed by getMotionType() in onCreate; a type outside 0..2 falls back to index 0.
	 */
	private static final int[] levelIconIds = new int[] {
		R.drawable.txt_run_level_0,
		R.drawable.txt_run_level_1,
		R.drawable.txt_run_level_2 
	};

	private MapView mapView;
	
	private AMap aMap;
	
	private UiSettings uiSettings;
	
	private RelativeLayout captureLayout;
	private ImageView backButton;
	private ImageView writeButton;
	private ImageView moreButton;
	
	private TextView distanceText;
	private TextView durationText;
	private TextView speedText;
	private TextView paceText;
	private TextView calorieText;
	private ImageView levelIcon;
	private TextView timeText;
	private CheckBox routeCheckBox;
	
	private SoundPool soundPool;
	/**
	 * Maps this class's own sound key (only 1 is used, for the photo sound) to the sample id that
	 * SoundPool.load returned.
	 */
	private HashMap<Integer,Integer> soundIds = new HashMap<Integer,Integer>();
	
	/**
	 * Set by openWriteActivity and cleared when a capture or save fails or when request 1004 comes
	 * back, so repeated taps cannot launch WriteActivity twice.
	 */
	private boolean shareInProgress = false;
	
	/**
	 * Kilometer number to the first position that reached it, filled while drawRoute walks the
	 * points.
	 */
	private HashMap<Integer,LatLng> timeMarkers = new HashMap<Integer, LatLng>();
	/**
	 * Holds only the kilometer markers from addTimeMarker, so setMarkerVisible hides or shows
	 * those and never the start or end icons.
	 */
	private List<Marker> markers = new ArrayList<Marker>();
	
	/**
	 * Starts true to match routeCheckBox, which initViews sets checked.
	 */
	private boolean markerVisible = true;
	
	private IWXAPI wxApi = null;
	private Tencent tencentApi = null;
	private SharePopup sharePopup = null;
	
	private MotionRecordDataBean record;
	
    /**
     * Maps speed to a green-yellow-red ramp whose top depends on runLevel: 6 for level 1, 10 for
     * level 2 and 4 otherwise. Below half the top, red rises with green full; above it, green
     * falls with red full. For example, level 1 at 4.5 gives green 255-(int)(1.5*255/3)=128, so
     * (255,128,0); at 1.5 it gives red 127, so (127,255,0).
     */
    private int speedColor(final float speed, final int runLevel) {
    	float __speed = speed;
    	if (__speed < 0) __speed = 0;
    	if (runLevel == 1) {
    		if (__speed >= 6) return Color.argb(255, 0xff, 0x0, 0x0);
			if (__speed >= 3) return Color.argb(255, 0xff, 0xff-(int)((__speed-3)*255/3), 0x0);
			if (__speed >= 0) return Color.argb(255, (int)((__speed-0)*255/3), 0xff, 0x0);
    	} else if (runLevel == 2) {
    		if (__speed >= 10) return Color.argb(255, 0xff, 0x0, 0x0);
			if (__speed >= 5) return Color.argb(255, 0xff, 0xff-(int)((__speed-5)*255/5), 0x0);
			if (__speed >= 0) return Color.argb(255, (int)((__speed-0)*255/5), 0xff, 0x0);
    	} else {
    		if (__speed >= 4) return Color.argb(255, 0xff, 0x0, 0x0);
			if (__speed >= 2) return Color.argb(255, 0xff, 0xff-(int)((__speed-2)*255/2), 0x0);
			if (__speed >= 0) return Color.argb(255, (int)((__speed-0)*255/2), 0xff, 0x0);
    	}
        // Reached only for NaN speed, because every comparison with NaN is false; any other value
        // returns inside a branch after the clamp.
        return Color.argb(255, 0x0, 0xff, 0x0);
    }
	
	/**
	 * Appends the current millisecond time so each share request carries a different transaction
	 * string; a null prefix gives the time alone.
	 */
	private String withTimestamp(String id) {
		return id == null ? String.valueOf(System.currentTimeMillis()) : (id + System.currentTimeMillis());
    }
	
	/**
	 * Created once and reused by both WeChat share methods.
	 */
	private void initWxApi() {
		if(wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		}
	}
	
	private void showDistance(float distance) {
		String distanceString = String.format(getString(R.string.fmt_distance), distance);
		distanceText.setText(distanceString);
	}
	
	private void showDuration(int duration) {
		// Splits seconds into hours, minutes and seconds, e.g. 3725 gives 1, 2 and 5.
		int durationHour = duration / 3600;
		int durationMinute = (duration % 3600) / 60;
		int durationSecond = duration % 60;
		String durationString = String.format(getString(R.string.fmt_duration), 
				durationHour, durationMinute, durationSecond);
		durationText.setText(durationString);
	}
	
	/**
	 * Renders layout_timemarker showing the kilometer number into an icon centered on the
	 * position, and records the marker so the checkbox can toggle it.
	 */
	private void addTimeMarker(int hour, LatLng position) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(position);
		markerOptions.anchor(0.5f, 0.5f);
		View markerView = getLayoutInflater().inflate(R.layout.layout_timemarker, null);
		TextView timeText = (TextView) markerView.findViewById(R.id.time_text);
		timeText.setText(String.valueOf(hour));
		markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
		Marker marker = aMap.addMarker(markerOptions);
		markers.add(marker);
	}
	
	/**
	 * Splits the track into polylines wherever isPaused() flips. Points with isPaused() true form
	 * gray dotted runs, and the others form gradient runs with one color per point. Each new run
	 * starts at the previous run's last point, so the lines join with no gap.
	 */
	private void drawRoute(final List<MotionPointDataBean> pointList) {
		if (null == pointList || pointList.isEmpty()) {
			return;
		}
		LatLngBounds.Builder boundsBuilder = null;
		LatLng start = null;
		
		// The motion type picks both the speed thresholds in speedColor and the start icon.
		int runLevel = record.getMotionType();
		
		int color;
		
		PolylineOptions polylineOption = null;
		List<Integer> colorValues = null;
		MotionPointDataBean lastPoint = null;
		
		// Every point goes into the bounds so the camera at the end fits the whole track.
		boundsBuilder = new LatLngBounds.Builder();
		for(int i = 0; i < pointList.size(); i++) {
			MotionPointDataBean point = pointList.get(i);
			
			if (start == null) start = point.getLatLng();
			boundsBuilder.include(point.getLatLng());
			
			// getDistance() is bucketed by 1000, and only the first point in each bucket gets a
			// marker. For example 2500 and 2999 both give 2, so only the earlier point is kept.
			// Bucket 0 never gets a marker.
			int mileageKm = (int)(point.getDistance() / 1000);
			if (mileageKm > 0 && !timeMarkers.containsKey(mileageKm)) {
				timeMarkers.put(mileageKm, point.getLatLng());
			}

			// Computed for every point; paused points ignore it because dotted runs use grayColor.
			color = speedColor(point.getSpeed(), runLevel);
			if  (null == polylineOption) {
				//初始化一段折线
				polylineOption = new PolylineOptions();
				if (point.isPaused()) {
					polylineOption.setDottedLine(true);
					polylineOption.color(grayColor);
					polylineOption.add(point.getLatLng());
					polylineOption.useGradient(false);
				} else {
					// For a gradient run, colorValues holds one entry per added point, in the same
					// order, so the two lists must grow together.
					colorValues = new ArrayList<Integer>();
					colorValues.add(color);
					polylineOption.setDottedLine(false);
					polylineOption.add(point.getLatLng());
					polylineOption.useGradient(true);
				}
			} else if (point.isPaused()) {
				//虚线段的点
				if (polylineOption.isDottedLine()) { //前一段也是虚线
					polylineOption.add(point.getLatLng());
				} else {
					// Colors are attached before addPolyline, since the run is handed to the map
					// at that call.
					polylineOption.colorValues(colorValues);
					//绘制一条多彩折线
					aMap.addPolyline(polylineOption);
					//初始化新一段点线
					polylineOption = new PolylineOptions();
					polylineOption.setDottedLine(true);
					polylineOption.color(grayColor);
					polylineOption.useGradient(false);
					
					//本段折线添加最后一个多彩点和本点
					if (lastPoint != null) 
						polylineOption.add(lastPoint.getLatLng()); //最后一个多彩点
					polylineOption.add(point.getLatLng());
				}
			} else {
				//多彩线段的点
				if (polylineOption.isDottedLine()) { //前一段是虚线
					// A dotted run needs no colorValues because it uses the single gray color.
					aMap.addPolyline(polylineOption);
					//初始化新一段多彩线段
					polylineOption = new PolylineOptions();
					colorValues = new ArrayList<Integer>();
					polylineOption.setDottedLine(false);
					polylineOption.useGradient(true);
					// The joining point gets its color again from its own speed, so the new
					// gradient run starts with the previous point's color and keeps one color per
					// point.
					if (lastPoint != null) {
						colorValues.add(speedColor(lastPoint.getSpeed(), runLevel)); //最后一个点颜色
						polylineOption.add(lastPoint.getLatLng());
					}
					colorValues.add(color);
					polylineOption.add(point.getLatLng());
				} else { //前一段也是多彩线段
					// Repeated coordinates add no vertex and no color; keeping lastPoint means two
					// equal positions in a row give one vertex.
					if (null != lastPoint && point.getLatLng().equals(lastPoint.getLatLng())) {
						//位置未变，沿用上一个点
						point = lastPoint;
					} else {
						colorValues.add(color);
						polylineOption.add(point.getLatLng());
					}
				}
			}
			
			// The next run starts from this point, and the end marker is placed here after the
			// loop.
			lastPoint = point;
		}
		// The last open run is never drawn inside the loop, so it is drawn here; a gradient run
		// gets its colors first.
		if (polylineOption != null) {
			if (polylineOption.isDottedLine()) {
				aMap.addPolyline(polylineOption);
			} else {
				polylineOption.colorValues(colorValues);
				aMap.addPolyline(polylineOption);
			}
		}
		
		// HashMap order is unspecified, which does not matter because each marker stands alone.
		if (!timeMarkers.isEmpty()) {
			Set<Map.Entry<Integer, LatLng>> entrys = timeMarkers.entrySet();
			for (Map.Entry<Integer, LatLng> entry : entrys) {
				addTimeMarker(entry.getKey(), entry.getValue());
			}
		}
		
		// The start icon depends on motion type 1, 2 or any other value; anchor (0.5, 1) puts the
		// icon's bottom center on the point.
		if (null != start) {
			if (record.getMotionType() == 1) {
				MarkerOptions markerOption = new MarkerOptions();
				markerOption.position(start);
				markerOption.anchor(0.5f, 1f);
				markerOption.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.route_start_easy));
				aMap.addMarker(markerOption);
			} else if (record.getMotionType() == 2) {
				MarkerOptions markerOption = new MarkerOptions();
				markerOption.position(start);
				markerOption.anchor(0.5f, 1f);
				markerOption.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.route_start_medium));
				aMap.addMarker(markerOption);
			} else {
				MarkerOptions markerOption = new MarkerOptions();
				markerOption.position(start);
				markerOption.anchor(0.5f, 1f);
				markerOption.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.route_start_hard));
				aMap.addMarker(markerOption);
			}
		}

		if (null != lastPoint) {
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(lastPoint.getLatLng());
			markerOption.anchor(0.5f, 1f);
			markerOption.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.route_end));
			aMap.addMarker(markerOption);
		}
		
		// Fits the camera to every track point with a padding of 100 around the bounds.
		LatLngBounds bounds = boundsBuilder.build();
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
	}
	
	/**
	 * Acts only when the state changes, and applies it to each kilometer marker.
	 */
	void setMarkerVisible(boolean visible) {
		if ( markerVisible != visible ) {
			markerVisible = visible;
			if (!markers.isEmpty())
				for (int i = 0; i < markers.size(); i++) {
					markers.get(i).setVisible(markerVisible);
				}
		}
	}
	
	/**
	 * Created once and reused by both QQ share methods.
	 */
	private void initTencentApi() {
		if (null == tencentApi) {
			tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
	}

	private void showSpeed(float speed) {
		String speedString = String.format(getString(R.string.fmt_speed), speed);
		speedText.setText(speedString);
	}

	/**
	 * Splits seconds into minutes and seconds, e.g. 390 gives 6 and 30.
	 */
	private void showPace(int pace) {
		int paceMinute = pace / 60;
		int paceSeconds = pace % 60;
		String paceString = String.format(getString(R.string.fmt_pace), 
				paceMinute, paceSeconds);
		paceText.setText(paceString);
	}

	/**
	 * Fetches the map once, disables zoom buttons and tilt, then binds views and loads the sound,
	 * so it must run before onCreate touches the text views.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
		}
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setTiltGesturesEnabled(false);
		initViews();
		initSound();
	}
	
	private void showCalories(float calories) {
		// Scales the value by 0.001 before formatting, e.g. 250000 is shown as 250.0.
		float km = calories * 0.001f;
		String caloriesString = String.format(getString(R.string.fmt_calorie), km);
		calorieText.setText(caloriesString);
	}
	
	/**
	 * Plays at full volume on both channels with priority 0, no loop and normal rate.
	 */
	private void playSound(int keyId) {
		float bgVolumn = 1.0f;
		soundPool.play(soundIds.get(keyId), bgVolumn, bgVolumn, 0, 0, 1.0f);
	}

	/**
	 * Binds views, registers click handlers and shows zero placeholders until onCreate fills in
	 * the record.
	 */
	private void initViews() {
		captureLayout = (RelativeLayout) findViewById(R.id.motion_stop_capture_layout);
		
		backButton = (ImageView) findViewById(R.id.motion_stop_back);
		backButton.setOnClickListener(this);
		
		writeButton = (ImageView) findViewById(R.id.motion_stop_write);
		writeButton.setOnClickListener(this);
		
		moreButton = (ImageView) findViewById(R.id.motion_stop_more);
		moreButton.setOnClickListener(this);
		
		distanceText = (TextView) findViewById(R.id.trace_det_distance);
		distanceText.getPaint().setFakeBoldText(true);
		showDistance(0.0f);
		
		durationText = (TextView) findViewById(R.id.trace_detail_duration);
		durationText.getPaint().setFakeBoldText(true);
		showDuration(0);
		
		speedText = (TextView) findViewById(R.id.trace_detail_speed);
		speedText.getPaint().setFakeBoldText(true);
		showSpeed(0.0f);
		
		paceText = (TextView) findViewById(R.id.trace_detail_pace);
		paceText.getPaint().setFakeBoldText(true);
		showPace(0);
		
		calorieText = (TextView) findViewById(R.id.trace_detail_calorie);
		calorieText.getPaint().setFakeBoldText(true);
		showCalories(0.0f);
		
		levelIcon = (ImageView) findViewById(R.id.motion_stop_level_icon);
		
		timeText = (TextView) findViewById(R.id.motion_stop_time);
		
		routeCheckBox = (CheckBox) findViewById(R.id.motion_stop_routeCheckBox);
		routeCheckBox.setChecked(true);
		routeCheckBox.setOnCheckedChangeListener(new MotionStopCheckedListener(this)); 
	}
	
	private void initSound() {
		// Up to 10 streams at once; the photo sample is stored under key 1 for playSound(1).
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		int keyId = soundPool.load(this, R.raw.photo, 1);
		soundIds.put(1, keyId);
	}
	
	/**
	 * Captures captureLayout, saves it, plays the photo sound and opens WriteActivity with the
	 * image path; the flag stays set until onActivityResult sees request 1004.
	 */
	private void openWriteActivity() {
		if (shareInProgress) {
			return;
		}
		shareInProgress = true;
		Bitmap bitmap = ImageLoader.captureView(captureLayout);
		if (null != bitmap) {
			try {
				ImageLoader.getInstance().saveBitmap(bitmap, imageDir, "QQSharePic.jpg");
			} catch (IOException e) {
				e.printStackTrace();
				shareInProgress = false;
				return;
			}
			bitmap.recycle();
			
			playSound(1);
			
			Intent intent = new Intent(getBaseContext(), WriteActivity.class);
			Bundle bundle = new Bundle();
			// The same file name is overwritten by shareToQZone and shareToQq.
			bundle.putString("img_path", imageDir + "QQSharePic.jpg");
			intent.putExtras(bundle);
	    	startActivityForResult(intent, 1004);
		} else {
			shareInProgress = false;
		}
	}
	
	/**
	 * Created once on first tap and reused, with its listener bound to this activity.
	 */
	private void showSharePopup() {
		if (null == sharePopup) {
			sharePopup = SharePopup.create(this);
			sharePopup.setShareListener(new MotionStopMenuListener(this));
		}
		sharePopup.showAt(moreButton, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Wraps the capture in a WXImageObject with a 100x150 thumbnail and sends it to the chat
	 * scene; nothing is sent if the capture is null.
	 */
	final void shareToWxSession() {
		if (null == wxApi) {
			initWxApi();
		}
		
		Bitmap shotBitmap = ImageLoader.captureView(captureLayout);
		if (shotBitmap != null) {
			WXImageObject imgObj = new WXImageObject(shotBitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			Bitmap bmp = Bitmap.createScaledBitmap(shotBitmap, 100, 150, true);
			shotBitmap.recycle();
			msg.thumbData = FileUtils.bitmapToBytes(bmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = withTimestamp("img");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		}
	}
	
	/**
	 * Same as shareToWxSession except that the request goes to the timeline scene.
	 */
	final void shareToWxTimeline() {
		if(null == wxApi) {
			initWxApi();
		}
		
		Bitmap shotBitmap = ImageLoader.captureView(captureLayout);
		if (shotBitmap != null) {
			WXImageObject imgObj = new WXImageObject(shotBitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			Bitmap bmp = Bitmap.createScaledBitmap(shotBitmap, 100, 150, true);
			shotBitmap.recycle();
			msg.thumbData = FileUtils.bitmapToBytes(bmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = withTimestamp("img");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
		}
	}
	
	/**
	 * Saves the capture to the shared file and passes its local path in a Bundle to tencentApi.a
	 * with cflag 2; a save failure returns without sending.
	 */
	final void shareToQZone() {
       if (null == tencentApi) {
        	initTencentApi();
        }
	    Bitmap bitmap = ImageLoader.captureView(captureLayout);
	    if (bitmap != null) {
			try {
				ImageLoader.getInstance().saveBitmap(bitmap, imageDir, "QQSharePic.jpg");
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			bitmap.recycle();
			
	        Bundle bundle = new Bundle();
	        bundle.putString("imageLocalUrl", imageDir + "QQSharePic.jpg");
	        bundle.putInt("req_type", 5);
	        bundle.putInt("cflag", 2);
	        tencentApi.a(this, bundle, null);
	    }
	    
	}
	
	/**
	 * Same as shareToQZone except that cflag is 1.
	 */
	final void shareToQq() {
		if (null == tencentApi) {
        	initTencentApi();
        }
	    Bitmap bitmap = ImageLoader.captureView(captureLayout);
	    if (bitmap != null) {
			try {
				ImageLoader.getInstance().saveBitmap(bitmap, imageDir, "QQSharePic.jpg");
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			bitmap.recycle();
			
	        Bundle bundle = new Bundle();
	        bundle.putString("imageLocalUrl", imageDir + "QQSharePic.jpg");
	        bundle.putInt("req_type", 5);
	        bundle.putInt("cflag", 1);
	        tencentApi.a(this, bundle, null);
	    }
	    
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case 1004:
			shareInProgress = false;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch(v.getId()) {
			case R.id.motion_stop_back:
				this.finish();
				break;
			case R.id.motion_stop_more:
				showSharePopup();
				break;
			case R.id.motion_stop_write:
				openWriteActivity();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * With back ignored, the screen closes only through the motion_stop_back button.
	 */
	@Override
	public void onBackPressed() {
		//屏蔽返回键
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_layout_motion_stop);
		mapView = (MapView) findViewById(R.id.motion_stop_mapView);
		mapView.onCreate(savedInstanceState);
		initMap();
		
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			record = bundle.getParcelable("motion_record_data");
			
			// For example, motion type 3 shows the level 0 icon.
			int runLevel = record.getMotionType();
			if (runLevel < 0 || runLevel >= levelIconIds.length) {
				levelIcon.setImageResource(levelIconIds[0]);
			} else {
				levelIcon.setImageResource(levelIconIds[runLevel]);
			}

			String timeString = record.getEndTime();
			// getEndTime() is parsed with the pattern "yyyy-MM-dd HH:mm:ss".
			timeText.setText(DateUtils.convertDateFormat(
					timeString, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
			
			// Divides by 1000 and truncates to two decimals, e.g. 12345 becomes (int)1234.5 =
			// 1234, then 12.34.
			showDistance((int) (record.getDistance() * 0.1f) * 0.01f);
			showDuration(record.getDuration());
			showSpeed(record.getSpeed());
			showPace(record.getPace());
			showCalories(record.getCalories());
			
			// Read from the same extras; a null or empty list makes drawRoute return at once.
			List<MotionPointDataBean> pointList = bundle.getParcelableArrayList("motion_point_list");
			drawRoute(pointList);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// SoundPool is released here because initMap creates it in onCreate.
		soundPool.release();
		mapView.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// MapView has to receive the activity's resume, pause and save-state calls to manage its
		// own rendering and state.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
}
