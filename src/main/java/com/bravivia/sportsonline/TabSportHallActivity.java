/*
 * Hosts two embedded child activities, "sport" and "discover", in a TabHost inside an
 * ActivityGroup, plus a custom tab bar, a message badge and a weather and date header. The tab
 * bar's text alpha and indicators mirror the selected tab. onCreate reads the account id, builds
 * the views, then starts a one-shot battery-saving location request. The location and weather
 * listener objects are handed this activity, and queryWeather and updateWeather are the
 * non-private entry points that feed the header. onResume refreshes the date and background, may
 * restart location, and posts autoSwitchTask on the handler after 5 seconds when logged in;
 * onPause removes that post.
 */
package com.bravivia.sportsonline;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.common.WeatherClassifier;
import com.bravivia.sportsonline.util2.WeekCalendar;

public class TabSportHallActivity extends ActivityGroup implements View.OnClickListener {
	
    private LinearLayout weatherLayout;
    private ImageView weatherIcon;
    private TextView weatherText;
    private TextView dateText;
    private RelativeLayout sportTabLayout;
    private TextView sportTabText;
    private View sportIndicator;
    private RelativeLayout discoverTabLayout;
    private TextView discoverTabText;
    private View discoverIndicator;
    private RelativeLayout messageLayout;
    private TextView messageCountText;
    private TabHost tabHost;
    /**
     * Must hold one of the tags passed to addTab; initViews and updateTabState turn any other
     * value into "sport".
     */
    private String currentTab = "sport";
	private UserDataPreferences userManager;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private WeatherSearch weatherSearch = null;
    /**
     * Stays 0 until updateWeather runs. Codes 1, 2 and 3 choose an icon, and any other code hides
     * it; the daytime background only distinguishes 2 and 3.
     */
    private int weatherCode = 0;
    private String weatherDesc = "";
    /**
     * Once true, later startLocation calls return without starting the client again.
     */
    boolean locationRequested = false;
    /**
     * When true, onResume calls startLocation again.
     */
    boolean pendingLocation = false;
    HallMessageHandler handler = new HallMessageHandler(this);
    /**
     * Account id, where 0 means no user is logged in; it is re-read on every resume.
     */
    int loginState = 0;
    private int unreadCount = 0;
    /**
     * Records whether autoSwitchTask is posted, so scheduling never posts it twice and cancelling
     * only removes a post that was made.
     */
    private boolean autoSwitching = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabsporthall);
		userManager = new UserDataPreferences(this);
		loginState = userManager.getAccountId();
        initViews();
        // With weatherCode still 0, this clears the weather text and hides the icon until real
        // weather arrives.
        updateWeatherIcon();
        initLocation();
	}


	private void initViews() {
		weatherLayout = (LinearLayout) findViewById(R.id.sporthall_weather_layout);
		weatherIcon = (ImageView) findViewById(R.id.sporthall_weathericon);
		weatherText = (TextView) findViewById(R.id.sporthall_weathertext);
		dateText = (TextView) findViewById(R.id.sporthall_datetext);
		sportTabLayout = (RelativeLayout) findViewById(R.id.sporthall_tabbar_item_sport);
		sportTabLayout.setOnClickListener(this);
		sportTabText = (TextView) findViewById(R.id.sporthall_tabbar_item_sport_text);
		sportIndicator = (View) findViewById(R.id.sporthall_tabbar_item_sport_indicator);
		discoverTabLayout = (RelativeLayout) findViewById(R.id.sporthall_tabbar_item_discover);
		discoverTabLayout.setOnClickListener(this);
		discoverTabText = (TextView) findViewById(R.id.sporthall_tabbar_item_discover_text);
		discoverIndicator = (View) findViewById(R.id.sporthall_tabbar_item_discover_indicator);
		messageLayout = (RelativeLayout) findViewById(R.id.sporthall_message);
		messageLayout.setOnClickListener(this);
		messageCountText = (TextView) findViewById(R.id.sporthall_messagecount);
		
        tabHost = (TabHost) findViewById(R.id.sporthall_tabHost);
        // Passing the local activity manager is required before adding tabs whose content is an
        // Intent to start a child activity.
        tabHost.setup(getLocalActivityManager());
        tabHost.addTab(tabHost.newTabSpec("sport").setIndicator("sport")
                .setContent(new Intent(this, TabSportActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("discover").setIndicator("discover")
                .setContent(new Intent(this, SportTabDiscoverActivity.class)));
        if(currentTab == null || !(currentTab.equals("sport") || currentTab.equals("discover"))){
        	currentTab = "sport";//设置默认Tab
        }
        tabHost.setCurrentTabByTag(currentTab);
        updateTabState();
        // unreadCount is 0 here, so the badge starts hidden.
        updateMessageCount(unreadCount);
	}

	/**
	 * Stores the count and shows it only when positive: 3 shows "3" and makes the badge visible,
	 * while 0 or a negative count hides it with INVISIBLE, which keeps its layout space.
	 */
	void updateMessageCount(int msgCount) {
		unreadCount = msgCount;
		// set message and visibility
		if (unreadCount > 0) {
    		messageCountText.setText(String.format("%d", unreadCount));
    		if (messageLayout.getVisibility() != View.VISIBLE) {
    			messageLayout.setVisibility(View.VISIBLE);
    		}
    	} else {
    		if (messageLayout.getVisibility() == View.VISIBLE) {
    			messageLayout.setVisibility(View.INVISIBLE);
    		}
    	}
	}

	private void switchTab(String tab) {
		// A null tag or the tab already shown is ignored, so tapping the active tab does nothing;
		// unknown tags also fall through unchanged.
		if (tab == null || tab.equals(currentTab)) {
			return;
		}
		if (tab.equals("sport") || tab.equals("discover")) {
			currentTab = tab;
			tabHost.setCurrentTabByTag(currentTab);
			updateTabState();
		}
	}

	/**
	 * The weather text is reduced to a code and the temperature is formatted into the suffix
	 * string, with an empty temperature giving empty text. Both refresh calls read the new
	 * weatherCode.
	 */
	final void updateWeather(String weather, String temperature) {
		weatherCode = WeatherClassifier.classifyWeather(weather);
		if (!temperature.isEmpty()) {
			weatherDesc = String.format(getString(R.string.sporthall_weatherinfosuffix), temperature);
		} else {
			weatherDesc = "";
		}
		updateWeatherBackground();
        updateWeatherIcon();
	}

	/**
	 * The active tab gets full opacity and a visible indicator, and the other gets 0.7 alpha and
	 * an INVISIBLE indicator. An unrecognised currentTab is reset to "sport" and drawn as such.
	 */
	private void updateTabState() {
		if (currentTab.equals("sport")) {
			sportTabText.setAlpha(1.0f);
			if (sportIndicator.getVisibility() != View.VISIBLE) {
				sportIndicator.setVisibility(View.VISIBLE);
			}
			discoverTabText.setAlpha(0.7f);
			if (discoverIndicator.getVisibility() == View.VISIBLE) {
				discoverIndicator.setVisibility(View.INVISIBLE);
			}
		} else {
			if (currentTab.equals("discover")) {
				sportTabText.setAlpha(0.7f);
				if (sportIndicator.getVisibility() == View.VISIBLE) {
					sportIndicator.setVisibility(View.INVISIBLE);
				}
				discoverTabText.setAlpha(1.0f);
				if (discoverIndicator.getVisibility() != View.VISIBLE) {
					discoverIndicator.setVisibility(View.VISIBLE);
				}
			} else {//default
				currentTab = "sport";
				sportTabText.setAlpha(1.0f);
				if (sportIndicator.getVisibility() != View.VISIBLE) {
					sportIndicator.setVisibility(View.VISIBLE);
				}
				discoverTabText.setAlpha(0.7f);
				if (discoverIndicator.getVisibility() == View.VISIBLE) {
					discoverIndicator.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Requests live weather for the given city code; weatherSearch exists only after initLocation,
	 * and the result arrives asynchronously through the listener registered there.
	 */
	final void queryWeather(String cityAdcode) {
        WeatherSearchQuery query = new WeatherSearchQuery(cityAdcode, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        weatherSearch.setQuery(query);
       weatherSearch.searchWeatherAsyn(); //异步搜索
	}
	
	private void initLocation() {
        // Listener, weather search and options are all set up before startLocation, so the single
        // location result has somewhere to go.
        locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		locationClient.setLocationListener(new HallLocationListener(this));
		weatherSearch = new WeatherSearch(this);
		weatherSearch.setOnWeatherSearchListener(new HallWeatherListener(this));
		// 低功耗定位模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		// 获取一次定位结果
		locationOption.setOnceLocation(true);
		// The options must be applied before startLocation for the one-shot, battery-saving mode
		// to take effect.
		locationClient.setLocationOption(locationOption);
		startLocation();
	}

	private void startLocation() {
		if (!locationRequested) {
			locationRequested = true;
			locationClient.startLocation();
		}
	}

	/**
	 * Daytime is the half-open window from 08:00:00 up to but not including 20:00:00 today:
	 * 19:59:59 gives a day background and 20:00:00 a night one. By day, code 2 chooses rain, 3
	 * snow, and anything else, including 0 and 1, sunny. By night one background is used whatever
	 * the weather.
	 */
	private void updateWeatherBackground() {
		// define time
		String dateToday = WeekCalendar.getToday();
		String timeNow = WeekCalendar.getNowDateTime();
		String timeMorning = dateToday + " 08:00:00";
		String timeNight = dateToday + " 20:00:00";
		// judge time
		if (WeekCalendar.compareDateTime(timeNow, timeMorning) >= 0 && WeekCalendar.compareDateTime(timeNight, timeNow) > 0) {
			// judge weather code
			if (weatherCode == 2) {
				weatherLayout.setBackgroundResource(R.drawable.sport_tabinfo_background_day_rain);
			} else if (weatherCode == 3) {
				weatherLayout.setBackgroundResource(R.drawable.sport_tabinfo_background_day_snow);
			} else {
				weatherLayout.setBackgroundResource(R.drawable.sport_tabinfo_background_day_sunny);
			}
		} else {
			weatherLayout.setBackgroundResource(R.drawable.sport_tabinfo_background_night);
		}
	}

	/**
	 * Every non-zero known code shows weatherDesc with its icon. Any other code clears the text
	 * and hides the icon.
	 */
	private void updateWeatherIcon() {
		// judge weather and refresh icon and text
		if (weatherCode == 1) {
			weatherText.setText(weatherDesc);
			weatherIcon.setImageResource(R.drawable.sport_weather_icon_sun_cloud);
			if (weatherIcon.getVisibility() != View.VISIBLE) {
				weatherIcon.setVisibility(View.VISIBLE);
			}
		} else if (weatherCode == 2) {
			weatherText.setText(weatherDesc);
			weatherIcon.setImageResource(R.drawable.sport_weather_icon_sun_rain);
			if (weatherIcon.getVisibility() != View.VISIBLE) {
				weatherIcon.setVisibility(View.VISIBLE);
			}
		} else if (weatherCode == 3) {
			weatherText.setText(weatherDesc);
			weatherIcon.setImageResource(R.drawable.sport_weather_icon_sun_snow);
			if (weatherIcon.getVisibility() != View.VISIBLE) {
				weatherIcon.setVisibility(View.VISIBLE);
			}
		} else {
			weatherText.setText("");
			if (weatherIcon.getVisibility() == View.VISIBLE) {
				weatherIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void updateDate() {
		String dateStr = WeekCalendar.getChineseWeekdayToday();
		dateText.setText(dateStr);
	}

	/**
	 * Reads the account id fresh rather than using loginState: 0 opens LoginActivity, and any
	 * other id opens SportActivity.
	 */
	private void openUserPage() {
		if (userManager.getAccountId() == 0) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			startActivity(new Intent(this, SportActivity.class));
		}
	}

	/**
	 * While logged out nothing is posted and the badge is forced to 0. While logged in
	 * autoSwitchTask runs once after 5000 ms.
	 */
	private void scheduleAutoSwitch() {
		// start refresh timer
		if (!autoSwitching) {
			if (loginState == 0) {
				updateMessageCount(0);
			} else {
				autoSwitching = true;
				handler.postDelayed(autoSwitchTask, 5000L);
			}
		}
	}

	private void cancelAutoSwitch() {
		if (autoSwitching) {
			autoSwitching = false;
			handler.removeCallbacks(autoSwitchTask);
		}
	}

	BeconvoyCountTask tabChangeListener = new BeconvoyCountTask(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to whichever child tab activity is current. That activity must be
		// an ActivityResultBaseActivity, or the cast throws ClassCastException.
		ActivityResultBaseActivity page = (ActivityResultBaseActivity) getLocalActivityManager().getCurrentActivity();
		page.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.sporthall_tabbar_item_sport:
				switchTab("sport");
				break;
			case R.id.sporthall_tabbar_item_discover:
				switchTab("discover");
				break;
			case R.id.sporthall_message:
				openUserPage();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read so that scheduleAutoSwitch sees a login or logout that happened while this
		// activity was paused.
		loginState = userManager.getAccountId();
		// update date and time
		updateDate();
		updateWeatherBackground();
		if (pendingLocation) {
			startLocation();
		}
		scheduleAutoSwitch();
	}

	/**
	 * Field initialisers run at construction, so this is ready before onResume first schedules it.
	 */
	Runnable autoSwitchTask = new HallRefreshTask(this);

	@Override
	protected void onPause() {
		super.onPause();
		// Removes the pending post so the task does not fire while the activity is in the
		// background.
		cancelAutoSwitch();
	}
}
