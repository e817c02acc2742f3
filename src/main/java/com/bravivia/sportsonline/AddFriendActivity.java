/*
 * Screen for finding other users. onCreate loads province and city names from the local database
 * into id-keyed maps, wires the return, search and nearby controls to one AddFriendClickListener,
 * and starts an AddFriendSearchTask on a background thread. Results arrive through
 * showSearchResults, which keeps the current adapter in resultAdapter. onFriendAdded and onResume
 * both work on that adapter, and openUserHomePage opens UserHomePageActivity with the chosen
 * account_id.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class AddFriendActivity extends Activity {
	UserDataPreferences prefs;
	private SportsDatabaseHelper db;
	private ListView resultList;
	AddFriendDataLoader dataLoader = new AddFriendDataLoader(this);
	int userId = 0;
	/**
	 * Keyed by boxed int ids from the _id column and filled once in onCreate; formatLocation only
	 * reads them.
	 */
	HashMap provinceNames = new HashMap();
	HashMap cityNames = new HashMap();
	private SearchResultAdapter resultAdapter = null;
	
	/**
	 * Returns "" when either id is missing from its map. Otherwise it joins both names with a
	 * space, or gives the city name alone when they are equal: provinces 1 "A" and cities 7 "B"
	 * give "A B", while equal names "C" and "C" give just "C".
	 */
	final String formatLocation(int pid, int cid) {
		String strloc = "";
		String provinceName = (String)provinceNames.get(pid);
		String cityName = (String)cityNames.get(cid);
		if (provinceName == null || cityName == null) return strloc;
		if (!provinceName.equals(cityName)) {
    		strloc = provinceName + " " + cityName;
    	} else {
    		strloc = cityName;
    	}
		return strloc;
	}
	
	/**
	 * Clears and refills provinceNames from every row of the cursor. A null or empty cursor leaves
	 * the map empty, and formatLocation then returns "" for every location.
	 */
	private void loadProvinces() {
		provinceNames.clear();
		Cursor provinceCursor = db.getProvinces();
		if (provinceCursor != null && provinceCursor.moveToFirst()) {
			do {
				int pid = provinceCursor.getInt(provinceCursor.getColumnIndex("_id"));
				String provinceName = provinceCursor.getString(provinceCursor.getColumnIndex("province_name"));
				provinceNames.put(pid, provinceName);
			} while(provinceCursor.moveToNext());
		}
		db.close();
	}
	
	/**
	 * Does nothing before results have been shown, since there is no adapter to mark.
	 */
	void onFriendAdded(int friendId) {
		if (resultAdapter == null) return;
		resultAdapter.setConcerned(friendId, true);
	}
	
	/**
	 * A null or empty list detaches the list view and clears resultAdapter, so onFriendAdded and
	 * onResume then see no results. Otherwise a new adapter replaces the old one.
	 */
	void showSearchResults(ArrayList searchedUsers) {
		if (searchedUsers == null || searchedUsers.isEmpty()) {
			resultAdapter = null;
        	resultList.setAdapter(resultAdapter);
        	return;
		}
		resultAdapter = new SearchResultAdapter(this, searchedUsers);
		resultList.setAdapter(resultAdapter);
	}
	
	/**
	 * Same pattern as loadProvinces, filled from the open-cities query and read by formatLocation
	 * by city id.
	 */
	private void loadCities() {
		cityNames.clear();
		Cursor cityCursor = db.getOpenCities();
		if (cityCursor != null && cityCursor.moveToFirst()) {
			do {
				int cid = cityCursor.getInt(cityCursor.getColumnIndex("_id"));
				String cityName = cityCursor.getString(cityCursor.getColumnIndex("city_name"));
				cityNames.put(cid, cityName);
			} while(cityCursor.moveToNext());
		}
		db.close();
	}
	
	final void openUserHomePage(int toUserId) {
		Intent intent = new Intent();
		intent.setClass(AddFriendActivity.this, UserHomePageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("account_id", toUserId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getActionBar().hide();
		setContentView(R.layout.activity_addfriend);
		
		prefs = new UserDataPreferences(this);
		userId = prefs.getAccountId();

		db = new SportsDatabaseHelper(this, "sports_online", null, 11);
		// Both lookup maps are filled before any search starts, so formatLocation can resolve ids
		// for incoming results.
		loadProvinces();
		loadCities();
		
		Button btnReturn = (Button)findViewById(R.id.btn_addfriend_return);
		Button btnSearch = (Button)findViewById(R.id.btn_addfriend_search);
		RelativeLayout findNear = (RelativeLayout)findViewById(R.id.relativelayout_addfriend_near);
		resultList = (ListView)findViewById(R.id.listView_addfriend);
		
		AddFriendClickListener listener = new AddFriendClickListener(this);
		btnReturn.setOnClickListener(listener);
		btnSearch.setOnClickListener(listener);
		findNear.setOnClickListener(listener);
		resultList.setAdapter(null);
		// The search runs off the UI thread, and the list stays without an adapter until results
		// are shown.
		Thread searchThread = new Thread(new AddFriendSearchTask(this));
		searchThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImageLoader.getInstance().removeFromCache("35");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-attaches whatever the last search left, which is null when it found nothing.
		resultList.setAdapter(resultAdapter);
	}
	
}
