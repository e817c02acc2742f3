/*
 * Lists coaches for one sport type at a time, with pull-to-load paging and a separate filter
 * screen. onCreate builds a type-id-to-name map from the local database and installs the adapter.
 * loadTypes then adds one checkable view per type, selects the first type and requests the first
 * page. loadCoaches starts a CoachSearchTask thread unless the filtering or requesting flag is
 * set. bindCoach maps each HashMap row in coaches onto a CoachItemView. A filter result arriving
 * in onActivityResult overwrites every filter field, highlights the matching type and reloads from
 * an empty list.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullableListView;
import com.bravivia.sportsonline.listitem.CoachItemView;
import com.bravivia.sportsonline.listitem.IconCheckView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchCoachActivity extends BaseActivity {
	
	SearchCoachHandler coachLoader=new SearchCoachHandler(this);
	private Button backButton, filterButton;
	private ImageView leftArrow, rightArrow;
	private LinearLayout typeContainer;
	/**
	 * Maps a project type id (Integer key) to its type_name. It is filled once in onCreate and
	 * read by bindCoach for the subtitle, so an id missing from the database gives a null
	 * subtitle.
	 */
	private HashMap typeNames;
	/**
	 * One view per project type row, in cursor order. It is built in loadTypes and scanned in
	 * onActivityResult for the view whose item id equals sportId.
	 */
	List<IconCheckView> typeViews;
	private UserDataPreferences userInfo=null;
	private SportsDatabaseHelper dbHelper=null;
	
	/**
	 * Rows of the current result as HashMaps; a row's index here is its adapter position in
	 * bindCoach.
	 */
	ArrayList coaches=new ArrayList();
	HorizontalScrollView typeScroller=null;
	PullToRefreshLayout refreshLayout=null;
	PullableListView listView=null;
	RelativeLayout emptyView=null;

	boolean refreshing=false, filtering=false; 
	
	/**
	 * Apart from sportId, these are the values resetFilters restores: -1 for the unset fields,
	 * freeOnly 1, sortId 0 and countyId 62.
	 */
	int sportId=-1, weekDay=-1, startTime=-1, duration=-1, placeId=-1, freeOnly=1, sortId=0;
	int provinceId=-1, cityId=-1, countyId=62;
	int coachSex=0;
	BaseAdapter adapter=null;
	
	boolean requesting=false;
	boolean noMore=false;
	
	/**
	 * Fills one list row from coaches.get(position). Each field is cast to the type it must
	 * already have in the map: String for names, price and URLs, Integer for ids, status and
	 * counts, Double for evaluate_score. A missing Integer or Double key fails on unboxing.
	 */
	final void bindCoach(CoachItemView item, int position) {
		item.setShowCoach(true);
		HashMap coach=(HashMap)coaches.get(position);
		item.setCoachId(String.valueOf(coach.get("coach_id")));
		item.loadAvatar((String)coach.get("head_pic_url"));
		
		item.setName((String)coach.get("coach_name"));
		int temp=(Integer)coach.get("coach_sex");
		if(temp==0)
			getString(R.string.gender_female);
		else
			if(temp==1)
				getString(R.string.gender_male);
		item.setTitle("￥"+(String)coach.get("price"));
		int typeId=(Integer)coach.get("teach_project");
		item.setSubtitle((String)typeNames.get(typeId));
		item.setCoachYears((Integer)coach.get("teach_age"));
		
		int temp3=(Integer)coach.get("enter_venue_status");
		int temp4=(Integer)coach.get("field_cost_status");
		// The badge gets 0 (the value of View.VISIBLE) only when both enter_venue_status and
		// field_cost_status equal 1. Any other pair, for example 1 and 0, gets 4 (View.INVISIBLE).
		if(temp3==1&&temp4==1)
			item.setBadgeVisibility(0);
		else
			item.setBadgeVisibility(4);
		item.setRating((Double)coach.get("evaluate_score"));
		int evalCount=(Integer)coach.get("evaluate_count");
		
		// coaches offering door service show their city name
		temp=(Integer)coach.get("door_service_status");
		if(temp!=0) {
			if(temp==1) {
				// The city is searched among cities of the activity's provinceId filter, not a
				// province taken from the coach row. A coach whose city_id is not in that province
				// keeps an empty cityName.
				int tempCityId=(Integer)coach.get("city_id");
				String cityName="";
				Cursor cursor=dbHelper.getCitiesByProvince(provinceId);
				if(cursor!=null&&cursor.moveToFirst()) {
					do {
						if(cursor.getInt(cursor.getColumnIndex("_id"))==tempCityId) {
							cityName=cursor.getString(cursor.getColumnIndex("city_name"));
							break;
						}
							
					}while(cursor.moveToNext());
				}
				if(cursor!=null)
					cursor.close();
				// The shared helper is closed after every lookup, just as onCreate closes it after
				// reading the types.
				dbHelper.close();
				item.setSpecialty(cityName); 
			}
		}
	}
	
	/**
	 * Needs adapter to be non-null; onCreate assigns it, and onCreate runs before onResume.
	 */
	private void refreshAdapter() { 
		adapter.notifyDataSetChanged();
	}
	
	private void loadTypes() { 
		// Uses its own helper for this one query and closes it at the end. The shared dbHelper
		// stays free for bindCoach.
		SportsDatabaseHelper tempDbHelper=new SportsDatabaseHelper(this, "sports_online", null, 11);  
		Cursor cursor=tempDbHelper.getCoachProjectTypes();
		if(cursor!=null&&cursor.moveToFirst()) {
			IconCheckView iconCheckView; LinearLayout root;
			typeViews=new ArrayList();
			// One LayoutParams instance is shared by every type view, giving each the same right
			// margin.
			LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lParams.rightMargin=(int)getResources().getDimension(R.dimen.filter_type_margin);
			int index=0, itemId; String typeText;
			do { 
				itemId=cursor.getInt(cursor.getColumnIndex("_id"));
				typeText=cursor.getString(cursor.getColumnIndex("type_name")); 
				iconCheckView=new IconCheckView(SearchCoachActivity.this, 0, itemId, typeText);
				root=iconCheckView.getRoot();
				root.setLayoutParams(lParams);
				typeContainer.addView(root); 
				typeViews.add(iconCheckView);
				
				// The first row becomes the starting selection: its id goes into sportId, its box
				// is marked selected and blue, and the first page is requested while the loop is
				// still adding the remaining types.
				if(index==0) {
					sportId=iconCheckView.getItemId();
					iconCheckView.getCheckBox().setSelected(true);
					iconCheckView.getCheckBox().setTextColor(getResources().getColor(R.color.light_blue));
					
					refreshing=false; 
					resetFilters();
					refreshLayout.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					loadCoaches();
					listView.setIsPullableScrollViewUp(false);
				}
				
				index++;
			}while(cursor.moveToNext());
			
			// Click listeners are attached only after every type view exists, one
			// CoachCheckListener per view.
			for(int key=0;key<typeViews.size();key++) {
				CheckBox checkBox=((IconCheckView)typeViews.get(key)).getCheckBox();
				final IconCheckView final_item=(IconCheckView)typeViews.get(key);
				checkBox.setOnClickListener(new CoachCheckListener(this, final_item));
			}
		}
		  
		tempDbHelper.close();
	}

	/**
	 * When filtering or requesting is set, no thread starts. If rows are already shown, it ends a
	 * pending load-more when refreshing is set and shows a toast; with no rows, it shows the empty
	 * view instead of the list.
	 */
	final void loadCoaches() {
		if(filtering||requesting) { 
			if(coaches.size()>0) {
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
			// The flag is set before the thread starts, so a call made while this request runs
			// takes the blocked branch instead of starting a second one.
			requesting=true;
			Thread thread=new CoachSearchTask(this); thread.start();
		}
	}

	/**
	 * Restores the default filters and takes provinceId from the stored user province. It leaves
	 * sportId unchanged and empties coaches.
	 */
	final void resetFilters() {
		weekDay=-1;
		startTime=-1;
		duration=-1;
		placeId=-1;
		provinceId=userInfo.getProvinceCode();
		cityId=-1;
		countyId=62;
		freeOnly=1;
		coachSex=0;
		sortId=0;
		clearCoaches();
	}
	
	void clearCoaches() {
		coaches.clear();
	}
	
	private void reportStop() { 
		ImageLoader loader=ImageLoader.getInstance(); 
		// Removes images cached under module tag "15" each time the screen stops.
		String module_tag="15"; 
		loader.removeFromCache(module_tag);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a result with request code 10012 and result code 1000 is applied. Any other result
		// leaves the filters and the list unchanged.
		if(requestCode==10012&&resultCode==1000) {
			sportId=data.getExtras().getInt("result_sportid");
			weekDay=data.getExtras().getInt("result_week");
			startTime=data.getExtras().getInt("result_strat");
			duration=data.getExtras().getInt("result_length");
			placeId=data.getExtras().getInt("result_placeid");
			provinceId=data.getExtras().getInt("result_province_id");
			cityId=data.getExtras().getInt("result_city_id");
			countyId=data.getExtras().getInt("result_county_id");
			freeOnly=data.getExtras().getInt("result_free");
			coachSex=data.getExtras().getInt("result_sex");
			sortId=data.getExtras().getInt("result_sort_id");
			
			IconCheckView item;
			for(int key=0;key<typeViews.size();key++) {
				item=(IconCheckView)typeViews.get(key); 
				if(item.getItemId()==sportId) {
					item.getCheckBox().setSelected(true);
					item.getCheckBox().setTextColor(getResources().getColor(R.color.light_blue));
					// Every other type box is deselected and greyed, so only the match stays
					// highlighted. If no view's id equals sportId, no box changes.
					for(int key2=0;key2<typeViews.size();key2++)
						if(!((IconCheckView)typeViews.get(key2)).getCheckBox().equals(item.getCheckBox())) {
							((IconCheckView)typeViews.get(key2)).getCheckBox().setSelected(false);
							((IconCheckView)typeViews.get(key2)).getCheckBox().setTextColor(getResources().getColor(R.color.dark_gray));
						}
					
					// Scrolls horizontally to the matched view's x position within the type row.
					typeScroller.smoothScrollTo((int)(item.getRoot().getX()), (int)(typeScroller.getY()));
					break;
				}
			}
			
			// Clears filtering and refreshing and empties the list before loadCoaches, so the new
			// filter starts from the first row. The requesting flag is left as it is.
			filtering=false;  
			
			refreshing=false; 
			clearCoaches();
			refreshLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			loadCoaches();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_coach);
		
		userInfo=new UserDataPreferences(this);
		dbHelper=new SportsDatabaseHelper(this, "sports_online", null, 11);

		getActionBar().hide();

		backButton=(Button)findViewById(R.id.button_back);
		filterButton=(Button)findViewById(R.id.button_filter); 
		leftArrow=(ImageView)findViewById(R.id.clue_left);
		rightArrow=(ImageView)findViewById(R.id.clue_right);
		typeScroller=(HorizontalScrollView)findViewById(R.id.filter_coach_type_scroller);
		refreshLayout=(PullToRefreshLayout)findViewById(R.id.group_coach_list);
		listView=(PullableListView)findViewById(R.id.list_coach);
		typeContainer=(LinearLayout)findViewById(R.id.coach_type_container);
		emptyView=(RelativeLayout)findViewById(R.id.empty_search_coach);
		refreshLayout.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);

		refreshLayout.setOnRefreshListener(new CoachRefreshListener(this));
		listView.setIsPullableScrollViewDown(false);

		// typeNames must be ready before loadTypes starts the first request, because bindCoach
		// reads it for every row.
		typeNames=new HashMap();
		Cursor cursor=dbHelper.getCoachProjectTypes();
		if(cursor!=null&&cursor.moveToFirst()) {
			int typeId; String typeName;
			do {
				typeId=cursor.getInt(cursor.getColumnIndex("_id"));
				typeName=cursor.getString(cursor.getColumnIndex("type_name"));
				typeNames.put(typeId, typeName);
			}while(cursor.moveToNext());
		}
		
		dbHelper.close();
		
		leftArrow.setColorFilter(getResources().getColor(R.color.deep_gray));
		rightArrow.setColorFilter(getResources().getColor(R.color.deep_gray));
		
		SearchCoachClickListener listener=new SearchCoachClickListener(this);
		filterButton.setOnClickListener(listener);
		backButton.setOnClickListener(listener);
		
		// The adapter is installed before loadTypes, which already starts the first coach request.
		adapter=new CoachListAdapter(this);
		listView.setAdapter(adapter);
		
		loadTypes();
		
		leftArrow.setVisibility(View.INVISIBLE);
		rightArrow.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshAdapter();
	}

	@Override
	protected void onStop() {
		super.onStop();
		reportStop();
	}

}
