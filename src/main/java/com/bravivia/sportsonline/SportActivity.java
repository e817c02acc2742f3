/*
 * Records a motion of type 0, 1 or 2 on an AMap map. Each accepted location fix extends a drawn
 * track and adds distance to a MotionRecordDataBean, from which speed, pace and calories are
 * derived. Each point is also cached through dbHelper, so restoreMotion can reload the last stored
 * record as paused. The record status goes from 0 to 1 in startMotion, between 1 and 2 through
 * pauseMotion and resumeMotion, and from 2 to 3 in finishMotion; completeMotion then stores
 * totals, opens MotionStopHallActivity and moves to the next record number. Other users appear as
 * markers: members passed to the group-member methods get an arrow and an avatar each, and nearby
 * users come from NearbySearch, filtered by sex and refreshed on a tick counter. When contacts
 * exist, headset, shake, idle and speed checks open a 15-step countdown, progress is spoken by
 * chaining SoundPool clips on the handler, and most state sits in package-private fields shared
 * with helper objects built from this activity.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchFunctionType;
import com.amap.api.services.nearby.UploadInfoCallback;
import com.amap.api.services.route.RouteSearch;
import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.RoundProgressBar;
import com.bravivia.sportsonline.entity.MotionPointDataBean;
import com.bravivia.sportsonline.entity.MotionRecord;
import com.bravivia.sportsonline.entity.MotionRecordDataBean;
import com.bravivia.sportsonline.popup.ContactActionPopup;
import com.bravivia.sportsonline.popup.PhoneCallPopup;
import com.bravivia.sportsonline.util.ShakeDetector;
import com.bravivia.sportsonline.service.StepBinder;
import com.bravivia.sportsonline.service.StepCounterService;
import com.bravivia.sportsonline.sport.MotionSample;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.uicontrol.SlidingButton;
import com.bravivia.sportsonline.util2.CalorieCalculator;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Activity that is its own AMap location source, location listener and map and marker click
 * handler. activate creates the client whose fixes arrive in onLocationChanged, and every view
 * click goes through the one onClick switch.
 */
public class SportActivity extends BaseActivity implements View.OnClickListener,
		AMapLocationListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener,
		LocationSource {
	/**
	 * addTrackPoint compares a polyline's colour with colorBlue and colorGrey to tell a moving
	 * segment from a paused one, so these two values must stay different from each other.
	 */
	private static final int colorBlue = Color.argb(255, 0, 158, 224);
	private static final int colorGrey = Color.argb(255, 187, 187, 187);
	/**
	 * Status bar background whenever viewState is neither 2 nor 3.
	 */
	private static final int colorLightBlue = Color.argb(255, 145, 185, 254);
	/**
	 * colorRed is used for viewState 2 and colorAlert for viewState 3; they hold the same ARGB
	 * value, so only statusText tells the two states apart.
	 */
	private static final int colorRed = Color.argb(255, 255, 104, 95);
	private static final int colorAlert = Color.argb(255, 255, 104, 95);
	static final int colorBlueStatic = Color.argb(255, 0, 158, 224);
	static final int colorRedStatic = Color.argb(255, 255, 104, 95);
	/**
	 * Two RouteSearch instances keep results apart: walkRouteSearch serves searchDestinationRoute
	 * and routeSearch serves searchMemberRoute, each with its own listener set in initMap.
	 */
	private RouteSearch walkRouteSearch;
	private NearbySearch nearbySearch;
	/**
	 * The user's own destination, read from sportDatabase in onResume; searchDestinationRoute uses
	 * it only while hasDestination is true.
	 */
	private LatLng destinationPoint;
	/**
	 * The record being built. restoreMotion replaces it, while completeMotion resets it and
	 * advances its number instead of replacing it.
	 */
	MotionRecordDataBean motionRecord;
	/**
	 * Last point written to the track. A null LatLng means the next accepted fix starts a new
	 * segment instead of adding distance; pauseMotion, restoreMotion without cached points and
	 * completeMotion leave it that way.
	 */
	private MotionPointDataBean motionPoint;
	private DisplayMetrics displayMetrics;
	private ProgressDialog progressDialog;
	private LocationManager locationManager;
	private SensorManager sensorManager;
	private Sensor accelSensor;
	private Sensor magnetSensor;
	private SensorEventListener sensorListener;
	private ContactsAdapter contactAdapter;
	private ContactActionPopup panelPopup;
	private UserAvatarAdapter userListAdapter;
	PhoneCallPopup nearbyUserPopup;
	Vibrator vibrator;
	private RelativeLayout panelLayout;
	private RelativeLayout statusPanel;
	private RelativeLayout statusBar;
	private TextView statusText;
	private RelativeLayout helpLayout;
	TextView distanceText;
	private TextView durationText;
	private RelativeLayout mapInfoPanel;
	TextView speedText;
	private TextView paceText;
	private TextView caloriesText;
	private RelativeLayout topBar;
	private ImageView gpsSignalIcon;
	StepBinder stepCounterBinder;
	SoundPool soundPool;
	private RelativeLayout continueLayout;
	private HorizontalScrollView contactScroll;
	private GridView contactGrid;
	private HorizontalScrollView userListScroll;
	private GridView userListGrid;
	private LocalBroadcastManager localBroadcastManager;
	private StepCountReceiver singleStepReceiver;
	private RelativeLayout safePanel;
	private TextView safeCountText;
	private RelativeLayout unsafePanel;
	private TextView unsafeCountText;
	private ImageView soundToggle;
	private ImageView panelToggle;
	private LinearLayout reminderLayout;
	CheckBox reminderCheckBox;
	private Button locateButton;
	private Button settingsButton;
	private RelativeLayout stopControls;
	private ImageView startIcon;
	private ImageView exitIcon;
	private ImageView contactsIcon;
	private SlidingButton slideButton;
	private LinearLayout resumeControls;
	private Button finishButton;
	private Button continueButton;
	private LinearLayout startControls;
	private RelativeLayout startButtonLayout;
	private RelativeLayout startCancelLayout;
	private LinearLayout runningControls;
	private RelativeLayout pauseLayout;
	private RelativeLayout resumeLayout;
	private LinearLayout pausedControls;
	private RelativeLayout stopLayout;
	private AMap aMap;
	private MapView mapView;
	private UiSettings uiSettings;
	private LocationSource.OnLocationChangedListener locationChangedListener;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private GeocodeSearch regeocodeSearch;
	private GeocodeSearch geocodeSearch;
	private RouteSearch routeSearch;
	/**
	 * Set in onCreate before initMap, because restoreMotion inside initMap reads the last record
	 * through it.
	 */
	SportsDatabaseHelper dbHelper = null;
	UserDataPreferences settings = null;
	MotionDataPreferences sportDatabase = null;
	/**
	 * Read in onCreate before initMap, because restoreMotion builds the record for this account.
	 */
	int userId = 0;
	private float weight = 0.0F;
	/**
	 * Seconds counted without movement. handleLocation clears it when a fix's speed is above 0.3,
	 * and once it reaches 180 it opens the countdown with reason 2 and starts counting again.
	 */
	int idleSeconds = 0;
	float pendingDistance = 0.0F;
	private NearbySearch.NearbyQuery nearbyQuery = null;
	private UploadInfoCallback uploadCallback = null;
	private Marker destinationMarker = null;
	private Marker selectedMarker = null;
	private Marker myLocationMarker = null;
	private String endTime = "2000-01-01 00:00:00";
	/**
	 * 0 to 3. setViewState acts only on a change and picks the visible control row and whether the
	 * looped clip plays.
	 */
	private int viewState = 0;
	private boolean hasDestination = false;
	/**
	 * Makes prepareStart show the starting dialog only once.
	 */
	boolean hasStarted = false;
	/**
	 * Set by finishMotion for records of at least 10 m, then stored and cleared by
	 * completeMotion(true).
	 */
	private MotionRecord pendingSnapshot = null;
	/**
	 * Each of these Running flags stops a second worker of the same kind from starting while one
	 * is marked as running.
	 */
	boolean motionStartRunning = false;
	boolean motionPauseRunning = false;
	boolean motionContinueRunning = false;
	boolean uploading = false;
	boolean requestPending = false;
	private boolean safetyCheckScheduled = false;
	boolean alarmRunning = false;
	private SafeStatusUpdateTask alarmTask = new SafeStatusUpdateTask(this, 0);
	private ActivityRefreshRunnable startupTask = new ActivityRefreshRunnable(this);
	/**
	 * Rows hold phone_number and contacts_name. An empty list skips the headset, shake, idle and
	 * speed checks and keeps viewState at 0 on start.
	 */
	ArrayList contactList = new ArrayList();
	/**
	 * nearbyUserList and nearbyUserIds are parallel lists: the map at index i belongs to the id at
	 * index i, so both must always be changed together.
	 */
	ArrayList nearbyUserList = new ArrayList();
	private ArrayList nearbyUserIds = new ArrayList();
	/**
	 * Member markers keyed by account id: userMarkers holds the rotated arrow and userInfoMarkers
	 * the avatar, while markerIdToUserId maps an avatar's marker id back to its account for
	 * onMarkerClick.
	 */
	private HashMap userMarkers = new HashMap();
	private HashMap userInfoMarkers = new HashMap();
	private HashMap markerIdToUserId = new HashMap();
	/**
	 * Members whose avatar bitmap was not cached yet; loadPendingMemberIcons retries them.
	 */
	private ArrayList pendingIconUsers = new ArrayList();
	int selectedUserId = 0;
	/**
	 * Ids with safe_status 2 (safeUsers) and 3 (unsafeUsers); updateSafeStatus keeps each id in at
	 * most one of the two.
	 */
	private ArrayList safeUsers = new ArrayList();
	ArrayList unsafeUsers = new ArrayList();
	/**
	 * Queued member notices: pendingMessageIds keeps the arrival order and pendingMessages keeps
	 * the nickname for each id.
	 */
	HashMap pendingMessages = new HashMap();
	ArrayList pendingMessageIds = new ArrayList();
	boolean messageBusy = false;
	/**
	 * Queued maps with nick_name, end_lat and end_lng, handled one at a time by
	 * processEndedMembers.
	 */
	ArrayList pendingInvites = new ArrayList();
	boolean inviteShowing = false;
	boolean regeocodeBusy = false;
	private boolean nearbyUploading = false;
	private boolean nearbyEnabled = false;
	/**
	 * Radius for NearbyQuery; loadNearbySettings sets it to the stored range times 1000.
	 */
	private int nearbyRadius = 1;
	/**
	 * 0 shows every nearby user, 1 only users whose sex value is 1, and 2 only users whose sex
	 * value is 0.
	 */
	private int nearbyFilterSex = 0;
	/**
	 * Ticks left before tickNearbyRefresh searches again; setting it to 0 makes the next tick
	 * search.
	 */
	private int nearbyRefreshCounter = 0;
	/**
	 * Nearby users by account id. userInfoMap holds head_url and sex, userLatLngMap the last
	 * reported position and userMarkerMap the marker. userMarkerIdMap maps a marker id back to its
	 * account, and pendingUserMarkers lists accounts still waiting for a bitmap.
	 */
	private HashMap userInfoMap = new HashMap();
	private HashMap userLatLngMap = new HashMap();
	private HashMap userMarkerMap = new HashMap();
	private ArrayList pendingUserMarkers = new ArrayList();
	private HashMap userMarkerIdMap = new HashMap();
	private NearbyStaticTask uploadRunnable = new NearbyStaticTask(this);
	boolean uploadBusy = false;
	/**
	 * Becomes true on the first usable fix in handleLocation, and this class never clears it.
	 * Until then routeTracker has no location to read.
	 */
	boolean gpsReady = false;
	/**
	 * Holds the latest accepted position, bearing and altitude, which start, resume, the
	 * destination route and the nearby search all read.
	 */
	MotionSample routeTracker = new MotionSample();
	/**
	 * Finished segments, kept so clearTrack can remove them; currentPolyline is the segment still
	 * being extended.
	 */
	private List oldPolylines = new ArrayList();
	private Polyline currentPolyline = null;
	/**
	 * Value last passed to setGpsState. While it is 1, updateGpsSignal changes nothing until
	 * checkGps sets 2 again.
	 */
	int gpsQuality = 0;
	private boolean sensorActive = false;
	/**
	 * Latest accelerometer and magnetometer readings, combined by updateOrientation.
	 */
	float[] accelValues = new float[3];
	float[] magnetValues = new float[3];
	private TelephonyManager telephonyManager = null;
	private PhoneStateListener phoneStateListener = null;
	boolean muteFlag = false;
	int locationErrorCount = 0;
	/**
	 * Seconds since the last stored track point; reset whenever a point is stored.
	 */
	int secondsSinceLastPoint = 0;
	int startWaitSeconds = 0;
	private boolean drawMode = false;
	/**
	 * Measuring points added in drawMode. Each MarkerBundle carries its dot marker, its label
	 * marker and the running distance.
	 */
	private ArrayList drawPoints = new ArrayList();
	private Polyline drawPolyline = null;
	private boolean serviceBound = false;
	private ServiceConnection stepServiceConnection = new SportServiceConnection(this);
	SportHandler handler = new SportHandler(this);
	Runnable tickRunnable = new StatusPollTask(this);
	BeconvoyUpdateTask statusTask = new BeconvoyUpdateTask(this);
	Runnable safetyCheckRunnable = new PeriodicStartTask(this);
	MotionUploadTask groupUpdateTask = new MotionUploadTask(this);
	Runnable delayedRunnable = new PeriodicBackgroundTask(this);
	private LocationListener gpsListener = new LocationProviderListener(this);
	private boolean muted = false;
	/**
	 * soundIds maps the keys used by playSound and the speech builders to SoundPool sample ids.
	 * playingStreams maps a key to a live stream id, and here only key 1, the looped clip, is put
	 * into it.
	 */
	private HashMap soundIds = new HashMap();
	private HashMap playingStreams = new HashMap();
	/**
	 * Set last in loadSounds. Every sound method checks it, so soundPool is not touched before the
	 * maps are filled.
	 */
	private boolean soundLoaded = false;
	/**
	 * Clip lengths in milliseconds, for keys 100 to 127 only; they are used as the wait before the
	 * next queued clip.
	 */
	private HashMap soundDurations = new HashMap();
	/**
	 * Stream id that clearSoundQueue stops; 0 means there is nothing to stop.
	 */
	int ringtoneStream = 0;
	private boolean reminderEnabled = false;
	/**
	 * reminderType 0 speaks by distance and 1 by elapsed time; reminderValue 0 to 3 picks the step
	 * in computeNextReminder.
	 */
	private int reminderType = 0;
	private int reminderValue = 0;
	/**
	 * Next reminder threshold, in kilometres for distance reminders and seconds for time
	 * reminders; 0 or less means nothing is due.
	 */
	private float nextDistanceReminder = 0.0F;
	private int nextTimeReminder = 0;
	/**
	 * Clips still waiting after playSpeech has started the first one, left here for soundRunnable.
	 */
	ArrayList soundQueue = new ArrayList();
	Runnable soundRunnable = new SoundPlayTask(this);
	private BroadcastReceiver headsetReceiver = null;
	private boolean headsetRegistered = false;
	private ShakeDetector shakeDetector = null;
	private boolean shakeListening = false;
	private AlertDialog startingDialog = null;
	private AlertDialog promptDialog = null;
	private AlertDialog gpsDialog = null;
	private AlertDialog networkDialog = null;
	private boolean stopPromptShown = false;
	float alarmSensitivity = 10.0F;
	private PopupWindow countdownPopup = null;
	RoundProgressBar countdownBar = null;
	TextView countdownText = null;
	/**
	 * Seconds left in the countdown popup; showCountdown starts it at 15.
	 */
	int countdownValue = 0;
	Runnable countdownRunnable = new PeriodicRefreshTask(this);

	/**
	 * Sizes the member grid so every column fits in one scrollable row. Each column is 40 dp plus
	 * 4 dp spacing, so the width is (n × 44 + 4) dp: 3 members at density 2.0 give (132 + 4) × 2 =
	 * 272 px. Stretch mode 0 (GridView.NO_STRETCH) keeps the columns at that width.
	 */
	private void updateMemberGrid() {
		// With no members the grid and both counters are hidden, yet the adapter is still notified
		// and the status bar refreshed below.
		if (nearbyUserList.isEmpty()) {
			if (userListScroll.getVisibility() == View.VISIBLE) {
				userListScroll.setVisibility(View.GONE);
			}
			if (safePanel.getVisibility() == View.VISIBLE) {
				safePanel.setVisibility(View.GONE);
			}
			if (unsafePanel.getVisibility() == View.VISIBLE) {
				unsafePanel.setVisibility(View.GONE);
			}
		} else {
			if (userListScroll.getVisibility() != View.VISIBLE) {
				userListScroll.setVisibility(View.VISIBLE);
			}
			if (safePanel.getVisibility() != View.VISIBLE) {
				safePanel.setVisibility(View.VISIBLE);
			}
			if (unsafePanel.getVisibility() != View.VISIBLE) {
				unsafePanel.setVisibility(View.VISIBLE);
			}
			updateSafeCounts();
			int columns = nearbyUserList.size();
			float density = displayMetrics.density;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) ((columns * 44 + 4) * density), -1);
			userListGrid.setLayoutParams(params);
			userListGrid.setColumnWidth((int) (40 * density));
			userListGrid.setHorizontalSpacing((int) (density * 4.0F));
			userListGrid.setStretchMode(0);
			userListGrid.setNumColumns(columns);
		}
		userListAdapter.notifyDataSetChanged();
		updateStatusBar();
	}

	/**
	 * Retries avatar icons for members queued by updateMemberAvatar. The index moves on only when
	 * a bitmap is still not cached. Every other outcome removes the entry at i, so the next entry
	 * slides into i and the loop ends once each entry is either handled or left waiting.
	 */
	final void loadPendingMemberIcons() {
		if (!pendingIconUsers.isEmpty()) {
			int i = 0;
			while (i < pendingIconUsers.size()) {
				int accountId = ((Integer) pendingIconUsers.get(i)).intValue();
				int index = nearbyUserIds.indexOf(accountId);
				// An account no longer listed gives -1 and is dropped from the queue.
				HashMap userInfo = index < 0 ? null : (HashMap) nearbyUserList.get(index);
				if (userInfo == null) {
					pendingIconUsers.remove(i);
					continue;
				}
				// The cache key is the file name after the last '/': a url ending in /img/a1.png
				// gives a1.png. A url with no '/', or only one at index 0, gives pos ≤ 0, and the
				// entry is dropped.
				String iconUrl = (String) userInfo.get("head_url");
				int pos = iconUrl.lastIndexOf("/");
				if (pos > 0 && pos < iconUrl.length()) {
					pos++;
					String key = iconUrl.substring(pos);
					Bitmap icon = ImageLoader.getInstance().loadCachedBitmap(key,
							ImageLoader.tempDir, 80, 80, "33");
					if (icon == null) {
						i++;
						continue;
					}
					// A fresh view is inflated and turned into a descriptor for the icon; the
					// marker only changes when setIcon is called with the new descriptor.
					Marker userInfoMarker = (Marker) userInfoMarkers.get(accountId);
					if (userInfoMarker != null) {
						LayoutInflater inflater = getLayoutInflater();
						View view = inflater.inflate(R.layout.motion_other_head, null);
						RoundImageView head = (RoundImageView) view
								.findViewById(R.id.head_image);
						head.setImageBitmap(icon);
						userInfoMarker.setIcon(BitmapDescriptorFactory
								.fromView(view));
					}
					pendingIconUsers.remove(i);
				} else {
					// no file name in the avatar url, nothing can be loaded
					pendingIconUsers.remove(i);
				}
			}
		}
	}

	/**
	 * The same retry loop for nearby-user markers, but the bitmap is looked up by the full
	 * head_url through getBitmap. Entries whose marker or info has gone are dropped, and an entry
	 * stays only while its bitmap is missing.
	 */
	final void loadPendingNearbyIcons() {
		if (!pendingUserMarkers.isEmpty()) {
			int i = 0;
			while (i < pendingUserMarkers.size()) {
				int accountId = ((Integer) pendingUserMarkers.get(i)).intValue();
				if (!userMarkerMap.containsKey(accountId)) {
					pendingUserMarkers.remove(i);
					continue;
				}
				if (!userInfoMap.containsKey(accountId)) {
					pendingUserMarkers.remove(i);
					continue;
				}
				HashMap userInfo = (HashMap) userInfoMap.get(accountId);
				if (userInfo == null) {
					pendingUserMarkers.remove(i);
					continue;
				}
				String iconUrl = (String) userInfo.get("head_url");
				Bitmap icon = ImageLoader.getInstance().getBitmap(iconUrl,
						ImageLoader.tempDir, 80, 80, "33");
				if (icon == null) {
					i++;
					continue;
				}
				Marker userMarker = (Marker) userMarkerMap.get(accountId);
				if (userMarker != null) {
					LayoutInflater inflater = getLayoutInflater();
					View view = inflater.inflate(R.layout.motion_nearby_head, null);
					RoundImageView head = (RoundImageView) view
							.findViewById(R.id.head_image);
					head.setImageBitmap(icon);
					userMarker.setIcon(BitmapDescriptorFactory.fromView(view));
				}
				pendingUserMarkers.remove(i);
			}
		}
	}

	/**
	 * Removes every drawn segment but leaves motionPoint alone, so callers that want the next fix
	 * to start fresh must clear its LatLng themselves.
	 */
	private void clearTrack() {
		for (int i = 0; i < oldPolylines.size(); i++) {
			Polyline p = (Polyline) oldPolylines.get(i);
			if (p != null) {
				p.remove();
			}
		}
		oldPolylines.clear();

		if (currentPolyline != null) {
			currentPolyline.remove();
			currentPolyline = null;
		}
	}

	// recalculates distance, speed, pace and calories from the current record
	private void updateRunStats() {
		// The conversions below treat distance as metres and duration as seconds. Speed is 3.6 × m
		// / s in km/h, so 1000 m in 300 s gives 12.0. Pace is s × 1000 / m in seconds per km, so
		// the same numbers give 300, which setPaceText shows as 5 and 0.
		int duration = motionRecord.getDuration();
		float distance = motionRecord.getDistance();

		if (distance != 0.0F && duration != 0) {
			// The shown distance is cut, not rounded, to two decimals of a kilometre: 1234.5 m →
			// (int) 123.45 = 123 → 1.23.
			setDistanceText((int) (0.1F * distance) * 0.01F);
			motionRecord.setSpeed(3.6F * distance / duration);
			setSpeedText(motionRecord.getSpeed());
			motionRecord.setPace((int) (duration * 1000 / distance));
			setPaceText(motionRecord.getPace());
			// Factor 0.8 when settings.getSex() is 0 and 0.9 otherwise; only the step-based
			// formula for type 0 uses it.
			float k = settings.getSex() == 0 ? 0.8F : 0.9F;
			int motionType = motionRecord.getMotionType();
			float calories;
			if (motionType == 0) {
				calories = CalorieCalculator.calcCaloriesWithFactor(weight,
						motionRecord.getSteps(), k);
			} else if (motionType == 1) {
				calories = CalorieCalculator.calcCalories(weight,
						distance);
			} else if (motionType == 2) {
				calories = CalorieCalculator.calcEnergyKcal(weight,
						distance);
			} else {
				// Any other motion type yields 0 calories.
				calories = 0.0F;
			}
			motionRecord.setCalories(calories);
			setCaloriesText(calories);
		} else {
			setDistanceText(0.0F);
			motionRecord.setSpeed(0.0F);
			setSpeedText(0.0F);
			motionRecord.setPace(0);
			setPaceText(0);
			motionRecord.setCalories(0.0F);
			setCaloriesText(0.0F);
		}
	}

	private void resetTrack() {
		clearTrack();
	}

	/**
	 * Hides the marker rather than removing it, so showDestinationMarker can reuse it, and clears
	 * selectedMarker when it pointed at this marker.
	 */
	private void hideDestinationMarker() {
		if (destinationMarker != null && destinationMarker.isVisible()) {
			destinationMarker.setVisible(false);
			if (destinationMarker.equals(selectedMarker)) {
				selectedMarker = null;
			}
		}
	}

	/**
	 * Runs before startMotion: it checks GPS and shows the non-cancelable starting dialog. With
	 * the gps provider off, only the settings dialog appears and hasStarted stays false, so a
	 * later call can try again.
	 */
	final void prepareStart() {
		if (!hasStarted) {
			if (!isGpsEnabled()) {
				showGpsDialog();
			} else {
				hasStarted = true;
				startWaitSeconds = 0;
				showStartingDialog();
			}
		}
	}

	/**
	 * Starts the worker for a new record. startMotion and handleLocation call it only when
	 * contacts exist, and handleLocation covers the case where the first fix arrives after
	 * startMotion.
	 */
	private void startMotionStartThread() {
		if (!motionStartRunning) {
			motionStartRunning = true;
			new MotionStartThread(this).start();
		}
	}

	private void startMotionPauseThread() {
		if (!motionPauseRunning) {
			motionPauseRunning = true;
			new MotionPauseThread(this).start();
		}
	}

	private void startMotionContinueThread() {
		if (!motionContinueRunning) {
			motionContinueRunning = true;
			new MotionContinueThread(this).start();
		}
	}

	private void startStartupTask() {
		new Thread(startupTask).start();
	}

	/**
	 * Posts safetyCheckRunnable 5000 ms later, once; the flag stops duplicate posts and lets
	 * cancelSafetyCheck remove it.
	 */
	private void scheduleSafetyCheck() {
		if (!safetyCheckScheduled) {
			safetyCheckScheduled = true;
			handler.postDelayed(safetyCheckRunnable, 5000L);
		}
	}

	private void cancelSafetyCheck() {
		if (safetyCheckScheduled) {
			safetyCheckScheduled = false;
			handler.removeCallbacks(safetyCheckRunnable);
		}
	}

	/**
	 * Begins a new record from any status other than 1 and 2, and shows the GPS dialog instead
	 * when the gps provider is off. The record is reset, stamped with its start time and saved
	 * before the step service is bound. The slide button then replaces the other control rows, and
	 * the old track is cleared.
	 */
	final void startMotion() {
		int status = motionRecord.getStatus();
		if (status != 1 && status != 2) {
			if (!isGpsEnabled()) {
				showGpsDialog();
			} else {
				motionRecord.reset();
				motionRecord.setStatus(1);
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String str = formatter.format(new Date());
				motionRecord.setStartTime(str);
				dbHelper.saveMotionRecord(motionRecord);
				bindStepService(motionRecord.getMotionType());
				stopPromptShown = false;
				if (stopControls.getVisibility() == View.VISIBLE) {
					stopControls.setVisibility(View.GONE);
				}
				if (slideButton.getVisibility() != View.VISIBLE) {
					slideButton.reset();
					slideButton.setVisibility(View.VISIBLE);
				}
				if (resumeControls.getVisibility() == View.VISIBLE) {
					resumeControls.setVisibility(View.GONE);
				}
				secondsSinceLastPoint = 0;
				pendingDistance = 0.0F;
				// viewState 1 is chosen only when at least one contact exists.
				if (contactList.isEmpty()) {
					setViewState(0);
				} else {
					setViewState(1);
				}

				resetTrack();

				motionPoint.setPaused(false);
				// With a fix already present, the first point is drawn and cached at once.
				// Otherwise handleLocation stores a first point when it finds motionPoint's LatLng
				// null.
				if (gpsReady) {
					motionPoint.setLatLng(routeTracker.getLocation());
					motionPoint.setAltitude(routeTracker.getAltitude());
					motionPoint.setDistance(motionRecord.getDistance());
					motionPoint.setDuration(motionRecord.getDuration());
					motionPoint.setSpeed(0.0F);
					motionPoint.setSteps(motionRecord.getSteps());
					addTrackPoint(motionPoint);
					dbHelper.insertMotionCache(motionRecord.getUserId(),
							motionRecord.getRecordNumber(), motionPoint);
				}

				updateRunStats();
				updateNearbyUpload();
				idleSeconds = 0;
				int motionType = motionRecord.getMotionType();
				// Keys 3, 7 and 11 are the start clips for types 0, 1 and 2. Pause, continue and
				// stop use the next keys in the same pattern: 4/8/12, 5/9/13 and 6/10/14.
				if (motionType == 0) {
					playSound(3);
				} else if (motionType == 1) {
					playSound(7);
				} else if (motionType == 2) {
					playSound(11);
				}

				// The headset receiver, shake detector and delayed check run only when contacts
				// exist.
				if (!contactList.isEmpty()) {
					registerHeadsetReceiver();
					startShakeDetection();
					scheduleSafetyCheck();
					if (gpsReady) {
						startMotionStartThread();
					}
				}
				startPhoneListen();
				// Sets the first speech threshold from the freshly reset totals, so it is one step
				// in, e.g. 0.5 km.
				computeNextReminder();
			}
		}
	}

	/**
	 * Moves status 1 to 2. The last point is cached with the average speed so far, then
	 * motionPoint's LatLng is cleared, so the first fix after resuming starts a new segment and
	 * the distance across the pause is never added.
	 */
	final void pauseMotion() {
		if (motionRecord.getStatus() == 1) {
			motionRecord.setStatus(2);
			setDurationText(motionRecord.getDuration());
			updateRunStats();
			dbHelper.saveMotionRecord(motionRecord);
			if (motionPoint.getLatLng() != null) {
				// Average speed over the whole record in metres per second, e.g. 900 m / 300 s =
				// 3.0.
				float speed = motionRecord.getDistance()
						/ motionRecord.getDuration();
				motionPoint.setSpeed(speed);
				motionPoint.setDuration(motionRecord.getDuration());
				motionPoint.setDistance(motionRecord.getDistance());
				motionPoint.setSteps(motionRecord.getSteps());
				dbHelper.insertMotionCache(motionRecord.getUserId(),
						motionRecord.getRecordNumber(), motionPoint);
			}
			motionPoint.setLatLng(null);
			if (stopControls.getVisibility() == View.VISIBLE) {
				stopControls.setVisibility(View.GONE);
			}
			if (slideButton.getVisibility() == View.VISIBLE) {
				slideButton.setVisibility(View.GONE);
			}
			if (resumeControls.getVisibility() != View.VISIBLE) {
				resumeControls.setVisibility(View.VISIBLE);
			}
			// The binder may still be null here, in which case the step service is not told to
			// pause.
			if (stepCounterBinder != null) {
				stepCounterBinder.pause(motionRecord.getMotionType());
			}

			updateNearbyUpload();
			idleSeconds = 0;
			pendingDistance = 0.0F;
			int motionType = motionRecord.getMotionType();
			if (motionType == 0) {
				playSound(4);
			} else if (motionType == 1) {
				playSound(8);
			} else if (motionType == 2) {
				playSound(12);
			}

			// Each stop method checks its own flag, so they are called unconditionally, whether or
			// not contacts exist.
			unregisterHeadsetReceiver();
			stopShakeDetection();
			cancelSafetyCheck();
			if (!contactList.isEmpty()) {
				startMotionPauseThread();
			}
			stopPhoneListen();
		}
	}

	/**
	 * Moves status 2 back to 1 and shows the GPS dialog instead when the gps provider is off.
	 */
	private void resumeMotion() {
		if (motionRecord.getStatus() == 2) {
			if (!isGpsEnabled()) {
				showGpsDialog();
			} else {
				motionRecord.setStatus(1);
				dbHelper.saveMotionRecord(motionRecord);
				// A point flagged as paused is added at the current position, so addTrackPoint
				// joins the pause gap with a grey dotted line before the flag is cleared. Without
				// a fix the flag stays set; handleLocation then adds that paused point on the next
				// fix, since pauseMotion left the LatLng null, and clears the flag afterwards.
				if (gpsReady) {
					motionPoint.setLatLng(routeTracker.getLocation());
					motionPoint.setAltitude(routeTracker.getAltitude());
					motionPoint.setDistance(motionRecord.getDistance());
					motionPoint.setDuration(motionRecord.getDuration());
					motionPoint.setSpeed(0.0F);
					motionPoint.setSteps(motionRecord.getSteps());
					motionPoint.setPaused(true);
					addTrackPoint(motionPoint);
					dbHelper.insertMotionCache(motionRecord.getUserId(),
							motionRecord.getRecordNumber(), motionPoint);
					motionPoint.setPaused(false);
				} else {
					motionPoint.setPaused(true);
				}

				if (stopControls.getVisibility() == View.VISIBLE) {
					stopControls.setVisibility(View.GONE);
				}
				if (slideButton.getVisibility() != View.VISIBLE) {
					slideButton.reset();
					slideButton.setVisibility(View.VISIBLE);
				}
				if (resumeControls.getVisibility() == View.VISIBLE) {
					resumeControls.setVisibility(View.GONE);
				}
				if (stepCounterBinder != null) {
					// switchMode is given the motion type and the steps recorded so far.
					stepCounterBinder.switchMode(motionRecord.getMotionType(), motionRecord.getSteps());
				}

				updateNearbyUpload();
				idleSeconds = 0;
				pendingDistance = 0.0F;
				int motionType = motionRecord.getMotionType();
				if (motionType == 0) {
					playSound(5);
				} else if (motionType == 1) {
					playSound(9);
				} else if (motionType == 2) {
					playSound(13);
				}

				if (!contactList.isEmpty()) {
					registerHeadsetReceiver();
					startShakeDetection();
					scheduleSafetyCheck();
					// Unlike startMotion, the continue worker starts whether or not a fix has
					// arrived.
					startMotionContinueThread();
				}
				startPhoneListen();
			}
		}
	}

	/**
	 * Ends a record only from status 2, so a running record must be paused first. Status 3 and the
	 * end time are saved, all monitoring stops and the step service is unbound.
	 */
	final void finishMotion() {
		if (motionRecord.getStatus() == 2) {
			motionRecord.setStatus(3);
			endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date());
			motionRecord.setEndTime(endTime);
			dbHelper.saveMotionRecord(motionRecord);
			if (stopControls.getVisibility() != View.VISIBLE) {
				stopControls.setVisibility(View.VISIBLE);
			}
			if (slideButton.getVisibility() == View.VISIBLE) {
				slideButton.setVisibility(View.GONE);
			}
			if (resumeControls.getVisibility() == View.VISIBLE) {
				resumeControls.setVisibility(View.GONE);
			}
			setViewState(0);
			updateNearbyUpload();
			stopWarningLoop();
			unregisterHeadsetReceiver();
			stopShakeDetection();
			stopPhoneListen();
			idleSeconds = 0;
			pendingDistance = 0.0F;
			unbindStepService();
			float distance = motionRecord.getDistance();
			int motionType = motionRecord.getMotionType();
			// Records of at least 10 m get a MotionRecord snapshot for completeMotion to store;
			// shorter records leave pendingSnapshot as it was.
			if (distance >= 10.0F) {
				pendingSnapshot = new MotionRecord();
				pendingSnapshot.accountId = userId;
				pendingSnapshot.motionDate = endTime;
				pendingSnapshot.motionType = motionType;
				pendingSnapshot.motionDistance = distance;
				pendingSnapshot.motionDuration = motionRecord.getDuration();
				pendingSnapshot.motionStep = motionRecord.getSteps();
			}

			if (motionType == 0) {
				playSound(6);
			} else if (motionType == 1) {
				playSound(10);
			} else if (motionType == 2) {
				playSound(14);
			}

			cancelSafetyCheck();
			dbHelper.clearInvalidData();
			dbHelper.close();
			sportDatabase.reload();
			reloadContacts();
			// Uploading needs a fix and no upload already in flight. Otherwise the record is
			// completed locally at once, with the snapshot stored.
			if (gpsReady && !uploading) {
				uploadRecord(distance, motionRecord.getDuration(),
						motionRecord.getSteps(), motionRecord.getStartTime(),
						motionRecord.getEndTime(), motionRecord.getPace(),
						motionRecord.getSpeed(), motionRecord.getCalories(),
						motionRecord.getRecordNumber());
			} else {
				completeMotion(true);
			}

			// Both thresholds go back to 0, so checkSpeechReminder stays silent until
			// computeNextReminder runs for the next record.
			resetReminderState();
		}
	}

	/**
	 * The dialog is built on first use and reused afterwards.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = DialogUtils.showProgressDialog(this,
					getString(R.string.activity_sport_sport_motion_dlg));
		}
		progressDialog.show();
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Starts clip 1 looping without end (loop -1), unless it is already playing. While muted it
	 * still starts, at volume 0, so its stream id is recorded and unmuteStreams can raise the
	 * volume later.
	 */
	private void playWarningLoop() {
		if (soundLoaded && !playingStreams.containsKey(Integer.valueOf(1))) {
			int streamId;
			if (!muted && !muteFlag) {
				streamId = soundPool.play(
						((Integer) soundIds.get(Integer.valueOf(1))).intValue(),
						1.0F, 1.0F, 0, -1, 1.0F);
				playingStreams.put(Integer.valueOf(1),
						Integer.valueOf(streamId));
			} else {
				streamId = soundPool.play(
						((Integer) soundIds.get(Integer.valueOf(1))).intValue(),
						0.0F, 0.0F, 0, -1, 1.0F);
				playingStreams.put(Integer.valueOf(1),
						Integer.valueOf(streamId));
			}
		}
	}

	/**
	 * Stops only the looped clip and forgets its stream id, so playWarningLoop can start it again.
	 */
	private void stopWarningLoop() {
		if (soundLoaded && playingStreams.containsKey(Integer.valueOf(1))) {
			int streamId = ((Integer) playingStreams.get(Integer.valueOf(1)))
					.intValue();
			soundPool.stop(streamId);
			playingStreams.remove(Integer.valueOf(1));
		}
	}

	/**
	 * Stops every stream listed in playingStreams; onDestroy calls it before releasing the pool.
	 */
	private void stopAllStreams() {
		if (soundLoaded && !playingStreams.isEmpty()) {
			Iterator it = playingStreams.entrySet().iterator();
			while (it.hasNext()) {
				int streamId = ((Integer) ((Map.Entry) it.next()).getValue())
						.intValue();
				soundPool.stop(streamId);
			}
			playingStreams.clear();
		}
	}

	/**
	 * Silences the listed streams without stopping them, so unmuteStreams can bring the volume
	 * back.
	 */
	final void muteStreams() {
		if (soundLoaded && !playingStreams.isEmpty()) {
			Iterator it = playingStreams.entrySet().iterator();
			while (it.hasNext()) {
				int streamId = ((Integer) ((Map.Entry) it.next()).getValue())
						.intValue();
				soundPool.setVolume(streamId, 0.0F, 0.0F);
			}
		}
	}

	/**
	 * Restores full volume on the listed streams unless muteFlag is set.
	 */
	final void unmuteStreams() {
		if (soundLoaded && !playingStreams.isEmpty() && !muteFlag) {
			Iterator it = playingStreams.entrySet().iterator();
			while (it.hasNext()) {
				int streamId = ((Integer) ((Map.Entry) it.next()).getValue())
						.intValue();
				soundPool.setVolume(streamId, 1.0F, 1.0F);
			}
		}
	}

	/**
	 * Drops the queued speech clips and the pending soundRunnable post, then stops ringtoneStream.
	 * A clip that playSpeech already started is not stopped here.
	 */
	private void clearSoundQueue() {
		if (soundLoaded) {
			soundQueue.clear();
			handler.removeCallbacks(soundRunnable);
			if (ringtoneStream != 0) {
				soundPool.stop(ringtoneStream);
				ringtoneStream = 0;
			}
		}
	}

	// 1: fix too inaccurate, 2: too close to the last position while running, 0: usable
	private int checkLocation(LatLng latLng, float accuracy, int locationType) {
		// The accuracy limit is 20 when getLocationType() is 1 and 40 otherwise, and a value equal
		// to the limit passes: type 1 with 20.0 is usable, while 20.5 gives 1. The under-2 m test
		// compares against routeTracker's previous position, because handleLocation calls this
		// before updating it, and it applies only after the first fix while status is 1.
		return (locationType == 1 ? !(accuracy > 20.0F) : !(accuracy > 40.0F))
				? !gpsReady ? 0
						: motionRecord.getStatus() != 1 ? 0
								: AMapUtils.calculateLineDistance(
										routeTracker.getLocation(), latLng) < 2.0F ? 2 : 0
				: 1;
	}

	/**
	 * Builds the arrival line from a route's distance and time. The time is scaled by 0.5 for type
	 * 1 and 0.33 for type 2, and minutes are rounded up with a minimum of 1. Example: 250 s for
	 * type 1 → 125 s → 2 minutes with 5 left → 3 minutes. A distance of 2345 is shown as 2.3, and
	 * anything under 100 uses the fixed below-0.1 text.
	 */
	String formatArrival(float distance, float seconds, int motionType) {
		int travelSeconds;
		if (motionType == 1) {
			travelSeconds = (int) (0.5F * seconds);
		} else if (motionType == 2) {
			travelSeconds = (int) (0.33F * seconds);
		} else {
			travelSeconds = (int) seconds;
		}
		String distanceStr = distance < 100.0F ? "<0.1公里" : String.format(
				"%.1f公里", Float.valueOf(0.001F * distance));
		String minutesStr;
		int minutes;
		if (travelSeconds < 60) {
			minutesStr = "<1分钟";
			minutes = 1;
		} else {
			minutes = travelSeconds / 60;
			if (travelSeconds % 60 != 0) {
				minutes++;
			}
			minutesStr = String.format("%d分钟", Integer.valueOf(minutes));
		}
		Calendar instance = Calendar.getInstance();
		// Field 12 is Calendar.MINUTE, so the clock time is now plus the rounded minutes; kk
		// prints the hour as 1 to 24.
		instance.add(12, minutes);
		String arrival = String.format("预计%s到达",
				DateFormat.format("kk:mm", instance).toString());
		return new StringBuilder(String.valueOf(arrival)).append("  ")
				.append(minutesStr).append("  ").append(distanceStr).toString();
	}

	/**
	 * Assembles the distance announcement as clip items in speaking order: the key 119 opener and
	 * the motion type, the distance in kilometres, the pace and the speed, each part ending with
	 * its unit clip.
	 */
	private ArrayList buildDistanceSpeech(int motionType, float distanceKm,
			int pace, float speed) {
		ArrayList list = new ArrayList();
		addMotionTypeSound(motionType, list);
		addDistanceSound(distanceKm, list);
		addPaceSound(pace, list);
		addSpeedSound(speed, list);
		return list;
	}

	/**
	 * The same sequence with the elapsed duration in place of distance; the 1000 passed to
	 * addDurationSound adds a 1000 ms pause after its last unit clip.
	 */
	private ArrayList buildTimeSpeech(int motionType, int duration, int pace,
			float speed) {
		ArrayList list = new ArrayList();
		addMotionTypeSound(motionType, list);
		addDurationSound(duration, list, 1000);
		addPaceSound(pace, list);
		addSpeedSound(speed, list);
		return list;
	}

	/**
	 * Maps one digit character to keys 100 to 109; any other character adds nothing.
	 */
	private void addCharSound(char digit, ArrayList arr) {
		if (arr != null) {
			switch (digit) {
			case '0':
				addSound(100, arr);
				break;
			case '1':
				addSound(101, arr);
				break;
			case '2':
				addSound(102, arr);
				break;
			case '3':
				addSound(103, arr);
				break;
			case '4':
				addSound(104, arr);
				break;
			case '5':
				addSound(105, arr);
				break;
			case '6':
				addSound(106, arr);
				break;
			case '7':
				addSound(107, arr);
				break;
			case '8':
				addSound(108, arr);
				break;
			case '9':
				addSound(109, arr);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * updateRunStats passes kilometres; the resource string supplies the format.
	 */
	private void setDistanceText(float distanceKm) {
		String s = String.format(getString(R.string.activity_sport_distance), Float.valueOf(distanceKm));
		distanceText.setText(s);
	}

	/**
	 * Runs MotionStopTask on a new thread while the progress dialog shows; uploading blocks a
	 * second start until it is cleared again.
	 */
	private void uploadRecord(float distance, int duration, int steps,
			String startTime, String finishTime, int pace, float speed,
			float calories, int recordNumber) {
		if (!uploading) {
			showProgress();
			uploading = true;
			new Thread(new MotionStopTask(this, distance, duration, steps,
					startTime, finishTime, pace, speed, calories, recordNumber))
					.start();
		}
	}

	/**
	 * The number, then the key 123 clip with 1000 ms added to its wait, to pause before the pace
	 * part.
	 */
	private void addDistanceSound(float distanceKm, ArrayList arr) {
		if (arr != null) {
			addNumberSound(distanceKm, arr);
			addSoundWithDelay(123, arr, 1000);
		}
	}

	/**
	 * Types 0, 1 and 2 all bind the same StepCounterService with flag 1
	 * (Context.BIND_AUTO_CREATE). Any other type binds nothing and leaves serviceBound false, so
	 * unbindStepService will not try to unbind.
	 */
	private void bindStepService(int motionType) {
		if (!serviceBound) {
			if (motionType == 0) {
				serviceBound = true;
				bindService(new Intent(this, StepCounterService.class),
						stepServiceConnection, 1);
			} else if (motionType == 1) {
				serviceBound = true;
				bindService(new Intent(this, StepCounterService.class),
						stepServiceConnection, 1);
			} else if (motionType == 2) {
				serviceBound = true;
				bindService(new Intent(this, StepCounterService.class),
						stepServiceConnection, 1);
			}
		}
	}

	/**
	 * Moves a member's id between the two sets according to safe_status and updates the avatar
	 * snippet. Status 2 moves the id to safeUsers, 3 moves it to unsafeUsers, and any other value
	 * removes it from both and clears the snippet. A status the member already has returns without
	 * touching the marker.
	 */
	private void updateSafeStatus(int accountId, int safeStatus) {
		if (safeStatus == 2) {
			if (!safeUsers.contains(accountId)) {
				if (unsafeUsers.contains(accountId)) {
					// remove(Integer.valueOf(id)) removes by value; remove with a plain int would
					// treat the id as an index.
					unsafeUsers.remove(Integer.valueOf(accountId));
				}
				safeUsers.add(Integer.valueOf(accountId));
				Marker marker = (Marker) userInfoMarkers.get(accountId);
				if (marker != null) {
					marker.setSnippet(getString(R.string.activity_sport_feel_nervous));
					// showInfoWindow is called again only when the window is already open, which
					// redraws it with the new snippet.
					if (marker.isInfoWindowShown()) {
						marker.showInfoWindow();
					}
				}
			}
		} else if (safeStatus == 3) {
			if (!unsafeUsers.contains(accountId)) {
				if (safeUsers.contains(accountId)) {
					safeUsers.remove(Integer.valueOf(accountId));
				}
				unsafeUsers.add(Integer.valueOf(accountId));
				Marker marker = (Marker) userInfoMarkers.get(accountId);
				if (marker != null) {
					marker.setSnippet(getString(R.string.activity_sport_feel_danger));
					if (marker.isInfoWindowShown()) {
						marker.showInfoWindow();
					}
				}
			}
		} else {
			if (safeUsers.contains(accountId)) {
				safeUsers.remove(Integer.valueOf(accountId));
			} else {
				if (!unsafeUsers.contains(accountId)) {
					return;
				}
				unsafeUsers.remove(Integer.valueOf(accountId));
			}
			Marker marker = (Marker) userInfoMarkers.get(accountId);
			if (marker != null) {
				marker.setSnippet("");
				if (marker.isInfoWindowShown()) {
					marker.showInfoWindow();
				}
			}
		}
	}

	/**
	 * Creates or moves a member's arrow marker. The centre anchor (0.5, 0.5) makes rotation turn
	 * it about the position. The selected member's arrow gets z-index 1 and all others 0.
	 */
	private void updateMemberArrow(int accountId, LatLng latLng, float rotateAngle) {
		Marker marker = (Marker) userMarkers.get(accountId);
		if (marker == null) {
			MarkerOptions options = new MarkerOptions();
			options.position(latLng);
			options.anchor(0.5F, 0.5F);
			options.icon(BitmapDescriptorFactory.fromResource(R.drawable.beconvoy_marker));
			Marker newMarker = aMap.addMarker(options);
			newMarker.setRotateAngle(rotateAngle);
			if (selectedUserId == accountId) {
				newMarker.setZIndex(1.0F);
			} else {
				newMarker.setZIndex(0.0F);
			}
			userMarkers.put(accountId, newMarker);
		} else {
			marker.setPosition(latLng);
			marker.setRotateAngle(rotateAngle);
			if (selectedUserId == accountId) {
				marker.setZIndex(1.0F);
			} else {
				marker.setZIndex(0.0F);
			}
		}
	}

	/**
	 * Creates the avatar marker once, anchored at its bottom centre; later calls only move it and
	 * set its z-index, 1.5 when selected so it sits above the arrow's 1. Without a cached bitmap
	 * the empty layout is used and the id is queued for loadPendingMemberIcons. An icon url with
	 * no '/' after its first character produces no avatar marker at all.
	 */
	private void updateMemberAvatar(int accountId, LatLng latLng, String nickName,
			String iconUrl, int safeStatus) {
		Marker marker = (Marker) userInfoMarkers.get(accountId);
		if (marker == null) {
			int pos = iconUrl.lastIndexOf("/");
			if (pos > 0 && pos < iconUrl.length()) {
				pos++;
				String key = iconUrl.substring(pos);
				Bitmap icon = ImageLoader.getInstance().loadCachedBitmap(key,
						ImageLoader.tempDir, 80, 80, "33");
				if (icon == null) {
					if (!pendingIconUsers.contains(accountId)) {
						pendingIconUsers.add(Integer.valueOf(accountId));
					}
					MarkerOptions options = new MarkerOptions();
					options.position(latLng);
					options.anchor(0.5F, 1.0F);
					options.zIndex(0.0F);
					options.title(nickName);
					options.icon(BitmapDescriptorFactory.fromView(getLayoutInflater()
							.inflate(R.layout.motion_other_head, null)));
					Marker newMarker = aMap.addMarker(options);
					if (selectedUserId == accountId) {
						newMarker.setZIndex(1.5F);
					} else {
						newMarker.setZIndex(0.0F);
					}
					userInfoMarkers.put(accountId, newMarker);
					String markerId = newMarker.getId();
					// The marker id lets onMarkerClick find the account.
					markerIdToUserId.put(markerId, accountId);
				} else {
					MarkerOptions options = new MarkerOptions();
					options.position(latLng);
					options.anchor(0.5F, 1.0F);
					options.zIndex(0.0F);
					options.title(nickName);
					View view = getLayoutInflater().inflate(R.layout.motion_other_head, null);
					((RoundImageView) view.findViewById(R.id.head_image))
							.setImageBitmap(icon);
					options.icon(BitmapDescriptorFactory.fromView(view));
					Marker newMarker = aMap.addMarker(options);
					if (selectedUserId == accountId) {
						newMarker.setZIndex(1.5F);
					} else {
						newMarker.setZIndex(0.0F);
					}
					userInfoMarkers.put(accountId, newMarker);
					String markerId = newMarker.getId();
					markerIdToUserId.put(markerId, accountId);
				}
			}
		} else {
			marker.setPosition(latLng);
			if (selectedUserId == accountId) {
				marker.setZIndex(1.5F);
			} else {
				marker.setZIndex(0.0F);
			}
		}
	}

	// shows the notice at once, or queues it while another notice is open
	private void queueMemberNotice(int accountId, String nickName) {
		// While a notice is open, a new id is queued once. When none is open but older notices
		// wait, the new id goes to the back, and entries with a null or empty name are dropped
		// until one can be shown. Example: ids 5 and 7 waiting and 9 arriving shows 5 and leaves 7
		// and 9 queued.
		if (messageBusy) {
			if (!pendingMessageIds.contains(accountId)) {
				pendingMessageIds.add(Integer.valueOf(accountId));
				pendingMessages.put(accountId, nickName);
			}
		} else {
			if (!pendingMessageIds.isEmpty()) {
				pendingMessageIds.add(Integer.valueOf(accountId));
				pendingMessages.put(accountId, nickName);
				while (pendingMessageIds.size() > 0) {
					int firstId = ((Integer) pendingMessageIds.get(0)).intValue();
					String name = (String) pendingMessages.get(firstId);
					if (name != null && !name.isEmpty()) {
						showMemberNoticeDialog(name);
						removePendingNotice(firstId);
						return;
					}
					removePendingNotice(firstId);
				}
				return;
			}
			showMemberNoticeDialog(nickName);
		}
	}

	/**
	 * Moves an existing nearby marker, or creates one when a position is given. Like the member
	 * avatar, it falls back to the empty layout and queues the id in pendingUserMarkers while the
	 * bitmap is missing.
	 */
	private void addNearbyMarker(int accountId, String iconUrl, LatLng latLng) {
		if (userMarkerMap.containsKey(accountId)) {
			Marker marker = (Marker) userMarkerMap.get(accountId);
			if (marker != null) {
				marker.setPosition(latLng);
			}
		} else if (latLng != null) {
			Bitmap icon = ImageLoader.getInstance().getBitmap(iconUrl,
					ImageLoader.tempDir, 80, 80, "33");
			if (icon == null) {
				if (!pendingUserMarkers.contains(accountId)) {
					pendingUserMarkers.add(Integer.valueOf(accountId));
				}
				MarkerOptions options = new MarkerOptions();
				options.position(latLng);
				options.anchor(0.5F, 1.0F);
				options.zIndex(0.0F);
				options.icon(BitmapDescriptorFactory.fromView(getLayoutInflater()
						.inflate(R.layout.motion_nearby_head, null)));
				Marker marker = aMap.addMarker(options);
				userMarkerMap.put(accountId, marker);
				String markerId = marker.getId();
				userMarkerIdMap.put(markerId, accountId);
			} else {
				MarkerOptions options = new MarkerOptions();
				options.position(latLng);
				options.anchor(0.5F, 1.0F);
				options.zIndex(0.0F);
				View view = getLayoutInflater().inflate(R.layout.motion_nearby_head, null);
				((RoundImageView) view.findViewById(R.id.head_image))
						.setImageBitmap(icon);
				options.icon(BitmapDescriptorFactory.fromView(view));
				Marker marker = aMap.addMarker(options);
				userMarkerMap.put(accountId, marker);
				String markerId = marker.getId();
				userMarkerIdMap.put(markerId, accountId);
			}
		}
	}

	/**
	 * Wraps a clip as IntPair(sample id, wait in ms), the wait being the clip's length so the next
	 * clip starts after it. Only keys 100 to 127 have a length, so only they may be passed here.
	 */
	private void addSound(int soundKey, ArrayList arr) {
		if (arr != null) {
			int soundId = ((Integer) soundIds.get(soundKey)).intValue();
			int duration = ((Integer) soundDurations.get(soundKey)).intValue();
			arr.add(new IntPair(this, soundId, duration));
		}
	}

	/**
	 * The same, with extra silence after the clip: key 123 with delay 1000 waits 724 + 1000 = 1724
	 * ms.
	 */
	private void addSoundWithDelay(int soundKey, ArrayList arr, int delay) {
		if (arr != null) {
			int soundId = ((Integer) soundIds.get(soundKey)).intValue();
			int duration = ((Integer) soundDurations.get(soundKey)).intValue();
			arr.add(new IntPair(this, soundId, duration + delay));
		}
	}

	/**
	 * Processes each error-free fix. Fixes that are too inaccurate are ignored; the rest update
	 * routeTracker and the own marker. While status is 1, a fix also runs the idle and speed
	 * checks, asks for the destination route, extends the track and moves the camera.
	 */
	private void handleLocation(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			LatLng latLng = new LatLng(aMapLocation.getLatitude(),
					aMapLocation.getLongitude());
			int check = checkLocation(latLng, aMapLocation.getAccuracy(),
					aMapLocation.getLocationType());
			if (check != 1) {
				locationErrorCount = 0;
				float bearing = aMapLocation.getBearing();
				float speed = aMapLocation.getSpeed();
				// With the orientation sensors registered, routeTracker supplies the bearing;
				// otherwise the fix's own bearing is used.
				if (sensorActive) {
					routeTracker.update(latLng, speed);
					bearing = routeTracker.getBearing();
				} else {
					routeTracker.updateWithBearing(latLng, bearing, speed);
				}
				// Altitude is taken only from fixes of the gps provider.
				if (aMapLocation.getProvider().equalsIgnoreCase("gps")) {
					routeTracker.setAltitude(aMapLocation.getAltitude());
					motionPoint.setAltitude(aMapLocation.getAltitude());
				}
				if (myLocationMarker == null) {
					MarkerOptions options = new MarkerOptions();
					options.position(latLng);
					options.anchor(0.5F, 0.5F);
					options.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
					myLocationMarker = aMap.addMarker(options);
					float mapBearing = aMap.getCameraPosition().bearing;
					// The marker angle is the bearing relative to the map's rotation: bearing 90
					// on a map turned by 30 gives -60.
					myLocationMarker.setRotateAngle(-bearing + mapBearing);
					// The camera jumps to zoom 18 only when the marker is first created; later
					// fixes keep the user's zoom through moveCameraTo.
					moveCameraZoom(latLng, 18.0F);
					if (selectedUserId == 0) {
						myLocationMarker.setZIndex(1.0F);
					} else {
						myLocationMarker.setZIndex(0.0F);
					}
				} else {
					myLocationMarker.setPosition(latLng);
					float mapBearing = aMap.getCameraPosition().bearing;
					myLocationMarker.setRotateAngle(-bearing + mapBearing);
				}
				// If startMotion ran before any fix, it skipped its start worker, so the first fix
				// starts it here.
				if (!gpsReady) {
					gpsReady = true;
					if (motionRecord.getStatus() == 1 && !contactList.isEmpty()) {
						startMotionStartThread();
					}
				}
				if (motionRecord.getStatus() == 1) {
					if (!contactList.isEmpty()) {
						// A speed above 0.3 counts as moving and clears the idle count.
						if (speed > 0.3F) {
							idleSeconds = 0;
						}
						// 180 idle seconds open the countdown with reason 2. Otherwise a speed
						// above 7.0 for types 0 and 1, or above 13.0 for type 2, opens it with
						// reason 3.
						if (idleSeconds >= 180) {
							idleSeconds = 0;
							showCountdown(2);
						} else {
							int motionType = motionRecord.getMotionType();
							if (motionType == 0) {
								if (speed > 7.0F) {
									showCountdown(3);
								}
							} else if (motionType == 1) {
								if (speed > 7.0F) {
									showCountdown(3);
								}
							} else if (motionType == 2 && speed > 13.0F) {
								showCountdown(3);
							}
						}
					}
					searchDestinationRoute();
					// A null LatLng means this fix opens a new segment. The point is stored with
					// the record's running average speed, but no distance is added, which keeps a
					// pause gap out of the total.
					if (motionPoint.getLatLng() == null) {
						secondsSinceLastPoint = 0;
						dbHelper.saveMotionRecord(motionRecord);
						motionPoint.setLatLng(latLng);
						float pointSpeed = motionRecord.getDistance()
								/ motionRecord.getDuration();
						motionPoint.setSpeed(pointSpeed);
						motionPoint.setDuration(motionRecord.getDuration());
						motionPoint.setDistance(motionRecord.getDistance());
						motionPoint.setSteps(motionRecord.getSteps());
						addTrackPoint(motionPoint);
						dbHelper.insertMotionCache(motionRecord.getUserId(),
								motionRecord.getRecordNumber(), motionPoint);
						motionPoint.setPaused(false);
					} else if (check != 2) {
						float lineDistance = AMapUtils.calculateLineDistance(
								motionPoint.getLatLng(), latLng);
						motionRecord.addDistance(lineDistance);
						updateRunStats();
						if (secondsSinceLastPoint != 0) {
							float pointSpeed = lineDistance / secondsSinceLastPoint;
							secondsSinceLastPoint = 0;
						}
						dbHelper.saveMotionRecord(motionRecord);
						motionPoint.setLatLng(latLng);
						// Segment speed uses the previous point's totals, still held in
						// motionPoint: going from 100 m at 60 s to 130 m at 70 s gives 30 / 10 =
						// 3.0.
						float segmentSpeed = (motionRecord.getDistance() - motionPoint
								.getDistance())
								/ (motionRecord.getDuration() - motionPoint.getDuration());
						motionPoint.setSpeed(segmentSpeed);
						motionPoint.setDuration(motionRecord.getDuration());
						motionPoint.setDistance(motionRecord.getDistance());
						motionPoint.setSteps(motionRecord.getSteps());
						addTrackPoint(motionPoint);
						dbHelper.insertMotionCache(motionRecord.getUserId(),
								motionRecord.getRecordNumber(), motionPoint);
						motionPoint.setPaused(false);
					}
					moveCameraTo(latLng);
				}
			}
		}
	}

	/**
	 * Recentres on the point while keeping zoom, tilt and bearing, and skips the move when the
	 * camera is already there.
	 */
	private void moveCameraTo(LatLng latLng) {
		if (aMap != null) {
			CameraPosition cameraPosition = aMap.getCameraPosition();
			if (!cameraPosition.target.equals(latLng)) {
				CameraUpdate update = CameraUpdateFactory
						.newCameraPosition(new CameraPosition(latLng,
								cameraPosition.zoom, cameraPosition.tilt,
								cameraPosition.bearing));
				aMap.moveCamera(update);
			}
		}
	}

	private void moveCameraZoom(LatLng latLng, float zoom) {
		if (aMap != null) {
			CameraPosition cameraPosition = aMap.getCameraPosition();
			if (!cameraPosition.target.equals(latLng)) {
				CameraUpdate update = CameraUpdateFactory
						.newCameraPosition(new CameraPosition(latLng, zoom,
								cameraPosition.tilt, cameraPosition.bearing));
				aMap.moveCamera(update);
			}
		}
	}

	/**
	 * Requests a walking route between two points; the result arrives in the listener given to
	 * routeSearch in initMap.
	 */
	private void searchMemberRoute(LatLng from, LatLng to) {
		LatLonPoint orig = new LatLonPoint(from.latitude, from.longitude);
		LatLonPoint destination = new LatLonPoint(to.latitude, to.longitude);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(orig,
				destination);
		RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
				fromAndTo, 0);
		routeSearch.calculateWalkRouteAsyn(query);
	}

	/**
	 * Reuses one destination marker with z-index 2, above the member markers. When that marker is
	 * the selected one, its info window is closed so old text does not stay visible.
	 */
	private void showDestinationMarker(LatLng latLng, String title, String snippet) {
		if (destinationMarker == null) {
			MarkerOptions options = new MarkerOptions();
			options.position(latLng);
			options.title(title);
			options.snippet(snippet);
			options.anchor(0.5F, 0.5F);
			options.icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_sport_where_img_end2));
			destinationMarker = aMap.addMarker(options);
			destinationMarker.setZIndex(2.0F);
		} else {
			if (!destinationMarker.isVisible()) {
				destinationMarker.setVisible(true);
			}
			destinationMarker.setPosition(latLng);
			destinationMarker.setTitle(title);
			destinationMarker.setSnippet(snippet);
			if (destinationMarker.equals(selectedMarker)) {
				destinationMarker.hideInfoWindow();
				selectedMarker = null;
			}
		}
	}

	// paused segments are drawn dotted in grey, moving segments solid in blue
	private void addTrackPoint(MotionPointDataBean point) {
		// A new polyline starts at the first point. When a point's kind differs from the current
		// line's colour, the current line moves to oldPolylines and a new one starts at its last
		// point, so the track stays joined: blue A-B followed by a paused C gives a grey line B-C.
		if (point != null) {
			if (currentPolyline == null) {
				if (point.isPaused()) {
					currentPolyline = aMap.addPolyline(new PolylineOptions()
							.add(point.getLatLng()).setDottedLine(true)
							.color(colorGrey));
				} else {
					currentPolyline = aMap.addPolyline(new PolylineOptions()
							.add(point.getLatLng()).setDottedLine(false)
							.color(colorBlue));
				}
			} else if (point.isPaused()) {
				if (currentPolyline.getColor() == colorGrey) {
					// A point is appended by adding it to the line's options and setting them
					// back.
					PolylineOptions options = currentPolyline.getOptions();
					options.add(point.getLatLng());
					currentPolyline.setOptions(options);
				} else {
					oldPolylines.add(currentPolyline);
					List points = currentPolyline.getPoints();
					if (points != null && !points.isEmpty()) {
						LatLng last = (LatLng) points.get(points.size() - 1);
						List list = new ArrayList();
						list.add(last);
						list.add(point.getLatLng());
						currentPolyline = aMap.addPolyline(new PolylineOptions()
								.addAll(list).setDottedLine(true).color(colorGrey));
					} else {
						currentPolyline = aMap.addPolyline(new PolylineOptions()
								.add(point.getLatLng()).setDottedLine(true)
								.color(colorGrey));
					}
				}
			} else if (currentPolyline.getColor() == colorBlue) {
				PolylineOptions options = currentPolyline.getOptions();
				options.add(point.getLatLng());
				currentPolyline.setOptions(options);
			} else {
				oldPolylines.add(currentPolyline);
				List points = currentPolyline.getPoints();
				if (points != null && !points.isEmpty()) {
					LatLng last = (LatLng) points.get(points.size() - 1);
					List list = new ArrayList();
					list.add(last);
					list.add(point.getLatLng());
					currentPolyline = aMap.addPolyline(new PolylineOptions()
							.addAll(list).setDottedLine(false).color(colorBlue));
				} else {
					currentPolyline = aMap.addPolyline(new PolylineOptions()
							.add(point.getLatLng()).setDottedLine(false)
							.color(colorBlue));
				}
			}
		}
	}

	/**
	 * Places the call directly with ACTION_CALL instead of opening the dialer.
	 */
	void callPhone(String phoneNumber) {
		startActivity(new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + phoneNumber)));
	}

	/**
	 * Builds the popup once and afterwards only updates its number and name, then shows it at the
	 * bottom of panelLayout.
	 */
	void showContactPanel(String contactName, String phoneNumber) {
		if (panelPopup == null) {
			panelPopup = new ContactActionPopup(phoneNumber, contactName,
					LayoutInflater.from(getApplicationContext()).inflate(
							R.layout.view_dialog_phone, null), -1, -1, this);
		} else {
			panelPopup.update(phoneNumber, contactName);
		}
		panelPopup.setAnimationStyle(R.style.anim_popup_album_dir);
		panelPopup.showAtLocation(panelLayout, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Queues a member's name and position for processEndedMembers, which looks up one entry at a
	 * time.
	 */
	private void addEndedMember(String nickName, String endLat, String endLng) {
		HashMap invite = new HashMap();
		invite.put("nick_name", nickName);
		invite.put("end_lat", endLat);
		invite.put("end_lng", endLng);
		pendingInvites.add(invite);
		processEndedMembers();
	}

	/**
	 * Reads each character as a separate digit, so "05" becomes zero, five.
	 */
	private void addNumberStringSound(String digits, ArrayList arr) {
		if (arr != null && digits != null && !digits.isEmpty()) {
			for (int i = 0; i < digits.length(); i++) {
				addCharSound(digits.charAt(i), arr);
			}
		}
	}

	/**
	 * Replaces the whole member list. The lists and safe sets are emptied, then each entry's
	 * markers are created or moved and its safe_status applied. refreshNearbyMarkers then removes
	 * nearby markers of anyone who is now a member. account_id and safe_status must parse as
	 * integers.
	 */
	void setGroupMembers(ArrayList users) {
		safeUsers.clear();
		unsafeUsers.clear();
		nearbyUserIds.clear();
		nearbyUserList.clear();
		if (users != null && !users.isEmpty()) {
			for (int i = 0; i < users.size(); i++) {
				HashMap userInfo = (HashMap) users.get(i);
				int accountId = Integer.parseInt((String) userInfo
						.get("account_id"));
				nearbyUserList.add(userInfo);
				nearbyUserIds.add(Integer.valueOf(accountId));
				addMemberMarkers(accountId);
				updateSafeStatus(accountId,
						Integer.parseInt((String) userInfo.get("safe_status")));
			}
		}
		updateMemberGrid();
		refreshNearbyMarkers();
	}

	/**
	 * Brings userLatLngMap in line with the latest search: known ids get their new position,
	 * vanished ids are removed through the iterator, and new ids are added. Null or empty input
	 * removes every nearby position and marker.
	 */
	void updateNearbyPositions(HashMap positions) {
		if (positions != null && !positions.isEmpty()) {
			Iterator it = userLatLngMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				int accountId = ((Integer) entry.getKey()).intValue();
				if (positions.containsKey(accountId)) {
					entry.setValue((LatLng) positions.get(accountId));
					continue;
				}
				it.remove();
			}
			Iterator newIt = positions.entrySet().iterator();
			while (newIt.hasNext()) {
				Map.Entry entry = (Map.Entry) newIt.next();
				int accountId = ((Integer) entry.getKey()).intValue();
				if (!userLatLngMap.containsKey(accountId)) {
					LatLng value = (LatLng) entry.getValue();
					userLatLngMap.put(accountId, value);
				}
			}
			refreshNearbyMarkers();
			return;
		}
		clearNearby();
	}

	/**
	 * Finishes a status 3 record. It stores the snapshot and daily totals and, for at least 10 m,
	 * opens MotionStopHallActivity with the record and its cached points; shorter records get a
	 * toast. It then resets the record, advances its number and clears the track for the next
	 * start.
	 */
	void completeMotion(boolean saveSnapshot) {
		if (motionRecord.getStatus() == 3) {
			if (stopControls.getVisibility() != View.VISIBLE) {
				stopControls.setVisibility(View.VISIBLE);
			}
			if (slideButton.getVisibility() == View.VISIBLE) {
				slideButton.setVisibility(View.GONE);
			}
			if (resumeControls.getVisibility() == View.VISIBLE) {
				resumeControls.setVisibility(View.GONE);
			}
			setViewState(0);
			updateNearbyUpload();
			stopWarningLoop();
			unregisterHeadsetReceiver();
			stopShakeDetection();
			stopPhoneListen();
			idleSeconds = 0;
			pendingDistance = 0.0F;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			endTime = format.format(date);
			// The snapshot is stored only when asked for, present, tied to an account and at least
			// 10 m long, then dropped so it is never stored twice.
			if (saveSnapshot && pendingSnapshot != null
					&& pendingSnapshot.accountId != 0
					&& pendingSnapshot.motionDistance >= 10.0F) {
				dbHelper.insertDelayedMotionData(pendingSnapshot);
				dbHelper.close();
				if (pendingSnapshot.motionType == 0) {
					// Type 0 progress is distance × 100 / 50, i.e. twice the metres: 1500 m adds
					// 3000.
					int progress = (int) (pendingSnapshot.motionDistance * 100.0F / 50.0F);
					sportDatabase.addWalkStep(progress);
				} else if (pendingSnapshot.motionType == 1) {
					sportDatabase.addRunDistance((int) pendingSnapshot.motionDistance);
				} else if (pendingSnapshot.motionType == 2) {
					sportDatabase.addRideDistance((int) pendingSnapshot.motionDistance);
				}
				pendingSnapshot = null;
			}
			float distance = motionRecord.getDistance();
			if (distance >= 10.0F) {
				String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
				int motionType = motionRecord.getMotionType();
				if (motionType == 0) {
					// The daily total for type 0 uses the step count; types 1 and 2 use whole
					// metres.
					dbHelper.addWalkDistance(userId, day, motionRecord.getSteps());
				} else if (motionType == 1) {
					dbHelper.addRunDistance(userId, day, (int) distance);
				} else if (motionType == 2) {
					dbHelper.addRideDistance(userId, day, (int) distance);
				}
				// startActivity runs before motionRecord.reset() below, so the intent carries the
				// finished values.
				Intent intent = new Intent(this, MotionStopHallActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("motion_record_data", motionRecord);
				bundle.putParcelableArrayList("motion_point_list",
						dbHelper.getMotionCaches(motionRecord.getUserId(),
								motionRecord.getRecordNumber()));
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				ToastUtil.showToast(this, getString(R.string.activity_sport_motion_distance_too_short));
			}
			secondsSinceLastPoint = 0;
			setDurationText(0);
			pendingDistance = 0.0F;
			motionRecord.reset();
			// The next record takes the number after the one just finished.
			motionRecord.setRecordNumber(motionRecord.getRecordNumber() + 1);
			motionPoint.setLatLng(null);
			updateRunStats();
			resetTrack();
			cancelSafetyCheck();
			dbHelper.clearInvalidData();
			dbHelper.close();
			sportDatabase.reload();
			reloadContacts();
			unbindStepService();
		}
	}

	/**
	 * The counter is decremented before the test, so a counter of 0 searches on this call and
	 * resets to 60; after that a search happens on every 61st call.
	 */
	final void tickNearbyRefresh() {
		if (nearbyEnabled && --nearbyRefreshCounter < 0) {
			nearbyRefreshCounter = 60;
			searchNearby();
		}
	}

	private void clearNearby() {
		userLatLngMap.clear();
		clearNearbyMarkers();
	}

	/**
	 * Destroys every nearby marker and empties both lookup maps; positions and user info are kept.
	 */
	private void clearNearbyMarkers() {
		Iterator it = userMarkerMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			Marker marker = (Marker) entry.getValue();
			if (marker != null) {
				marker.destroy();
			}
		}
		userMarkerMap.clear();
		userMarkerIdMap.clear();
	}

	/**
	 * Brings the nearby markers in line with the stored state, in two passes. The first pass, over
	 * existing markers, removes those whose account has no position or no info, is the user, is a
	 * member, or fails the sex filter; the rest are moved. The second pass, over positions,
	 * collects ids without info into a comma list for loadNearbyUserInfo and adds markers for new
	 * accounts that pass the same checks.
	 */
	private void refreshNearbyMarkers() {
		if (!nearbyEnabled) {
			clearNearbyMarkers();
		} else {
			if (!userLatLngMap.isEmpty()) {
				Iterator it = userMarkerMap.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					int accountId = ((Integer) entry.getKey()).intValue();
					Marker marker = (Marker) entry.getValue();
					if (!userLatLngMap.containsKey(accountId)) {
						if (marker != null) {
							String markerId = marker.getId();
							userMarkerIdMap.remove(markerId);
							marker.destroy();
						}
						// Removing through the iterator lets the loop go on over the same map.
						it.remove();
						continue;
					}
					if (!userInfoMap.containsKey(accountId)) {
						if (marker != null) {
							String markerId = marker.getId();
							userMarkerIdMap.remove(markerId);
							marker.destroy();
						}
						it.remove();
						continue;
					}
					if (accountId == userId) {
						if (marker != null) {
							String markerId = marker.getId();
							userMarkerIdMap.remove(markerId);
							marker.destroy();
						}
						it.remove();
						continue;
					}
					if (nearbyUserIds.contains(accountId)) {
						if (marker != null) {
							String markerId = marker.getId();
							userMarkerIdMap.remove(markerId);
							marker.destroy();
						}
						it.remove();
						continue;
					}
					if (nearbyFilterSex == 1) {
						HashMap userInfo = (HashMap) userInfoMap.get(Integer
								.valueOf(accountId));
						if (((Integer) userInfo.get("sex")).intValue() != 1) {
							if (marker != null) {
								String markerId = marker.getId();
								userMarkerIdMap.remove(markerId);
								marker.destroy();
							}
							it.remove();
							continue;
						}
					} else if (nearbyFilterSex == 2) {
						HashMap userInfo = (HashMap) userInfoMap.get(Integer
								.valueOf(accountId));
						if (((Integer) userInfo.get("sex")).intValue() != 0) {
							if (marker != null) {
								String markerId = marker.getId();
								userMarkerIdMap.remove(markerId);
								marker.destroy();
							}
							it.remove();
							continue;
						}
					}
					if (marker != null) {
						LatLng userLatLng = (LatLng) userLatLngMap.get(accountId);
						if (userLatLng != null) {
							marker.setPosition(userLatLng);
						}
					}
				}

				// Ids are joined as "12,34"; an empty string makes loadNearbyUserInfo do nothing.
				String ids = "";
				Iterator iterMap = userLatLngMap.entrySet().iterator();
				while (iterMap.hasNext()) {
					Map.Entry entry = (Map.Entry) iterMap.next();
					int accountId = ((Integer) entry.getKey()).intValue();
					if (!userInfoMap.containsKey(accountId)) {
						if (ids.isEmpty()) {
							ids = String.valueOf(accountId);
							continue;
						}
						ids = new StringBuilder(String.valueOf(ids)).append(",")
								.append(accountId).toString();
						continue;
					}
					if (!userMarkerMap.containsKey(accountId)
							&& accountId != userId
							&& !nearbyUserIds.contains(accountId)) {
						HashMap userInfo = (HashMap) userInfoMap.get(accountId);
						// Skips the account when the filter is 1 and its sex is not 1, or the
						// filter is 2 and its sex is not 0; filter 0 keeps everyone.
						if (nearbyFilterSex == 1 ? ((Integer) userInfo.get("sex"))
								.intValue() != 1 : nearbyFilterSex == 2
								&& ((Integer) userInfo.get("sex")).intValue() != 0) {
							continue;
						}
						addNearbyMarker(accountId, (String) userInfo.get("head_url"),
								(LatLng) entry.getValue());
					}
				}
				loadNearbyUserInfo(ids);
				return;
			}
			clearNearbyMarkers();
		}
	}

	private void updateSafeCounts() {
		setSafeCount(safeUsers.size());
		setUnsafeCount(unsafeUsers.size());
	}

	/**
	 * Asks for a walking route from the current position to the user's destination, only while
	 * status is 1, a destination exists and a fix has arrived. handleLocation calls it on every
	 * accepted fix.
	 */
	private void searchDestinationRoute() {
		if (hasDestination && motionRecord.getStatus() == 1 && gpsReady) {
			LatLng location = routeTracker.getLocation();
			LatLonPoint orig = new LatLonPoint(location.latitude,
					location.longitude);
			LatLonPoint destination = new LatLonPoint(
					destinationPoint.latitude, destinationPoint.longitude);
			RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(orig,
					destination);
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
					fromAndTo, 0);
			walkRouteSearch.calculateWalkRouteAsyn(query);
		}
	}

	/**
	 * Reloads the reminder settings and recomputes the next threshold only while status is 1 or 2.
	 */
	private void loadSpeechSettings() {
		reminderEnabled = sportDatabase.isMotionSpeech();
		reminderType = sportDatabase.getMotionSpeechType();
		reminderValue = sportDatabase.getMotionSpeechRate();
		int status = motionRecord.getStatus();
		if (status == 1 || status == 2) {
			computeNextReminder();
		}
	}

	private void resetReminderState() {
		nextDistanceReminder = 0.0F;
		nextTimeReminder = 0;
	}

	/**
	 * Distance reminders use steps of 0.5, 1, 2 or 5 km for values 0 to 3 and pick the next
	 * multiple above the current distance: 1.3 km with step 0.5 → (int) 2.6 + 1 = 3 → 1.5 km. Time
	 * reminders use 300, 600, 900 or 1200 s the same way: 700 s with 300 → 700 / 300 + 1 = 3 →
	 * 900.
	 */
	private void computeNextReminder() {
		if (reminderType == 0) {
			float step = 0.0F;
			if (reminderValue == 0) {
				step = 0.5F;
			} else if (reminderValue == 1) {
				step = 1.0F;
			} else if (reminderValue == 2) {
				step = 2.0F;
			} else if (reminderValue == 3) {
				step = 5.0F;
			}
			// A value outside 0 to 3 leaves step 0, so the threshold comes out as 0 and
			// checkSpeechReminder treats it as nothing due.
			nextDistanceReminder = step
					* ((int) (motionRecord.getDistance() * 0.001F / step) + 1);
		} else if (reminderType == 1) {
			int interval = 0;
			if (reminderValue == 0) {
				interval = 300;
			} else if (reminderValue == 1) {
				interval = 600;
			} else if (reminderValue == 2) {
				interval = 900;
			} else if (reminderValue == 3) {
				interval = 1200;
			}
			nextTimeReminder = interval
					* (motionRecord.getDuration() / interval + 1);
		}
	}

	/**
	 * Compares the record with the pending threshold, distance in metres against kilometres ×
	 * 1000. It speaks once when the threshold is reached and then moves the threshold to the next
	 * step.
	 */
	final void checkSpeechReminder() {
		if (reminderEnabled) {
			if (reminderType == 0) {
				if (!(nextDistanceReminder <= 0.0F)) {
					float distance = motionRecord.getDistance();
					if (distance >= nextDistanceReminder * 1000.0F) {
						playSpeech(buildDistanceSpeech(
								motionRecord.getMotionType(), distance * 0.001F,
								motionRecord.getPace(), motionRecord.getSpeed()));
						computeNextReminder();
					}
				}
			} else if (reminderType == 1 && nextTimeReminder > 0) {
				int duration = motionRecord.getDuration();
				if (duration >= nextTimeReminder) {
					playSpeech(buildTimeSpeech(motionRecord.getMotionType(),
							duration, motionRecord.getPace(),
							motionRecord.getSpeed()));
					computeNextReminder();
				}
			}
		}
	}

	/**
	 * viewState 2 and 3 show statusPanel with their own text, and the text itself shows only when
	 * there are no members. In any other state the panel shows only when members exist.
	 */
	private void updateStatusBar() {
		if (viewState == 2) {
			statusBar.setBackgroundColor(colorRed);
			statusText.setText(getString(R.string.activity_sport_nervous));
			if (nearbyUserList.isEmpty()) {
				if (statusText.getVisibility() != View.VISIBLE) {
					statusText.setVisibility(View.VISIBLE);
				}
			} else if (statusText.getVisibility() == View.VISIBLE) {
				statusText.setVisibility(View.GONE);
			}
			if (statusPanel.getVisibility() != View.VISIBLE) {
				statusPanel.setVisibility(View.VISIBLE);
			}
		} else if (viewState == 3) {
			statusBar.setBackgroundColor(colorAlert);
			statusText.setText(getString(R.string.activity_sport_danger));
			if (nearbyUserList.isEmpty()) {
				if (statusText.getVisibility() != View.VISIBLE) {
					statusText.setVisibility(View.VISIBLE);
				}
			} else if (statusText.getVisibility() == View.VISIBLE) {
				statusText.setVisibility(View.GONE);
			}
			if (statusPanel.getVisibility() != View.VISIBLE) {
				statusPanel.setVisibility(View.VISIBLE);
			}
		} else {
			statusBar.setBackgroundColor(colorLightBlue);
			statusText.setText("");
			if (nearbyUserList.isEmpty()) {
				if (statusPanel.getVisibility() == View.VISIBLE) {
					statusPanel.setVisibility(View.GONE);
				}
			} else if (statusPanel.getVisibility() != View.VISIBLE) {
				statusPanel.setVisibility(View.VISIBLE);
			}
		}
	}

	private boolean isGpsEnabled() {
		return locationManager.isProviderEnabled("gps");
	}

	/**
	 * Built once and reused. It ignores back and outside touches, so only its cancel button or
	 * dismissStartingDialog closes it.
	 */
	private void showStartingDialog() {
		if (startingDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
			TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
			message.setText(getString(R.string.activity_sport_gps1));
			builder.setView(layout);
			builder.setNegativeButton(getString(R.string.cancel),
					new CancelTrackingDialogListener(this));
			startingDialog = builder.create();
			startingDialog.setCancelable(false);
			startingDialog.setCanceledOnTouchOutside(false);
		}
		startingDialog.show();
	}

	final void dismissStartingDialog() {
		if (startingDialog != null) {
			startingDialog.dismiss();
		}
	}

	final void showPromptDialog() {
		if (promptDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
			TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
			message.setText(getString(R.string.activity_sport_gps3));
			builder.setView(layout);
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.setPositiveButton(getString(R.string.activity_sport_gps5),
					new ResetDialogListener(this));
			promptDialog = builder.create();
		}
		promptDialog.show();
	}

	/**
	 * Reused dialog; sound 15 plays each time it is shown.
	 */
	final void showGpsDialog() {
		if (gpsDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
			TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
			message.setText(getString(R.string.activity_sport_gps4));
			builder.setView(layout);
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.setPositiveButton(getString(R.string.set),
					new SportDialogActionListener(this));
			gpsDialog = builder.create();
		}
		gpsDialog.show();
		playSound(15);
	}

	final void openLocationSettings() {
		Intent intent = new Intent();
		intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
		startActivity(intent);
	}

	final void showNetworkDialog() {
		if (networkDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
			TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
			message.setText(getString(R.string.activity_sport_net_break_content));
			builder.setView(layout);
			builder.setNegativeButton(getString(R.string.cancel),
					new DismissOnlyDialogListener(this));
			builder.setPositiveButton(getString(R.string.set),
					new SportDialogConfirmListener(this));
			networkDialog = builder.create();
		}
		networkDialog.show();
	}

	final void openSettings() {
		Intent intent = new Intent();
		intent.setAction("android.settings.SETTINGS");
		startActivity(intent);
	}

	/**
	 * Built anew on each call; only its positive button has a listener.
	 */
	private void showSafeConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
		TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
		message.setText(getString(R.string.activity_sport_nervous_confirm_content));
		builder.setView(layout);
		builder.setNegativeButton(getString(R.string.no), null);
		builder.setPositiveButton(getString(R.string.yes),
				new ModeSelectDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	final void showSafeResultDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
		TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
		message.setText(getString(R.string.activity_sport_notify_nervous_success_content));
		builder.setView(layout);
		builder.setPositiveButton(getString(R.string.hao), null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void showCancelWarningDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
		TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
		message.setText(getString(R.string.activity_sport_danger_confirm_content));
		builder.setView(layout);
		builder.setNegativeButton(getString(R.string.no), null);
		builder.setPositiveButton(getString(R.string.yes),
				new ModeSelectOtherDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	final void showCancelWarningResultDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
		TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
		message.setText(getString(R.string.activity_sport_notify_danger_success_content));
		builder.setView(layout);
		builder.setPositiveButton(getString(R.string.hao), null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Removing countdownRunnable together with the popup stops the ticking, and the null lets
	 * showCountdown open a new one.
	 */
	final void dismissCountdown() {
		if (countdownPopup != null) {
			countdownPopup.dismiss();
			countdownPopup = null;
			handler.removeCallbacks(countdownRunnable);
		}
	}

	final void showCancelAlarmResultDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
		TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
		message.setText(getString(R.string.activity_sport_notify_safe_success_content));
		builder.setView(layout);
		builder.setPositiveButton(getString(R.string.hao), null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void showCancelAlarmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
		TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
		message.setText(getString(R.string.activity_sport_call_110));
		builder.setView(layout);
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setPositiveButton(getString(R.string.activity_sport_call),
				new EmergencyDialListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Shown at most once per record, because stopPromptShown is cleared only in startMotion.
	 */
	final void showOffRouteDialog() {
		if (!stopPromptShown) {
			stopPromptShown = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
			TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
			message.setText(getString(R.string.activity_sport_arrive_end));
			builder.setView(layout);
			builder.setNegativeButton(getString(R.string.no), null);
			builder.setPositiveButton(getString(R.string.yes),
					new PatHeadDialogListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
			playSound(17);
		}
	}

	/**
	 * Starts the lookup for the oldest queued entry only when no message dialog and no lookup are
	 * active; the entry is not removed here.
	 */
	final void processEndedMembers() {
		if (!inviteShowing && !regeocodeBusy && !pendingInvites.isEmpty()) {
			HashMap invite = (HashMap) pendingInvites.get(0);
			searchEndAddress(new LatLng(Double.parseDouble((String) invite
					.get("end_lat")), Double.parseDouble((String) invite
					.get("end_lng"))));
		}
	}

	/**
	 * Starts automatic upload every 60000 ms through a callback created once.
	 */
	private void startNearbyUpload() {
		if (!nearbyUploading) {
			nearbyUploading = true;
			if (uploadCallback == null) {
				uploadCallback = new UploadInfoProvider(this);
			}
			nearbySearch.startUploadNearbyInfoAuto(uploadCallback, 60000);
		}
	}

	private void stopNearbyUpload() {
		if (nearbyUploading) {
			nearbySearch.stopUploadNearbyInfoAuto();
			nearbyUploading = false;
		}
	}

	/**
	 * Without a fix the counter goes back to 0, so the next tick tries again instead of waiting
	 * another 61 ticks.
	 */
	private void searchNearby() {
		if (gpsReady) {
			if (nearbyQuery == null) {
				nearbyQuery = new NearbySearch.NearbyQuery();
				nearbyQuery.setCoordType(1);
				nearbyQuery.setTimeRange(86400);
				nearbyQuery.setType(NearbySearchFunctionType.DRIVING_DISTANCE_SEARCH);
			}
			LatLng location = routeTracker.getLocation();
			nearbyQuery.setCenterPoint(new LatLonPoint(location.latitude,
					location.longitude));
			nearbyQuery.setRadius(nearbyRadius);
			nearbySearch.searchNearbyInfoAsyn(nearbyQuery);
		} else {
			nearbyRefreshCounter = 0;
		}
	}

	/**
	 * Uploading runs only while status is 1 and nearby display is on; every other case stops it.
	 */
	private void updateNearbyUpload() {
		if (motionRecord.getStatus() != 1) {
			stopNearbyUpload();
		} else if (nearbyEnabled) {
			startNearbyUpload();
		} else {
			stopNearbyUpload();
		}
	}

	private void setSpeedText(float speed) {
		String string = String.format(getString(R.string.activity_sport_average_speed), Float.valueOf(speed));
		speedText.setText(string);
	}

	/**
	 * The speed clip, the number, the key 123 clip and the key 127 clip, in that order.
	 */
	private void addSpeedSound(float speed, ArrayList arr) {
		if (arr != null) {
			addSound(125, arr);
			addNumberSound(speed, arr);
			addSound(123, arr);
			addSound(127, arr);
		}
	}

	/**
	 * Drops a member. Its last position is queued as an ended entry, and its list entries,
	 * markers, pending icon and safe status are removed, clearing the selection if it was
	 * selected. If it is also a known nearby user that passes the sex filter, a nearby marker is
	 * added back, because members are kept out of the nearby markers.
	 */
	private void removeMember(int accountId) {
		removePendingNotice(accountId);
		int pos = nearbyUserIds.indexOf(accountId);
		if (pos >= 0 && pos < nearbyUserIds.size()) {
			HashMap userInfo = (HashMap) nearbyUserList.get(pos);
			addEndedMember((String) userInfo.get("nick_name"),
					(String) userInfo.get("cur_lat"),
					(String) userInfo.get("cur_lng"));
			// Both parallel lists lose the same index, so they stay aligned.
			nearbyUserIds.remove(pos);
			nearbyUserList.remove(pos);
			Marker marker = (Marker) userMarkers.get(accountId);
			if (marker != null) {
				// selectedMarker is cleared when it is the marker being destroyed, so later code
				// does not reach it.
				if (marker.equals(selectedMarker)) {
					selectedMarker.hideInfoWindow();
					selectedMarker = null;
				}
				marker.destroy();
				userMarkers.remove(Integer.valueOf(accountId));
			}
			Marker userInfoMarker = (Marker) userInfoMarkers.get(accountId);
			if (userInfoMarker != null) {
				if (userInfoMarker.equals(selectedMarker)) {
					selectedMarker.hideInfoWindow();
					selectedMarker = null;
				}
				String markerId = userInfoMarker.getId();
				markerIdToUserId.remove(markerId);
				userInfoMarker.destroy();
				userInfoMarkers.remove(Integer.valueOf(accountId));
			}
			if (pendingIconUsers.contains(accountId)) {
				pendingIconUsers.remove(Integer.valueOf(accountId));
			}
			updateSafeStatus(accountId, 0);
			if (selectedUserId == accountId) {
				selectedUserId = 0;
			}
		}
		if (nearbyEnabled && userLatLngMap.containsKey(accountId)
				&& userInfoMap.containsKey(accountId)) {
			HashMap userInfo = (HashMap) userInfoMap.get(accountId);
			int sex = ((Integer) userInfo.get("sex")).intValue();
			if (nearbyFilterSex == 0 || nearbyFilterSex == 1 && sex == 1
					|| nearbyFilterSex == 2 && sex == 0) {
				addNearbyMarker(accountId, (String) userInfo.get("head_url"),
						(LatLng) userLatLngMap.get(Integer.valueOf(accountId)));
			}
		}
	}

	/**
	 * The key 119 clip followed by the clip for motion type 0, 1 or 2.
	 */
	private void addMotionTypeSound(int motionType, ArrayList arr) {
		if (arr != null) {
			addSound(119, arr);
			if (motionType == 0) {
				addSound(116, arr);
			} else if (motionType == 1) {
				addSound(117, arr);
			} else if (motionType == 2) {
				addSound(118, arr);
			}
		}
	}

	/**
	 * Speaks hours, minutes and seconds, skipping zero parts and adding the pause only after the
	 * last spoken unit. 3600 s gives one plus the hour clip with the pause; 125 s gives key 114
	 * and the minute clip, then five and the second clip with the pause. A part that is exactly 2
	 * uses key 114 instead of the digit.
	 */
	private void addDurationSound(int totalSecs, ArrayList arr, int delay) {
		if (arr != null && totalSecs >= 0) {
			if (totalSecs == 0) {
				addSound(100, arr);
				addSoundWithDelay(122, arr, delay);
			} else {
				int hours = totalSecs / 3600;
				int minutes = totalSecs % 3600 / 60;
				int seconds = totalSecs % 60;
				if (hours > 0) {
					if (hours == 2) {
						addSound(114, arr);
					} else {
						addIntegerSound(hours, arr);
					}
					if (minutes == 0 && seconds == 0) {
						addSoundWithDelay(120, arr, delay);
						return;
					}
					addSound(120, arr);
				}
				if (minutes > 0) {
					if (minutes == 2) {
						addSound(114, arr);
					} else {
						addIntegerSound(minutes, arr);
					}
					if (seconds == 0) {
						addSoundWithDelay(121, arr, delay);
						return;
					}
					addSound(121, arr);
				}
				if (seconds > 0) {
					if (seconds == 2) {
						addSound(114, arr);
					} else {
						addIntegerSound(seconds, arr);
					}
					addSoundWithDelay(122, arr, delay);
				}
			}
		}
	}

	/**
	 * Accuracy under 20 gives state 3, and anything else, including an error fix, gives 2. While
	 * the state is 1, fixes change nothing, so only checkGps can leave that state.
	 */
	private void updateGpsSignal(AMapLocation aMapLocation) {
		if (gpsQuality != 1) {
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				if (aMapLocation.getAccuracy() < 20.0F) {
					setGpsState(3);
				} else {
					setGpsState(2);
				}
			} else {
				setGpsState(2);
			}
		}
	}

	/**
	 * regeocodeBusy is set before the request, so processEndedMembers starts no second lookup
	 * while this one runs. The query uses radius 200 and GeocodeSearch.AMAP coordinates.
	 */
	private void searchEndAddress(LatLng latLng) {
		regeocodeBusy = true;
		LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
		RegeocodeQuery query = new RegeocodeQuery(point, 200.0F, "autonavi");
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * Sets messageBusy so queueMemberNotice queues later notices; the dialog can only be closed
	 * with its buttons.
	 */
	void showMemberNoticeDialog(String nickName) {
		messageBusy = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
		TextView message = (TextView) layout.findViewById(R.id.dialog_message_text);
		message.setText(String.format(getString(R.string.activity_sport_convoy_notify_content), nickName));
		builder.setView(layout);
		builder.setCancelable(false);
		builder.setNegativeButton(getString(R.string.cancel),
				new PendingQueueDialogListener(this));
		builder.setPositiveButton(getString(R.string.look),
				new PendingQueueRetryDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Adds only ids that are not yet listed. Each new member loses any nearby marker, gets its
	 * markers and safe status, and queues a notice with its nickname.
	 */
	void addGroupMembers(ArrayList users) {
		if (users != null && !users.isEmpty()) {
			for (int i = 0; i < users.size(); i++) {
				HashMap userInfo = (HashMap) users.get(i);
				int accountId = Integer.parseInt((String) userInfo.get("account_id"));
				if (!nearbyUserIds.contains(accountId)) {
					removeNearbyMarker(accountId);
					nearbyUserList.add(userInfo);
					nearbyUserIds.add(Integer.valueOf(accountId));
					addMemberMarkers(accountId);
					updateSafeStatus(accountId,
							Integer.parseInt((String) userInfo.get("safe_status")));
					queueMemberNotice(accountId, (String) userInfo.get("nick_name"));
				}
			}
			updateMemberGrid();
		}
	}

	/**
	 * Opens the popup for a member and starts async lookups that fill it in later. One gets the
	 * address of cur_lat and cur_lng. When have_end_point is anything other than "0", another gets
	 * the walking route to end_lat and end_lng.
	 */
	void showMemberPanel(HashMap account) {
		if (account != null) {
			int accountId = Integer.parseInt((String) account.get("account_id"));
			int type = Integer.parseInt((String) account.get("motion_type"));
			String userName = (String) account.get("nick_name");
			String phone = (String) account.get("phone_number");
			if (nearbyUserPopup == null) {
				nearbyUserPopup = new PhoneCallPopup(accountId, type, phone,
						userName, LayoutInflater.from(getApplicationContext())
								.inflate(R.layout.view_dialog_phone2, null), -1, -1, this);
			} else {
				nearbyUserPopup.update(accountId, type, phone, userName);
			}
			LatLng topLatLng = new LatLng(Double.parseDouble((String) account
					.get("cur_lat")), Double.parseDouble((String) account
					.get("cur_lng")));
			nearbyUserPopup.setTopText(getString(R.string.activity_sport_cur_address_getting));
			searchCurrentAddress(topLatLng);
			boolean middleVisible;
			if (((String) account.get("have_end_point")).equals("0")) {
				middleVisible = false;
			} else {
				middleVisible = true;
			}
			nearbyUserPopup.setTopRowVisible(middleVisible);
			if (middleVisible) {
				nearbyUserPopup.setMiddleText(getString(R.string.activity_sport_motion_end_info_getting));
				searchMemberRoute(topLatLng, new LatLng(
						Double.parseDouble((String) account.get("end_lat")),
						Double.parseDouble((String) account.get("end_lng"))));
			}
			nearbyUserPopup.setAnimationStyle(R.style.anim_popup_album_dir);
			nearbyUserPopup.showAtLocation(panelLayout, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Changes the panel and swaps the toggle icon only when the visibility actually changes.
	 */
	private void showInfoPanel(boolean isShow) {
		if (isShow) {
			if (mapInfoPanel.getVisibility() != View.VISIBLE) {
				mapInfoPanel.setVisibility(View.VISIBLE);
				panelToggle.setImageResource(R.drawable.activity_free_sport_packup);
			}
		} else if (mapInfoPanel.getVisibility() == View.VISIBLE) {
			mapInfoPanel.setVisibility(View.GONE);
			panelToggle.setImageResource(R.drawable.activity_free_sport_expand);
		}
	}

	/**
	 * Wires the map, the searches and the sensors. initViews runs before restoreMotion, which
	 * switches control views. The AMap location client is created later, in activate.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
		}
		aMap.setLocationSource(this);
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setScaleControlsEnabled(true);
		aMap.setMyLocationEnabled(true);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setTiltGesturesEnabled(false);

		regeocodeSearch = new GeocodeSearch(this);
		regeocodeSearch.setOnGeocodeSearchListener(new RegeocodeSearchListener(this));
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(new NickNameRegeocodeListener(this));
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(new WalkRouteDialogSearchListener(this));
		walkRouteSearch = new RouteSearch(this);
		walkRouteSearch.setRouteSearchListener(new WalkRouteDistanceListener(this));

		nearbySearch = NearbySearch.getInstance(this);
		nearbySearch.addNearbyListener(new NearbyUsersListener(this));
		initViews();

		locationManager = (LocationManager) getSystemService("location");
		// The platform gps provider reports every 1000 ms or 1 m to gpsListener, separately from
		// the AMap fixes that drive the track.
		locationManager.requestLocationUpdates("gps", 1000L, 1.0F, gpsListener);

		restoreMotion();

		// The member list is fetched on a worker thread.
		new Thread(new BeconvoyListFetchTask(this)).start();

		initVibrator();
		initSensors();
		initPhoneListener();
	}

	/**
	 * The stored calories are divided by 1000 before formatting, e.g. 250000 is passed as 250.0.
	 */
	private void setCaloriesText(float calories) {
		String s = String.format(getString(R.string.activity_sport_consume),
				Float.valueOf(0.001F * calories));
		caloriesText.setText(s);
	}

	/**
	 * Reads a non-negative number with up to two decimals. It is formatted with %.2f and Locale.US
	 * so the separator is always '.', then ".00" or one trailing '0' is cut. 3.50 → "3.5" → three,
	 * point, five; 12.05 → twelve, point, zero, five. Exactly 2.00 becomes "2" and uses key 114,
	 * while 2.5 reads its integer part 2 through addIntegerSound.
	 */
	private void addNumberSound(float number, ArrayList arr) {
		if (arr != null && !(number < 0.0F)) {
			String record = String.format(Locale.US, "%.2f", Float.valueOf(number));
			int end = record.length();
			if (record.endsWith(".00")) {
				end -= 3;
				record = record.substring(0, end);
			} else if (record.endsWith("0")) {
				end--;
				record = record.substring(0, end);
			}

			if ("2".equals(record)) {
				addSound(114, arr);
			} else {
				int pos = record.indexOf(".");
				if (pos >= 0 && pos < record.length()) {
					String integerPart = record.substring(0, pos);
					pos++;
					String decimalPart = record.substring(pos);
					addIntegerSound(Integer.valueOf(integerPart).intValue(), arr);
					addSound(115, arr);
					addNumberStringSound(decimalPart, arr);
				} else {
					addIntegerSound(Integer.valueOf(record).intValue(), arr);
				}
			}
		}
	}

	/**
	 * The id must already be in nearbyUserIds, as updateGroupMembers checks before calling.
	 */
	private void updateMemberPosition(int accountId) {
		int pos = nearbyUserIds.indexOf(accountId);
		HashMap record = (HashMap) nearbyUserList.get(pos);
		if (record != null) {
			LatLng latLng = new LatLng(Double.parseDouble((String) record
					.get("cur_lat")), Double.parseDouble((String) record
					.get("cur_lng")));
			float rotateAngle = Float.parseFloat((String) record
					.get("cur_bearing"));
			Marker userIconMarker = (Marker) userMarkers.get(accountId);
			if (userIconMarker != null) {
				userIconMarker.setPosition(latLng);
				userIconMarker.setRotateAngle(rotateAngle);
			}
			Marker userInfoMarker = (Marker) userInfoMarkers.get(accountId);
			if (userInfoMarker != null) {
				userInfoMarker.setPosition(latLng);
			}
		}
	}

	/**
	 * The pace in seconds is read as hours, minutes and seconds by addTimeSound, between the key
	 * 124 clip and the key 126 clip, which has a 1000 ms pause.
	 */
	private void addPaceSound(int pace, ArrayList arr) {
		if (arr != null) {
			addSound(124, arr);
			addTimeSound(pace, arr);
			addSoundWithDelay(126, arr, 1000);
		}
	}

	/**
	 * Adds a measuring point. The running total is previous.rotation plus the straight-line length
	 * of the new leg. The red (-65536, Color.RED) polyline is created at the second point and
	 * extended after that, and each point gets a dot marker plus a label marker anchored above it.
	 */
	private void addDrawPoint(LatLng aLatLng) {
		MarkerBundle previous;
		if (!drawPoints.isEmpty()) {
			previous = (MarkerBundle) drawPoints.get(drawPoints.size() - 1);
		} else {
			previous = null;
		}

		float totalDistance = 0.0F;
		if (previous != null) {
			totalDistance = previous.rotation
					+ AMapUtils.calculateLineDistance(previous.position, aLatLng);
			if (drawPolyline == null) {
				List points = new ArrayList();
				points.add(previous.position);
				points.add(aLatLng);
				drawPolyline = aMap.addPolyline(new PolylineOptions()
						.addAll(points).width(5.0F).color(-65536));
			} else {
				PolylineOptions options = drawPolyline.getOptions();
				options.add(aLatLng);
				drawPolyline.setOptions(options);
			}
		}

		Marker point = aMap.addMarker(new MarkerOptions().position(aLatLng)
				.anchor(0.5F, 0.5F)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.ceju_point)));
		MarkerOptions options = new MarkerOptions();
		options.position(aLatLng);
		options.anchor(0.5F, 1.0F);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.map_ceju_distance, null);
		TextView text = (TextView) view.findViewById(R.id.tv_item_rank_motion);
		// formatDistance labels the first point with fixed text, totals below 1000 as whole metres
		// and larger totals as kilometres: 850 → 850m, 1534.2 → 1.53km.
		text.setText(formatDistance(totalDistance));
		options.icon(BitmapDescriptorFactory.fromView(view));
		Marker distanceMarker = aMap.addMarker(options);

		drawPoints.add(new MarkerBundle(this, aLatLng, point, distanceMarker,
				totalDistance));
	}

	/**
	 * While this dialog is up, inviteShowing keeps processEndedMembers from starting the next
	 * lookup.
	 */
	void showMessageDialog(String messageText) {
		inviteShowing = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
		TextView messageView = (TextView) layout.findViewById(R.id.dialog_message_text);
		messageView.setText(messageText);
		builder.setView(layout);
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.hao),
				new ResumeDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Copies the new status and position fields into the stored member map. motion_status 3
	 * removes the member; any other value moves its markers and applies safe_status. Ids not in
	 * the list are ignored here.
	 */
	void updateGroupMembers(ArrayList users) {
		if (users != null && !users.isEmpty()) {
			for (int i = 0; i < users.size(); i++) {
				HashMap userInfo = (HashMap) users.get(i);
				int accountId = Integer.parseInt((String) userInfo.get("account_id"));
				if (nearbyUserIds.contains(accountId)) {
					int pos = nearbyUserIds.indexOf(accountId);
					HashMap user = (HashMap) nearbyUserList.get(pos);
					if (user != null) {
						user.put("motion_status", (String) userInfo.get("motion_status"));
						user.put("cur_lat", (String) userInfo.get("cur_lat"));
						user.put("cur_lng", (String) userInfo.get("cur_lng"));
						user.put("cur_bearing", (String) userInfo.get("cur_bearing"));
						user.put("safe_status", (String) userInfo.get("safe_status"));
						if (Integer.parseInt((String) userInfo.get("motion_status")) == 3) {
							removeMember(accountId);
						} else {
							updateMemberPosition(accountId);
							updateSafeStatus(accountId,
									Integer.parseInt((String) userInfo.get("safe_status")));
						}
					}
				}
			}
			updateMemberGrid();
		}
	}

	private void setMuted(boolean mute) {
		if (muted != mute) {
			muted = mute;
			if (muted) {
				soundToggle.setImageResource(R.drawable.activity_free_sport_sound_close);
				muteStreams();
			} else {
				soundToggle.setImageResource(R.drawable.activity_free_sport_sound_open);
				unmuteStreams();
			}
		}
	}

	private String formatDistance(float total) {
		return total <= 0.0F ? "起点"
				: total < 1000.0F ? String.format("%.0fm", Float.valueOf(total))
						: String.format("%.2fkm", Float.valueOf(0.001F * total));
	}

	// restores an unfinished (paused) record from the database
	private void restoreMotion() {
		// Without a stored record, the number is one past the highest stored id and the status is
		// 0. With one, its totals are copied and status 2 is forced, so it has to be resumed or
		// finished.
		motionPoint = new MotionPointDataBean();
		motionRecord = new MotionRecordDataBean(userId);
		MotionRecordDataBean record = dbHelper.getLastMotionRecord(userId);
		if (record != null) {
			motionRecord.setRecordNumber(record.getRecordNumber());
			motionRecord.setMotionType(record.getMotionType());
			motionRecord.setStartTime(record.getStartTime());
			motionRecord.setDistance(record.getDistance());
			motionRecord.setSteps(record.getSteps());
			motionRecord.setDuration(record.getDuration());
			motionRecord.setPace(record.getPace());
			motionRecord.setSpeed(record.getSpeed());
			motionRecord.setCalories(record.getCalories());
			motionRecord.setStatus(2);
			motionPoint.setPaused(true);
		} else {
			int lastNumber = dbHelper.getMaxMotionId(userId);
			motionRecord.setRecordNumber(lastNumber + 1);
			motionRecord.setStatus(0);
			motionPoint.setPaused(false);
		}
		motionPoint.setLatLng(null);

		// Cached points are replayed through addTrackPoint to redraw the track, and the last one's
		// values are copied into motionPoint.
		if (motionRecord.getStatus() == 2) {
			if (stopControls.getVisibility() == View.VISIBLE) {
				stopControls.setVisibility(View.GONE);
			}
			if (slideButton.getVisibility() == View.VISIBLE) {
				slideButton.setVisibility(View.GONE);
			}
			if (resumeControls.getVisibility() != View.VISIBLE) {
				resumeControls.setVisibility(View.VISIBLE);
			}
			List points = dbHelper.getMotionCaches(motionRecord.getUserId(),
					motionRecord.getRecordNumber());
			if (points != null && !points.isEmpty()) {
				for (int i = 0; i < points.size(); i++) {
					addTrackPoint((MotionPointDataBean) points.get(i));
					if (i == points.size() - 1) {
						MotionPointDataBean oldPoint = (MotionPointDataBean) points.get(i);
						motionPoint.setLatLng(oldPoint.getLatLng());
						motionPoint.setSpeed(oldPoint.getSpeed());
						motionPoint.setDuration(oldPoint.getDuration());
						motionPoint.setDistance(oldPoint.getDistance());
						motionPoint.setSteps(oldPoint.getSteps());
						motionPoint.setAltitude(oldPoint.getAltitude());
						motionPoint.setPaused(oldPoint.isPaused());
					}
				}
			}
			setDurationText(motionRecord.getDuration());
			updateRunStats();
		}
	}

	/**
	 * The id must already be added to both nearbyUserIds and nearbyUserList.
	 */
	private void addMemberMarkers(int accountId) {
		int pos = nearbyUserIds.indexOf(accountId);
		HashMap record = (HashMap) nearbyUserList.get(pos);
		if (record != null) {
			LatLng latLng = new LatLng(Double.parseDouble((String) record
					.get("cur_lat")), Double.parseDouble((String) record
					.get("cur_lng")));
			updateMemberArrow(accountId, latLng,
					Float.parseFloat((String) record.get("cur_bearing")));
			updateMemberAvatar(accountId, latLng, (String) record.get("nick_name"),
					(String) record.get("head_url"),
					Integer.parseInt((String) record.get("safe_status")));
		}
	}

	/**
	 * Like addDurationSound, but every part ends with its unit clip and there is no extra pause.
	 * 330 s gives five and the minute clip, then three, ten and the second clip; 0 gives zero and
	 * the second clip.
	 */
	private void addTimeSound(int totalSecs, ArrayList arr) {
		if (arr != null && totalSecs >= 0) {
			if (totalSecs == 0) {
				addSound(100, arr);
				addSound(122, arr);
			} else {
				int hours = totalSecs / 3600;
				int minutes = totalSecs % 3600 / 60;
				int seconds = totalSecs % 60;
				if (hours > 0) {
					if (hours == 2) {
						addSound(114, arr);
						addSound(120, arr);
					} else {
						addIntegerSound(hours, arr);
						addSound(120, arr);
					}
				}
				if (minutes > 0) {
					if (minutes == 2) {
						addSound(114, arr);
						addSound(121, arr);
					} else {
						addIntegerSound(minutes, arr);
						addSound(121, arr);
					}
				}
				if (seconds > 0) {
					if (seconds == 2) {
						addSound(114, arr);
						addSound(122, arr);
					} else {
						addIntegerSound(seconds, arr);
						addSound(122, arr);
					}
				}
			}
		}
	}

	/**
	 * The result goes to the listener on regeocodeSearch, which is separate from geocodeSearch,
	 * the one used for ended members.
	 */
	private void searchCurrentAddress(LatLng center) {
		LatLonPoint point = new LatLonPoint(center.latitude, center.longitude);
		RegeocodeQuery query = new RegeocodeQuery(point, 200.0F, "autonavi");
		regeocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * One fetch at a time: while uploadBusy is set, new requests are dropped, and any ids still
	 * without info are collected again on a later refresh.
	 */
	private void loadNearbyUserInfo(String accountIds) {
		if (accountIds != null && !accountIds.isEmpty() && !uploadBusy) {
			uploadBusy = true;
			uploadRunnable.setAccountIds(accountIds);
			new Thread(uploadRunnable).start();
		}
	}

	/**
	 * Replaces any speech in progress. The queue is cleared, the first clip plays now and
	 * soundRunnable is posted after that clip's wait, with the rest left in soundQueue.
	 */
	private void playSpeech(ArrayList arr) {
		if (soundLoaded && arr != null && !arr.isEmpty()) {
			clearSoundQueue();
			soundQueue.addAll(arr);
			IntPair item = (IntPair) soundQueue.get(0);
			soundPool.play(item.first, 1.0F, 1.0F, 0, 0, 1.0F);
			handler.postDelayed(soundRunnable, item.second);
			soundQueue.remove(0);
		}
	}

	/**
	 * Creates a pool of up to 10 streams on stream type 2 (AudioManager.STREAM_RING) and fills
	 * soundIds and soundDurations. soundLoaded stays false meanwhile, so no sound method reads
	 * half-filled maps.
	 */
	final void loadSounds() {
		soundLoaded = false;
		soundPool = new SoundPool(10, 2, 5);
		soundIds.put(Integer.valueOf(1), Integer.valueOf(soundPool.load(this, R.raw.police, 1)));
		soundIds.put(Integer.valueOf(2), Integer.valueOf(soundPool.load(this, R.raw.count_down, 1)));
		soundIds.put(Integer.valueOf(3), Integer.valueOf(soundPool.load(this, R.raw.start_walk, 1)));
		soundIds.put(Integer.valueOf(4), Integer.valueOf(soundPool.load(this, R.raw.pause_walk, 1)));
		soundIds.put(Integer.valueOf(5), Integer.valueOf(soundPool.load(this, R.raw.continue_walk, 1)));
		soundIds.put(Integer.valueOf(6), Integer.valueOf(soundPool.load(this, R.raw.stop_walk, 1)));
		soundIds.put(Integer.valueOf(7), Integer.valueOf(soundPool.load(this, R.raw.start_run, 1)));
		soundIds.put(Integer.valueOf(8), Integer.valueOf(soundPool.load(this, R.raw.pause_run, 1)));
		soundIds.put(Integer.valueOf(9), Integer.valueOf(soundPool.load(this, R.raw.continue_run, 1)));
		soundIds.put(Integer.valueOf(10), Integer.valueOf(soundPool.load(this, R.raw.stop_run, 1)));
		soundIds.put(Integer.valueOf(11), Integer.valueOf(soundPool.load(this, R.raw.start_ride, 1)));
		soundIds.put(Integer.valueOf(12), Integer.valueOf(soundPool.load(this, R.raw.pause_ride, 1)));
		soundIds.put(Integer.valueOf(13), Integer.valueOf(soundPool.load(this, R.raw.continue_ride, 1)));
		soundIds.put(Integer.valueOf(14), Integer.valueOf(soundPool.load(this, R.raw.stop_ride, 1)));
		soundIds.put(Integer.valueOf(15), Integer.valueOf(soundPool.load(this, R.raw.gps_close, 1)));
		soundIds.put(Integer.valueOf(16), Integer.valueOf(soundPool.load(this, R.raw.safe_confirm, 1)));
		soundIds.put(Integer.valueOf(17), Integer.valueOf(soundPool.load(this, R.raw.arrive_end, 1)));
		soundIds.put(Integer.valueOf(100), Integer.valueOf(soundPool.load(this, R.raw.num_0, 1)));
		soundIds.put(Integer.valueOf(101), Integer.valueOf(soundPool.load(this, R.raw.num_1, 1)));
		soundIds.put(Integer.valueOf(102), Integer.valueOf(soundPool.load(this, R.raw.num_2, 1)));
		soundIds.put(Integer.valueOf(103), Integer.valueOf(soundPool.load(this, R.raw.num_3, 1)));
		soundIds.put(Integer.valueOf(104), Integer.valueOf(soundPool.load(this, R.raw.num_4, 1)));
		soundIds.put(Integer.valueOf(105), Integer.valueOf(soundPool.load(this, R.raw.num_5, 1)));
		soundIds.put(Integer.valueOf(106), Integer.valueOf(soundPool.load(this, R.raw.num_6, 1)));
		soundIds.put(Integer.valueOf(107), Integer.valueOf(soundPool.load(this, R.raw.num_7, 1)));
		soundIds.put(Integer.valueOf(108), Integer.valueOf(soundPool.load(this, R.raw.num_8, 1)));
		soundIds.put(Integer.valueOf(109), Integer.valueOf(soundPool.load(this, R.raw.num_9, 1)));
		soundIds.put(Integer.valueOf(110), Integer.valueOf(soundPool.load(this, R.raw.num_ten, 1)));
		soundIds.put(Integer.valueOf(111), Integer.valueOf(soundPool.load(this, R.raw.num_hundred, 1)));
		soundIds.put(Integer.valueOf(112), Integer.valueOf(soundPool.load(this, R.raw.num_thousand, 1)));
		soundIds.put(Integer.valueOf(113), Integer.valueOf(soundPool.load(this, R.raw.num_ten_thousand, 1)));
		soundIds.put(Integer.valueOf(114), Integer.valueOf(soundPool.load(this, R.raw.num_two, 1)));
		soundIds.put(Integer.valueOf(115), Integer.valueOf(soundPool.load(this, R.raw.point, 1)));
		soundIds.put(Integer.valueOf(116), Integer.valueOf(soundPool.load(this, R.raw.walk, 1)));
		soundIds.put(Integer.valueOf(117), Integer.valueOf(soundPool.load(this, R.raw.run, 1)));
		soundIds.put(Integer.valueOf(118), Integer.valueOf(soundPool.load(this, R.raw.ride, 1)));
		soundIds.put(Integer.valueOf(119), Integer.valueOf(soundPool.load(this, R.raw.you_already, 1)));
		soundIds.put(Integer.valueOf(120), Integer.valueOf(soundPool.load(this, R.raw.hour, 1)));
		soundIds.put(Integer.valueOf(121),
				Integer.valueOf(soundPool.load(this, R.raw.minute, 1)));
		soundIds.put(Integer.valueOf(122),
				Integer.valueOf(soundPool.load(this, R.raw.second, 1)));
		soundIds.put(Integer.valueOf(123),
				Integer.valueOf(soundPool.load(this, R.raw.km, 1)));
		soundIds.put(Integer.valueOf(124),
				Integer.valueOf(soundPool.load(this, R.raw.avg_pace, 1)));
		soundIds.put(Integer.valueOf(125),
				Integer.valueOf(soundPool.load(this, R.raw.avg_speed, 1)));
		soundIds.put(Integer.valueOf(126),
				Integer.valueOf(soundPool.load(this, R.raw.per_km, 1)));
		soundIds.put(Integer.valueOf(127),
				Integer.valueOf(soundPool.load(this, R.raw.per_hour, 1)));
		// Lengths in milliseconds, used as the wait before the next clip.
		soundDurations.put(Integer.valueOf(100), Integer.valueOf(323));
		soundDurations.put(Integer.valueOf(101), Integer.valueOf(532));
		soundDurations.put(Integer.valueOf(102), Integer.valueOf(532));
		soundDurations.put(Integer.valueOf(103), Integer.valueOf(471));
		soundDurations.put(Integer.valueOf(104), Integer.valueOf(532));
		soundDurations.put(Integer.valueOf(105), Integer.valueOf(689));
		soundDurations.put(Integer.valueOf(106), Integer.valueOf(428));
		soundDurations.put(Integer.valueOf(107), Integer.valueOf(428));
		soundDurations.put(Integer.valueOf(108), Integer.valueOf(584));
		soundDurations.put(Integer.valueOf(109), Integer.valueOf(584));
		soundDurations.put(Integer.valueOf(110), Integer.valueOf(584));
		soundDurations.put(Integer.valueOf(111), Integer.valueOf(428));
		soundDurations.put(Integer.valueOf(112), Integer.valueOf(428));
		soundDurations.put(Integer.valueOf(113), Integer.valueOf(428));
		soundDurations.put(Integer.valueOf(114), Integer.valueOf(689));
		soundDurations.put(Integer.valueOf(115), Integer.valueOf(445));
		soundDurations.put(Integer.valueOf(116), Integer.valueOf(1015));
		soundDurations.put(Integer.valueOf(117), Integer.valueOf(858));
		soundDurations.put(Integer.valueOf(118), Integer.valueOf(676));
		soundDurations.put(Integer.valueOf(119), Integer.valueOf(872));
		soundDurations.put(Integer.valueOf(120), Integer.valueOf(789));
		soundDurations.put(Integer.valueOf(121), Integer.valueOf(789));
		soundDurations.put(Integer.valueOf(122), Integer.valueOf(689));
		soundDurations.put(Integer.valueOf(123), Integer.valueOf(724));
		soundDurations.put(Integer.valueOf(124), Integer.valueOf(1511));
		soundDurations.put(Integer.valueOf(125), Integer.valueOf(1511));
		soundDurations.put(Integer.valueOf(126), Integer.valueOf(1433));
		soundDurations.put(Integer.valueOf(127), Integer.valueOf(2034));
		soundLoaded = true;
	}

	/**
	 * Selects a member by id, or the user's own position with 0. The camera centres on it, and the
	 * destination marker switches to that person's end point. Z-indexes are swapped so the
	 * selected arrow is 1, its avatar 1.5 and all others 0. Selecting the same member again only
	 * recentres and reopens its info window.
	 */
	void selectMember(int accountId) {
		int oldUserId = this.selectedUserId;
		boolean isUserSelectChanged;
		if (this.selectedUserId != accountId) {
			isUserSelectChanged = true;
		} else {
			isUserSelectChanged = false;
		}
		this.selectedUserId = accountId;
		// A non-zero id must be in nearbyUserIds.
		if (this.selectedUserId != 0) {
			int pos = nearbyUserIds.indexOf(accountId);
			HashMap userInfo = (HashMap) nearbyUserList.get(pos);
			if (userInfo != null) {
				moveCameraTo(new LatLng(Double.parseDouble((String) userInfo
						.get("cur_lat")), Double.parseDouble((String) userInfo
						.get("cur_lng"))));
				if (isUserSelectChanged) {
					if (((String) userInfo.get("have_end_point")).equals("1")) {
						LatLng endLatLng = new LatLng(
								Double.parseDouble((String) userInfo.get("end_lat")),
								Double.parseDouble((String) userInfo.get("end_lng")));
						String endLatLngAddress = (String) userInfo.get("end_address");
						showDestinationMarker(endLatLng, String.format(
								getString(R.string.activity_sport_other_end_title), userInfo.get("nick_name")),
								endLatLngAddress);
					} else {
						hideDestinationMarker();
					}
					userListAdapter.notifyDataSetChanged();
					if (oldUserId == 0) {
						if (myLocationMarker != null) {
							myLocationMarker.setZIndex(0.0F);
						}
					} else {
						Marker oldUserMarker = (Marker) userMarkers.get(oldUserId);
						if (oldUserMarker != null) {
							oldUserMarker.setZIndex(0.0F);
						}
						Marker oldUserInfoMarker = (Marker) userInfoMarkers.get(oldUserId);
						if (oldUserInfoMarker != null) {
							oldUserInfoMarker.setZIndex(0.0F);
						}
					}
					Marker userMarker = (Marker) userMarkers.get(this.selectedUserId);
					if (userMarker != null) {
						userMarker.setZIndex(1.0F);
					}
					Marker userInfoMarker = (Marker) userInfoMarkers.get(this.selectedUserId);
					if (userInfoMarker != null) {
						userInfoMarker.setZIndex(1.5F);
						userInfoMarker.showInfoWindow();
						selectedMarker = userInfoMarker;
					}
				} else {
					Marker userInfoMarker = (Marker) userInfoMarkers.get(this.selectedUserId);
					if (userInfoMarker != null) {
						userInfoMarker.setZIndex(1.5F);
						userInfoMarker.showInfoWindow();
						selectedMarker = userInfoMarker;
					}
				}
			}
		} else {
			// Recentring on the user needs a fix. On a change of selection, the own marker is
			// raised to 1 and any open info window is closed.
			if (myLocationMarker != null && gpsReady) {
				moveCameraTo(routeTracker.getLocation());
				myLocationMarker.setZIndex(1.0F);
			}
			if (isUserSelectChanged) {
				if (sportDatabase.isMotionEnd()) {
					LatLng endLatLng = sportDatabase.getEndPoint();
					String endLatLngAddress = sportDatabase.getEndAddress();
					showDestinationMarker(endLatLng, getString(R.string.activity_sport_my_end_title),
							endLatLngAddress);
				} else {
					hideDestinationMarker();
				}
				userListAdapter.notifyDataSetChanged();
				Marker oldUserMarker = (Marker) userMarkers.get(oldUserId);
				if (oldUserMarker != null) {
					oldUserMarker.setZIndex(0.0F);
				}
				Marker oldUserInfoMarker = (Marker) userInfoMarkers.get(oldUserId);
				if (oldUserInfoMarker != null) {
					oldUserInfoMarker.setZIndex(0.0F);
				}
				if (myLocationMarker != null) {
					myLocationMarker.setZIndex(1.0F);
				}
				if (selectedMarker != null) {
					selectedMarker.hideInfoWindow();
					selectedMarker = null;
				}
			}
		}
	}

	// reads a number of up to eight digits the Chinese way (groups of ten thousand)
	private void addIntegerSound(int num, ArrayList arr) {
		int index2 = 0;
		if (arr != null) {
			String numStr = String.valueOf(num);
			int numLen = numStr.length();
			if (numLen <= 8) {
				if (!"0".equals(numStr)) {
					ArrayList highDigits = new ArrayList();
					ArrayList lowDigits = new ArrayList();
					// Digits are collected least significant first. The lowest four go to
					// lowDigits with positions 0 to 3, and the next four go to highDigits with
					// positions 0 to 3 again, so 10005 gives low 5, 0, 0, 0 and high 1.
					for (int i = 0; i < numLen; i++) {
						int digit = Integer.valueOf(
								String.valueOf(numStr.charAt(numLen - i - 1)))
								.intValue();
						if (i >= 4) {
							highDigits.add(new DigitItem(this, i - 4, digit));
						} else {
							lowDigits.add(new DigitItem(this, i, digit));
						}
					}
					// Removing zeros from the front drops each group's trailing zeros: 1200 keeps
					// 2 at position 2 and 1 at position 3.
					while (lowDigits.size() > 0
							&& ((DigitItem) lowDigits.get(0)).getDigit() == 0) {
						lowDigits.remove(0);
					}
					while (highDigits.size() > 0
							&& ((DigitItem) highDigits.get(0)).getDigit() == 0) {
						highDigits.remove(0);
					}
					int index = 0;
					boolean appendZero = false;
					// A run of zeros inside a group shrinks to one zero, which is spoken: 10005
					// keeps low 5, 0 and reads one, ten-thousand, zero, five.
					while (index < lowDigits.size()) {
						if (((DigitItem) lowDigits.get(index)).getDigit() == 0) {
							if (appendZero) {
								lowDigits.remove(index);
								continue;
							}
							index++;
							appendZero = true;
							continue;
						}
						index++;
						appendZero = false;
					}
					index = 0;
					appendZero = false;
					while (index < highDigits.size()) {
						if (((DigitItem) highDigits.get(index)).getDigit() == 0) {
							if (appendZero) {
								highDigits.remove(index);
								continue;
							}
							index++;
							appendZero = true;
							continue;
						}
						index++;
						appendZero = false;
					}
					int digitSize = highDigits.size();
					if (digitSize > 0) {
						for (int i = 0; i < digitSize; i++) {
							DigitItem value = (DigitItem) highDigits.get(digitSize - i - 1);
							int digit = value.getDigit();
							int powerIndex = value.getPosition();
							if (digit == 0) {
								addSound(100, arr);
							} else if (digit == 1 && powerIndex == 1 && i == 0) {
								addSound(110, arr);
							} else {
								// A 2 in the hundreds or thousands place uses key 114, so 1200
								// reads one, thousand, key 114, hundred.
								if (digit == 2 && powerIndex > 1) {
									addSound(114, arr);
								} else {
									addDigitSound(digit, arr);
								}
								switch (powerIndex) {
								case 1:
									addSound(110, arr);
									break;
								case 2:
									addSound(111, arr);
									break;
								case 3:
									addSound(112, arr);
									break;
								default:
									break;
								}
							}
						}
						// The high group ends with the ten-thousand clip (key 113): 20000 reads
						// two, ten-thousand.
						addSound(113, arr);
					}
					int lowSize = lowDigits.size();
					if (lowSize > 0) {
						for (; index2 < lowSize; index2++) {
							DigitItem value = (DigitItem) lowDigits.get(lowSize - index2 - 1);
							int digit = value.getDigit();
							int powerIndex = value.getPosition();
							if (digit == 0) {
								addSound(100, arr);
							} else if (digit == 1 && powerIndex == 1 && index2 == 0) {
								addSound(110, arr);
							} else {
								if (digit == 2 && powerIndex > 1) {
									addSound(114, arr);
								} else {
									addDigitSound(digit, arr);
								}
								switch (powerIndex) {
								case 1:
									addSound(110, arr);
									break;
								case 2:
									addSound(111, arr);
									break;
								case 3:
									addSound(112, arr);
									break;
								default:
									break;
								}
							}
						}
					}
					return;
				}
				// 0 is read as the single zero clip; numbers longer than eight digits add nothing.
				addSound(100, arr);
			}
		}
	}

	/**
	 * Stores head_url and sex only for accounts not seen before, then refreshes the markers so the
	 * new info can create them.
	 */
	void addNearbyUserInfo(ArrayList users) {
		if (users != null && !users.isEmpty()) {
			for (int i = 0; i < users.size(); i++) {
				HashMap userInfo = (HashMap) users.get(i);
				if (userInfo != null) {
					int accountId = ((Integer) userInfo.get("account_id")).intValue();
					if (!userInfoMap.containsKey(accountId)) {
						HashMap info = new HashMap();
						info.put("head_url", userInfo.get("head_url"));
						info.put("sex", userInfo.get("sex"));
						userInfoMap.put(accountId, info);
					}
				}
			}
			refreshNearbyMarkers();
		}
	}

	private void initVibrator() {
		vibrator = (Vibrator) getSystemService("vibrator");
	}

	/**
	 * The alert type becomes the status alarmTask sends on a worker thread; alarmRunning stops a
	 * second send until it is cleared.
	 */
	private void startAlarm(int alertType) {
		if (!alarmRunning) {
			alarmRunning = true;
			alarmTask.setSafeStatus(alertType);
			new Thread(alarmTask).start();
		}
	}

	private void addDigitSound(int num, ArrayList arr) {
		if (arr != null) {
			switch (num) {
			case 0:
				addSound(100, arr);
				break;
			case 1:
				addSound(101, arr);
				break;
			case 2:
				addSound(102, arr);
				break;
			case 3:
				addSound(103, arr);
				break;
			case 4:
				addSound(104, arr);
				break;
			case 5:
				addSound(105, arr);
				break;
			case 6:
				addSound(106, arr);
				break;
			case 7:
				addSound(107, arr);
				break;
			case 8:
				addSound(108, arr);
				break;
			case 9:
				addSound(109, arr);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Runs on resume. GPS on sets state 2, so a later error-free fix can raise it to 3; GPS off
	 * sets state 1 and shows the settings dialog.
	 */
	private void checkGps() {
		if (isGpsEnabled()) {
			setGpsState(2);
		} else {
			setGpsState(1);
			showGpsDialog();
		}
	}

	final void triggerAlarm(int alertType) {
		startAlarm(alertType);
	}

	/**
	 * Sensor types 1 and 2 are the accelerometer and the magnetic field sensor; their readings
	 * feed updateOrientation.
	 */
	private void initSensors() {
		sensorManager = (SensorManager) getSystemService("sensor");
		accelSensor = sensorManager.getDefaultSensor(1);
		magnetSensor = sensorManager.getDefaultSensor(2);
		sensorListener = new OrientationSensorListener(this);
		registerSensors();
	}

	/**
	 * Shows at most one control row: 1 shows startControls, 2 runningControls, and 3
	 * pausedControls together with the looped clip; any other value shows none. Repeating the
	 * current state does nothing at all, not even updateStatusBar.
	 */
	final void setViewState(int newViewState) {
		if (viewState != newViewState) {
			viewState = newViewState;
			if (viewState == 1) {
				if (startControls.getVisibility() != View.VISIBLE) {
					startControls.setVisibility(View.VISIBLE);
				}
				if (runningControls.getVisibility() == View.VISIBLE) {
					runningControls.setVisibility(View.GONE);
				}
				if (pausedControls.getVisibility() == View.VISIBLE) {
					pausedControls.setVisibility(View.GONE);
				}
				stopWarningLoop();
			} else if (viewState == 2) {
				if (startControls.getVisibility() == View.VISIBLE) {
					startControls.setVisibility(View.GONE);
				}
				if (runningControls.getVisibility() != View.VISIBLE) {
					runningControls.setVisibility(View.VISIBLE);
				}
				if (pausedControls.getVisibility() == View.VISIBLE) {
					pausedControls.setVisibility(View.GONE);
				}
				stopWarningLoop();
			} else if (viewState == 3) {
				if (startControls.getVisibility() == View.VISIBLE) {
					startControls.setVisibility(View.GONE);
				}
				if (runningControls.getVisibility() == View.VISIBLE) {
					runningControls.setVisibility(View.GONE);
				}
				if (pausedControls.getVisibility() != View.VISIBLE) {
					pausedControls.setVisibility(View.VISIBLE);
				}
				playWarningLoop();
			} else {
				if (startControls.getVisibility() == View.VISIBLE) {
					startControls.setVisibility(View.GONE);
				}
				if (runningControls.getVisibility() == View.VISIBLE) {
					runningControls.setVisibility(View.GONE);
				}
				if (pausedControls.getVisibility() == View.VISIBLE) {
					pausedControls.setVisibility(View.GONE);
				}
				stopWarningLoop();
			}
			updateStatusBar();
		}
	}

	/**
	 * Rate 3 is SENSOR_DELAY_NORMAL. sensorActive is set only when both sensors exist, and
	 * handleLocation reads it to choose the bearing source.
	 */
	private void registerSensors() {
		if (sensorManager != null && sensorListener != null
				&& accelSensor != null && magnetSensor != null) {
			sensorActive = true;
			sensorManager.registerListener(sensorListener, accelSensor, 3);
			sensorManager.registerListener(sensorListener, magnetSensor, 3);
		}
	}

	/**
	 * Plays a clip once at full volume, and does nothing while muted or muteFlag is set.
	 */
	final void playSound(int soundKey) {
		if (soundLoaded && !muted && !muteFlag) {
			soundPool.play(((Integer) soundIds.get(soundKey)).intValue(),
					1.0F, 1.0F, 0, 0, 1.0F);
		}
	}

	private void unregisterSensors() {
		if (sensorManager != null && sensorListener != null) {
			sensorManager.unregisterListener(sensorListener);
			sensorActive = false;
		}
	}

	/**
	 * Splits seconds for the three-field format: 3725 → 1, 2, 5.
	 */
	final void setDurationText(int totalSeconds) {
		int hours = totalSeconds / 3600;
		int mins = totalSeconds % 3600 / 60;
		int secs = totalSeconds % 60;
		String string = String.format(getString(R.string.activity_sport_time),
				Integer.valueOf(hours), Integer.valueOf(mins),
				Integer.valueOf(secs));
		durationText.setText(string);
	}

	/**
	 * Turns the latest readings into an azimuth in degrees from 0 to 360, so -90 becomes 270. It
	 * passes the azimuth to routeTracker and rotates the own marker relative to the map bearing.
	 */
	final void updateOrientation() {
		float[] values = new float[3];
		float[] matrix = new float[9];
		SensorManager.getRotationMatrix(matrix, null, accelValues, magnetValues);
		SensorManager.getOrientation(matrix, values);
		float azimuth = (float) Math.toDegrees(values[0]);
		if (azimuth < 0.0F) {
			azimuth += 360.0F;
		}
		if (routeTracker != null) {
			routeTracker.setAzimuth(azimuth);
			if (myLocationMarker != null) {
				float currentMapOrientation = aMap.getCameraPosition().bearing;
				myLocationMarker.setRotateAngle(-azimuth + currentMapOrientation);
			}
		}
	}

	/**
	 * Seconds per kilometre as minutes and seconds: 330 → 5 and 30.
	 */
	private void setPaceText(int totalSecs) {
		int minutes = totalSecs / 60;
		int seconds = totalSecs % 60;
		String string = String.format(getString(R.string.activity_sport_pace),
				Integer.valueOf(minutes), Integer.valueOf(seconds));
		paceText.setText(string);
	}

	/**
	 * Only creates the listener; startPhoneListen attaches it.
	 */
	private void initPhoneListener() {
		telephonyManager = (TelephonyManager) getSystemService("phone");
		phoneStateListener = new CallStateListener(this);
	}

	/**
	 * Changes the icon only on a new value; unknown values show the weak icon.
	 */
	final void setGpsState(int state) {
		if (gpsQuality != state) {
			gpsQuality = state;
			switch (gpsQuality) {
			case 1:
				gpsSignalIcon.setImageResource(R.drawable.activity_free_sport_img_gps_close);
				break;
			case 2:
				gpsSignalIcon.setImageResource(R.drawable.activity_free_sport_img_gps_weak);
				break;
			case 3:
				gpsSignalIcon.setImageResource(R.drawable.activity_free_sport_img_gps_strong);
				break;
			default:
				gpsSignalIcon.setImageResource(R.drawable.activity_free_sport_img_gps_weak);
				break;
			}
		}
	}

	private void startPhoneListen() {
		if (telephonyManager != null && phoneStateListener != null) {
			// Event mask 32 is PhoneStateListener.LISTEN_CALL_STATE; stopPhoneListen passes 0,
			// LISTEN_NONE.
			telephonyManager.listen(phoneStateListener, 32);
		}
	}

	/**
	 * Opens the full-screen countdown from 15 unless viewState is 3 or a countdown is already
	 * open; countdownRunnable is first posted 1000 ms later. Reasons 1 to 5 pick a fixed Chinese
	 * text: headset unplugged, still for too long, moving too fast, abnormal shaking, or moving
	 * away from the end point. handleLocation passes 2 and 3.
	 */
	final void showCountdown(int reason) {
		if (viewState != 3 && countdownPopup == null) {
			RelativeLayout popupLayout = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.view_popup_danger, null);
			countdownPopup = new PopupWindow(popupLayout, -1, -1);
			countdownPopup.showAtLocation(popupLayout, Gravity.CENTER, 0, 0);
			countdownBar = (RoundProgressBar) popupLayout.findViewById(R.id.danger_progress);
			countdownText = (TextView) popupLayout.findViewById(R.id.danger_count_text);
			countdownBar.setRoundWidth(5.0F);
			countdownBar.setMax(15);
			countdownBar.setCircleDirection(false);
			countdownBar.setCircleColor(-8206213);
			countdownBar.setCircleProgressColor(-1);
			countdownBar.setProgress(15);
			countdownValue = 15;
			String numberText = String.format(getString(R.string.activity_sport_safe_confirm_count_down),
					Integer.valueOf(countdownValue));
			countdownText.setText(numberText);
			handler.postDelayed(countdownRunnable, 1000L);
			popupLayout.setOnClickListener(new ActionClickListener(this));
			TextView reasonText = (TextView) popupLayout.findViewById(R.id.danger_reason_text);
			if (reason == 1) {
				reasonText.setText("耳机被拔出");
			} else if (reason == 2) {
				reasonText.setText("静止时间过长");
			} else if (reason == 3) {
				reasonText.setText("运动速度过快");
			} else if (reason == 4) {
				reasonText.setText("手机晃动异常");
			} else if (reason == 5) {
				reasonText.setText("距离终点越来越远");
			}
			playSound(16);
		}
	}

	private void stopPhoneListen() {
		if (telephonyManager != null && phoneStateListener != null) {
			telephonyManager.listen(phoneStateListener, 0);
		}
	}

	/**
	 * Removes by value through Integer.valueOf; ids that are not queued are ignored.
	 */
	final void removePendingNotice(int accountId) {
		pendingMessageIds.remove(Integer.valueOf(accountId));
		pendingMessages.remove(Integer.valueOf(accountId));
	}

	/**
	 * Looks up the views, hides the panels, sets the click targets and zero readings. The grids
	 * get their adapters here, so the adapters must exist before this runs.
	 */
	private void initViews() {
		panelLayout = (RelativeLayout) findViewById(R.id.sport_panel_layout);
		statusPanel = (RelativeLayout) findViewById(R.id.sport_status_panel);
		statusBar = (RelativeLayout) findViewById(R.id.sport_status_bar);
		statusText = (TextView) findViewById(R.id.title_text);
		statusPanel.setVisibility(View.GONE);
		helpLayout = (RelativeLayout) findViewById(R.id.sport_help_layout);
		helpLayout.setOnClickListener(this);
		distanceText = (TextView) findViewById(R.id.sport_distance_text);
		distanceText.getPaint().setFakeBoldText(true);
		setDistanceText(0.0F);
		durationText = (TextView) findViewById(R.id.sport_duration_text);
		durationText.getPaint().setFakeBoldText(true);
		setDurationText(0);
		mapInfoPanel = (RelativeLayout) findViewById(R.id.sport_map_info_panel);
		mapInfoPanel.setVisibility(View.GONE);
		mapInfoPanel.setOnClickListener(this);
		speedText = (TextView) findViewById(R.id.sport_speed_text);
		speedText.getPaint().setFakeBoldText(true);
		setSpeedText(0.0F);
		paceText = (TextView) findViewById(R.id.sport_pace_text);
		paceText.getPaint().setFakeBoldText(true);
		setPaceText(0);
		caloriesText = (TextView) findViewById(R.id.sport_calories_text);
		caloriesText.getPaint().setFakeBoldText(true);
		setCaloriesText(0.0F);
		topBar = (RelativeLayout) findViewById(R.id.sport_top_bar);
		gpsSignalIcon = (ImageView) findViewById(R.id.sport_gps_signal);
		safePanel = (RelativeLayout) findViewById(R.id.sport_safe_panel);
		safePanel.setVisibility(View.GONE);
		safeCountText = (TextView) findViewById(R.id.sport_safe_count);
		unsafePanel = (RelativeLayout) findViewById(R.id.sport_unsafe_panel);
		unsafePanel.setVisibility(View.GONE);
		unsafeCountText = (TextView) findViewById(R.id.sport_unsafe_count);
		soundToggle = (ImageView) findViewById(R.id.sport_sound_toggle);
		soundToggle.setOnClickListener(this);
		panelToggle = (ImageView) findViewById(R.id.sport_panel_toggle);
		panelToggle.setOnClickListener(this);
		reminderLayout = (LinearLayout) findViewById(R.id.sport_reminder_layout);
		reminderCheckBox = (CheckBox) findViewById(R.id.sport_reminder_check);
		reminderCheckBox.setOnCheckedChangeListener(new SportToggleListener(this));
		reminderCheckBox.setChecked(false);
		locateButton = (Button) findViewById(R.id.sport_locate_button);
		locateButton.setOnClickListener(this);
		settingsButton = (Button) findViewById(R.id.sport_settings_button);
		settingsButton.setOnClickListener(this);
		stopControls = (RelativeLayout) findViewById(R.id.sport_stop_controls);
		startIcon = (ImageView) findViewById(R.id.sport_start_icon);
		startIcon.setOnClickListener(this);
		exitIcon = (ImageView) findViewById(R.id.sport_exit_icon);
		exitIcon.setOnClickListener(this);
		contactsIcon = (ImageView) findViewById(R.id.sport_contacts_icon);
		contactsIcon.setOnClickListener(this);
		slideButton = (SlidingButton) findViewById(R.id.sport_slide_button);
		slideButton.setCompletePercent(0.4F);
		slideButton.setOnSlideComplete(new SportCallbackListener(this));
		slideButton.setVisibility(View.GONE);
		resumeControls = (LinearLayout) findViewById(R.id.sport_resume_controls);
		finishButton = (Button) findViewById(R.id.sport_finish_button);
		finishButton.setOnClickListener(this);
		continueButton = (Button) findViewById(R.id.sport_continue_button);
		continueButton.setOnClickListener(this);
		resumeControls.setVisibility(View.GONE);
		startControls = (LinearLayout) findViewById(R.id.sport_start_controls);
		startButtonLayout = (RelativeLayout) findViewById(R.id.sport_start_button_layout);
		startButtonLayout.setOnClickListener(this);
		startCancelLayout = (RelativeLayout) findViewById(R.id.sport_start_cancel_layout);
		startCancelLayout.setOnClickListener(this);
		startControls.setVisibility(View.GONE);
		runningControls = (LinearLayout) findViewById(R.id.sport_running_controls);
		pauseLayout = (RelativeLayout) findViewById(R.id.sport_pause_layout);
		pauseLayout.setOnClickListener(this);
		resumeLayout = (RelativeLayout) findViewById(R.id.sport_resume_layout);
		resumeLayout.setOnClickListener(this);
		runningControls.setVisibility(View.GONE);
		pausedControls = (LinearLayout) findViewById(R.id.sport_paused_controls);
		stopLayout = (RelativeLayout) findViewById(R.id.sport_stop_layout);
		stopLayout.setOnClickListener(this);
		continueLayout = (RelativeLayout) findViewById(R.id.sport_continue_layout);
		continueLayout.setOnClickListener(this);
		pausedControls.setVisibility(View.GONE);
		contactScroll = (HorizontalScrollView) findViewById(R.id.sport_contact_scroll);
		contactGrid = (GridView) findViewById(R.id.sport_contact_grid);
		contactGrid.setAdapter(contactAdapter);
		contactScroll.setVisibility(View.GONE);
		contactGrid.setOnItemClickListener(new ContactItemClickListener(this));
		userListScroll = (HorizontalScrollView) findViewById(R.id.sport_user_list_scroll);
		userListGrid = (GridView) findViewById(R.id.sport_user_list_grid);
		userListGrid.setAdapter(userListAdapter);
		userListScroll.setVisibility(View.GONE);
		userListGrid.setOnItemClickListener(new AccountItemClickListener(this));
	}

	/**
	 * Also removes the marker id from userMarkerIdMap, so onMarkerClick no longer maps it.
	 */
	private void removeNearbyMarker(int accountId) {
		if (userMarkerMap.containsKey(accountId)) {
			Marker marker = (Marker) userMarkerMap.get(accountId);
			if (marker != null) {
				String markerId = marker.getId();
				userMarkerIdMap.remove(markerId);
				marker.destroy();
			}
			userMarkerMap.remove(Integer.valueOf(accountId));
		}
	}

	/**
	 * Enables measuring mode; onMapClick adds points only while the status is neither 1 nor 2.
	 */
	final void startDrawing() {
		if (!drawMode) {
			drawMode = true;
			ToastUtil.showToast(this, getString(R.string.sport_cejuOpen));
		}
	}

	private void openUserHomePage(int accountId) {
		Intent intent = new Intent();
		intent.setClass(this, UserHomePageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("account_id", accountId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Removes both markers of every point, and the line, so measuring starts again from nothing.
	 */
	final void stopDrawing() {
		if (drawMode) {
			drawMode = false;
			ToastUtil.showToast(this, getString(R.string.sport_cejuClose));
			if (drawPoints != null && !drawPoints.isEmpty()) {
				for (int i = 0; i < drawPoints.size(); i++) {
					MarkerBundle markerPoint = (MarkerBundle) drawPoints.get(i);
					if (markerPoint.marker != null) {
						markerPoint.marker.remove();
					}
					if (markerPoint.secondMarker != null) {
						markerPoint.secondMarker.remove();
					}
				}
				drawPoints.clear();
			}
			if (drawPolyline != null) {
				drawPolyline.remove();
				drawPolyline = null;
			}
		}
	}

	private void setSafeCount(int amount) {
		String s = String.format("%d", Integer.valueOf(amount));
		safeCountText.setText(s);
	}

	/**
	 * Rebuilds contactList from the database cursor and resizes the grid. Columns are 60 dp plus
	 * 22 dp spacing, so the width is (n × 82 + 22) dp: 2 contacts at density 1.5 give 279 px.
	 */
	private void reloadContacts() {
		contactList.clear();
		Cursor cursor = dbHelper.getMotionConvoys();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				HashMap user = new HashMap();
				user.put("phone_number", cursor.getString(cursor
						.getColumnIndex("phone_number")));
				user.put("contacts_name", cursor.getString(cursor
						.getColumnIndex("contacts_name")));
				contactList.add(user);
			} while (cursor.moveToNext());
		}

		if (contactList.isEmpty()) {
			if (contactScroll.getVisibility() == View.VISIBLE) {
				contactScroll.setVisibility(View.GONE);
			}
		} else {
			if (contactScroll.getVisibility() != View.VISIBLE) {
				contactScroll.setVisibility(View.VISIBLE);
			}
			int columns = contactList.size();
			float density = displayMetrics.density;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) ((columns * 82 + 22) * density), -1);
			contactGrid.setLayoutParams(params);
			contactGrid.setColumnWidth((int) (60 * density));
			contactGrid.setHorizontalSpacing((int) (density * 22.0F));
			contactGrid.setStretchMode(0);
			contactGrid.setNumColumns(columns);
		}
		contactAdapter.notifyDataSetChanged();
	}

	private void setUnsafeCount(int amount) {
		String s = String.format("%d", Integer.valueOf(amount));
		unsafeCountText.setText(s);
	}

	/**
	 * Shows the selected member's end point, or with no selection the user's own stored end point;
	 * otherwise hides the marker.
	 */
	private void refreshDestination() {
		if (selectedUserId != 0) {
			int pos = nearbyUserIds.indexOf(selectedUserId);
			// indexOf gives -1 for a member who has left, which is turned into null here.
			HashMap userInfo = pos < 0 ? null : (HashMap) nearbyUserList.get(pos);
			if (userInfo != null) {
				if (((String) userInfo.get("have_end_point")).equals("1")) {
					LatLng endLatLng = new LatLng(
							Double.parseDouble((String) userInfo.get("end_lat")),
							Double.parseDouble((String) userInfo.get("end_lng")));
					String endLatLngAddress = (String) userInfo.get("end_address");
					showDestinationMarker(endLatLng, String.format(
							getString(R.string.activity_sport_other_end_title), userInfo.get("nick_name")),
							endLatLngAddress);
				} else {
					hideDestinationMarker();
				}
			}
		} else if (sportDatabase.isMotionEnd()) {
			LatLng endLatLng = sportDatabase.getEndPoint();
			String endLatLngAddress = sportDatabase.getEndAddress();
			showDestinationMarker(endLatLng, getString(R.string.activity_sport_my_end_title),
					endLatLngAddress);
		} else {
			hideDestinationMarker();
		}
	}

	/**
	 * Any changed setting resets the counter to 0, so the next tick searches with the new values.
	 */
	private void loadNearbySettings() {
		boolean isEnabled = sportDatabase.isShowNear();
		if (nearbyEnabled != isEnabled) {
			nearbyEnabled = isEnabled;
			nearbyRefreshCounter = 0;
		}
		int radius = sportDatabase.getNearShowRange() * 1000;
		if (nearbyRadius != radius) {
			nearbyRadius = radius;
			nearbyRefreshCounter = 0;
		}
		int sex = sportDatabase.getNearShowType();
		if (nearbyFilterSex != sex) {
			nearbyFilterSex = sex;
			nearbyRefreshCounter = 0;
		}
		refreshNearbyMarkers();
	}

	/**
	 * Listens for AUDIO_BECOMING_NOISY, which the platform sends when audio is about to move back
	 * to the speaker, e.g. when headphones are unplugged.
	 */
	private void registerHeadsetReceiver() {
		if (!headsetRegistered) {
			headsetRegistered = true;
			if (headsetReceiver == null) {
				headsetReceiver = new ConnectivityReceiver(this);
			}
			IntentFilter filter = new IntentFilter(
					"android.media.AUDIO_BECOMING_NOISY");
			registerReceiver(headsetReceiver, filter);
		}
	}

	private void unregisterHeadsetReceiver() {
		if (headsetRegistered) {
			if (headsetReceiver != null) {
				unregisterReceiver(headsetReceiver);
			}
			headsetRegistered = false;
		}
	}

	/**
	 * The detector and its listener are made once, then started and stopped through the flag.
	 */
	private void startShakeDetection() {
		if (shakeDetector == null) {
			shakeDetector = new ShakeDetector(this);
			shakeDetector.addListener(new SportStateListener(this));
		}
		if (!shakeListening) {
			shakeListening = true;
			shakeDetector.start();
		}
	}

	private void stopShakeDetection() {
		if (shakeListening) {
			shakeDetector.stop();
			shakeListening = false;
		}
	}

	/**
	 * Calls startCounting on the binder before unbinding, when a binder has been set.
	 */
	private void unbindStepService() {
		if (serviceBound) {
			serviceBound = false;
			if (stepServiceConnection != null) {
				if (stepCounterBinder != null) {
					stepCounterBinder.startCounting();
				}
				unbindService(stepServiceConnection);
			}
		}
	}

	/**
	 * Drops cached images under the same tag that was passed when loading avatars.
	 */
	private void clearImageCache() {
		ImageLoader.getInstance().removeFromCache("33");
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationChangedListener = listener;
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			locationClient.setLocationListener(this);
			locationOption.setLocationMode(
					AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			locationOption.setInterval(5000L);
			locationOption.setGpsFirst(true);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@Override
	public void onBackPressed() {
		int status = motionRecord.getStatus();
		if (status != 1 && status != 2 && soundLoaded) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		if (view != null) {
			switch (view.getId()) {
			case R.id.sport_help_layout:
				showInfoPanel(mapInfoPanel.getVisibility() != View.VISIBLE);
				break;
			case R.id.sport_map_info_panel:
				showInfoPanel(false);
				break;
			case R.id.sport_panel_toggle:
				showInfoPanel(mapInfoPanel.getVisibility() != View.VISIBLE);
				break;
			case R.id.sport_sound_toggle:
				setMuted(!muted);
				break;
			case R.id.sport_locate_button:
				if (gpsReady) {
					selectMember(0);
				}
				break;
			case R.id.sport_settings_button: {
				Intent intent = new Intent(this, SportSetActivity.class);
				int motionStatus = motionRecord.getStatus();
				intent.putExtra("motion_status", motionStatus == 1 || motionStatus == 2);
				startActivity(intent);
				break;
			}
			case R.id.sport_start_icon: {
				// Plays a frame-animation countdown in a focusable popup;
				// SportCountdownEndListener receives the end of the tween animation together with
				// the popup.
				RelativeLayout popupLayout = (RelativeLayout) getLayoutInflater()
						.inflate(R.layout.view_time_counter, null);
				PopupWindow popup = new PopupWindow(popupLayout, -1, -1);
				ImageView countImage = (ImageView) popupLayout.findViewById(R.id.time_counter_image);
				popup.setFocusable(true);
				popup.showAtLocation(popupLayout, Gravity.CENTER, 0, 0);
				countImage.setBackgroundResource(R.anim.time_counter);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.change);
				((AnimationDrawable) countImage.getBackground()).start();
				countImage.startAnimation(animation);
				animation.setAnimationListener(new SportCountdownEndListener(this, popup));
				break;
			}
			case R.id.sport_exit_icon:
				if (soundLoaded) {
					finish();
				}
				break;
			case R.id.sport_contacts_icon:
				startActivity(new Intent(this, ContactActivity.class));
				break;
			case R.id.sport_finish_button:
				finishMotion();
				break;
			case R.id.sport_continue_button:
				resumeMotion();
				break;
			case R.id.sport_start_button_layout:
				showSafeConfirmDialog();
				break;
			// Both views open the same confirmation dialog.
			case R.id.sport_start_cancel_layout:
			case R.id.sport_resume_layout:
				showCancelWarningDialog();
				break;
			case R.id.sport_pause_layout:
			case R.id.sport_stop_layout:
				// Both views send alert type 1 directly.
				triggerAlarm(1);
				break;
			case R.id.sport_continue_layout:
				showCancelAlarmDialog();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport);
		getActionBar().hide();
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		// Local broadcasts with this action reach singleStepReceiver.
		filter.addAction("com.bravivia.sportsonline.SINGLE_STEP");
		singleStepReceiver = new StepCountReceiver(this);
		localBroadcastManager.registerReceiver(singleStepReceiver, filter);

		// Opened with version 11 and closed again after clearing invalid rows.
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		dbHelper.clearInvalidData();
		dbHelper.close();

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		contactAdapter = new ContactsAdapter(this, this, contactList);
		userListAdapter = new UserAvatarAdapter(this, this, nearbyUserList);

		new ClearMotionDataThread(this).start();
		settings = new UserDataPreferences(this);
		userId = settings.getAccountId();
		// An empty weight string leaves weight at 0, and the calorie formulas receive that value
		// as it is.
		String weightText = settings.getWeight();
		if (!weightText.isEmpty()) {
			weight = Float.parseFloat(weightText);
		} else {
			weight = 0.0F;
		}
		sportDatabase = new MotionDataPreferences(this);
		sportDatabase.reload();

		mapView = (MapView) findViewById(R.id.sport_map_view);
		mapView.onCreate(savedInstanceState);
		initMap();

		handler.postDelayed(tickRunnable, 1000L);

		startStartupTask();

		handler.postDelayed(delayedRunnable, 5000L);
	}

	@Override
	protected void onDestroy() {
		// Stops everything started elsewhere. stopAllStreams and clearSoundQueue run before
		// soundPool.release, and deactivate shuts down the AMap client.
		super.onDestroy();
		unbindStepService();
		unregisterHeadsetReceiver();
		stopShakeDetection();
		stopShakeDetection();
		unregisterSensors();
		stopPhoneListen();
		stopAllStreams();
		clearSoundQueue();
		soundPool.release();
		dismissCountdown();
		handler.removeCallbacks(delayedRunnable);
		handler.removeCallbacks(tickRunnable);
		cancelSafetyCheck();
		stopNearbyUpload();
		NearbySearch.destroy();
		mapView.onDestroy();
		deactivate();
		locationManager.removeUpdates(gpsListener);
		localBroadcastManager.unregisterReceiver(singleStepReceiver);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (locationChangedListener != null && aMapLocation != null) {
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				handleLocation(aMapLocation);
			} else {
				String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
						+ aMapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
			updateGpsSignal(aMapLocation);
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (selectedMarker != null) {
			selectedMarker.hideInfoWindow();
			selectedMarker = null;
		}
		if (drawMode) {
			int status = motionRecord.getStatus();
			if (status != 1 && status != 2) {
				addDrawPoint(latLng);
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		boolean consumed;
		if (marker == null) {
			consumed = false;
		} else {
			String markerId = marker.getId();
			if (markerIdToUserId.containsKey(markerId)) {
				openUserHomePage(((Integer) markerIdToUserId.get(markerId)).intValue());
			} else if (userMarkerIdMap.containsKey(markerId)) {
				openUserHomePage(((Integer) userMarkerIdMap.get(markerId)).intValue());
			}
			consumed = true;
		}
		return consumed;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadNearbySettings();
		if (motionRecord.getStatus() != 1 && motionRecord.getStatus() != 2) {
			motionRecord.setMotionType(sportDatabase.getMotionType());
		} else {
			sportDatabase.saveMotionType(motionRecord.getMotionType());
		}
		hasDestination = sportDatabase.isMotionEnd();
		destinationPoint = sportDatabase.getEndPoint();
		checkGps();
		mapView.onResume();
		int motionStatus = motionRecord.getStatus();
		if (motionStatus != 1 && motionStatus != 2) {
			reloadContacts();
		}
		refreshDestination();
		updateMemberGrid();
		updateNearbyUpload();
		loadSpeechSettings();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		clearImageCache();
	}
}
