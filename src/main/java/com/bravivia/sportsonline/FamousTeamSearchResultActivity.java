/*
 * Lists the teams that match the type and place chosen on the previous screen. onCreate sets up
 * the list and the database helper, then starts LoadTypeGroupsRunnable on a new thread with this
 * activity; the runnable can use resultAdapter, getPlace and the handler. Tapping a row opens
 * FamousTeamActivity for that row's group_id.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.GroupAdapter;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.HashMap;

/**
 * Results screen: lists the teams of the type and place chosen on the search-by-type screen
 * (extras group_type, province_id, city_id; -1 means not chosen).
 */
public class FamousTeamSearchResultActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Button backButton;
	private ListView resultList;
	GroupAdapter resultAdapter;
	UserDataPreferences pageHelper;
	private SportsDatabaseHelper database;
	FamousTeamSearchResultHandler handler = new FamousTeamSearchResultHandler(this);

	/**
	 * The place of a team, "province city", or the province alone when the city has its name.
	 */
	String getPlace(int province, int city) {
		String place = "", cityName = "";
		// The province and the city are read by separate queries, and each cursor is closed after
		// use before the helper itself is closed.
		Cursor cursor = database.getProvinceById(province);
		if (cursor.moveToFirst()) {
			place = cursor.getString(cursor.getColumnIndex("province_name"));
		}
		cursor.close();
		cursor = database.getBirthCitiesById(city);
		if (cursor.moveToFirst()) {
			cityName = cursor.getString(cursor.getColumnIndex("city_name"));
		}
		cursor.close();
		database.close();
		// An empty city name, or one equal to the province's, yields the province name alone.
		// Otherwise the two are joined and trimmed, so an unknown province with city "C" gives "C"
		// rather than " C", and if neither is found the result is "".
		return cityName.isEmpty() || cityName.equals(place) ? place : (place + " " + cityName).trim();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.result_back_button:
			this.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each adapter row is a map, and only its group_id is passed on.
		HashMap<String, Object> item = (HashMap<String, Object>) resultAdapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("group_id", (Integer) item.get("group_id"));
		intent.setClass(this, FamousTeamActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_search_result);
		getActionBar().hide();
		
		this.backButton = (Button) this.findViewById(R.id.result_back_button);
		this.backButton.setOnClickListener(this);
		resultList = (ListView) this.findViewById(R.id.result_list);
		resultAdapter = new GroupAdapter(this, null, "65");
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(this);
		pageHelper = new UserDataPreferences(this);
		database = new SportsDatabaseHelper(this, "sports_online", null, 11);
		// The loader starts last so the adapter, the preferences and the database helper all exist
		// when it runs.
		new Thread(new LoadTypeGroupsRunnable(this)).start();
	}

}
