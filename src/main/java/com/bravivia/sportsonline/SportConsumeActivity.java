/*
 * Shows, for one chosen day, the walking, running and cycling distances read from the local
 * database, the kilocalories worked out from them with the user's weight, and how each compares
 * with its stored goal. It also draws a seven-row bar chart of the daily totals for the week the
 * date adapter shows. onCreate reads the account, weight and sex, builds the rows, and hands the
 * start date (today, or the "select_date" extra) to both the adapter and setSelectedDate.
 * setSelectedDate is the only refresh path: it fills the texts, dailyTotals and maxTotal, then
 * waits for a layout pass so bar widths can follow the measured container. Flings on the date grid
 * move a week back or forward and call it again.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.common.NumberFormatter;
import com.bravivia.sportsonline.util.WeekAdapter;
import com.bravivia.sportsonline.util2.CalorieCalculator;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;
import com.bravivia.sportsonline.util2.WeekCalendar;

/**
 * 运动消耗：所选那天走路、跑步、骑行的距离、消耗和目标，以及所选那一周每天消耗的横条图。
 * 左右滑动日期栏换周。
 */
public class SportConsumeActivity extends BaseActivity implements
		View.OnClickListener, GestureDetector.OnGestureListener {

	/**
	 * Compared with equals in setSelectedDate to pick the "today" title, and used by onFling as
	 * the latest day a forward swipe may reach.
	 */
	String today = "";
	private String selectedDate = "";
	WeekAdapter dateAdapter;
	GestureDetector gestureDetector;

	// 一周七天的消耗（千卡）和对应的横条
	float[] dailyTotals = new float[7];
	/**
	 * Index i in dailyTotals, barViews, barLabels and barValues all refer to the same row, which
	 * is the day dateAdapter.getDate(i).
	 */
	View[] barViews = new View[7];
	private TextView[] barLabels = new TextView[7];
	private TextView[] barValues = new TextView[7];
	/**
	 * Largest of the seven daily totals after a refresh; it stays 0 when every day is 0, for
	 * example when there is no account.
	 */
	float maxTotal = 0;
	// 量宽度用的横条容器，量完后由 BarWidthLayoutListener 置空
	View highlightedView;
	/**
	 * A single instance is created in onCreate and registered again on every refresh.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * Holds one scale from zero to full width over 500 ms, pivoted at the left edge, so a bar
	 * appears to grow rightward.
	 */
	AnimationSet animationSet;

	private TextView titleText;
	private TextView walkDistanceText;
	private TextView walkConsumeText;
	private TextView walkGoalText;
	private TextView runDistanceText;
	private TextView runConsumeText;
	private TextView runGoalText;
	private TextView rideDistanceText;
	private TextView rideConsumeText;
	private TextView rideGoalText;

	private SportsDatabaseHelper dbHelper;
	private UserDataPreferences userPrefs;
	/**
	 * While this is 0, neither distances nor goals are queried, so every value shows zero and
	 * every goal shows the "none" text.
	 */
	private int accountId = 0;
	/**
	 * Stays 0 when the stored weight is null or empty; non-numeric text makes Float.parseFloat
	 * throw NumberFormatException in onCreate.
	 */
	private float weight = 0;
	private float walkFactor = 0.8f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_consumption);
		getActionBar().hide();
		// Database name "sports_online", version 11.
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		userPrefs = new UserDataPreferences(this);
		accountId = userPrefs.getAccountId();
		String userWeight = userPrefs.getWeight();
		if (userWeight != null && !userWeight.isEmpty()) {
			weight = Float.parseFloat(userWeight);
		}
		// 性别 0 走路系数 0.8，其他 0.9
		walkFactor = userPrefs.getSex() == 0 ? 0.8f : 0.9f;

		today = WeekCalendar.getToday();
		String date = today;
		Bundle bundle = getIntent().getExtras();
		// When present, the extra replaces today as both the week start and the selected day.
		if (bundle != null && bundle.containsKey("select_date")) {
			date = bundle.getString("select_date");
		}

		initViews();
		// Must exist before setSelectedDate at the end of onCreate, because that call registers
		// it.
		layoutListener = new BarWidthLayoutListener(this);
		gestureDetector = new GestureDetector(this, this);
		animationSet = new AnimationSet(true);
		ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
		scale.setDuration(500);
		animationSet.addAnimation(scale);

		GridView dateGrid = (GridView) findViewById(R.id.sport_consume_date_grid);
		dateAdapter = new WeekAdapter(this, 1);
		// The week starts at the selected day, and setSelectedDate later reads the seven days for
		// the bars from getDate(0) to getDate(6).
		dateAdapter.setStartDate(date);
		dateAdapter.setSelected(date);
		dateGrid.setAdapter(dateAdapter);
		dateGrid.setOnItemClickListener(new DateItemClickListener(this));
		dateGrid.setOnTouchListener(new GestureTouchListener(this));

		// Runs last because it needs the text views, the adapter and layoutListener to be ready.
		setSelectedDate(date);
	}

	private void initViews() {
		findViewById(R.id.sport_consume_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.sport_consume_title);
		walkDistanceText = (TextView) findViewById(R.id.sport_consume_walk_distance);
		walkConsumeText = (TextView) findViewById(R.id.sport_consume_walk_consume);
		walkGoalText = (TextView) findViewById(R.id.sport_consume_walk_goal);
		runDistanceText = (TextView) findViewById(R.id.sport_consume_run_distance);
		runConsumeText = (TextView) findViewById(R.id.sport_consume_run_consume);
		runGoalText = (TextView) findViewById(R.id.sport_consume_run_goal);
		rideDistanceText = (TextView) findViewById(R.id.sport_consume_ride_distance);
		rideConsumeText = (TextView) findViewById(R.id.sport_consume_ride_consume);
		rideGoalText = (TextView) findViewById(R.id.sport_consume_ride_goal);

		// 七行横条：日期、横条、数值
		LinearLayout trend = (LinearLayout) findViewById(R.id.sport_consume_trend);
		// Converts dp to pixels: rows are 24 dp high, labels 48 dp wide and values 64 dp wide, and
		// the bar box takes the remaining width through weight 1 with width 0.
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < 7; i++) {
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			trend.addView(row, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (24 * density)));
			barLabels[i] = new TextView(this);
			row.addView(barLabels[i], new LinearLayout.LayoutParams((int) (48 * density),
					LinearLayout.LayoutParams.MATCH_PARENT));
			LinearLayout box = new LinearLayout(this);
			row.addView(box, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
			barViews[i] = new View(this);
			barViews[i].setBackgroundColor(Color.rgb(0, 158, 224));
			// Bars start 2 pixels wide, and their real width is applied once the box has been
			// measured.
			box.addView(barViews[i], new LinearLayout.LayoutParams(2,
					LinearLayout.LayoutParams.MATCH_PARENT));
			barValues[i] = new TextView(this);
			row.addView(barValues[i], new LinearLayout.LayoutParams((int) (64 * density),
					LinearLayout.LayoutParams.MATCH_PARENT));
			// Only row 0's box is kept; every row uses the same layout parameters, so its width
			// holds for all rows.
			if (i == 0) {
				// 横条的最大宽度就是容器的宽度
				highlightedView = box;
			}
		}
	}

	/**
	 * 某天走路、跑步、骑行的距离（米）
	 */
	private int[] queryDistances(String date) {
		// Index 0 is walk, 1 run and 2 ride, in meters; all stay 0 without an account, with a null
		// cursor or with no row, and only the first row is read.
		int[] distances = new int[3];
		if (accountId > 0) {
			Cursor cursor = dbHelper.getMotionConsume(accountId, date);
			if (cursor != null && cursor.moveToFirst()) {
				distances[0] = cursor.getInt(cursor.getColumnIndex("walk_distance"));
				distances[1] = cursor.getInt(cursor.getColumnIndex("run_distance"));
				distances[2] = cursor.getInt(cursor.getColumnIndex("ride_distance"));
			}
			// The cursor is closed whether or not it held a row.
			if (cursor != null) {
				cursor.close();
			}
		}
		return distances;
	}

	/**
	 * 三种运动的消耗（千卡），算法与发现页相同
	 */
	private float[] calcConsumes(int[] distances) {
		// Meters times 0.001 gives km for the calculator, and a zero or negative distance yields 0
		// without a call; walking alone uses walkFactor (0.8 for sex 0, otherwise 0.9).
		float[] consumes = new float[3];
		consumes[0] = distances[0] > 0 ? CalorieCalculator.calcCaloriesWithFactor(weight,
				distances[0] * 0.001f, walkFactor) : 0;
		consumes[1] = distances[1] > 0 ? CalorieCalculator.calcCalories(weight,
				distances[1] * 0.001f) : 0;
		consumes[2] = distances[2] > 0 ? CalorieCalculator.calcEnergyKcal(weight,
				distances[2] * 0.001f) : 0;
		return consumes;
	}

	/**
	 * The goal is in km and the distance in meters: with goal 5, a distance of 5200 is at least
	 * 5000, so it shows "complete"; 3000 gives the formatted goal text with 5; a goal of 0 or less
	 * gives "none".
	 */
	private String formatGoal(int goalResId, int goalKm, int distance) {
		if (goalKm <= 0) {
			return getString(R.string.activity_sportconsume_goal_none);
		}
		if (distance >= goalKm * 1000) {
			return getString(R.string.activity_sportconsume_goal_complete);
		}
		return String.format(getString(goalResId), goalKm);
	}

	/**
	 * 选中某天：刷新标题、当天数据和所在一周的横条
	 */
	final void setSelectedDate(String date) {
		selectedDate = date;
		if (selectedDate.equals(today)) {
			titleText.setText(getString(R.string.activity_sportconsume_title_today));
		} else {
			// The date is shown with its dashes turned into dots.
			titleText.setText(String.format(getString(R.string.activity_sportconsume_title),
					selectedDate.replaceAll("-", ".")));
		}

		int[] distances = queryDistances(selectedDate);
		float[] consumes = calcConsumes(distances);
		String kcal = getString(R.string.activity_sportconsume_kcalorie);
		walkDistanceText.setText(String.format(getString(R.string.activity_sportconsume_walk_distance),
				NumberFormatter.formatNumber(distances[0] * 0.001f)));
		walkConsumeText.setText(NumberFormatter.formatNumber(consumes[0]) + kcal);
		runDistanceText.setText(String.format(getString(R.string.activity_sportconsume_run_distance),
				NumberFormatter.formatNumber(distances[1] * 0.001f)));
		runConsumeText.setText(NumberFormatter.formatNumber(consumes[1]) + kcal);
		rideDistanceText.setText(String.format(getString(R.string.activity_sportconsume_ride_distance),
				NumberFormatter.formatNumber(distances[2] * 0.001f)));
		rideConsumeText.setText(NumberFormatter.formatNumber(consumes[2]) + kcal);

		int walkGoal = 0;
		int runGoal = 0;
		int rideGoal = 0;
		if (accountId > 0) {
			// Goals are read again on each refresh; without a row they stay 0, so formatGoal shows
			// "none".
			Cursor cursor = dbHelper.getMotionGoal(accountId);
			if (cursor != null && cursor.moveToFirst()) {
				walkGoal = cursor.getInt(cursor.getColumnIndex("walk_goal"));
				runGoal = cursor.getInt(cursor.getColumnIndex("run_goal"));
				rideGoal = cursor.getInt(cursor.getColumnIndex("ride_goal"));
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		walkGoalText.setText(formatGoal(R.string.activity_sportconsume_walk_goal, walkGoal, distances[0]));
		runGoalText.setText(formatGoal(R.string.activity_sportconsume_run_goal, runGoal, distances[1]));
		rideGoalText.setText(formatGoal(R.string.activity_sportconsume_ride_goal, rideGoal, distances[2]));

		// 一周的消耗
		maxTotal = 0;
		for (int i = 0; i < 7; i++) {
			String day = dateAdapter.getDate(i);
			// Each of the seven days runs its own query and the same calorie formulas used for the
			// selected day.
			float[] dayConsumes = calcConsumes(queryDistances(day));
			dailyTotals[i] = dayConsumes[0] + dayConsumes[1] + dayConsumes[2];
			if (dailyTotals[i] > maxTotal) {
				maxTotal = dailyTotals[i];
			}
			// The label keeps the date from its sixth character on, with dashes turned into dots.
			barLabels[i].setText(day.substring(5).replace("-", "."));
			barValues[i].setText(NumberFormatter.formatNumber(dailyTotals[i]) + kcal);
		}
		// Closes the helper after the last read for this refresh.
		dbHelper.close();

		// 等横条容器量出宽度后再按比例设置横条
		if (highlightedView == null) {
			// If the box reference has been cleared, the first bar's parent is used again; it is
			// the same box initViews stored.
			highlightedView = (View) barViews[0].getParent();
		}
		// Registering first and then requesting layout ensures a layout pass follows, after which
		// the listener can read the measured width.
		highlightedView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		highlightedView.requestLayout();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sport_consume_back) {
			finish();
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Either event may be null, in which case the fling is ignored.
		if (e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		// Only horizontal distance counts, with an 80-pixel threshold, and velocity is ignored: dx
		// < -80 is a left swipe to the next week, and dx > 80 is a right swipe to the previous
		// week.
		if (dx < -80) {
			// 向左滑：下一周，不能超过今天
			String next = dateAdapter.getDateInNextWeek(0);
			// If the next week's first day is after today, a toast is shown and the week stays;
			// returning true still consumes the fling.
			if (WeekCalendar.compareDate(next, today) > 0) {
				ToastUtil.showToast(this, "不能查看未来的日子");
				return true;
			}
			dateAdapter.setStartDate(next);
			dateAdapter.setSelected(next);
			dateAdapter.notifyDataSetChanged();
			setSelectedDate(next);
			return true;
		} else if (dx > 80) {
			// 向右滑：上一周
			String previous = dateAdapter.getDateInPreviousWeek(0);
			// Backward moves have no lower limit.
			dateAdapter.setStartDate(previous);
			dateAdapter.setSelected(previous);
			dateAdapter.notifyDataSetChanged();
			setSelectedDate(previous);
			return true;
		}
		// Smaller movements are not treated as a swipe.
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
