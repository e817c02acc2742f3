/*
 * Builds a form screen for creating an activity: text fields for name, description and overall
 * info are edited in a separate screen and returned through activity results, a full-screen menu
 * popup offers three options, and bottom wheel popups pick province and city, dates and hours and
 * minutes. On creation it reads provinces and their cities from the SQLite helper into parallel
 * lists and maps, and records the screen width that the wheel widths are split from. Each wheel
 * popup stores its wheels in fields and hands this activity to listener objects, which react to
 * scrolling and confirmation. Submission runs a runnable on a new thread, and the two send helpers
 * post results to a handler.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Most state is left at package access, not private, so the listener, handler and runnable classes
 * that receive this activity can read and write it.
 */
public class FamousTeamCreateActiveActivity extends BaseActivity implements
		View.OnClickListener {

	private Button submitButton;

	private RelativeLayout regionLayout;

	TextView regionText;
	private GroupPreferences session;

	private DisplayMetrics metrics;

	private SportsDatabaseHelper dbHelper;

	int selectedProvinceIndex = 0;
	int selectedCityIndex = 0;
	int selectedIndex = -1;
	/**
	 * provinceIds and provinceNames are parallel: the same index gives a province's database id
	 * and its display name. The province wheel's positions map onto them.
	 */
	ArrayList<Integer> provinceIds = new ArrayList<Integer>();
	ArrayList<String> provinceNames = new ArrayList<String>();
	// 地区 选择菜单组建 第二级地区
	HashMap<Integer, ArrayList<Integer>> cityIdsByProvince = new HashMap<Integer, ArrayList<Integer>>();
	/**
	 * Keyed by province id like cityIdsByProvince, with names added in the same order as the ids,
	 * so a position in the city wheel indexes both lists.
	 */
	HashMap<Integer, ArrayList<String>> cityNamesByProvince = new HashMap<Integer, ArrayList<String>>();

	/**
	 * Subtracted from the screen width before it is split among the wheels. On a 1080-pixel-wide
	 * screen two wheels get (1080 - 32) / 2 = 524 pixels each and three wheels get 1048 / 3 = 349.
	 */
	private final int pickerMargin = 32;

	private String[] pickerItems = null;

	// 用于用户确定选择的 省/直辖市位置
	int selectedProvinceId = -1;
	// 用于用户确定选择的 市/区 的位置
	int selectedCityId = -1;

	/**
	 * Each of these is read once when the activity object is built and is not refreshed while the
	 * screen stays open. MONTH is zero-based, so in March it is 2, and index 2 on a 1 to 12 wheel
	 * shows "03".
	 */
	final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
	private final int currentMonth = Calendar.getInstance().get(
			Calendar.MONTH);
	private final int currentDay = Calendar.getInstance().get(
			Calendar.DAY_OF_MONTH);
	private final int currentHour = Calendar.getInstance().get(
			Calendar.HOUR_OF_DAY);
	private final int currentMinute = Calendar.getInstance().get(
			Calendar.MINUTE);
	/**
	 * Paired with currentYear, this makes the year wheel hold exactly two entries: this year and
	 * next year.
	 */
	private final int maxYear = currentYear + 1;

	boolean busy = false;

	/**
	 * The wheels are looked up again each time a picker opens, so these always point at the most
	 * recently inflated popup.
	 */
	WheelView wheelThird = null;
	WheelView wheelSecond = null;
	WheelView wheelFirst = null;

	/**
	 * Cleared before the submit thread starts, so further taps on the bottom layout start no
	 * second thread until it is set true again.
	 */
	boolean canSubmit = true;

	UserDataPreferences dataHelper;

	private LinearLayout titleLayout;
	TextView titleText;

	private LinearLayout descLayout;
	TextView descText;

	private LinearLayout introLayout;
	TextView introText;

	TextView endHourText;
	private LinearLayout submitLayout;

	TextView endDateText;

	TextView endTimeText;

	TextView beginDateText;

	private RelativeLayout beginTimeLayout;
	TextView beginTimeText;



	/**
	 * Created in initViews, so the send helpers below must not run before initViews.
	 */
	private ActiveResultHandler handler;

	/**
	 * Message.obtain(handler, msg) already sets what and the target; the bundle rides in obj. This
	 * lets code off the main thread hand a result to the handler.
	 */
	void sendBundleMessage(int msg, Bundle data) {
		Message cb = Message.obtain(handler, msg);
		cb.what = msg;
		cb.obj = data;
		cb.sendToTarget();
	}

	/**
	 * Same as sendBundleMessage but with a String payload in obj, so the handler must check which
	 * type of payload each message code carries.
	 */
	void sendStringMessage(int msg, String content) {
		Message cb = Message.obtain(handler, msg);
		cb.what = msg;
		cb.obj = content;
		cb.sendToTarget();
	}

	/**
	 * Replaced by a new inflation on every showPickerPopup call, so the picker fields refer only
	 * to the newest popup.
	 */
	private RelativeLayout pickerLayout;

	private TextView pickerTitleText;
	private TextView pickerSubtitleText;
	private TextView pickerHintText;

	private TextView pickerConfirmText;
	private TextView pickerCancelText;

	/**
	 * Inflates a new wheel picker and shows it at the bottom of the screen. Then, according to
	 * pickerName ("city", "beginData", "beginTime", "endData" or "endHour"), it shows two or three
	 * wheels, fills them and sets their widths. It also picks the starting positions and attaches
	 * the matching change and confirm listeners. A name that matches none of these leaves the
	 * popup showing the layout's default wheels with no confirm listener.
	 */
	private void showPickerPopup(String pickerName) {
		// 加载选择器布局
		pickerLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.change_picker_layout, null);

		// 创建popupWindow
		final PopupWindow popupWindow = new PopupWindow(pickerLayout,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// A background drawable together with focus lets the popup take key events and close on a
		// touch outside it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		popupWindow.setFocusable(true);

		popupWindow.showAtLocation(pickerLayout, Gravity.BOTTOM, 0, 0);

		// 找到popupWindow的内容
		pickerTitleText = (TextView) pickerLayout
				.findViewById(R.id.worksheet_picker_title);

		pickerSubtitleText = (TextView) pickerLayout
				.findViewById(R.id.worksheet_picker_subtitle);

		pickerHintText = (TextView) pickerLayout
				.findViewById(R.id.worksheet_picker_hint);

		pickerConfirmText = (TextView) pickerLayout
				.findViewById(R.id.worksheet_picker_comfirm);

		pickerCancelText = (TextView) pickerLayout
				.findViewById(R.id.worksheet_picker_cancel);

		wheelFirst = (WheelView) pickerLayout
				.findViewById(R.id.worksheet_picker_first);

		wheelSecond = (WheelView) pickerLayout
				.findViewById(R.id.worksheet_picker_second);

		wheelThird = (WheelView) pickerLayout
				.findViewById(R.id.worksheet_picker_third);


		RelativeLayout wheelOneLayout = (RelativeLayout) pickerLayout
				.findViewById(R.id.worksheet_picker_one_layout);
		RelativeLayout wheelTwoLayout = (RelativeLayout) pickerLayout
				.findViewById(R.id.worksheet_picker_two_layout);
		RelativeLayout wheelThreeLayout = (RelativeLayout) pickerLayout
				.findViewById(R.id.worksheet_picker_three_layout);

		LinearLayout empty = (LinearLayout) pickerLayout
				.findViewById(R.id.worksheet_picker_empty);
		// The empty area and the outer layout each get their own listener, and Cancel gets a
		// third, so a tap inside the panel's empty space can be handled apart from a tap on the
		// surrounding layout.
		empty.setOnClickListener(new ActiveEmptyClickListener(this));

		pickerLayout
				.setOnClickListener(new ActiveDialogCancelListener(this,popupWindow));
		// 取消选择 消除PopWindow
		pickerCancelText
				.setOnClickListener(new ActiveDialogCloseListener(this,popupWindow));
		// 设定滚轮宽度
		final int wheelWidth = (metrics.widthPixels - pickerMargin);

		// City picker: province on the first wheel and city on the third, each half the usable
		// width. The middle wheel is hidden.
		if (pickerName.equals("city")) {
			wheelOneLayout.setVisibility(View.VISIBLE);
			wheelTwoLayout.setVisibility(View.GONE);
			wheelThreeLayout.setVisibility(View.VISIBLE);

			// 设定标题
			pickerTitleText.setText(getString(R.string.worksheet_select_city));
			pickerHintText.setText(getString(R.string.worksheet_select_city_hint));

			wheelFirst.setAdapter(new ArrayWheelAdapter<String>(pickerItems));

			// This list adapter replaces the array adapter set just before, so the wheel shows
			// provinceNames.
			wheelFirst.setAdapter(new ListWheelAdapter<String>(provinceNames));

			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelFirst
					.getLayoutParams();
			layoutParams.width = wheelWidth / 2;
			wheelFirst.setLayoutParams(layoutParams);

			layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelThird
					.getLayoutParams();
			layoutParams.width = wheelWidth / 2;
			wheelThird.setLayoutParams(layoutParams);

			// Registered before the starting position is set, so the setCurrentItem calls below
			// may already reach this listener.
			wheelFirst.addChangingListener(new ActiveProvinceChangeListener(this));

			boolean found = false;

			// 找到上一次选择的省/直辖市的位置
			int provinceId = selectedProvinceId;

			// This loop restores the last confirmed province. If it is not found, for example at
			// -1 on the first open, the first province is used. That step needs at least one
			// loaded province, or provinceIds.get(0) throws IndexOutOfBoundsException.
			for (int index = 0; index < provinceIds.size(); index++)
				if (provinceId == provinceIds.get(index)) {
					wheelFirst.setCurrentItem(index);
					found = true;
					break;
				}

			if (!found) {
				provinceId = provinceIds.get(0);
				wheelFirst.setCurrentItem(0);
			}

			// 找到相应的 市 / 区 的位置
			ArrayList<Integer> branchCityIds = cityIdsByProvince
					.get(provinceId);

			// 找到上一次选择的 市 / 区 的位置
			int cityId = selectedCityId;

			// A province with no city rows has no map entry. The city wheel then keeps whatever
			// adapter it had, and no city position is restored.
			if (branchCityIds != null) {

				wheelThird
						.setAdapter(new ListWheelAdapter<String>(
								cityNamesByProvince.get(provinceId)));

				found = false;
				// Same lookup as for provinces: the last confirmed city id selects its position,
				// otherwise the first city of this province is shown.
				for (int index = 0; index < branchCityIds.size(); index++)
					if (cityId == branchCityIds.get(index)) {
						wheelThird.setCurrentItem(index);
						found = true;
						break;
					}

				if (!found) {
					cityId = branchCityIds.get(0);
					wheelThird.setCurrentItem(0);
				}
			}

			pickerConfirmText.setOnClickListener(new ActiveLocationConfirmListener(this,popupWindow));
		}
		// Begin-date picker: year, month and day wheels, each a third of the usable width. Year
		// does not wrap around, while month and day do.
		if (pickerName.equals("beginData")) {
			wheelOneLayout.setVisibility(View.VISIBLE);
			wheelTwoLayout.setVisibility(View.VISIBLE);
			wheelThreeLayout.setVisibility(View.VISIBLE);
			// 设定标题
			pickerTitleText.setText(getString(R.string.worksheet_begin_data));
			pickerSubtitleText.setText(getString(R.string.worksheet_configure_year));
			pickerHintText.setText(getString(R.string.worksheet_configure_day));

			wheelFirst.setAdapter(new NumericWheelAdapter(currentYear,
					maxYear, "%02d"));
			wheelFirst.setCyclic(false);

			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelFirst
					.getLayoutParams();
			layoutParams.width = wheelWidth / 3;
			wheelFirst.setLayoutParams(layoutParams);
			// With maxYear one more than currentYear, (currentYear - maxYear) / 2 is -1 / 2, which
			// Java integer division truncates to 0. This selects the first entry, the current
			// year.
			wheelFirst.setCurrentItem((currentYear - maxYear) / 2);

			wheelSecond.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
			wheelSecond.setCyclic(true);

			layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelSecond
					.getLayoutParams();
			layoutParams.width = wheelWidth / 3;
			wheelSecond.setLayoutParams(layoutParams);
			wheelSecond.setCurrentItem(currentMonth);

			// The day wheel always offers 1 to 31, whatever the month. The current day d is placed
			// at index d - 1, so day 15 sits at index 14.
			wheelThird.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			wheelThird.setCyclic(true);

			layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelThird
					.getLayoutParams();
			layoutParams.width = wheelWidth / 3;
			wheelThird.setLayoutParams(layoutParams);
			wheelThird.setCurrentItem(currentDay - 1);

			// One listener instance is registered on all three wheels, so a change to year, month
			// or day reaches the same object.
			CreateActiveDayWheelListener dayWheelListener = new CreateActiveDayWheelListener(this);
			wheelThird.addChangingListener(dayWheelListener);
			wheelSecond.addChangingListener(dayWheelListener);
			wheelFirst.addChangingListener(dayWheelListener);
			pickerConfirmText.setOnClickListener(new CreateActiveFirstDateConfirmListener(this, popupWindow));

		}

		// Begin-time picker: hours 1 to 24 on the first wheel and minutes 0 to 59 on the third. At
		// 14 o'clock, index 13 shows "14".
		if (pickerName.equals("beginTime")) {

			wheelOneLayout.setVisibility(View.VISIBLE);
			wheelTwoLayout.setVisibility(View.GONE);
			wheelThreeLayout.setVisibility(View.VISIBLE);

			// 设定标题
			pickerTitleText.setText(getString(R.string.worksheet_begin_time));
			pickerHintText.setText(getString(R.string.worksheet_configure_hour));

			wheelFirst.setAdapter(new NumericWheelAdapter(1, 24, "%02d"));
			wheelFirst.setCyclic(true);

			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelFirst
					.getLayoutParams();
			layoutParams.width = wheelWidth / 2;
			wheelFirst.setLayoutParams(layoutParams);
			wheelFirst.setCurrentItem(currentHour - 1);

			NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0,
					59, "%02d");
			wheelThird.setAdapter(minuteAdapter);
			wheelThird.setCyclic(true);

			layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelThird
					.getLayoutParams();
			layoutParams.width = wheelWidth / 2;
			wheelThird.setLayoutParams(layoutParams);
			wheelThird.setCurrentItem(currentMinute - 1);

			// The minute adapter is passed to the confirm listener so it can read the labels of
			// this exact adapter.
			pickerConfirmText.setOnClickListener(new CreateActiveFirstTimeConfirmListener(this, minuteAdapter, popupWindow));
		}

		// End-date picker, laid out exactly like the begin-date picker but with its own change and
		// confirm listener classes.
		if (pickerName.equals("endData")) {
			wheelOneLayout.setVisibility(View.VISIBLE);
			wheelTwoLayout.setVisibility(View.VISIBLE);
			wheelThreeLayout.setVisibility(View.VISIBLE);
			// 设定标题
			pickerTitleText.setText(getString(R.string.worksheet_end_data));
			pickerSubtitleText.setText(getString(R.string.worksheet_configure_year));
			pickerHintText.setText(getString(R.string.worksheet_configure_day));

			wheelFirst.setAdapter(new NumericWheelAdapter(currentYear,
					maxYear, "%02d"));
			wheelFirst.setCyclic(false);

			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelFirst
					.getLayoutParams();
			layoutParams.width = wheelWidth / 3;
			wheelFirst.setLayoutParams(layoutParams);
			wheelFirst.setCurrentItem((currentYear - maxYear) / 2);

			wheelSecond.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
			wheelSecond.setCyclic(true);

			layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelSecond
					.getLayoutParams();
			layoutParams.width = wheelWidth / 3;
			wheelSecond.setLayoutParams(layoutParams);
			wheelSecond.setCurrentItem(currentMonth);

			wheelThird.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			wheelThird.setCyclic(true);

			layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelThird
					.getLayoutParams();
			layoutParams.width = wheelWidth / 3;
			wheelThird.setLayoutParams(layoutParams);
			wheelThird.setCurrentItem(currentDay - 1);

			CreateActiveDayWheelSyncListener dayWheelListener = new CreateActiveDayWheelSyncListener(this);
			wheelThird.addChangingListener(dayWheelListener);
			wheelSecond.addChangingListener(dayWheelListener);
			wheelFirst.addChangingListener(dayWheelListener);

			pickerConfirmText.setOnClickListener(new CreateActiveSecondDateConfirmListener(this, popupWindow));

		}

		// End-hour picker, built like the begin-time picker and confirmed through the second time
		// listener.
		if (pickerName.equals("endHour")) {

			wheelOneLayout.setVisibility(View.VISIBLE);
			wheelTwoLayout.setVisibility(View.GONE);
			wheelThreeLayout.setVisibility(View.VISIBLE);

			// 设定标题
			pickerTitleText.setText(getString(R.string.worksheet_begin_time));
			pickerHintText.setText(getString(R.string.worksheet_configure_hour));

			wheelFirst.setAdapter(new NumericWheelAdapter(1, 24, "%02d"));
			wheelFirst.setCyclic(true);

			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelFirst
					.getLayoutParams();
			layoutParams.width = wheelWidth / 2;
			wheelFirst.setLayoutParams(layoutParams);
			wheelFirst.setCurrentItem(currentHour - 1);

			NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0,
					59, "%02d");
			wheelThird.setAdapter(minuteAdapter);
			wheelThird.setCyclic(true);

			layoutParams = (android.widget.RelativeLayout.LayoutParams) wheelThird
					.getLayoutParams();
			layoutParams.width = wheelWidth / 2;
			wheelThird.setLayoutParams(layoutParams);
			wheelThird.setCurrentItem(currentMinute - 1);

			pickerConfirmText.setOnClickListener(new CreateActiveSecondTimeConfirmListener(this, minuteAdapter, popupWindow));
		}

	}

	/**
	 * Converts text such as "yyyy年MM月dd日" to "yyyy-MM-dd" by parsing with the first pattern and
	 * formatting with the second. If parsing fails, the stack trace is printed and an empty string
	 * is returned. SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls
	 * into the next month.
	 */
	final String formatDate(String _date) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat sdfTargetFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		String dateString = "";
		try {
			date = sdf.parse(_date);
			dateString = sdfTargetFormat.format(date);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return dateString;
	}

	// 形成呼出框
	private void showMenuPopup() {

		// 找到popupWindowlayout
		RelativeLayout popupLayout = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.create_active_type_popup_layout, null);

		// 创建popupWindow
		PopupWindow popupWindow = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		popupWindow.setFocusable(true);

		// The popup fills the screen, so a tap outside the three options lands on popupLayout and
		// reaches its dismiss listener.
		popupWindow.showAtLocation(popupLayout, Gravity.CENTER, 0, 0);

		RelativeLayout firstOption = (RelativeLayout) popupLayout
				.findViewById(R.id.create_active_first_option);

		RelativeLayout secondOption = (RelativeLayout) popupLayout
				.findViewById(R.id.create_active_second_option);

		RelativeLayout thirdOption = (RelativeLayout) popupLayout
				.findViewById(R.id.create_active_third_option);

		// Each option gets its own listener, and each listener holds the popup so it can close it
		// after handling the choice.
		firstOption.setOnClickListener(new SelectFirstOptionClickListener(this,popupWindow));

		secondOption.setOnClickListener(new SelectSecondOptionClickListener(this,popupWindow));

		thirdOption.setOnClickListener(new ActiveTypeSelectListener(this, popupWindow));

		popupLayout.setOnClickListener(new ActiveDialogDismissListener(this, popupWindow));
	}

	// 从sqLite数据库中搜索省市
	private void loadProvinces() {

		// Both lists are cleared first, so calling this again replaces the provinces instead of
		// appending duplicates.
		provinceIds.clear();
		provinceNames.clear();

		Cursor cursor = dbHelper.getProvinces();

		if (cursor != null) {
			// An empty cursor makes moveToFirst return false, leaving both lists empty. A null
			// cursor does the same.
			if (cursor.moveToFirst())
				do {
					int id = cursor.getInt(cursor
							.getColumnIndex("_id"));
					String provinceName = cursor.getString(cursor
							.getColumnIndex("province_name"));

					provinceIds.add(id);
					provinceNames.add(provinceName);
				} while (cursor.moveToNext());
		}
		// The helper is closed after each load. loadCities reopens it through getOpenBirthCities.
		dbHelper.close();
	}

	// 从sqLite数据库中搜索市/地区 并保存在hashMap
	private void loadCities() {

		// Both maps are cleared first, so reloading does not append cities to lists left over from
		// an earlier load.
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();

		Cursor cursor = dbHelper.getOpenBirthCities();

		if (cursor != null) {
			if (cursor.moveToFirst())
				do {
					int provinceId = cursor
							.getInt(cursor
									.getColumnIndex("province_id"));
					int id = cursor.getInt(cursor
							.getColumnIndex("_id"));
					String cityName = cursor.getString(cursor
							.getColumnIndex("city_name"));

					// Rows are grouped by province_id: the first city of a province creates its
					// list and later rows append to it, keeping the row order of the cursor.
					ArrayList<Integer> cities = cityIdsByProvince
							.get(provinceId);

					if (cities != null) {
						cities.add(id);
					} else {
						cities = new ArrayList<Integer>();
						cities.add(id);
						cityIdsByProvince.put(provinceId, cities);
					}

					ArrayList<String> cityNames = cityNamesByProvince
							.get(provinceId);

					if (cityNames != null) {
						cityNames.add(cityName);
					} else {
						cityNames = new ArrayList<String>();
						cityNames.add(cityName);
						cityNamesByProvince.put(provinceId, cityNames);
					}
				} while (cursor.moveToNext());
		}
		dbHelper.close();

	}

	/**
	 * Must run after setContentView, since it looks up views in that layout. It also creates the
	 * preferences objects and the handler used by the other parts of this class.
	 */
	public void initViews() {

		this.dataHelper = new UserDataPreferences(this);
		this.session = new GroupPreferences(this);
		this.handler = new ActiveResultHandler(this);

		submitLayout = (LinearLayout) findViewById(R.id.create_active_bottom_layout);
		submitButton = (Button) findViewById(R.id.create_active_back_or_submit);

		endHourText = (TextView) findViewById(R.id.create_active_end_hour);
		endDateText = (TextView) findViewById(R.id.create_active_end_date);

		endTimeText = (TextView) findViewById(R.id.create_active_end_time);

		beginDateText = (TextView) findViewById(R.id.create_active_begin_date);
		beginTimeText = (TextView) findViewById(R.id.create_active_begin_time);
		beginTimeLayout = (RelativeLayout) findViewById(R.id.create_active_begin_time_layout);
		regionText = (TextView) findViewById(R.id.create_active_region);
		regionLayout = (RelativeLayout) findViewById(R.id.create_active_region_layout);
		regionLayout.setOnClickListener(this);

		introLayout = (LinearLayout) findViewById(R.id.create_active_overall_info_layout);
		introText = (TextView) findViewById(R.id.create_active_overall_info);
		descText = (TextView) findViewById(R.id.create_active_description);
		descLayout = (LinearLayout) findViewById(R.id.create_active_description_layout);
		titleLayout = (LinearLayout) findViewById(R.id.create_active_title_layout);
		titleLayout.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		beginTimeLayout.setOnClickListener(this);

		submitButton.setOnClickListener(this);
		endDateText.setOnClickListener(this);

		endHourText.setOnClickListener(this);

		endTimeText.setOnClickListener(this);
		beginDateText.setOnClickListener(this);

		descLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);

		beginTimeLayout.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.create_active_title);

		// The bottom submit layout is made visible only when the group position is 2. Otherwise
		// its visibility is left as the layout sets it.
		if (session.getGroupPosition() == 2)
			submitLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
										Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null intent, such as when the edit screen closes without returning data, leaves every
		// field unchanged.
		if (intent != null)
			switch (requestCode) {
				// The request codes match those used in onClick: 1006 for the name, 1007 for the
				// description and 1008 for the overall info. Each reads the edited text from the
				// "editeContent" extra.
				case 1006:
					Bundle titleBundle = intent.getExtras();
					if (titleBundle != null) {
						String title = titleBundle.getString("editeContent");
						titleText.setText(title);
					}
					break;
				case 1007:
					Bundle addressBundle = intent.getExtras();
					String intro = addressBundle.getString("editeContent");
					descText.setText(intro);
					break;
				// This case has no break of its own. It falls into default, which only breaks, so
				// nothing more happens.
				case 1008:
					Bundle descBundle = intent.getExtras();
					String desc = descBundle.getString("editeContent");
					introText.setText(desc);
				default:
					break;
			}
	}

	/**
	 * Routes each registered view to its action. The begin-time layout opens the "city" picker,
	 * and the end-time text opens the "beginTime" picker.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			// 返回前面activity
			case R.id.create_active_back_or_submit:
				// The back-or-submit button only closes this screen.
				finish();
				break;
			// 选择类型
			case R.id.create_active_region_layout:
				showMenuPopup();
				break;

			case R.id.create_active_begin_time_layout:
				showPickerPopup("city");
				break;

			case R.id.create_active_end_hour:
				showPickerPopup("endHour");
				break;

			case R.id.create_active_begin_date:
				showPickerPopup("beginData");
				break;

			case R.id.create_active_end_time:
				showPickerPopup("beginTime");
				break;

			case R.id.create_active_end_date:
				showPickerPopup("endData");
				break;

			// Opens the shared edit screen with a heading, the current text and a length limit
			// under the key "lenth". Here the limit is 30, and the result comes back with code
			// 1006.
			case R.id.create_active_title_layout: {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(this, FamousTeamCreateAvtiveEditActivity.class);
				bundle.putString("title",
						getString(R.string.worksheet_active_name));
				bundle.putString("text", titleText.getText().toString());
				bundle.putInt("lenth", 30);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1006);
			}
			break;
			// Same edit flow for the overall info, with a limit of 500 and result code 1008.
			case R.id.create_active_overall_info_layout: {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(this, FamousTeamCreateAvtiveEditActivity.class);
				bundle.putString("title",
						getString(R.string.worksheet_active_introduction));
				bundle.putString("text", introText.getText().toString());
				bundle.putInt("lenth", 500);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1008);
			}
			break;
			// Same edit flow for the description, with a limit of 100 and result code 1007.
			case R.id.create_active_description_layout: {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(this, FamousTeamCreateAvtiveEditActivity.class);
				bundle.putString("title",
						getString(R.string.worksheet_active_desc));
				bundle.putString("text", descText.getText().toString());
				bundle.putInt("lenth", 100);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1007);
			}
			break;
			case R.id.create_active_bottom_layout:
				if (canSubmit) {
					canSubmit = false;
					new Thread(new ActiveSubmitRunnable(this)).start();
				}
				break;
		}
	}

	/**
	 * The order matters. The layout must be set before initViews looks up views, the helper must
	 * exist before both loads, and metrics must be filled before any picker opens, because
	 * showPickerPopup reads widthPixels.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 找到详细内容界面
		setContentView(R.layout.create_active_layout);
		getActionBar().hide();

		// One helper, built with this name and version, serves both loads. Each load closes it
		// when it finishes.
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		// 取得所有省
		loadProvinces();
		// 取得所有城市
		loadCities();

		// 取得当前窗口的长度
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		initViews();

	}
}
