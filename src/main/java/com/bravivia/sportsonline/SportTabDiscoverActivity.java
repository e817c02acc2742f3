/*
 * Builds a six-entry discovery menu in a list, shows today's figures under four of the entries,
 * and routes taps to feature screens. onCreate opens the "sports_online" database helper and the
 * user and group preference stores, fills the menu, then refreshes the subtitles. onResume
 * refreshes again, so values changed on other screens appear when the user returns. Each refresh
 * reads preferences or a database cursor and writes a formatted string into the adapter by menu
 * id. Every open method sends a user with account id 0 to the login screen instead of the feature.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.common.NumberFormatter;
import com.bravivia.sportsonline.util2.CalorieCalculator;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.WeekCalendar;

import java.util.ArrayList;

public class SportTabDiscoverActivity extends ActivityResultBaseActivity{
	private ListView itemListView;
	private SportsDatabaseHelper dbHelper;
	private UserDataPreferences userPrefs;
	private GroupPreferences teamManager;
	/**
	 * Rounds to one decimal and then drops a trailing ".0", so 2.96 becomes "3.0" and then "3",
	 * while 12.34 becomes "12.3".
	 */
	private String formatDecimal(float decimal){
		String format = String.format("%.1f", decimal);
		int end = format.length();
		if(format.endsWith(".0"))end=end-2;
		return format.substring(0, end);
	}
	private void initListView(){
		itemListView = (ListView)findViewById(R.id.listview_discover_item);
		itemListView.setOnItemClickListener(new DiscoverItemClickListener(this));
	}
	/**
	 * Same rounding and trimming as formatDecimal, used for the BMI subtitle; 22.857 gives "22.9"
	 * and 0 gives "0".
	 */
	private String formatBmi(float bmi){
		String format = String.format("%.1f", bmi);
		int end = format.length();
		if(format.endsWith(".0"))end=end-2;
		return format.substring(0, end);
	}
	/**
	 * Kept in a field because every refresh method writes subtitles through it, so initMenuItems
	 * must run before refreshAll.
	 */
	DiscoverMenuAdapter adapter;
	private void initMenuItems(){
		ArrayList<DiscoverMenuItem> items = new ArrayList<DiscoverMenuItem>();
		// The ids given here are the keys the refresh methods pass to updateSubtitle (1, 2, 3 and
		// 5); items 4 and 6 keep the fixed subtitles set in this list.
		items.add(new DiscoverMenuItem(this, 1, R.drawable.pic_rule_1, getString(R.string.title_team), ""));
		items.add(new DiscoverMenuItem(this, 2, R.drawable.pic_rule_2, getString(R.string.title_food), ""));
		items.add(new DiscoverMenuItem(this, 3, R.drawable.pic_rule_3, getString(R.string.title_motion_consume), ""));
		items.add(new DiscoverMenuItem(this, 4, R.drawable.pic_rule_4, getString(R.string.title_motion_record), "\u70b9\u51fb\u67e5\u770b"));
		items.add(new DiscoverMenuItem(this, 5, R.drawable.pic_rule_5, getString(R.string.title_body), ""));
		items.add(new DiscoverMenuItem(this, 6, R.drawable.pic_rule_6, getString(R.string.title_rank_list), getString(R.string.tips_menu_rank_list)));
		adapter = new DiscoverMenuAdapter(this, items);
		itemListView.setAdapter(adapter);
	}
	final void openTeamPage(){
		// Three outcomes: no account goes to login; a group id above zero picks a screen by audit
		// state, where only state 2 opens FamousTeamActivity; no group shows a two-button dialog
		// whose confirm action is a DiscoverAddUserClickListener.
		if(userPrefs.getAccountId()==0)startActivity(new Intent(this, LoginActivity.class));
		else if(teamManager.getGroupId()>0){
			// 打开我的圈子详情或者编辑页面
			if(teamManager.getAuditState()==2){
				startActivity(new Intent(this, FamousTeamActivity.class));	
			}else{
				startActivity(new Intent(this, FamousTeamCreateActivity.class));				
			}
		}else{
			DialogUtils.showDoubleButtonDialog(this, 
					getString(R.string.title_team_dialog), 
					getString(R.string.tip_create_team), 
					new DiscoverAddUserClickListener(this), 
					getString(R.string.title_submit), 
					null).show();
		}
	}
	final void openFoodPage(){
		if(userPrefs.getAccountId()==0){
			startActivity(new Intent(this, LoginActivity.class));
		}else{
			startActivity(new Intent(this, FoodActivity.class));
		}
	}
	final void openConsumePage(){
		if(userPrefs.getAccountId()==0){
			startActivity(new Intent(this, LoginActivity.class));
		}else{
			Intent intent = new Intent(this, SportConsumeActivity.class);
	    	String today = WeekCalendar.getToday();
	    	Bundle bundle = new Bundle();
	    	// Passes today's date string under "select_date" so the consume screen opens on the
	    	// current day.
	    	bundle.putString("select_date", today);
	    	intent.putExtras(bundle);
	    	startActivity(intent);
		}
	}
	final void openMotionRecordPage(){
		if(userPrefs.getAccountId()==0){
			startActivity(new Intent(this, LoginActivity.class));
		}else{
			startActivity(new Intent(this, MotionRecordActivity.class));
		}
	}
	final void openPhysicalStatusPage(){
		if(userPrefs.getAccountId()==0){
			startActivity(new Intent(this, LoginActivity.class));
		}else{
			Intent intent = new Intent(this, PhysicalStatusActivity.class);
			String today = WeekCalendar.getToday();
			Bundle bundle = new Bundle();
			// Splits today's date on "-" and parses the three parts, so "2024-05-09" gives year
			// 2024, month 5 and day 9; a string without three numeric parts would throw here.
			String date[] = today.split("-");
			bundle.putInt("RecordYear", Integer.parseInt(date[0]));
			bundle.putInt("RecordMonth", Integer.parseInt(date[1]));
			bundle.putInt("RecordDay", Integer.parseInt(date[2]));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	final void openRankPage(){
		if(userPrefs.getAccountId()==0){
			startActivity(new Intent(this, LoginActivity.class));
		}else{
			Intent intent = new Intent();
			intent.setClass(this, RankTypeActivity.class);
			Bundle bundle = new Bundle();
			// The ranking type screen is always opened with motion_type 1.
			bundle.putInt("motion_type", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	private void refreshAll(){
		refreshTeamItem();
		refreshFoodItem();
		refreshMotionItem();
		refreshBodyItem();
	}
	private void refreshTeamItem(){
		String defaultText = this.getString(R.string.default_team_name);
		// A group id above zero shows the stored group name; otherwise the default team string is
		// shown.
		String subtitle = teamManager.getGroupId()>0?teamManager.getGroupName():defaultText;
		adapter.updateSubtitle(1, subtitle);
	}
	private void refreshFoodItem(){
		if(userPrefs.getAccountId()>0){
			String today = WeekCalendar.getToday();
			// The food query is keyed by the account string from preferences, while
			// refreshMotionItem queries by the numeric account id.
			String whereID = userPrefs.getAccount();
			Cursor cursor = dbHelper.getDietaryCalorieSum(String.valueOf(whereID), today);
			float total_calories = 0;
			// With a null cursor or no row the total stays 0, so the subtitle shows zero calories.
			if(cursor!=null && cursor.moveToFirst()){
				total_calories = cursor.getFloat(cursor.getColumnIndex("sum(food_calories)"));
			}
			dbHelper.close();
			String subtitle = String.format(getString(R.string.desc_menu_inhale_calorie), NumberFormatter.formatNumber(total_calories));
			adapter.updateSubtitle(2, subtitle);
		}else{
			String subtitle = String.format(getString(R.string.desc_menu_inhale_calorie), NumberFormatter.formatNumber(0));
			adapter.updateSubtitle(2, subtitle);
		}
	}
	private void refreshMotionItem(){
		int sum_walk_distance = 0;
		int sum_run_distance = 0;
		int sum_ride_distance = 0;
		float total = 0;
		int accountId = userPrefs.getAccountId();
		if(accountId>0){
			String userWeight = userPrefs.getWeight();
			float weight = 0;
			// An empty weight string leaves weight at 0, and that 0 is passed to the calorie
			// helpers as is.
			if(!userWeight.isEmpty())weight = Float.parseFloat(userWeight);
			String today = WeekCalendar.getToday();
			Cursor cursor = dbHelper.getMotionConsume(accountId, today);
			if(cursor!=null && cursor.moveToFirst()){
				sum_walk_distance = cursor.getInt(cursor.getColumnIndex("walk_distance"));
				sum_run_distance = cursor.getInt(cursor.getColumnIndex("run_distance"));
				sum_ride_distance = cursor.getInt(cursor.getColumnIndex("ride_distance"));
			}
			dbHelper.close();
			// Distances are scaled by 0.001 before the calorie helpers, so a stored 2500 becomes
			// 2.5.
			float walkKm = sum_walk_distance*0.001f;
			float runKm = sum_run_distance*0.001f;
			float rideKm = sum_ride_distance*0.001f;
			int sex = userPrefs.getSex();
			// Walking uses a factor of 0.8 when sex is 0 and 0.9 for any other value.
			float factor = sex==0?0.8f:0.9f;
			// Each activity's energy is computed only when its distance is positive; otherwise it
			// adds 0 to the total.
			float walk_energy = (sum_walk_distance>0?CalorieCalculator.calcCaloriesWithFactor(weight, walkKm, factor):0);
			float run_energy = (sum_run_distance>0?CalorieCalculator.calcCalories(weight, runKm):0);
			float ride_energy = (sum_ride_distance>0?CalorieCalculator.calcEnergyKcal(weight, rideKm):0);
			total = walk_energy + run_energy + ride_energy;
			String subtitle = String.format(getString(R.string.desc_menu_consume_calorie), formatDecimal(total));
			adapter.updateSubtitle(3, subtitle);
		}else{
			// Without an account, total is still 0 here and formats as "0".
			String subtitle = String.format(getString(R.string.desc_menu_consume_calorie), formatDecimal(total));
			adapter.updateSubtitle(3, subtitle);
		}
	}
	private void refreshBodyItem(){
		if(userPrefs.getAccountId()>0){
			String height = userPrefs.getHeight();
			float ch = 0f;
			float bmi = 0f;
			// Height is scaled by 0.01, treating it as centimetres, so "175" becomes 1.75.
			if(!height.isEmpty())ch = Float.parseFloat(height)*0.01f;
			String weight = userPrefs.getWeight();
			float cw = 0f;
			if(!weight.isEmpty())cw = Float.parseFloat(weight);
			// BMI is weight divided by height squared; 70 at 1.75 gives 22.857. If either value is
			// missing or zero, bmi stays 0 and no division happens.
			if(cw>0 && ch>0)bmi = cw/ch/ch;
			String subtitle = String.format(getString(R.string.desc_bmi), formatBmi(bmi));
			adapter.updateSubtitle(5, subtitle);
		}else{
			String subtitle = String.format(getString(R.string.desc_bmi), formatBmi(0));
			adapter.updateSubtitle(5, subtitle);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_body_discover_layout);
		// Opens the helper on the "sports_online" database at version 11, the same name and
		// version the other screens here pass.
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		userPrefs = new UserDataPreferences(this);
		teamManager = new GroupPreferences(this);
		initListView();
		initMenuItems();
		
		// Android calls onResume right after onCreate, so on first display refreshAll runs twice.
		refreshAll();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshAll();
	}
}
