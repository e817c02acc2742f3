/*
 * Lists training courses page by page, filtered by region, date range and project. onCreate builds
 * region lookup tables from the local database, installs the pull listener and adapter, and starts
 * the first page through loadTrains. bindTrain maps each HashMap row in trains onto a
 * TrainingItemView and turns city and county ids into names through those tables. A filter result
 * in onActivityResult replaces the filter fields, increments filterVersion and restarts paging
 * from an empty list. loadTrains starts a SearchTrainThread only while neither loading nor
 * noMoreData is set.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullableListView;
import com.bravivia.sportsonline.listitem.TrainingItemView;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class SearchTrainActivity extends BaseActivity {
	private Button searchButton, filterButton;
	SearchTrainHandler trainLoader=new SearchTrainHandler(this);
	private Calendar calendar=Calendar.getInstance();
	/**
	 * Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
	 */
	private final int year=calendar.get(Calendar.YEAR), month=calendar.get(Calendar.MONTH)+1, day=calendar.get(Calendar.DATE);
	
	/**
	 * Parallel lists: the id at an index belongs to the name at the same index.
	 */
	private ArrayList provinceIds=new ArrayList(), provinceNames=new ArrayList();  
	/**
	 * City id lists and city name lists keyed by province id, and below, county lists keyed by
	 * city id. Within each pair, the two lists line up by index because loadRegions appends to
	 * both in the same loop pass.
	 */
	private HashMap cityIdsByProvince=new HashMap(), cityNamesByProvince=new HashMap(); 
	private HashMap countyIdsByCity=new HashMap(), countyNamesByCity=new HashMap();
	
	ArrayList trains=new ArrayList();
	
	PullToRefreshLayout refreshLayout=null;
	PullableListView listView=null;
	RelativeLayout emptyView=null;
	boolean refreshing=false, noMoreData=false;
	
	/**
	 * Defaults to today as zero-padded year-month-day, so month 3 and day 9 become "03" and "09".
	 */
	String startDate=String.format("%04d-%02d-%02d", year, month, day), endDate="";
	int countyEndIndex=0;
	int projectId=-1;
	int provinceId=-1, cityId=-1, countyId=62;
	
	private SportsDatabaseHelper dbHelper=null;
	private UserDataPreferences userInfo=null;
	
	boolean loading=false;
	/** Counts the filter results; a page loaded for an earlier filter is dropped. */
	volatile int filterVersion=0;
	BaseAdapter adapter=null;

	private final String idKey="train_id";
	private final String courseNameKey="train_course_name";
	private final String propagandaKey="train_propaganda";
	private final String special1Key="train_special1";
	private final String special2Key="train_special2";
	private final String special3Key="train_special3";
	private final String priceKey="train_price";
	private final String maxCountKey="train_max_count";
	private final String curCountKey="train_cur_count";
	private final String courseTypeKey="train_course_type";
	private final String startDateKey="train_start_date";
	private final String provinceIdKey="train_province_id";
	private final String cityIdKey="train_city_id";
	private final String countyIdKey="train_county_id";
	private final String addressKey="train_address";
	private final String showImageUrlKey="train_show_image_url";
	private final String headPicUrlKey="train_head_pic_url";

	private void refreshAdapter() { 
		adapter.notifyDataSetChanged();
	}
	
	private void reportStop() { 
		ImageLoader loader=ImageLoader.getInstance(); 
		String module_tag="19"; 
		loader.removeFromCache(module_tag);
	}
	
	/**
	 * Fills one row from trains.get(index). Integer fields must already be Integer in the map, and
	 * every text field must be present, since toString on a missing key throws.
	 */
	final void bindTrain(TrainingItemView item, int index) { 
		HashMap train=(HashMap)trains.get(index);
		int trainId=(Integer)train.get(idKey);
		item.setTrainingId(trainId); 

		String name=train.get(courseNameKey).toString();
		item.setTitle(name);
		String propaganda=train.get(propagandaKey).toString();
		item.setDistance(propaganda); 
		String price=train.get(priceKey).toString();
		item.setPrice(price);
		
		int maxCount=(Integer)train.get(maxCountKey);
		int curCount=(Integer)train.get(curCountKey);
		item.setCount(maxCount, curCount);
		int type=(Integer)train.get(courseTypeKey);
		item.setLevel(type);
		String time=train.get(startDateKey).toString(); 
		item.setStartTime(time);
		int minCapacity=(Integer)train.get(provinceIdKey);
		item.setMinCapacity(minCapacity);
		int maxCapacity=(Integer)train.get(cityIdKey);
		item.setMaxCapacity(maxCapacity);
		int reservedCount=(Integer)train.get(countyIdKey);
		item.setReservedCount(reservedCount);
		String cityName="", countyName="";

		// Finds the city name by position. For example, if province 5 has ids [10, 11] and names
		// [X, Y], city 11 matches index 1 and gives Y. No match leaves the name empty.
		ArrayList cityIds=(ArrayList)cityIdsByProvince.get((Integer)train.get(provinceIdKey));
		ArrayList cityNames=(ArrayList)cityNamesByProvince.get((Integer)train.get(provinceIdKey));
		if(cityIds!=null&&cityNames!=null) {
			int cityId=(Integer)train.get(cityIdKey);
			for(int key=0;key<cityIds.size();key++)
				if(cityId==(Integer)cityIds.get(key)) {
					cityName=(String)cityNames.get(key);
					break;
				}
		}

		ArrayList countyIds=(ArrayList)countyIdsByCity.get((Integer)train.get(cityIdKey));
		ArrayList countyNames=(ArrayList)countyNamesByCity.get((Integer)train.get(cityIdKey));
		if(countyIds!=null&&countyNames!=null) {
			int countyId=(Integer)train.get(countyIdKey);
			for(int key=0;key<countyIds.size();key++)
				if(countyId==(Integer)countyIds.get(key)) {
					countyName=(String)countyNames.get(key);
					break;
				}
		}
					
		// An empty city or county name still leaves its separating space in the text.
		item.setName(cityName+" "+countyName+" "+train.get(addressKey).toString()); 
		item.loadPhoto(train.get(showImageUrlKey).toString()); 
		item.loadAvatar(train.get(headPicUrlKey).toString());
		
		// Only non-empty special fields become tags, in the order 1, 2, 3, so a row gets between
		// zero and three tags.
		ArrayList tags=new ArrayList();
		if(!train.get(special1Key).toString().equals(""))
			tags.add(train.get(special1Key).toString());
		if(!train.get(special2Key).toString().equals(""))
			tags.add(train.get(special2Key).toString());
		if(!train.get(special3Key).toString().equals(""))
			tags.add(train.get(special3Key).toString());
		
		item.setTags(tags); 
	}

	/**
	 * A blocked call (no more data, or a load in progress) starts no thread. With rows shown, it
	 * ends a pending load-more when refreshing is set and shows a toast; with no rows, it shows
	 * the empty view.
	 */
	final void loadTrains() {
		if(noMoreData||loading) { 
			if(trains.size()>0) {
				if(refreshing)
					refreshLayout.finishLoadMore(1);
				emptyView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				ToastUtil.showToast(this, "没有更多数据了");
			} else {
				emptyView.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
		} else { 
			// Set before the thread starts, so a second call made meanwhile takes the blocked
			// branch.
			loading=true; 
			Thread thread=new SearchTrainThread(this);
			thread.start();
		}
	}
	
	private void clearTrains() {
		trains.clear();
	}
	
	/**
	 * Rebuilds every region table from scratch, so calling it again does not duplicate entries.
	 */
	private void loadRegions() {

		provinceIds.clear(); provinceNames.clear();
		cityIdsByProvince.clear(); cityNamesByProvince.clear();
		countyIdsByCity.clear(); countyNamesByCity.clear();
		
		Cursor cursor=dbHelper.getOpenProvinces();
		if(cursor!=null&&cursor.moveToFirst()) {
			int id; String name;
			do {
				id=cursor.getInt(cursor.getColumnIndex("_id"));
				name=cursor.getString(cursor.getColumnIndex("province_name"));
				provinceIds.add(id);
				provinceNames.add(name);
			}while(cursor.moveToNext());
		}
		
		Cursor cursor2=dbHelper.getOpenCities();
		if(cursor2!=null&&cursor2.moveToFirst()) {
			int provinceId, id; String name; 
			do {
				provinceId=cursor2.getInt(cursor2.getColumnIndex("province_id"));
				id=cursor2.getInt(cursor2.getColumnIndex("_id"));
				name=cursor2.getString(cursor2.getColumnIndex("city_name"));
				
				ArrayList ids=(ArrayList)cityIdsByProvince.get(provinceId);
				if(ids!=null)
					ids.add(id);
				else {
					ids=new ArrayList();
					ids.add(id);
					cityIdsByProvince.put(provinceId, ids);
				}
				
				ArrayList names=(ArrayList)cityNamesByProvince.get(provinceId);
				if(names!=null)
					names.add(name);
				else {
					names=new ArrayList();
					names.add(name);
					cityNamesByProvince.put(provinceId, names);
				}
			}while(cursor2.moveToNext());
		}
		
		Cursor cursor3=dbHelper.getOpenCounties();
		if(cursor3!=null&&cursor3.moveToFirst()) {
			int cityId, id; String name; 
			do {
				cityId=cursor3.getInt(cursor3.getColumnIndex("city_id"));
				id=cursor3.getInt(cursor3.getColumnIndex("_id"));
				name=cursor3.getString(cursor3.getColumnIndex("county_name"));
				
				ArrayList ids=(ArrayList)countyIdsByCity.get(cityId);
				if(ids!=null)
					ids.add(id);
				else {
					ids=new ArrayList();
					ids.add(id);
					countyIdsByCity.put(cityId, ids);
				}
				
				ArrayList names=(ArrayList)countyNamesByCity.get(cityId);
				if(names!=null)
					names.add(name);
				else {
					names=new ArrayList();
					names.add(name);
					countyNamesByCity.put(cityId, names);
				}
			}while(cursor3.moveToNext());
		}

		dbHelper.close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with code 1000 is applied, whatever the request code.
		if(resultCode==1000) {
			provinceId=data.getExtras().getInt("province_id");
			cityId=data.getExtras().getInt("city_id");
			countyId=data.getExtras().getInt("county_id");
			startDate=data.getExtras().getString("starttime");
			endDate=data.getExtras().getString("endtime"); 
			projectId=data.getExtras().getInt("projectid");
			countyEndIndex=data.getExtras().getInt("county_endtime_index");
			// A new filter clears noMoreData and the list so paging starts over, even while a page
			// of the earlier filter is still loading.
			noMoreData=false;
			refreshing=false; 
			filterVersion++;
			loading=false;
			clearTrains();
			refreshLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			loadTrains();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_train); 
		getActionBar().hide();
		
		dbHelper=new SportsDatabaseHelper(this, "sports_online", null, 11);
		userInfo=new UserDataPreferences(this);
		
		// The starting province comes from the stored user province, not a filter.
		provinceId=userInfo.getProvinceCode();

		searchButton=(Button)findViewById(R.id.button_back);
		filterButton=(Button)findViewById(R.id.button_filter); 
		refreshLayout=(PullToRefreshLayout)findViewById(R.id.group_train_list);
		listView=(PullableListView)findViewById(R.id.list_train);
		emptyView=(RelativeLayout)findViewById(R.id.empty_search_train);
		
		// The region tables are built before the adapter can bind any row.
		loadRegions(); 
		refreshLayout.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);

		refreshLayout.setOnRefreshListener(new TrainPullListener(this));
		listView.setIsPullableScrollViewDown(false);
		
		searchButton.setOnClickListener(new BackClickListener(this));
		filterButton.setOnClickListener(new ScreenClickListener(this));
		adapter=new TrainListAdapter(this);
		listView.setAdapter(adapter);

		// Requests the first page as soon as the list is set up.
		loadTrains();

		listView.setIsPullableScrollViewUp(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes the ImageLoader temporary directory when the activity is destroyed.
		FileUtils.deleteFileOrDir(ImageLoader.tempLevel1Dir);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshAdapter();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removes images cached under module tag "19" each time the screen stops.
		reportStop();
	}

}
