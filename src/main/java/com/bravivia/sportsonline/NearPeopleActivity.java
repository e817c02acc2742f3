/*
 * Screen listing nearby users. onCreate sets up the search client and then the location client,
 * each with a listener that calls back into this activity. showNearbyUsers turns raw search hits
 * into ordered user entries, dropping the own account and duplicates, and starts
 * NearUserDetailTask to fetch their details. applyUserDetails merges those details in, and
 * refreshUserList shows only users with details, filtered by screenIndex. markConcerned updates
 * both the stored entry and the adapter.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.c;
import com.amap.api.services.a.b;
import com.amap.api.services.a.h;
import com.amap.api.services.core.LatLonPoint;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class NearPeopleActivity extends Activity  {
	
	NearPeopleListener peopleListener = new NearPeopleListener(this);
	UserDataPreferences prefs;
	int myUserId = 0;
	HashMap userMap = new HashMap();
	private NearbyUserAdapter nearbyAdapter = null;
	ArrayList nearbyUsers = null;
	/**
	 * Holds the same account ids in the same order as nearbyUsers, so an index found here
	 * addresses the matching map. markConcerned and applyUserDetails depend on this pairing.
	 */
	ArrayList nearbyIds = null;
	private com.amap.api.location.a locationClient;
	private com.amap.api.location.c locationOption;
	private b poiSearch;
	private ListView userList;
	/**
	 * Labels for screenIndex 0, 1 and 2, which refreshUserList treats as all users, sex 1 only and
	 * sex 0 only.
	 */
	String[] screenItems = new String[] {
		"查看全部", "只看男的", "只看女的",	
	};
	int screenIndex = 0;
	
	// Rounds the distance up to the next hundred meters, or to the next kilometer from 1000 m on
	String formatDistance(int distance) {
		String distanceText = "";
		// Examples: 0 to 100 give the 100-metre text. 250 is 2 hundreds plus 1 for the remainder,
		// so it shows 300. 1000 shows 1 km and 1001 shows 2 km.
		if (distance <= 100) {
			distanceText = "100米以内";
		} else if (distance < 1000) {
			int hundred = distance / 100;
			hundred += (distance % 100 == 0) ? 0 : 1;
			distanceText = String.format("%d00米以内", hundred);
		} else {
			int kmeter = distance / 1000;
			kmeter += (distance % 1000 == 0) ? 0 : 1;
			distanceText = String.format("%d公里以内", kmeter);
		}
		
		return distanceText;
	}
	
	private void setupLocationSearch() {
		poiSearch = b.a(this);
		poiSearch.a(new NearSearchListener(this));
	}
	
	/**
	 * Does nothing until setupLocationSearch has set poiSearch.
	 */
	void searchNearby(LatLonPoint myLocation) {
		if (poiSearch != null) {
			h query = new h();
			query.b(1);
			query.c(86400);
			query.a(com.amap.api.services.a.j.DISTANCE_SEARCH);
			query.a(myLocation);
			query.a(10000);
			poiSearch.a(query);
		}
	}
	
	/**
	 * An empty or null result only shows a toast and keeps the previous lists. Otherwise both
	 * lists are rebuilt from scratch. Example: hits 5, 3, 5, 8 with myUserId 3 keep users 5 and 8
	 * and request details for "5,8". If every hit is filtered out, the lists end up empty and no
	 * detail fetch starts.
	 */
	void showNearbyUsers(ArrayList poiResult) {
		if (poiResult == null || poiResult.isEmpty()) {
			Toast.makeText(this, this.getString(R.string.near_people_unfind), Toast.LENGTH_SHORT).show();
			return;
		}
		String userIds = "";
		nearbyUsers = new ArrayList();
		nearbyIds = new ArrayList();
		for (int i = 0; i < poiResult.size(); i++) {
			HashMap mapUser = (HashMap)poiResult.get(i);
			int user_id = (Integer)mapUser.get("account_id");
			// Skip the own account and duplicates
			if (user_id == myUserId) continue;
			if (nearbyIds.contains(user_id)) continue;
			HashMap addUser = new HashMap();
			addUser.put("account_id", user_id);
			addUser.put("distance", ((Integer)mapUser.get("distance")).intValue());
			// Entries start without details; refreshUserList skips them until applyUserDetails
			// sets this flag.
			addUser.put("get_data_already", false);
			nearbyUsers.add(addUser);
			
			nearbyIds.add(user_id);
			
			if (userIds.isEmpty()) userIds = String.valueOf(user_id);
			else userIds += "," + user_id;
		}
		if (!userIds.isEmpty()) {
			// Fetch the details of the collected users in the background
			Thread userThread = new Thread(new NearUserDetailTask(this, userIds));
			userThread.start();
		}
		
	}
	
	private void setupLocation() {
		locationClient = new com.amap.api.location.a(this);
		locationOption = new c();
		
		locationClient.a(new NearLocationListener(this));
		
		locationOption.a(com.amap.api.location.d.Hight_Accuracy);
		locationOption.a(true);
		locationClient.a(locationOption);
		locationClient.a();
	}
	
	/**
	 * Sets concern_already on the stored entry only when the paired index still holds that id. The
	 * adapter is updated either way, as long as one exists. The adapter's list holds these same
	 * map objects, so the stored flag also shows after a refresh.
	 */
	void markConcerned(int toUserId) {
		if (nearbyIds != null && !nearbyIds.isEmpty() 
				&& nearbyUsers != null && !nearbyUsers.isEmpty()
				&& nearbyIds.contains(toUserId)) {
			int position = nearbyIds.indexOf(toUserId);
			if (position >= 0 && position < nearbyUsers.size()) {
				HashMap userItem = (HashMap) nearbyUsers.get(position);
				int check_id = (Integer)userItem.get("account_id");
				if (check_id == toUserId) {
					userItem.put("concern_already", true);
				}
			}
		}
		if (nearbyAdapter != null) {
			nearbyAdapter.setConcerned(toUserId, true);
		}
	}
	
	void searchUsersNear(LatLonPoint myLocation) {
		if (poiSearch != null) {
			com.amap.api.services.a.l query = new com.amap.api.services.a.l();
			query.a(1);
			query.a(myLocation);
			query.a(String.format("%d", myUserId));
			poiSearch.a(query);
		}
	}
	
	/**
	 * Details for ids not in nearbyIds are skipped. Each matched detail map must carry sex,
	 * motion_days and concern_already, because those values are unboxed. The entry is marked as
	 * having data, and the list is rebuilt once after all merges.
	 */
	void applyUserDetails(ArrayList result) {
		if (result == null || result.isEmpty() || nearbyUsers == null || nearbyUsers.isEmpty()) return;
		
		for (int i = 0; i < result.size(); i++) {
			HashMap userDetailMap = (HashMap) result.get(i);
			
			int user_id = (Integer)userDetailMap.get("account_id");
			if (!nearbyIds.contains(user_id)) continue;
			int position = nearbyIds.indexOf(user_id);
			if (position < 0 || position >= nearbyUsers.size()) continue;
			HashMap userItem = (HashMap) nearbyUsers.get(position);
			int check_id = (Integer)userItem.get("account_id");
			if (user_id == check_id) {
				userItem.put("nick_name", (String)userDetailMap.get("nick_name"));
				userItem.put("sex", ((Integer)userDetailMap.get("sex")).intValue());
				userItem.put("head_url", (String)userDetailMap.get("head_url"));
				userItem.put("motion_days", ((Integer)userDetailMap.get("motion_days")).intValue());
				userItem.put("concern_already", ((Boolean)userDetailMap.get("concern_already")).booleanValue());
				userItem.put("get_data_already", true);
			}
		}
		
		refreshUserList();
	}
	
	/**
	 * Each branch builds a fresh list of the entries that already have details, optionally
	 * filtered by sex, and sets a new adapter. When nothing qualifies, the adapter is cleared so
	 * onResume and markConcerned see none. A screenIndex outside 0 to 2 leaves the list unchanged.
	 */
	final void refreshUserList() {
		if (screenIndex == 0) {
			if (nearbyUsers == null || nearbyUsers.isEmpty()) {
				nearbyAdapter = null;
				userList.setAdapter(nearbyAdapter);
				return;
			}
			
			ArrayList userData = new ArrayList();
			for (int i = 0; i < nearbyUsers.size(); i++) {
				HashMap user = (HashMap)nearbyUsers.get(i);
				if ((Boolean)user.get("get_data_already")) {
					userData.add(user);
				}
			}
			if (userData.isEmpty()) {
				nearbyAdapter = null;
				userList.setAdapter(nearbyAdapter);
				return;
			}
			nearbyAdapter = new NearbyUserAdapter(this, userData);
			userList.setAdapter(nearbyAdapter);
		} else if (screenIndex == 1) {
			if (nearbyUsers == null || nearbyUsers.isEmpty()) {
				nearbyAdapter = null;
				userList.setAdapter(nearbyAdapter);
				return;
			}
			
			ArrayList userData = new ArrayList();
			for (int i = 0; i < nearbyUsers.size(); i++) {
				HashMap user = (HashMap)nearbyUsers.get(i);
				if ((Boolean)user.get("get_data_already")) {
					if ((Integer)user.get("sex") == 1) {
						userData.add(user);
					}
				}
			}
			if (userData.isEmpty()) {
				nearbyAdapter = null;
				userList.setAdapter(nearbyAdapter);
				return;
			}
			nearbyAdapter = new NearbyUserAdapter(this, userData);
			userList.setAdapter(nearbyAdapter);
		} else if (screenIndex == 2) {
			if (nearbyUsers == null || nearbyUsers.isEmpty()) {
				nearbyAdapter = null;
				userList.setAdapter(nearbyAdapter);
				return;
			}
			
			ArrayList userData = new ArrayList();
			for (int i = 0; i < nearbyUsers.size(); i++) {
				HashMap user = (HashMap)nearbyUsers.get(i);
				if ((Boolean)user.get("get_data_already")) {
					if ((Integer)user.get("sex") == 0) {
						userData.add(user);
					}
				}
			}
			if (userData.isEmpty()) {
				nearbyAdapter = null;
				userList.setAdapter(nearbyAdapter);
				return;
			}
			nearbyAdapter = new NearbyUserAdapter(this, userData);
			userList.setAdapter(nearbyAdapter);
		}
	}
	
	final void openUserHomePage(int toUserId) {
		Intent intent = new Intent();
		intent.setClass(NearPeopleActivity.this, UserHomePageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("account_id", toUserId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getActionBar().hide();
		setContentView(R.layout.activity_nearpeople);
		
		prefs = new UserDataPreferences(this);
		
		myUserId = prefs.getAccountId();
		
		Button btnReturn = (Button)findViewById(R.id.btn_nearpeople_return);
		Button btnScreen = (Button)findViewById(R.id.btn_nearpeople_screen);
		userList = (ListView)findViewById(R.id.listView_nearpeople);
		
		NearBackListener backListener = new NearBackListener(this);
		btnReturn.setOnClickListener(backListener);
		
		NearScreenListener screenListener = new NearScreenListener(this);
		btnScreen.setOnClickListener(screenListener);
		
		// Search is set up before location so poiSearch already exists when searchNearby or
		// searchUsersNear is reached; while poiSearch is null, both skip their query.
		setupLocationSearch();
		setupLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		b.b();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImageLoader.getInstance().removeFromCache("37");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-attaches the adapter from the last refresh, which is null when no users qualified.
		userList.setAdapter(nearbyAdapter);
	}

}
