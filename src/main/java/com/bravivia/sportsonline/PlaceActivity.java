/*
 * Lists gyms page by page in a pull-to-refresh list and lets the user narrow the list with a
 * filter screen. onCreate loads province, city and county names from the database into lookup
 * maps, then calls loadMore. loadMore starts a VenueSearchThread only while no fetch is running
 * and more data may remain. gymList holds one map per gym keyed by gym_* strings, and bindGymItem
 * fills a PlaceItemView row from such a map, turning stored region IDs into names through the
 * lookup maps. A result with request code 10008 replaces the filter fields, clears the list and
 * fetches again.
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
import com.bravivia.sportsonline.listitem.PlaceItemView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaceActivity extends BaseActivity {
	PlaceResultHandler placeLoader = new PlaceResultHandler(this);

	private Button searchButton;
	private Button filterButton;

	/**
	 * Region tables built by loadRegions. Each ID list and its matching name list grow in the same
	 * loop iteration, so index i in one matches index i in the other. Cities are keyed by province
	 * ID and counties by city ID.
	 */
	private ArrayList mProvinceIDList = new ArrayList();
	private ArrayList mProvinceNameList = new ArrayList();
	private HashMap<Integer, ArrayList<Integer>> mProvinceToCityIDList = new HashMap<Integer, ArrayList<Integer>>();
	private HashMap<Integer, ArrayList<String>> mProvinceToCityNameList = new HashMap<Integer, ArrayList<String>>();
	private HashMap<Integer, ArrayList<Integer>> mCityToCountyIDList = new HashMap<Integer, ArrayList<Integer>>();
	private HashMap<Integer, ArrayList<String>> mCityToCountyNameList = new HashMap<Integer, ArrayList<String>>();

	/**
	 * One HashMap per gym. bindGymItem reads its values through toString and parses the numeric
	 * ones with Integer.valueOf.
	 */
	ArrayList gymList = new ArrayList();

	PullToRefreshLayout refreshLayout = null;

	PullableListView listView = null;

	RelativeLayout emptyView = null;

	private SportsDatabaseHelper dbHelper = null;

	private UserDataPreferences userSettings = null;

	/**
	 * Current filter. -1 is the default for the project, price and city fields. provinceId is set
	 * from the stored province code in onCreate, and countyId defaults to 62. onActivityResult
	 * uses the same defaults for missing extras.
	 */
	int projectId = -1;
	int priceStart = -1;
	int priceEnd = -1;
	int provinceId = -1;
	int cityId = -1;
	int countyId = 62;

	/**
	 * loadMore starts a fetch only while loading and hasLoadedAll are both false. When refreshing
	 * is true, loadMore ends the pull-to-refresh.
	 */
	boolean refreshing = false;

	boolean hasLoadedAll = false;

	boolean loading = false;

	/**
	 * These names match the literal keys read in bindGymItem.
	 */
	private final String gymIdKey = "gym_id";
	private final String gymNameKey = "gym_name";
	private final String gymTimeKey = "gym_time";
	private final String gymWifiKey = "gym_wifi";
	private final String gymParkKey = "gym_park";
	private final String gymBathKey = "gym_bath";
	private final String gymCountKey = "gym_count";
	private final String gymPriceKey = "gym_price";
	private final String gymProvinceIdKey = "gym_province_id";
	private final String gymCityIdKey = "gym_city_id";
	private final String gymCountyIdKey = "gym_county_id";
	private final String gymAddressKey = "gym_address";
	private final String gymImageKey = "gym_image";

	BaseAdapter adapter = null;

	private void notifyAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Fills one row from gymList at itemIndex. Every value is converted through toString, so
	 * numbers and strings are read alike. Each facility tag is on only when its stored value is
	 * exactly 1.
	 */
	final void bindGymItem(PlaceItemView gymItem, int itemIndex) {
		HashMap rawData = (HashMap) gymList.get(itemIndex);

		gymItem.setPlaceId(Integer.valueOf(rawData.get("gym_id").toString()).intValue());
		if (Integer.valueOf(rawData.get("gym_wifi").toString()).intValue() == 1) {
			gymItem.addWifiTag(true);
		} else {
			gymItem.addWifiTag(false);
		}
		if (Integer.valueOf(rawData.get("gym_park").toString()).intValue() == 1) {
			gymItem.addParkingTag(true);
		} else {
			gymItem.addParkingTag(false);
		}
		if (Integer.valueOf(rawData.get("gym_bath").toString()).intValue() == 1) {
			gymItem.addShowerTag(true);
		} else {
			gymItem.addShowerTag(false);
		}

		// City lookup: take the province's city lists, find the position of gym_city_id in the ID
		// list, and read the same position from the name list. If the province or the city is not
		// found, cityName stays empty.
		ArrayList tCityIDList = (ArrayList) this.mProvinceToCityIDList.get(Integer.valueOf(rawData
				.get("gym_province_id").toString()));
		ArrayList tCityNameList = (ArrayList) this.mProvinceToCityNameList.get(Integer.valueOf(rawData
				.get("gym_province_id").toString()));

		String cityName = "";

		if ((tCityIDList != null) && (tCityNameList != null)) {
			int cityID = Integer.valueOf(rawData.get("gym_city_id").toString()).intValue();

			for (int index = 0; index < tCityIDList.size(); index++) {
				if (cityID == ((Integer) tCityIDList.get(index)).intValue()) {
					cityName = (String) tCityNameList.get(index);

					break;
				}
			}
		}
		// County lookup is keyed by the city ID alone and works the same way as the city lookup.
		ArrayList tCountyIDList = (ArrayList) this.mCityToCountyIDList.get(Integer.valueOf(rawData
				.get("gym_city_id").toString()));
		ArrayList tCountyNameList = (ArrayList) this.mCityToCountyNameList.get(Integer.valueOf(rawData.get("gym_city_id")
				.toString()));

		String countyName = "";

		if ((tCountyIDList != null) && (tCountyNameList != null)) {
			int countyID = Integer.valueOf(rawData.get("gym_county_id").toString()).intValue();

			for (int index = 0; index < tCountyIDList.size(); index++) {
				if (countyID == ((Integer) tCountyIDList.get(index)).intValue()) {
					countyName = (String) tCountyNameList.get(index);

					break;
				}
			}
		}
		// Empty names still add their separating spaces: with no city or county found and address
		// "X", the text is "  X".
		gymItem.setAddress(cityName + " " + countyName + " " + rawData.get("gym_address").toString());

		gymItem.setReviewCount(Integer.valueOf(rawData.get("gym_count").toString()).intValue());
		gymItem.setName(rawData.get("gym_name").toString());
		gymItem.setHours(rawData.get("gym_time").toString());
		gymItem.setPrice(rawData.get("gym_price").toString());
		gymItem.loadImage(rawData.get("gym_image").toString());
	}

	private void clearGyms() {
		this.gymList.clear();
	}

	/**
	 * Has three outcomes. If more data may exist and no fetch is running, it marks loading and
	 * starts a VenueSearchThread. Otherwise, if gyms are already listed, it ends any pending
	 * refresh with finishRefresh(1), keeps the list visible and shows a toast. Otherwise it
	 * replaces the list with the empty view.
	 */
	final void loadMore() {
		if ((!this.hasLoadedAll) && (!this.loading)) {
			this.loading = true;
			new VenueSearchThread(this).start();
		} else if (this.gymList.size() > 0) {
			if (this.refreshing)
				this.refreshLayout.finishRefresh(1);
			this.emptyView.setVisibility(View.GONE);
			this.refreshLayout.setVisibility(View.VISIBLE);

			ToastUtil.showToast(this, "没有更多数据了");
		} else {

			this.emptyView.setVisibility(View.VISIBLE);
			this.refreshLayout.setVisibility(View.GONE);
		}
	}

	private void setupSearchButton() {
		this.searchButton.setOnClickListener(new PlaceBackListener(this));
	}

	private void setupFilterButton() {
		this.filterButton.setOnClickListener(new PlaceSelectionClickListener(this));
	}

	/**
	 * Rebuilds the region tables from three queries in order: provinces, then cities grouped under
	 * province_id, then counties grouped under city_id. Clearing first means repeated calls start
	 * from empty maps. A city or county list is created the first time its parent ID appears and
	 * appended to afterwards. So a province whose cities appear in rows 3 and 8 ends with a
	 * two-entry list in query order. The helper is closed at the end.
	 */
	private void loadRegions() {
		this.mProvinceIDList.clear();
		this.mProvinceNameList.clear();
		this.mProvinceToCityIDList.clear();
		this.mProvinceToCityNameList.clear();
		this.mCityToCountyIDList.clear();
		this.mCityToCountyNameList.clear();

		int provinceID = 0;

		Cursor provinceCursor = this.dbHelper.getOpenProvinces();
		if ((provinceCursor != null) && (provinceCursor.moveToFirst()))
			do {
				provinceID = provinceCursor.getInt(provinceCursor
						.getColumnIndex("_id"));

				String provinceName = provinceCursor
						.getString(provinceCursor
								.getColumnIndex("province_name"));

				this.mProvinceIDList.add(Integer.valueOf(provinceID));
				this.mProvinceNameList.add(provinceName);
			} while (provinceCursor.moveToNext());

		int cityId = 0;
		int provinceId = 0;

		Cursor cityCursor = this.dbHelper.getOpenCities();
		if ((cityCursor != null) && (cityCursor.moveToFirst()))
			do {
				provinceId = cityCursor.getInt(cityCursor
						.getColumnIndex("province_id"));

				cityId = cityCursor.getInt(cityCursor.getColumnIndex("_id"));

				String cityName = cityCursor.getString(cityCursor
						.getColumnIndex("city_name"));

				ArrayList cityIDs = (ArrayList) this.mProvinceToCityIDList
						.get(Integer.valueOf(provinceId));
				if (cityIDs != null) {
					cityIDs.add(Integer.valueOf(cityId));
				} else {
					cityIDs = new ArrayList();
					cityIDs.add(Integer.valueOf(cityId));
					this.mProvinceToCityIDList.put(Integer.valueOf(provinceId),
							cityIDs);
				}

				ArrayList cityNames = (ArrayList) this.mProvinceToCityNameList
						.get(Integer.valueOf(provinceId));
				if (cityNames != null) {
					cityNames.add(cityName);
				} else {
					cityNames = new ArrayList();
					cityNames.add(cityName);
					this.mProvinceToCityNameList.put(
							Integer.valueOf(provinceId), cityNames);
				}
			} while (cityCursor.moveToNext());

		int countyId = 0;

		Cursor countyCursor = this.dbHelper.getOpenCounties();
		if ((countyCursor != null) && (countyCursor.moveToFirst()))
			do {
				cityId = countyCursor.getInt(countyCursor
						.getColumnIndex("city_id"));

				countyId = countyCursor.getInt(countyCursor
						.getColumnIndex("_id"));

				String countyName = countyCursor.getString(countyCursor
						.getColumnIndex("county_name"));

				ArrayList countyIDs = (ArrayList) this.mCityToCountyIDList
						.get(Integer.valueOf(cityId));
				if (countyIDs != null) {
					countyIDs.add(Integer.valueOf(countyId));
				} else {
					countyIDs = new ArrayList();
					countyIDs.add(Integer.valueOf(countyId));
					this.mCityToCountyIDList.put(Integer.valueOf(cityId),
							countyIDs);
				}

				ArrayList countyNames = (ArrayList) this.mCityToCountyNameList
						.get(Integer.valueOf(cityId));
				if (countyNames != null) {
					countyNames.add(countyName);
				} else {
					countyNames = new ArrayList();
					countyNames.add(countyName);
					this.mCityToCountyNameList
							.put(Integer.valueOf(cityId), countyNames);
				}
			} while (countyCursor.moveToNext());
		this.dbHelper.close();
	}

	/**
	 * A filter is applied only for request code 10008 with data. All six filter fields are
	 * replaced: provinceId falls back to the stored province code and the others to their field
	 * defaults. The paging flags are then reset, the list is cleared and shown, loadMore starts a
	 * fresh fetch, and super is called. For code 10008 with no data the method returns without
	 * calling super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10008:
			if (data != null) {
				this.projectId = data.getIntExtra("project_id", -1);
				this.priceStart = data.getIntExtra("price_start", -1);
				this.priceEnd = data.getIntExtra("price_end", -1);
				this.provinceId = data.getIntExtra("province_id",
						this.userSettings.getProvinceCode());
				this.cityId = data.getIntExtra("city_id", -1);
				this.countyId = data.getIntExtra("county_id", 62);

				this.hasLoadedAll = false;
				this.refreshing = false;

				clearGyms();

				this.refreshLayout.setVisibility(View.VISIBLE);
				this.emptyView.setVisibility(View.GONE);
				loadMore();
				break;
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place);

		getActionBar().hide();

		// Same database name and version as PhysicalStatusActivity.
		this.dbHelper = new SportsDatabaseHelper(this, "sports_online",
				null, 11);
		
		this.userSettings = new UserDataPreferences(this);
		this.provinceId = this.userSettings.getProvinceCode();

		this.searchButton = ((Button) findViewById(R.id.btn_left_back_place));
		this.filterButton = ((Button) findViewById(R.id.btn_right_filter_place));
		this.listView = ((PullableListView) findViewById(R.id.content_view));
		this.refreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		this.emptyView = ((RelativeLayout) findViewById(R.id.empty_view));

		// Regions are loaded before the first fetch so that bindGymItem can resolve city and
		// county names.
		loadRegions();

		this.refreshLayout.setVisibility(View.VISIBLE);
		this.emptyView.setVisibility(View.GONE);

		this.refreshLayout.setOnRefreshListener(new PlaceRefreshListener(this));
		this.listView.setIsPullableScrollViewDown(false);

		setupSearchButton();
		setupFilterButton();

		this.adapter = new GymListAdapter(this);

		this.listView.setAdapter(this.adapter);

		// hasLoadedAll and loading are still false at this point, so this call starts a
		// VenueSearchThread for the first page.
		loadMore();

		this.listView.setIsPullableScrollViewUp(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the rows each time the activity returns to the foreground. It relies on the
		// adapter set in onCreate, which runs before onResume.
		notifyAdapter();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Each time the activity stops, drops the entry cached under key "18" from the shared
		// ImageLoader.
		ImageLoader.getInstance().removeFromCache("18");
	}
}
