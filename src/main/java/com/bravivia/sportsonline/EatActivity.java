/*
 * Screen for logging food for one meal type on one record date. The extras select activityType
 * from 1 to 4, which drives the title, the food catalogue query, the dietary record type
 * (activityType minus one), the insert method and the result code. onCreate loads the catalogue
 * into foodList and a grid, then the saved records into addedFoods and a list, resolving each
 * record's name and unit values from foodList. refreshAddedFoods rebuilds the records in place,
 * and finishWithResult returns the Calorie extra to the caller.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.util.AppUtil;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

public class EatActivity extends Activity{
	
	private UserDataPreferences prefs;
	SportsDatabaseHelper db;
	private Button returnButton;
	private TextView titleText;
	private Button tab1Button;
	private Button tab2Button;
	View tab1Indicator;
	View tab2Indicator;
	ListView addedList;
	GridView foodGrid;
	DisplayMetrics metrics;
	WheelView wheel1;
	WheelView wheel2;
	WheelView wheel3;
	WheelView wheel4;
	WheelView wheel5;
	private int calorie;
	ArrayList foodCache;
	ArrayList intakeCache;
	ArrayList caloriesCache;
	View.OnClickListener itemClickListener = null;
	/**
	 * One map per saved dietary record with food_add_* keys. The same list object backs
	 * addedFoodAdapter, so refreshAddedFoods can clear and refill it in place.
	 */
	ArrayList addedFoods = null;
	AddedFoodAdapter addedFoodAdapter = null;
	/**
	 * Catalogue rows for the current meal type with food_* keys. Saved records look up their name
	 * and unit values here by food_id.
	 */
	private ArrayList foodList = null;
	private FoodListAdapter foodAdapter = null;
	/**
	 * Expected range 1 to 4. It stays 1 when there are no extras, but becomes 0 when the extras
	 * lack key_activity_type, and 0 matches no switch case in this class.
	 */
	int activityType = 1;
	HashMap cachedFoodMap = null;
	HashMap cachedAddMap = null;
	int addedCount = 0;
	private int recordYear = 0;
	private int recordMonth = 0;
	private int recordDay = 0;
	String accountId = "";
	String recordDate = "2015-10-01";
	
	private void setupBackButton() {
		returnButton.setOnClickListener(new EatBackListener(this));
	}
	
	/**
	 * Routes the insert by meal type: activityType 3 calls insertDietaryType2. The intake is cast
	 * to int, truncating toward zero, so 150.7 is stored as 150 while the calories keep their
	 * float value. Any activityType outside 1 to 4 inserts nothing.
	 */
	final void addFood(int foodId, float foodIntake, float foodCalories) {
		String strFoodId = String.valueOf(foodId);
		switch (activityType) {
		case 1:
			db.insertDietaryType0(accountId, recordDate, foodId, (int) foodIntake, foodCalories);
			break;
		case 2:
			db.insertDietaryType1(accountId, recordDate, foodId, (int) foodIntake, foodCalories);
			break;
		case 3:
			db.insertDietaryType2(accountId, recordDate, foodId, (int) foodIntake, foodCalories);
			break;
		case 4:
			db.insertDietaryType3(accountId, recordDate, foodId, (int) foodIntake, foodCalories);
			break;
		}
	}
	
	/**
	 * Appends one map per row without clearing foodList first, so it must run on an empty list, as
	 * onCreate does. The image resource is looked up by name: food id 12 uses
	 * "activity_eat_food_12". A null or empty cursor still installs an adapter over the current
	 * list.
	 */
	private void loadFoodList(Cursor cursor) {
		if (cursor != null && cursor.moveToFirst()) {
			do {
				HashMap foodMap = new HashMap();
				int food_id = cursor.getInt(cursor.getColumnIndex("_id")); 
				String food_name = cursor.getString(cursor.getColumnIndex("food_name")); 
				int food_weight = cursor.getInt(cursor.getColumnIndex("unit_intake")); 
				int food_ka = cursor.getInt(cursor.getColumnIndex("unit_calories")); 
				String food_name_type = cursor.getString(cursor.getColumnIndex("unit_name"));
				String picName = String.format("activity_eat_food_%d", food_id);
				foodMap.put("food_pic_ID", AppUtil.getResourceId(picName));
				foodMap.put("food_id", food_id);
				foodMap.put("food_name", food_name);
				foodMap.put("food_ka", food_ka);
				foodMap.put("food_weight", food_weight);
				foodMap.put("food_name_type", food_name_type);
				foodList.add(foodMap);
			} while (cursor.moveToNext());
		}
		
		
		foodAdapter = new FoodListAdapter(this, this, foodList, 
					R.layout.view_food_add, 
					new String[]{}, 
					new int[]{});
		foodGrid.setAdapter(foodAdapter);
	}
	
	/**
	 * The yes button hands the tapped view to EatDeleteConfirmListener. The no button has no
	 * listener, so it only dismisses the dialog.
	 */
	void confirmDelete(final View view) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(this.getString(R.string.activity_eat_delConfirm));
		alert.setPositiveButton(this.getString(R.string.yes), new EatDeleteConfirmListener(this, view));
		alert.setNegativeButton(this.getString(R.string.no), null);
		alert.show();
	}
	
	private void setupTab1Button() {
		tab1Button.setOnClickListener(new EatTab1Listener(this));
	}
	
	/**
	 * Joins each record with the catalogue by a linear search of foodList on food_id, so
	 * loadFoodList must run first. A record whose food is not in foodList keeps an empty name and
	 * zero unit intake and calories. Intake and calories come from the record itself. The cursor
	 * is closed here and a new adapter is set.
	 */
	private void loadAddedFoods(Cursor cursor) {
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int dietary_id = cursor.getInt(cursor.getColumnIndex("_id"));
				int food_id = cursor.getInt(cursor.getColumnIndex("food_id")); 
				String food_name = "";
				int food_kaSrc = 0;
				int food_weightSrc = 0;
				String food_name_type = "";
				for (int i = 0; i < foodList.size(); i++) {
					HashMap foodMap = (HashMap) foodList.get(i);
					int tmp_id = (Integer) foodMap.get("food_id");
					if (food_id == tmp_id) {
						food_name = (String) foodMap.get("food_name");
						food_weightSrc = (Integer) foodMap.get("food_weight");
						food_kaSrc = (Integer) foodMap.get("food_ka");
						food_name_type = (String) foodMap.get("food_name_type");
						break;
					}
				}
				float food_intake = cursor.getFloat(cursor.getColumnIndex("food_intake")); 
				float food_calories = cursor.getFloat(cursor.getColumnIndex("food_calories")); 
				HashMap addMap = new HashMap();
				addMap.put("food_add_dietary_id", dietary_id);
				addMap.put("food_add_id", food_id);
				addMap.put("food_add_name", food_name);
				addMap.put("food_add_weight", food_intake);
				addMap.put("food_add_ka", food_calories);
				addMap.put("food_add_kaSrc", food_kaSrc);
				addMap.put("food_add_weightSrc", food_weightSrc);
				addMap.put("food_add_name_type", food_name_type);
				addedFoods.add(addMap);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		addedFoodAdapter = new AddedFoodAdapter(this, this, addedFoods, 
				R.layout.view_eat, 
				new String[]{}, 
				new int[]{});
		addedList.setAdapter(addedFoodAdapter);
	}
	
	private void setupTab2Button() {
		tab2Button.setOnClickListener(new EatTab2Listener(this));
	}
	
	/**
	 * The caches and list are cleared and the cursor is closed whenever the cursor is not null,
	 * so an empty cursor clears the list. A null cursor leaves the old entries shown.
	 */
	final void refreshAddedFoods(Cursor cursor) {
		// Needs loadAddedFoods to have run first, because the existing addedFoodAdapter is
		// notified rather than a new one created. Rows are built the same way as in
		// loadAddedFoods.
		if (cursor != null) {
			// The counter and the intake and calorie caches restart empty; foodCache is left as
			// is.
			addedCount = 0;
			intakeCache.clear();
        	caloriesCache.clear();
        	addedFoods.clear();
        	if (cursor.moveToFirst()) {
        	do {
				int dietary_id = cursor.getInt(cursor.getColumnIndex("_id"));
				int food_id = cursor.getInt(cursor.getColumnIndex("food_id")); 
				String food_name = "";
				int food_kaSrc = 0;
				int food_weightSrc = 0;
				String food_name_type = "";
				for (int i = 0; i < foodList.size(); i++) {
					HashMap foodMap = (HashMap) foodList.get(i);
					int tmp_id = (Integer) foodMap.get("food_id");
					if (food_id == tmp_id) {
						food_name = (String) foodMap.get("food_name");
						food_weightSrc = (Integer) foodMap.get("food_weight");
						food_kaSrc = (Integer) foodMap.get("food_ka");
						food_name_type = (String) foodMap.get("food_name_type");
						break;
					}
				}
				float food_intake = cursor.getFloat(cursor.getColumnIndex("food_intake")); 
				float food_calories = cursor.getFloat(cursor.getColumnIndex("food_calories")); 
				HashMap addMap = new HashMap();
				addMap.put("food_add_dietary_id", dietary_id);
				addMap.put("food_add_id", food_id);
				addMap.put("food_add_name", food_name);
				addMap.put("food_add_weight", food_intake);
				addMap.put("food_add_ka", food_calories);
				addMap.put("food_add_kaSrc", food_kaSrc);
				addMap.put("food_add_weightSrc", food_weightSrc);
				addMap.put("food_add_name_type", food_name_type);
				addedFoods.add(addMap);
			} while (cursor.moveToNext());
        	}
        	cursor.close();
        	addedFoodAdapter.notifyDataSetChanged();
        }
	}
	
	private void setupItemClick() {
		itemClickListener = new EatItemClickListener(this);
	}
	
	/**
	 * Example: activityType 2 returns result code 1006 with the Calorie extra. For a value outside
	 * 1 to 4, neither setResult nor finish runs, so the screen stays open.
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("Calorie", calorie);
		// Result code depends on the meal type this screen was opened for
		switch (activityType) {
		case 1:
			setResult(1005, intent);
			finish();
			break;
		case 2:
			setResult(1006, intent);
			finish();
			break;
		case 3:
			setResult(1007, intent);
			finish();
			break;
		case 4:
			setResult(1008, intent);
			finish();
			break;
		}
	}

	/**
	 * Back goes through finishWithResult so the caller gets the type-specific result code and
	 * calorie value instead of the default result.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eat);
		this.getActionBar().hide();
		
		// The date is zero-padded to a four-digit year and two-digit month and day joined by
		// hyphens. Without extras, the type and default date fields are kept as declared.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			recordYear = bundle.getInt("RecordYear");
			recordMonth = bundle.getInt("RecordMonth");
			recordDay = bundle.getInt("RecordDay");
			recordDate = String.format("%04d-%02d-%02d", recordYear, recordMonth, recordDay);
			activityType = bundle.getInt("key_activity_type");
		}
		
		returnButton = (Button)findViewById(R.id.activity_eat_btnReturn);
		titleText = (TextView)findViewById(R.id.activity_eat_txtTitle);
		tab1Button = (Button)findViewById(R.id.activity_eat_btnTab1);
		tab2Button = (Button)findViewById(R.id.activity_eat_btnTab2);
		tab1Indicator = (View)findViewById(R.id.activity_eat_viewTab1);
		tab2Indicator = (View)findViewById(R.id.activity_eat_viewTab2);
		addedList = (ListView)findViewById(R.id.activity_eat_listView);
		foodGrid = (GridView)findViewById(R.id.activity_eat_gridView);
		foodGrid.setVisibility(View.GONE);
		
		setupBackButton();
		setupTab1Button();
		setupTab2Button();
		
		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		setupItemClick();
		
		prefs = new UserDataPreferences(this);
		db = new SportsDatabaseHelper(this, "sports_online", null, 11);
		accountId = prefs.getAccount();
		foodCache = new ArrayList();
		intakeCache = new ArrayList();
		caloriesCache = new ArrayList();
		String strTitle = "";
		String strTab1 = "";
		addedFoods = new ArrayList();
		foodList = new ArrayList();
		// The catalogue must load before the saved records, since loadAddedFoods resolves names
		// from foodList. Example: activityType 4 reads the bit-3 food list and records of type 3.
		switch (activityType) {
		case 1:
			strTitle = this.getString(R.string.activity_eat_title1);
			strTab1 = this.getString(R.string.activity_eat_tab1_1);
			loadFoodList(db.getFoodsByTypeBit0());
			loadAddedFoods(db.getDietaryRecords(accountId, recordDate, 0));
			break;
		case 2:
			strTitle = this.getString(R.string.activity_eat_title2);
			strTab1 = this.getString(R.string.activity_eat_tab1_2);
			loadFoodList(db.getFoodsByTypeBit1());
			loadAddedFoods(db.getDietaryRecords(accountId, recordDate, 1));
			break;
		case 3:
			strTitle = this.getString(R.string.activity_eat_title3);
			strTab1 = this.getString(R.string.activity_eat_tab1_3);
			loadFoodList(db.getFoodsByTypeBit2());
			loadAddedFoods(db.getDietaryRecords(accountId, recordDate, 2));
			break;
		case 4:
			strTitle = this.getString(R.string.activity_eat_title4);
			strTab1 = this.getString(R.string.activity_eat_tab1_4);
			loadFoodList(db.getFoodsByTypeBit3());
			loadAddedFoods(db.getDietaryRecords(accountId, recordDate, 3));
			break;
		}
		titleText.setText(strTitle);
		tab1Button.setText(strTab1);
		// Closed only after both queries have been read into the lists.
		db.close();
		
	}


}
