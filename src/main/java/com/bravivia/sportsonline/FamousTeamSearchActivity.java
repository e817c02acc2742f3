/*
 * Search screen for teams: the user types a query and matching teams fill a GroupAdapter list.
 * onCreate loads every province, and every city grouped by province id, from the local database
 * into parallel lists and maps. getTeamLocation then uses these to turn a team's province and city
 * ids into a label. Query handling, item clicks and row actions go to listener classes that
 * receive this activity, and results come back through the sendMessage overloads to
 * FamousTeamSearchHandler. The keyboard is shown half a second after the views are built and is
 * hidden through hideKeyboard.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.GroupAdapter;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class FamousTeamSearchActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;
	private ListView resultList;
	EditText searchInput;
	GroupAdapter resultAdapter;
	private SportsDatabaseHelper database;
	UserDataPreferences pageHelper;
	GroupPreferences settings;
	FamousTeamSearchHandler handler = new FamousTeamSearchHandler(this);
	/**
	 * provinceIds and provinceNames are parallel lists: the name at index i belongs to the id at
	 * index i.
	 */
	private ArrayList provinceIds = new ArrayList();
	private ArrayList provinceNames = new ArrayList();
	/**
	 * Both maps are keyed by province id, and under each key the list of city ids and the list of
	 * city names run in parallel.
	 */
	private HashMap cityIdsByProvince = new HashMap();
	private HashMap cityNamesByProvince = new HashMap();
	boolean initialized = true;

	/**
	 * Maps a filter position to its label: 0 is all groups, 1 followed groups and 2 joined groups;
	 * any other position yields null.
	 */
	final String getTypeLabel(int position) {
		String type = null;
		switch (position) {
		case 0:
			type = this.getString(R.string.all_group);
			break;
		case 1:
			type = this.getString(R.string.followed_group);
			break;
		case 2:
			type = this.getString(R.string.joined_group);
		}
		return type;
	}

	/**
	 * Builds a place label from ids. If the province and city are both found with different names,
	 * the result is "P C". If the city is missing or has the province's name, the result is "P".
	 * If only the city is found, the result is "C", and if neither is found, it is "". A city is
	 * looked up only among the cities listed under the given province.
	 */
	String getTeamLocation(int province, int city) {
		String location = "";
		String provinceName = "", cityName = "";

		// province is autoboxed to Integer, which matches the Integer ids stored by loadProvinces,
		// so contains and indexOf compare by value.
		if (provinceIds.contains(province)) {
			int index = provinceIds.indexOf(province);
			if (index >= 0 && index < provinceNames.size()) {
				provinceName = ((String) provinceNames.get(index));
			}
		}

		if (cityIdsByProvince.containsKey(province)
				&& cityNamesByProvince.containsKey(province)) {
			ArrayList cityIds = (ArrayList) cityIdsByProvince.get(province);
			ArrayList cityNames = (ArrayList) cityNamesByProvince.get(province);
			if (cityIds != null && !cityIds.isEmpty() && cityNames != null
					&& !cityNames.isEmpty() && cityIds.contains(city)) {
				int index = cityIds.indexOf(city);
				if (index >= 0 && index < cityNames.size()) {
					cityName = ((String) cityNames.get(index));
				}
			}
		}
		if (provinceName != null && !provinceName.isEmpty()) {
			if (cityName != null && !cityName.isEmpty()
					&& !provinceName.equals(cityName))
				location = provinceName + " " + cityName;
			else
				location = provinceName;
		} else if (cityName != null && !cityName.isEmpty())
			location = cityName;
		return location;
	}

	private void initViews() {
		searchInput = (EditText) this.findViewById(R.id.search_input);
		this.backButton = (Button) this.findViewById(R.id.search_back_button);
		this.backButton.setOnClickListener(this);
		resultList = (ListView) this.findViewById(R.id.search_result_list);

		resultAdapter = new GroupAdapter(this,
				new FamousTeamSearchActionListener(this), "65");
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new FamousTeamSearchItemClickListener(
				this));
		this.showKeyboardDelayed();

		searchInput
				.setOnEditorActionListener(new FamousTeamSearchEditorActionListener(
						this));
	}

	void sendMessage(int what, String object) {
		Message message = Message.obtain(handler, what);
		message.obj = object;
		message.sendToTarget();
	}

	/**
	 * Works like the other overloads but also carries a count in arg1.
	 */
	final void sendMessage(int what, String object, int count) {
		Message message = Message.obtain(handler, what);
		message.obj = object;
		message.arg1 = count;
		message.sendToTarget();
	}

	void sendMessage(int what, ArrayList<?> data) {
		Message message = Message.obtain(handler, what);
		message.obj = data;
		message.sendToTarget();
	}

	/**
	 * Refills the province lists in cursor order and then closes the helper; a null or empty
	 * cursor leaves both lists empty.
	 */
	private void loadProvinces() {
		provinceIds.clear();
		provinceNames.clear();
		Cursor cursor = database.getProvinces();
		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor
						.getColumnIndex("province_name"));
				provinceIds.add(Integer.valueOf(id));
				provinceNames.add(name);
			} while (cursor.moveToNext());
		}
		database.close();
	}

	/**
	 * Files each city row under its province id. The id list and the name list are both created
	 * the first time a province appears, so they grow in step. For example, rows (5, 51, "X") and
	 * (5, 52, "Y") give {5:[51,52]} and {5:["X","Y"]}.
	 */
	private void loadCities() {
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();
		Cursor cursor = database.getOpenBirthCities();
		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				int province = cursor.getInt(cursor
						.getColumnIndex("province_id"));
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor
						.getColumnIndex("city_name"));

				ArrayList cityIds = (ArrayList) cityIdsByProvince.get(Integer.valueOf(province));
				if (cityIds != null) {
					cityIds.add(Integer.valueOf(id));
				} else {
					cityIds = new ArrayList();
					cityIds.add(Integer.valueOf(id));
					cityIdsByProvince.put(Integer.valueOf(province), cityIds);
				}

				ArrayList cityNames = (ArrayList) cityNamesByProvince.get(Integer.valueOf(province));
				if (cityNames != null) {
					cityNames.add(name);
				} else {
					cityNames = new ArrayList();
					cityNames.add(name);
					cityNamesByProvince.put(Integer.valueOf(province),
							cityNames);
				}
			} while (cursor.moveToNext());
		}
		database.close();
	}

	/**
	 * Posts ShowSoftInputTask 500 ms later on a Handler bound to the calling thread's looper.
	 */
	private void showKeyboardDelayed() {
		Handler handler = new Handler();
		handler.postDelayed(new ShowSoftInputTask(this), 500L);
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard attached to the search field's window.
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	private void reportPageView() {
		ImageLoader.getInstance().removeFromCache("65");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_back_button:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_search);
		getActionBar().hide();
		settings = new GroupPreferences(this);
		// The helper must exist before loadProvinces and loadCities run, and initViews comes last,
		// after the location tables are filled.
		database = new SportsDatabaseHelper(this, "sports_online", null, 11);
		loadProvinces();
		loadCities();
		pageHelper = new UserDataPreferences(this);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.reportPageView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the result rows each time the screen returns to the foreground.
		resultAdapter.notifyDataSetChanged();
	}
}
