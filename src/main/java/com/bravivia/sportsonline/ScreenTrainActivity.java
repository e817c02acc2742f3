/*
 * Sets up a training-search filter screen. It reads the caller's previous choices (end time,
 * course, province, city, county) from intent extras, and loads region lists and coach project
 * types from the local database. Each choice is then resolved to a display name, falling back to
 * the first province or city when an id is not found. The location label joins the resolved names.
 * The date label shows the given end time or, when that is empty, tomorrow's date computed by hand
 * from the calendar fields. Click listeners built with this activity are attached last.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ScreenTrainActivity extends BaseActivity {

	private RelativeLayout dateLayout,courseLayout,timeLayout;	
	DisplayMetrics metrics;
	TextView locationView,courseView,dateView;
	TextView sportView,sexView,ageView,heightView,weightView;
	private final int fixedA = 32;
	private final int fixedB = 31;
	RelativeLayout locationLayout, popupLayout;
	TextView titleView, leftHintView, rightHintView, confirmView, cancelView;
    private Calendar calendar = Calendar.getInstance();
    final int year = calendar.get(Calendar.YEAR);
	final int month = calendar.get(Calendar.MONTH) + 1;
	final int day = calendar.get(Calendar.DAY_OF_MONTH);
	final int weekday = calendar.get(Calendar.DAY_OF_WEEK);	
	/**
	 * Parallel lists and keyed maps filled by loadRegions: the name at index i belongs to the id
	 * at index i.
	 */
	ArrayList<Integer> provinceIds = new ArrayList();
	ArrayList<String> provinceNames = new ArrayList();
	HashMap<Integer, ArrayList<Integer>> cityIdsByProvince = new HashMap();
	HashMap<Integer, ArrayList<String>> cityNamesByProvince = new HashMap();
	HashMap<Integer, ArrayList<Integer>> countyIdsByCity = new HashMap();
	HashMap<Integer, ArrayList<String>> countyNamesByCity = new HashMap();
	/**
	 * allLabel is stored as typeNames[0] and mapped to emptyId, so a courseId of -1 resolves to
	 * that label.
	 */
	private final String allLabel = "全部";
	private final int emptyId = -1;
	String typeNames[]=null;
	HashMap typeIds = new HashMap();
	WheelView provinceWheel = null;
	WheelView cityWheel = null;
	WheelView countyWheel = null;
	/**
	 * startDate is today in yyyy-MM-dd form, built from year, month and day, which are initialized
	 * above it. endTime stays "" unless the caller sends one.
	 */
	String startDate=String.format("%04d-%02d-%02d",year,month,day),endTime="";
	int courseId=-1,provinceId=-1,cityId=-1,countyId=-1,endIndex=0;
	
	private SportsDatabaseHelper dbHelper=null;
	private Button courseButton, timeButton;

	/**
	 * Builds the same three-level structure as the coach screen, but county ids come from _id.
	 * Each list is created on the first row for its key, so city rows 10 and 11 under province 1
	 * give cityIdsByProvince {1:[10,11]}. Null or empty cursors leave a level empty.
	 */
	private void loadRegions(){
		provinceIds.clear();
		provinceNames.clear();	
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();	
		countyIdsByCity.clear();
		countyNamesByCity.clear();
		Cursor provinceCursor=dbHelper.getOpenProvinces();
		if(provinceCursor!=null){
			if(provinceCursor.moveToFirst()){
				do{
					int province_id=provinceCursor.getInt(provinceCursor.getColumnIndex("_id"));
					String province_name=provinceCursor.getString(provinceCursor.getColumnIndex("province_name"));
					provinceIds.add(province_id);
					provinceNames.add(province_name);
				}while(provinceCursor.moveToNext());
			}
		}
		Cursor cityCursor=dbHelper.getOpenCities();
		if(cityCursor!=null){
			if(cityCursor.moveToFirst()){
				do{
					int province_id=cityCursor.getInt(cityCursor.getColumnIndex("province_id"));
					int city_id=cityCursor.getInt(cityCursor.getColumnIndex("_id"));
					String city_name=cityCursor.getString(cityCursor.getColumnIndex("city_name"));
					ArrayList city_ids=(ArrayList)cityIdsByProvince.get(province_id);
					if(city_ids==null){
						city_ids=new ArrayList();
						city_ids.add(city_id);
						cityIdsByProvince.put(province_id, city_ids);
					} else {
						city_ids.add(city_id);
					}
					
					ArrayList city_names=(ArrayList)cityNamesByProvince.get(province_id);
					if(city_names==null){
						city_names=new ArrayList();
						city_names.add(city_name);
						cityNamesByProvince.put(province_id, city_names);
					} else {
						city_names.add(city_name);
					}
				}while(cityCursor.moveToNext());
			}
		}
		
		Cursor countyCursor=dbHelper.getOpenCounties();
		if(countyCursor!=null){
			if(countyCursor.moveToFirst()){
				do{
					int city_id=countyCursor.getInt(countyCursor.getColumnIndex("city_id"));
					int county_id=countyCursor.getInt(countyCursor.getColumnIndex("_id"));
					String county_name=countyCursor.getString(countyCursor.getColumnIndex("county_name"));
					ArrayList county_ids=(ArrayList)countyIdsByCity.get(city_id);
					if(county_ids==null){
						// each city's county list starts with the "no limit" entry (id 62)
						county_ids=new ArrayList();
						county_ids.add(62);
						county_ids.add(county_id);
						countyIdsByCity.put(city_id, county_ids);
					} else {
						county_ids.add(county_id);
					}
					
					ArrayList county_names=(ArrayList)countyNamesByCity.get(city_id);
					if(county_names==null){
						county_names=new ArrayList();
						county_names.add("不限");
						county_names.add(county_name);
						countyNamesByCity.put(city_id, county_names);
					} else {
						county_names.add(county_name);
					}
				}while(countyCursor.moveToNext());
			}
		}
		
		dbHelper.close();
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_train);
		this.getActionBar().hide();
		dbHelper=new SportsDatabaseHelper(this,"sports_online",null,11);
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			// Bundle.getInt returns 0 for a missing key, so absent ids read as 0 rather than
			// keeping their -1 defaults.
			this.endTime=bundle.getString("endtime");
			this.courseId=bundle.getInt("course_id");
			this.provinceId=bundle.getInt("province_id");
			this.cityId=bundle.getInt("city_id");
			this.countyId=bundle.getInt("county_id");
			this.endIndex=bundle.getInt("end_index");
		}
		this.loadRegions();
		Cursor typeCursor = dbHelper.getCoachProjectTypes();
		if (typeCursor!=null){
			if(typeCursor.moveToFirst()){
				// The array is one longer than the row count so that allLabel fits at index 0.
				// typeIds is keyed by name, so two types with the same name share the id of the
				// later row.
				this.typeNames=new String[typeCursor.getCount()+1];
				this.typeNames[0]=this.allLabel;
				this.typeIds.put(this.allLabel,this.emptyId);
				int index=1;
				do{
					String item_name=typeCursor.getString(typeCursor.getColumnIndex("type_name"));  	    	
					int item_id = typeCursor.getInt(typeCursor.getColumnIndex("_id"));  
					this.typeNames[index]=item_name;
					this.typeIds.put(item_name, item_id);
					index++;
				}while(typeCursor.moveToNext());
			}
		}
		dbHelper.close();
		
		dateView = (TextView)this.findViewById(R.id.date_item);
		locationView = (TextView)this.findViewById(R.id.location_item);
		courseView = (TextView)this.findViewById(R.id.sport_selected);
		
		courseButton = (Button)this.findViewById(R.id.date_btn);
		timeButton = (Button)this.findViewById(R.id.filter2_btn);
		
		dateLayout = (RelativeLayout)findViewById(R.id.region_layout);
		courseLayout = (RelativeLayout)findViewById(R.id.province_layout);
		timeLayout = (RelativeLayout)findViewById(R.id.city_layout);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		
		// Finds the label whose mapped id equals courseId. If none matches, courseView keeps the
		// text from the layout.
		for(int i=0;this.typeNames!=null&&i<this.typeNames.length;i++){
			if(this.courseId==(Integer)this.typeIds.get(this.typeNames[i])){
				this.courseView.setText(this.typeNames[i]);
				break;
			}
		}

		String province_name="";
		for(int i=0;i<this.provinceIds.size();i++){
			if(this.provinceId==(Integer)provinceIds.get(i)){
				province_name=(String)provinceNames.get(i);
				break;
			}
		}
		// An empty name means provinceId was not found, so the first province is used. With no
		// provinces, get(0) throws IndexOutOfBoundsException.
		if(province_name.equals("")){
			province_name=(String)provinceNames.get(0);
			this.provinceId=(Integer)provinceIds.get(0);
		}
		
		ArrayList city_ids = (ArrayList)this.cityIdsByProvince.get(this.provinceId);
		ArrayList city_names = (ArrayList)this.cityNamesByProvince.get(this.provinceId);
		String city_name="";
		if((city_ids!=null)&&(city_names!=null)){
			for(int i=0;i<city_ids.size();i++){				
				if(this.cityId==(Integer)city_ids.get(i)){
					city_name=(String)city_names.get(i);
					break;
				}
			}
		}
		// If the province has no city list, city_names is null here and this fallback is skipped.
		if(city_name.equals("")&&(city_ids!=null)&&(city_names!=null)&&!city_names.isEmpty()){
			city_name=(String)city_names.get(0);
			this.cityId=(Integer)city_ids.get(0);
		}
		
		// Counties are looked up by the cityId resolved above. If no id matches countyId,
		// county_name stays empty.
		ArrayList county_ids=(ArrayList)this.countyIdsByCity.get(this.cityId);
		ArrayList county_names = (ArrayList)this.countyNamesByCity.get(this.cityId);
		String county_name="";
		if((county_ids!=null)&&(county_names!=null)){
			for(int i=0;i<county_ids.size();i++){
				if(this.countyId==(Integer)county_ids.get(i)){
					county_name=(String)county_names.get(i);
					break;
				}
			}
		}
		// 62 is the first entry of every county list, so choosing it shows no county name.
		if(this.countyId==62){		
			county_name="";
		}
		String location="";
		// Equal province and city names are shown once: names "A", "A" with county "C" give "A C",
		// while "A", "B", "C" give "A B C". A blank county leaves a trailing space.
		if(province_name.equals(city_name)){
			location=province_name+" "+county_name;
		}else{
			location=province_name+" "+city_name+" "+county_name;
		}
		this.locationView.setText(location);
		// default end date is tomorrow
		int display_year=this.year;
		int display_month=this.month;
		int display_day=this.day+1;
				
		// day+1 can exceed the month's length by at most one, so each case subtracts that length
		// to land on day 1 of the next month. For example, month 4 day 31 exceeds 30 and becomes
		// month 5 day 1. December also rolls the year: month 12 day 32 becomes month 1 day 1 of
		// the next year.
		switch(display_month){
		case 12:
			if(display_day>31){
				display_day-=31;
				display_year++;
				display_month=1;
			}
			break;
		case 1: case 3: case 5: case 7: case 8: case 10:
			if(display_day>31){
				display_day-=31;
				display_month++;
			}
			break;
		case 4:case 6: case 9: case 11:
			if(display_day>30){
				display_day-=30;
				display_month++;
			}
			break;
		case 2:
			// Leap years are those divisible by 4 but not by 100, or divisible by 400; February
			// then has 29 days. In other years, month 2 day 29 becomes month 3 day 1.
			if(display_year%4==0&&display_year%100!=0
					||display_year%400==0){
				if(display_day>29){
					display_day-=29;
					display_month++;
				}
			}else if(display_day>28){
				display_day-=28;
				display_month++;
			}
			break;
		}
		// The computed date is used only when no endtime came in; a supplied value is kept as it
		// is.
		if(this.endTime.equals("")){
			this.endTime=String.format("%04d-%02d-%02d",display_year,display_month,display_day);
		}
		// The label shows the end time in use in dotted form.
		this.dateView.setText(getResources().getString(R.string.PhpString)+this.endTime.replace('-', '.'));

		// dateLayout, courseLayout and timeLayout are bound to region_layout, province_layout and
		// city_layout, and each gets its own listener built with this activity.
		dateLayout.setOnClickListener(new showTrainChoiceListener(this));
		courseLayout.setOnClickListener(new showTrainDateDialogListener(this));
		timeLayout.setOnClickListener(new OpenTimePickerListener(this));
		ScreenTrainClickListener btnlistener = new ScreenTrainClickListener(this);
		courseButton.setOnClickListener(btnlistener);
		timeButton.setOnClickListener(btnlistener);
	}
}
