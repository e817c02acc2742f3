/*
 * Shows a list of activities and lets members of group position 2 create new ones. In onCreate the
 * province and city tables are read once from the local database into in-memory lists and maps
 * that getPlaceName uses to build place labels. initViews fills the adapter by starting
 * FamousTeamActiveLoadTask on a worker thread with 0. Worker code posts results to
 * FamousTeamActiveHandler through sendStringMessage and sendListMessage. onActivityResult updates
 * a row after an update result, or puts a new row at the top after a create result. The call order
 * in onCreate matters: the helper, handler and region tables come before initViews, and so does
 * userSession, which initViews reads.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.ActivityListAdapter;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class FamousTeamActiveActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Request codes matched in onActivityResult to pick how the returned extras change the
	 * adapter.
	 */
	private static final int REQUEST_TO_UPDATE = 1019;
	private static final int REQUEST_TO_CREATE = 1021;
	
	private Button backButton;
	private ListView listView;
	private LinearLayout createLayout;
	
	
	private SportsDatabaseHelper dbHelper;
	/**
	 * Parallel lists: the id at index i belongs to the name at index i.
	 */
	private ArrayList provinceIds = new ArrayList();
	private ArrayList provinceNames = new ArrayList();
	/**
	 * Maps a province id to a list of its city ids; cityNamesByProvince holds the names in the
	 * same order.
	 */
	private HashMap cityIdsByProvince = new HashMap();
	private HashMap cityNamesByProvince = new HashMap();
	
	/**
	 * Created in onCreate before initViews starts the load thread, so messages posted from that
	 * thread have a target.
	 */
	private FamousTeamActiveHandler handler;
	
	ActivityListAdapter adapter;
	
	
	UserDataPreferences loader;
	GroupPreferences userSession;
	
	
	// Builds "province city" from the cached region tables
	String getPlaceName(int provinceId, int cityId) {
		String provinceName = "";
		// The int is autoboxed to Integer to match the values loadProvinces stored. For example,
		// ids [11, 12] and names [X, Y] with provinceId 12 give index 1 and "Y".
		if(provinceIds.contains(provinceId)) {
			int index = provinceIds.indexOf(provinceId);
			if(index >=0 && index < provinceNames.size()) {
				provinceName = (String) provinceNames.get(index);
			}
		}
		
		String cityName = "";
		if(cityIdsByProvince.containsKey(provinceId)
				&& cityNamesByProvince.containsKey(provinceId)) {
			ArrayList cities = (ArrayList) cityIdsByProvince.get(provinceId);
			ArrayList cityNames = (ArrayList) cityNamesByProvince.get(provinceId);
			if(cities != null && !cities.isEmpty()
					&& cityNames != null && !cityNames.isEmpty()) {
				if(cities.contains(cityId)) {
					int index = cities.indexOf(cityId);
					if(index >=0 && index < cityNames.size()) {
						cityName = (String) cityNames.get(index);
					}
				}
			}
		}
		
		// Both names present and different give "P C"; equal names collapse to one, so "A","A"
		// gives "A"; a single name is used alone; neither gives "".
		String placeStr = "";
		
		if(null!=provinceName && !provinceName.isEmpty()) {
			if(null!=cityName && !cityName.isEmpty()) {
				if(!provinceName.equals(cityName)) {
					placeStr = provinceName + " " + cityName;
				} else {
					placeStr = provinceName;
				}
			} else {
				placeStr = provinceName;
			}
		} else {
			if(null!=cityName && !cityName.isEmpty()) {
				placeStr = cityName;
			}
		}
		return placeStr;
	}
	
	
	private void initViews() {
		adapter = new ActivityListAdapter(this);
		createLayout = (LinearLayout) this.findViewById(R.id.linearlayout_activity_famous_team_create);
		listView = (ListView) this.findViewById(R.id.listview_activity_famous_team_list);
		backButton = (Button) this.findViewById(R.id.button_activity_famous_team_list_back);
		backButton.setOnClickListener(this);
		createLayout.setOnClickListener(this);
		listView.setAdapter(adapter);
		
		// The load runs off the UI thread; its results reach the adapter only through the handler
		// messages below.
		new Thread(new FamousTeamActiveLoadTask(this, 0)).start();

		listView.setOnItemClickListener(new FamousTeamActiveItemClickListener(this));
		listView.setOnScrollListener(new FamousTeamActiveScrollListener(this));
		
		// The create entry is made visible only for group position 2; otherwise it keeps its
		// layout visibility.
		if(userSession.getGroupPosition() == 2) {
			createLayout.setVisibility(View.VISIBLE);
		}
	}
	
	void sendStringMessage(int what, String text) {
		// obtain binds the message to handler, and sendToTarget queues it on the handler's thread,
		// which lets worker threads pass results to the UI.
		Message msg = Message.obtain(handler, what);
		msg.obj = text;
		msg.sendToTarget();
	}
	
	void sendListMessage(int what, ArrayList list) {
		Message msg = Message.obtain(handler, what);
		msg.obj = list;
		msg.sendToTarget();
	}
	
	private void loadProvinces() {
		// Cleared first so a reload does not append duplicates.
		provinceIds.clear();
		provinceNames.clear();
		Cursor cursor = dbHelper.getProvinces();
		if(null != cursor && cursor.moveToFirst()) {
			do {
				int provinceId = cursor.getInt(cursor.getColumnIndex("_id"));
				String provinceName = cursor.getString(cursor.getColumnIndex("province_name"));
				provinceIds.add(provinceId);
				provinceNames.add(provinceName);
			} while(cursor.moveToNext());
		}
		dbHelper.close();
	}
	
	private void loadCities() {
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();
		Cursor cursor = dbHelper.getOpenBirthCities();
		if(null != cursor && cursor.moveToFirst()){
			do {
				int provinceId = cursor.getInt(cursor.getColumnIndex("province_id"));
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("city_name"));
				
				// The first city of a province creates and stores its list; later cities append to
				// it. The name list is built in the same pass, so indexes stay aligned.
				ArrayList cities = (ArrayList) cityIdsByProvince.get(provinceId);
				if(cities!=null) {
					cities.add(id);
				} else {
					cities = new ArrayList();
					cities.add(id);
					cityIdsByProvince.put(provinceId, cities);
				}
				
				ArrayList cityNames = (ArrayList) cityNamesByProvince.get(provinceId);
				if(cityNames!=null) {
					cityNames.add(name);
				} else {
					cityNames = new ArrayList();
					cityNames.add(name);
					cityNamesByProvince.put(provinceId, cityNames);
				}
			}while(cursor.moveToNext());
		}
		dbHelper.close();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent is ignored entirely, including the super call.
		if(null!=data) {
			switch(requestCode) {
			case REQUEST_TO_UPDATE:
				Bundle bundle = data.getExtras();
				int activityId = bundle.getInt("activity_id");
				int enrollState = bundle.getInt("enroll_state");
				String enrollCount = bundle.getString("member_count");
				adapter.updateEnrollment(activityId, enrollState, enrollCount);
				break;
			case REQUEST_TO_CREATE:
				bundle = data.getExtras();
				// The new row starts with zero enroll count, activity state and enroll state,
				// takes its place label from getPlaceName, and is put at position 0 so it shows at
				// the top.
				ArrayList items = new ArrayList();
				HashMap item = new HashMap();
				int id = bundle.getInt("activity_id");
				item.put("activity_id", id);
				String name = bundle.getString("activity_name");
				item.put("activity_name", name);
				String place = getPlaceName(bundle.getInt("province_id"), bundle.getInt("city_id"));
				item.put("place", place);
				String startTime = bundle.getString("start_time");
				item.put("start_time", startTime);
				String stopTime = bundle.getString("stop_time");
				item.put("stop_time", stopTime);
				item.put("enroll_count", 0);
				item.put("activity_state", 0);
				item.put("enroll_state", 0);
				String publishTime = bundle.getString("publish_time");
				item.put("publish_time", publishTime);
				items.add(item);
				adapter.addItemsAt(0, items);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.button_activity_famous_team_list_back:
			finish();
			break;
		case R.id.linearlayout_activity_famous_team_create:
			Intent intent = new Intent();
			intent.setClass(this, FamousTeamCreateActiveActivity.class);
			startActivityForResult(intent, REQUEST_TO_CREATE);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_famous_team_list);
		getActionBar().hide();
		// Opens the "sports_online" database with schema version 11.
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		handler = new FamousTeamActiveHandler(this);
		// Region tables load synchronously on the UI thread before initViews, so getPlaceName has
		// data before any result comes back.
		loadProvinces();
		loadCities();
		loader = new UserDataPreferences(this);
		// Must exist before initViews, which reads the group position from it.
		userSession = new GroupPreferences(this);
		initViews();
	}
	
}
