/*
 * Shows one day's water and per-meal calorie totals, with a swipeable one-week strip for choosing
 * the day. initState places the first WeekAdapter grid in dayFlipper. Flings and the today button
 * each build a new grid, add it at index 1, animate to it and remove the old one at index 0, so
 * the flipper keeps a single grid. selectDate updates the label and the today button, then calls
 * refreshStats. refreshStats reads sums from SportsDatabaseHelper and ends in updateProgress,
 * which compares total intake with a target built from the profile's weight, height and age.
 * Tapping a meal or water row opens the matching screen for the selected date.
 */
package com.bravivia.sportsonline;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.common.NumberFormatter;
import com.bravivia.sportsonline.customview.RoundProgressBar;
import com.bravivia.sportsonline.util.WeekAdapter;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.WeekCalendar;

import java.util.Calendar;

public class FoodActivity extends BaseActivity implements GestureDetector.OnGestureListener,
		View.OnClickListener {

	private Button backButton;
	private TextView dateLabel;
	private Button todayButton;

	private ViewFlipper dayFlipper;
	private GridView gridView;

	private TextView statusText;

	private RoundProgressBar calorieProgress;

	private TextView intakeText;
	private TextView targetText;

	private RelativeLayout waterLayout;
	private TextView waterText;

	private RelativeLayout breakfastLayout;
	private TextView breakfastText;

	private RelativeLayout lunchLayout;
	private TextView lunchText;

	private RelativeLayout dinnerLayout;
	private TextView dinnerText;

	private RelativeLayout snackLayout;
	private TextView snackText;

	private SportsDatabaseHelper dbHelper;

	private void initViews() {
		backButton = (Button) findViewById(R.id.food_back_button);
		backButton.setOnClickListener(this);

		dateLabel = (TextView) findViewById(R.id.food_date_lable);
		todayButton = (Button) findViewById(R.id.today_button);
		todayButton.setOnClickListener(this);

		dayFlipper = (ViewFlipper) findViewById(R.id.day_range);
		statusText = (TextView) findViewById(R.id.food_status);

		calorieProgress = (RoundProgressBar) findViewById(R.id.calorie_progress);
		calorieProgress.setRoundWidth(16f);

		intakeText = (TextView) findViewById(R.id.food_intake);
		targetText = (TextView) findViewById(R.id.food_target);

		waterLayout = (RelativeLayout) findViewById(R.id.water_layout);
		waterLayout.setOnClickListener(this);
		waterText = (TextView) findViewById(R.id.water_text);

		breakfastLayout = (RelativeLayout) findViewById(R.id.breakfast_layout);
		breakfastLayout.setOnClickListener(this);
		breakfastText = (TextView) findViewById(R.id.breakfast_text);

		lunchLayout = (RelativeLayout) findViewById(R.id.lunch_layout);
		lunchLayout.setOnClickListener(this);
		lunchText = (TextView) findViewById(R.id.lunch_text);

		dinnerLayout = (RelativeLayout) findViewById(R.id.dinner_layout);
		dinnerLayout.setOnClickListener(this);
		dinnerText = (TextView) findViewById(R.id.dinner_text);

		snackLayout = (RelativeLayout) findViewById(R.id.snack_layout);
		snackLayout.setOnClickListener(this);
		snackText = (TextView) findViewById(R.id.snack_text);
	}

	private void setBreakfastCalories(float calories) {
		String caloryContent = String.format(getResources().getString(
				R.string.content_calories), NumberFormatter.formatNumber(calories));
		breakfastText.setText(caloryContent);
	}

	private void setWaterQuantity(int quantity) {

		String content = String.format(getResources().getString(
				R.string.content_water), quantity);
		waterText.setText(content);
	}

	
	/**
	 * The literal is only an initial value; initState replaces it with WeekCalendar.getToday().
	 */
	String today = "2015-10-01";

	private UserDataPreferences userProfile = null;
	private String userId = "";

	/**
	 * adapter and gridView always point at the grid most recently built by buildDayGrid, which the
	 * today button and onFling read.
	 */
	WeekAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private View.OnTouchListener touchListener;
	GestureDetector gestureDetector;

	/**
	 * Builds a fresh 7-column grid whose adapter starts at startDate and highlights the current
	 * selectedDate. The listeners from initState are reused, so they must exist before the first
	 * call.
	 */
	private void buildDayGrid(String startDate) {

		this.gridView = new GridView(this);
		gridView.setNumColumns(7);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(params);

		this.adapter = new WeekAdapter(this, 1);
		adapter.setSelected(selectedDate);
		adapter.setStartDate(startDate);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnTouchListener(touchListener);
	}

	/**
	 * initState sets this to today; afterwards selectDate is the only method in this file that
	 * changes it.
	 */
	private String selectedDate = "2015-10-01";

	private void initState() {
		today = WeekCalendar.getToday();
		selectedDate = today;
		// Starting on today, the today button is hidden and the label shows the "today" text.
		if (todayButton.getVisibility() == View.VISIBLE) {
			todayButton.setVisibility(View.INVISIBLE);
		}
		String dead = getString(R.string.today);
		dateLabel.setText(dead);

		// 初始化各监听器
		this.itemClickListener = new FoodItemClickListener(this);
		// The activity itself is passed as the gesture listener, so the onFling below handles week
		// swipes.
		this.gestureDetector = new GestureDetector(this);
		this.touchListener = new FoodTouchListener(this);

		// 初始化日历滑动组件
		this.buildDayGrid(selectedDate);
		adapter.setSelected(selectedDate);
		// Index 0 holds the visible grid; every later grid is added at index 1 before the old one
		// is removed.
		dayFlipper.addView(gridView, 0);
	}

	private void setLunchCalories(float calories) {
		String caloryContent = String.format(getResources().getString(
				R.string.content_calories), NumberFormatter.formatNumber(calories));
		lunchText.setText(caloryContent);
	}

	/**
	 * Returns early when the day is already selected, so repeated taps do not reload stats. A
	 * non-today day shows the today button and a label with its dashes replaced by dots.
	 */
	void selectDate(String day) {
		if (selectedDate.equals(day)) {
			return;
		}
		selectedDate = day;
		if (selectedDate.equals(today)) {
			if (todayButton.getVisibility() == View.VISIBLE) {
				todayButton.setVisibility(View.INVISIBLE);
			}
			String dead = getString(R.string.today);
			dateLabel.setText(dead);

		} else {
			if (todayButton.getVisibility() != View.VISIBLE) {
				todayButton.setVisibility(View.VISIBLE);
			}
			String dead = String.format(getString(R.string.weather_date),
					selectedDate.replaceAll("-", "."));
			dateLabel.setText(dead);
		}

		this.refreshStats();
	}

	/**
	 * A missing water row leaves the total at 0. Meal types 0 to 3 map to breakfast, lunch, dinner
	 * and snack. Any other type is ignored, types with no row show 0, and if a type appears twice
	 * the last row wins.
	 */
	private void refreshStats() {
		Cursor cursor = dbHelper.getWaterDrinkSum(userId, selectedDate);
		int drinkSum = 0;
		if (cursor != null && cursor.moveToFirst()) {
			drinkSum = cursor.getInt(cursor
					.getColumnIndex("sum(drink_quantity)"));
		}
		setWaterQuantity(drinkSum);

		float breakfastCalories = 0;
		float lunchCalories = 0;
		float dinnerCalories = 0;
		float snackCalories = 0;

		cursor = dbHelper.getDietaryCalorieSumByType(userId, selectedDate);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int dietaryType = cursor.getInt(cursor
						.getColumnIndex("dietary_type"));
				if (dietaryType == 0) {
					breakfastCalories = cursor.getFloat(cursor
							.getColumnIndex("sum(food_calories)"));
				} else if (dietaryType == 1) {
					lunchCalories = cursor.getFloat(cursor
							.getColumnIndex("sum(food_calories)"));
				} else if (dietaryType == 2) {
					dinnerCalories = cursor.getFloat(cursor
							.getColumnIndex("sum(food_calories)"));
				} else if (dietaryType == 3) {
					snackCalories = cursor.getFloat(cursor
							.getColumnIndex("sum(food_calories)"));
				}
			} while (cursor.moveToNext());
		}
		dbHelper.close();
		setBreakfastCalories(breakfastCalories);
		setLunchCalories(lunchCalories);
		setDinnerCalories(dinnerCalories);
		setSnackCalories(snackCalories);
		this.updateProgress();
	}

	/**
	 * The age is the year difference, minus one if this year's birthday has not come yet, and
	 * never less than 1. For example, a year difference of 30 with birth month 8 and current month
	 * 5 gives 29. The birthday must be three dash-separated integers, year first, and weight and
	 * height must parse as floats.
	 */
	private void updateProgress() {
		float w = Float.parseFloat(userProfile.getWeight());
		float h = Float.parseFloat(userProfile.getHeight());
		String birthday = userProfile.getBirthday();
		String[] ps = birthday.split("-");
		int year = Integer.parseInt(ps[0]);
		int month = Integer.parseInt(ps[1]);
		int day = Integer.parseInt(ps[2]);
		Calendar calendar = Calendar.getInstance();
		int todayYear = calendar.get(Calendar.YEAR);
		int todayMonth = calendar.get(Calendar.MONTH) + 1;
		int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
		int a = todayYear - year;
		if (todayMonth < month) {
			a--;
		} else if (todayMonth == month) {
			if (todayDay < day) {
				a--;
			}
		}
		if (a <= 0) {
			a = 1;
		}
		// Example: weight 60, height 165, age 30 gives 655.096 + 573.78 + 305.25 − 140.28 =
		// 1393.846 before formatting.
		float bmr = 655.096f + 9.563f * w + 1.85f * h - 4.676f * a;
		String requiredContent = NumberFormatter.formatNumber(bmr);
		String requiredLabel = String.format(this.getResources().getString(
				R.string.content_require_intake), requiredContent);
		// The target is parsed back from the formatted text, so the comparison uses the same
		// rounding the user sees; formatNumber must therefore return a plain numeric string.
		float requiredCalories = Float.parseFloat(requiredContent);
		this.targetText.setText(requiredLabel);

		Cursor cursor = dbHelper.getDietaryCalorieSum(userId,
				this.selectedDate);
		float totalCalories = 0;
		if (cursor != null && cursor.moveToFirst()) {
			totalCalories = cursor.getFloat(cursor
					.getColumnIndex("sum(food_calories)"));
		}
		dbHelper.close();
		String intakeContent = NumberFormatter.formatNumber(totalCalories);
		String intakeLabel = String.format(this.getResources().getString(
				R.string.content_calory_intake), intakeContent);
		// Intake is also round-tripped through the formatted text, keeping both sides of the
		// comparison at the same precision.
		float consumeCalories = Float.parseFloat(intakeContent);
		this.intakeText.setText(intakeLabel);
		// The ring works in whole calories: values are floored, so a target of 1393.8 becomes a
		// max of 1393.
		int progress = (int) Math.floor(consumeCalories);
		int max = (int) Math.floor(requiredCalories);
		// Below the target, the ring fills toward the target. When intake equals the target it
		// uses the same colours with a "just right" status. Above the target, the else branch
		// draws the surplus in reverse with different colours.
		if (consumeCalories < requiredCalories) {
			String status = this.getResources().getString(
					R.string.calory_status_lack);
			this.statusText.setText(status);
			calorieProgress.setMax(max);
			calorieProgress.setCircleColor(0xffbfbfbf);
			calorieProgress.setCircleProgressColor(0xffb2d65b);
		} else if (consumeCalories == requiredCalories) {
			String status = this.getResources().getString(
					R.string.calory_status_just);
			this.statusText.setText(status);
			calorieProgress.setMax(max);
			calorieProgress.setCircleColor(0xffbfbfbf);
			calorieProgress.setCircleProgressColor(0xffb2d65b);
		} else {
			String status = this.getResources().getString(
					R.string.calory_status_over);
			this.statusText.setText(status);
			// The over-target ring uses the intake as its max and the surplus as its progress. For
			// example, target 1393 and intake 1600 give a max of 1600 and a progress of 207.
			calorieProgress.setMax(progress);
			calorieProgress.setCircleDirection(false);
			calorieProgress.setCircleColor(0xffb2d65b);
			calorieProgress.setCircleProgressColor(0xffff7f7f);
			progress = progress - max;
		}
		calorieProgress.setProgress(progress);
	}

	private void setSnackCalories(float calories) {
		String caloryContent = String.format(getResources().getString(
				R.string.content_calories), NumberFormatter.formatNumber(calories));
		snackText.setText(caloryContent);
	}

	private void setDinnerCalories(float calories) {
		String caloryContent = String.format(getResources().getString(
				R.string.content_calories), NumberFormatter.formatNumber(calories));
		dinnerText.setText(caloryContent);
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.food_back_button:
			this.finish();
			break;
		// The dietary_type values 0 to 3 sent here match the meal mapping read back in
		// refreshStats.
		case R.id.water_layout: {
			Intent intent = new Intent(this, WaterActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("date", selectedDate);
			intent.putExtras(bundle);
			startActivity(intent);
		}
			break;
		case R.id.breakfast_layout: {
			Intent intent = new Intent(this, DietaryHallActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("date", selectedDate);
			bundle.putInt("dietary_type", 0);
			intent.putExtras(bundle);
			startActivity(intent);
		}
			break;
		case R.id.lunch_layout: {
			Intent intent = new Intent(this, DietaryHallActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("date", selectedDate);
			bundle.putInt("dietary_type", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
			break;
		case R.id.dinner_layout: {
			Intent intent = new Intent(this, DietaryHallActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("date", selectedDate);
			bundle.putInt("dietary_type", 2);
			intent.putExtras(bundle);
			startActivity(intent);
		}
			break;
		case R.id.snack_layout: {
			Intent intent = new Intent(this, DietaryHallActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("date", selectedDate);
			bundle.putInt("dietary_type", 3);
			intent.putExtras(bundle);
			startActivity(intent);
		}
			break;
		case R.id.today_button: {
			// With no grid or no dates there is nothing to compare against, so the tap is ignored.
			if (this.adapter == null || adapter.getCount() <= 0) {
				break;
			}
			String firstDay = adapter.getDate(0);
			// A positive compare means the visible week's first day comes after today, so today
			// lies in an earlier week.
			int compare = WeekCalendar.compareDate(firstDay, this.today);
			if (compare > 0) {// 目标日期在当前显示的左侧，需要向后滚动
				// 新建一个日历网格
				buildDayGrid(today);
				// 将新建的日历网格添加到滚动组件中
				this.dayFlipper.addView(gridView, 1);
				Animation inAnimation = AnimationUtils.loadAnimation(this,
						R.anim.push_right_in);
				Animation outAnimation = AnimationUtils.loadAnimation(this,
						R.anim.push_right_out);
				this.dayFlipper.setInAnimation(inAnimation);
				this.dayFlipper.setOutAnimation(outAnimation);
				dayFlipper.showPrevious();
				dayFlipper.removeViewAt(0);

				// 设置当前日期
				this.adapter.setSelected(today);
				selectDate(today);
				break;
			}
			// Reached only when today is not before the visible week; a positive compare here
			// means today is after its last day.
			int lastIndex = adapter.getCount() - 1;
			String lastDay = adapter.getDate(lastIndex);
			compare = WeekCalendar.compareDate(today, lastDay);
			if (compare > 0) {// 目标日期在当前显示的右侧，需要向前滚动
				// 新建一个日历网格
				buildDayGrid(today);
				// 将新建的日历网格添加到滚动组件中
				this.dayFlipper.addView(gridView, 1);
				Animation inAnimation = AnimationUtils.loadAnimation(this,
						R.anim.push_left_in);
				Animation outAnimation = AnimationUtils.loadAnimation(this,
						R.anim.push_left_out);
				this.dayFlipper.setInAnimation(inAnimation);
				this.dayFlipper.setOutAnimation(outAnimation);
				dayFlipper.showNext();
				dayFlipper.removeViewAt(0);

				// 设置当前日期
				this.adapter.setSelected(today);
				selectDate(today);
				break;
			}
			// Today is already in the visible grid, so no new grid is built; notifyDataSetChanged
			// redraws it with the new highlight.
			this.adapter.setSelected(today);
			this.adapter.notifyDataSetChanged();
			selectDate(today);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_food);
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		this.userProfile = new UserDataPreferences(this);
		this.userId = this.userProfile.getAccount();
		// Uses the same database name and version as the other activities in this package.
		this.dbHelper = new SportsDatabaseHelper(this,
				"sports_online", null, 11);
		initViews();
		initState();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A horizontal travel over 50 pixels with a speed over 100 pixels per second changes week. A
	 * leftward swipe from x 300 to x 200 has a distance of 100, so it shows the next week; a
	 * rightward swipe shows the previous one. Swiping does not change selectedDate, and the new
	 * grid still highlights it. Returns true only when a swipe was handled.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float fromX = e1.getX();
		float endX = e2.getX();
		float distanceX = fromX - endX;
		if (distanceX > 50 && Math.abs(velocityX) > 100) {
			// 如果当前日历组件为空则直接退出
			if (adapter == null) {
				return false;
			}
			// 新建一个日历网格
			buildDayGrid(adapter.getDateInNextWeek(0));
			// 将新建的日历网格添加到滚动组件中
			this.dayFlipper.addView(gridView, 1);
			Animation inAnimation = AnimationUtils.loadAnimation(this,
					R.anim.push_left_in);
			Animation outAnimation = AnimationUtils.loadAnimation(this,
					R.anim.push_left_out);
			this.dayFlipper.setInAnimation(inAnimation);
			this.dayFlipper.setOutAnimation(outAnimation);
			dayFlipper.showNext();
			// The old grid is removed after the transition starts, so the flipper holds one child
			// again and the next swipe can add at index 1.
			dayFlipper.removeViewAt(0);
		} else if (endX - fromX > 50 && Math.abs(velocityX) > 100) {
			// 如果当前日历组件为空则直接退出
			if (adapter == null) {
				return false;
			}
			// 新建一个日历网格
			buildDayGrid(adapter.getDateInPreviousWeek(0));
			// 将新建的日历网格添加到滚动组件中
			this.dayFlipper.addView(gridView, 1);
			Animation inAnimation = AnimationUtils.loadAnimation(this,
					R.anim.push_right_in);
			Animation outAnimation = AnimationUtils.loadAnimation(this,
					R.anim.push_right_out);
			this.dayFlipper.setInAnimation(inAnimation);
			this.dayFlipper.setOutAnimation(outAnimation);
			dayFlipper.showPrevious();
			dayFlipper.removeViewAt(0);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * onResume also runs after onCreate, so the first load happens here, and totals refresh after
	 * returning from the water or meal screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.refreshStats();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
