/*
 * Sets up a filter screen for finding coaches. It reads open provinces, cities and counties, plus
 * coach project types, from the local sports database into in-memory lists and maps. It then fills
 * the labels with a preselected sport, a "不限" type and a province–city region, and attaches click
 * listeners to each row and button. loadRegions must run before the region defaults are chosen,
 * because onCreate indexes provinceIds and the city maps that it builds. The selected* fields hold
 * the current filter choices, and sportSelectedView is refreshed when a sport id comes back
 * through onActivityResult with result code 1000.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.common.ServiceOptions;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ScreenCoachActivity extends BaseActivity {
	private final int maxSelectionCount = 32;
	private final int columnCount = 8;
	private final int rowCount = 6;
	private final int pageSize = 22;
	private final int pageCount = 4;
	/**
	 * Maps a project type id, stored in its String form, to the type name. Both onCreate and
	 * onActivityResult look names up with String.valueOf(id), so an Integer key would never match.
	 */
	private HashMap typeNames = new HashMap();

	private RelativeLayout provinceLayout, cityLayout, countyLayout;
	DisplayMetrics metrics;
	/**
	 * provinceIds and provinceNames are parallel lists in cursor order: the name at index i
	 * belongs to the id at index i.
	 */
	ArrayList provinceIds = new ArrayList();
	ArrayList provinceNames = new ArrayList();
	/**
	 * City maps are keyed by province id and county maps by city id. Each value list is kept
	 * parallel to the list under the same key in its twin map.
	 */
	HashMap cityIdsByProvince = new HashMap();
	HashMap cityNamesByProvince = new HashMap();
	HashMap countyIdsByCity = new HashMap();
	HashMap countyNamesByCity = new HashMap();
	ArrayList countyIds = new ArrayList();
	HashMap<String, Integer> countyNames = new HashMap();
	WheelView provinceWheel = null;
	WheelView cityWheel = null;
	WheelView countyWheel = null;
	int selectedSportId=-1,selectedTypeIndex=-1,selectedLevelIndex=-1;
	int selectedTimeIndex=-1,selectedGenderIndex=0,selectedProvinceId=-1;
	/**
	 * selectedCountyId starts at 62, the id that loadRegions places first in every city's county
	 * list.
	 */
	int selectedCityId=-1,selectedCountyId=62,selectedDuration=1,selectedLocation=0;
	int selectedRegion=0;
	RelativeLayout timeLayout;
	private Button typeButton, nextButton;
	private TextView sportSelectedView;
	TextView defaultTypeView,sportTypeView,levelView,courseView;
	TextView timeView,locationView,durationView,regionView,genderView,ageView;
	TextView targetView,serviceView,priceView,sessionView;
    private SportsDatabaseHelper dbHelper=null;
    RelativeLayout regionLayout;
    TextView dateLabel, timeLabel, durationLabel, confirmButton, cancelButton;
    private UserDataPreferences locationTracker = null;
    private RelativeLayout typeLayout;
    private Calendar calendar = Calendar.getInstance();
	/**
	 * Fields initialize in declaration order, so calendar is set before year, month, day and
	 * weekday read it. All four are fixed when the activity object is constructed.
	 */
	final int year = calendar.get(Calendar.YEAR);
	/**
	 * Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
	 */
	final int month = calendar.get(Calendar.MONTH) + 1;
	final int day = calendar.get(Calendar.DAY_OF_MONTH);
	final int weekday = calendar.get(Calendar.DAY_OF_WEEK);
    String[] genderOptions = new String[] {
    		"不限"
    };
	
	boolean dataLoaded=false;
	
	public ScreenCoachActivity(){
	}
	
	/**
	 * Rebuilds every region list from three cursors; clearing first means a second call replaces
	 * the data rather than appending to it. Cities are grouped by province_id and counties by
	 * city_id, and a list is created the first time a key is seen. For example, city rows
	 * (province 1, city 10), (1, 11) and (2, 20) give {1:[10,11], 2:[20]}. A null or empty cursor
	 * leaves that level empty, and the helper is closed at the end.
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
					ArrayList cityIds=(ArrayList)cityIdsByProvince.get(province_id);
					if(cityIds!=null){
						cityIds.add(city_id);
					} else {
						cityIds=new ArrayList();
						cityIds.add(city_id);
						cityIdsByProvince.put(province_id, cityIds);
					}
					ArrayList cityNames=(ArrayList)cityNamesByProvince.get(province_id);
					if(cityNames!=null){
						cityNames.add(city_name);
					} else {
						cityNames=new ArrayList();
						cityNames.add(city_name);
						cityNamesByProvince.put(province_id, cityNames);
					}
				}while(cityCursor.moveToNext());
			}
		}

		Cursor countyCursor=dbHelper.getOpenCounties();
		if(countyCursor!=null){
			if(countyCursor.moveToFirst()){
				do{
					int city_id=countyCursor.getInt(countyCursor.getColumnIndex("city_id"));
					// Counties are identified by the bit_id column rather than _id, so the county
					// ids in these lists are bit_id values.
					int bit_id=countyCursor.getInt(countyCursor.getColumnIndex("bit_id"));
					String county_name=countyCursor.getString(countyCursor.getColumnIndex("county_name"));
					ArrayList countyIds=(ArrayList)countyIdsByCity.get(city_id);
					if(countyIds!=null){
						countyIds.add(bit_id);
					} else {
						// each city's county list starts with the "no limit" entry (id 62)
						countyIds=new ArrayList();
						countyIds.add(62);
						countyIds.add(bit_id);
						countyIdsByCity.put(city_id, countyIds);
					}
					ArrayList countyNames=(ArrayList)countyNamesByCity.get(city_id);
					if(countyNames!=null){
						countyNames.add(county_name);
					} else {
						countyNames=new ArrayList();
						countyNames.add("不限");
						countyNames.add(county_name);
						countyNamesByCity.put(city_id, countyNames);
					}				
				}while(countyCursor.moveToNext());
			}
		}
		dbHelper.close();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		if(resultCode==1000){
			Bundle bundle=data.getExtras();
			int sportId=bundle.getInt("screen_sport_id");
			if(typeNames.get(String.valueOf(sportId))!=null){
				sportSelectedView.setText((CharSequence) typeNames.get(String.valueOf(sportId)));
				selectedSportId = sportId;
			} else {
				sportSelectedView.setText("");
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_coach);
		this.getActionBar().hide();
		// A sport id passed by the caller preselects the label. Without extras, selectedSportId
		// stays -1, which has no type name, so the label starts empty.
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			this.selectedSportId=bundle.getInt("sport_selected_id");
		}
		locationTracker = new UserDataPreferences(this);
		dbHelper=new SportsDatabaseHelper(this,"sports_online",null,11);
		this.loadRegions();
		Cursor typeCursor = dbHelper.getCoachProjectTypes();
		if (typeCursor!=null){
			if(typeCursor.moveToFirst()){
				do{
					String item_name=typeCursor.getString(typeCursor.getColumnIndex("type_name"));  	    					
					// _id is read as a String so that it matches the key form used for every
					// typeNames lookup.
					String item_id = typeCursor.getString(typeCursor.getColumnIndex("_id"));
					typeNames.put(item_id, item_name);
				}while(typeCursor.moveToNext());
			}
		}
		dbHelper.close();
		regionLayout = (RelativeLayout)findViewById(R.id.region_layout);
		provinceLayout = (RelativeLayout)findViewById(R.id.province_layout);
		cityLayout = (RelativeLayout)findViewById(R.id.city_layout);
		countyLayout = (RelativeLayout)findViewById(R.id.county_layout);	
	

		typeLayout = (RelativeLayout)findViewById(R.id.sports_selection_layout);

		typeButton = (Button)findViewById(R.id.type_btn);
		nextButton = (Button)findViewById(R.id.filter_btn);
		defaultTypeView = (TextView)findViewById(R.id.decide_item);
		courseView = (TextView)findViewById(R.id.location_item);
		sportSelectedView = (TextView)findViewById(R.id.sport_selected);
		sportTypeView=(TextView)findViewById(R.id.sport_type_item);
		levelView=(TextView)findViewById(R.id.levels_item);
		timeView = (TextView)findViewById(R.id.places_item);
		locationView = (TextView)findViewById(R.id.locations_item);
		durationView = (TextView)findViewById(R.id.qty_item);
		regionView = (TextView)findViewById(R.id.town_item);
		genderView = (TextView)findViewById(R.id.sex_item);		
		
		if (typeNames.get(String.valueOf(selectedSportId))!=null){
			sportSelectedView.setText((CharSequence) typeNames.get(String.valueOf(selectedSportId)));
		} else {
			sportSelectedView.setText("");
		}
		defaultTypeView.setText("不限");
		courseView.setText(ServiceOptions.teachingServices[0]);
		// The province comes from stored user data. If that id is not among the open provinces,
		// the first open province is used instead. This needs at least one province row, because
		// get(0) on an empty list throws IndexOutOfBoundsException.
		this.selectedProvinceId = locationTracker.getProvinceCode();
		// selectedCityId stays 0 unless the chosen province has a city list, in which case the
		// first city in that list is taken.
		this.selectedCityId = 0;
		String provinceName="",cityName="";
		int index=this.provinceIds.indexOf(selectedProvinceId);
		if(index>=0&&index<provinceIds.size()){
			provinceName=(String)provinceNames.get(index);
		} else {
			selectedProvinceId=(Integer)provinceIds.get(0);
			provinceName=(String)provinceNames.get(0);
		}
		ArrayList cityIds=(ArrayList)cityIdsByProvince.get(selectedProvinceId);
		ArrayList cityNames=(ArrayList)cityNamesByProvince.get(selectedProvinceId);
		if((cityIds!=null)&&(cityNames!=null)){
			selectedCityId = (Integer) cityIds.get(0);
			cityName = (String) cityNames.get(0);
		}
		selectedCountyId=62;
		// When the province and city names match, the name is shown once: province "A" with first
		// city "A" shows "A", otherwise the label shows "A B". A province without cities leaves
		// cityName empty, so the text becomes the province name followed by a space.
		if(provinceName.equals(cityName)){
			regionView.setText(provinceName);
		}else{
			regionView.setText(provinceName +" "+ cityName);
		}
		
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		regionLayout.setOnClickListener(new OpenCourseClickListener(this));
		provinceLayout.setOnClickListener(new showDialogListener(this));
		cityLayout.setOnClickListener(new showOptionsListener(this));
		countyLayout.setOnClickListener(new ShowPickerClickListener(this));
		typeLayout.setOnClickListener(new ShowChoiceDialogClickListener(this));
		// A single FilterOnClick instance, built with this activity, is shared by the five filter
		// labels and both buttons.
		FilterOnClick btnlistener = new FilterOnClick(this);
		sportTypeView.setOnClickListener(btnlistener);
		levelView.setOnClickListener(btnlistener);
		timeView.setOnClickListener(btnlistener);
		locationView.setOnClickListener(btnlistener);
		durationView.setOnClickListener(btnlistener);
		typeButton.setOnClickListener(btnlistener);
		nextButton.setOnClickListener(btnlistener);
	}
}
