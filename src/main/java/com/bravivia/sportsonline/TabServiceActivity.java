/*
 * Builds the service tab screen: onCreate reads open cities, two sets of project types, provinces
 * and advertisement image URLs from the local database, then wires a province selector, a banner,
 * a four-entry icon grid and one list whose adapter switches between two tabs. dbHelper and
 * tracker must exist before loadCityData and initViews run, because both read from them; each load
 * method closes the helper when it finishes. Choosing a tab starts a background loader through
 * loadLeftTab or loadRightTab, and while that tab's loading flag is set no second thread is
 * started. onResume restarts banner auto scroll and refreshes the visible adapter; onPause stops
 * scrolling and drops the "48" cache entry.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.CoachListAdapter;
import com.bravivia.sportsonline.adapter.FavoriteCoachAdapter;
import com.bravivia.sportsonline.customview.BannerItem;
import com.bravivia.sportsonline.customview.BannerView;
import com.bravivia.sportsonline.popup.ListPopup;
import com.bravivia.sportsonline.uicontrol.StaticGridView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class TabServiceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * titles and icons are parallel arrays that setupGrid pairs by index, so both must keep the
	 * same length.
	 */
	private static final String[] titles = { "教练", "陪练", "培训", "场馆" };
	private static final int[] icons = { R.drawable.ic_home_grid_item_0, R.drawable.ic_home_grid_item_1,
			R.drawable.ic_home_grid_item_2, R.drawable.ic_home_grid_item_3 };

	private TextView leftTab, rightTab;
	private ListView listView;
	BannerView banner;
	private ArrayList bannerItems;
	private StaticGridView gridView;
	ImageView arrowIcon;
	TextView cityName;
	private LinearLayout cityLayout;
	TabServiceHandler uiHandler = new TabServiceHandler(this);

	private GroupPreferences userSession = null;
	private SportsDatabaseHelper dbHelper = null;
	UserDataPreferences tracker = null;
	private IconItemAdapter gridAdapter = null;
	private ArrayList provinces = null;
	/**
	 * Starts as the stored province code and ends as the id of the province shown in cityName, set
	 * by loadProvinces.
	 */
	int cityId = 0;
	/**
	 * Filled by loadCityData, each keyed by the row's _id column.
	 */
	HashMap typesOne, typesTwo, cityNames;
	private ListPopup cityPopup = null;
	/**
	 * Starts at 0, which is neither tab, so the first selectTab(1) call in onCreate passes the
	 * equality check and loads the left tab.
	 */
	int selectedTab = 0;
	FavoriteCoachAdapter leftAdapter = null;
	CoachListAdapter rightAdapter = null;
	boolean loadingLeft = false, loadingRight = false;

	private void initViews() {
		cityLayout = (LinearLayout) findViewById(R.id.city_layout);
		cityLayout.setOnClickListener(this);
		cityName = (TextView) findViewById(R.id.city);
		arrowIcon = (ImageView) findViewById(R.id.city_indicator);
		// Rotated 180 degrees while the popup is closed; showCityPopup turns it back to 0.
		arrowIcon.setRotation(180f);

		banner = (BannerView) findViewById(R.id.banner_view);

		gridView = (StaticGridView) findViewById(R.id.grid_view);

		leftTab = (TextView) findViewById(R.id.btn_left);
		leftTab.setOnClickListener(this);
		rightTab = (TextView) findViewById(R.id.btn_right);
		rightTab.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_view);

		// loadProvinces writes into cityName, so it must run after the lookups above.
		loadProvinces();
		loadBanners();
		setupGrid();
	}

	// 1 = left tab, 2 = right tab
	private void selectTab(int code) {
		// Re-selecting the current tab does nothing, so no second load is started.
		if (selectedTab != code) {
			if (code == 1) {
				selectedTab = code;
				leftTab.setTextColor(getResources().getColor(R.color.tab_text_light_gray));
				rightTab.setTextColor(getResources().getColor(R.color.tab_text_gray));
				listView.setAdapter(leftAdapter);
				loadLeftTab();
			} else if (code == 2) {
				selectedTab = code;
				rightTab.setTextColor(getResources().getColor(R.color.tab_text_light_gray));
				leftTab.setTextColor(getResources().getColor(R.color.tab_text_gray));
				listView.setAdapter(rightAdapter);
				loadRightTab();
			}
		}
	}

	private void stopBanner() {
		if (banner != null) {
			banner.setAutoScroll(false, 5000);
		}
		// Uses the same "48" tag that is passed to the banner and to both list adapters.
		ImageLoader.getInstance().removeFromCache("48");
	}

	private void refreshData() {
		startBanner();
		refreshAdapters();
	}

	private void loadCityData() {
		// Each map is rebuilt from scratch; a null or empty cursor leaves it empty, and a
		// duplicate _id keeps the last row's name.
		cityNames = new HashMap();
		Cursor cur = dbHelper.getOpenCities();
		if (cur != null && cur.moveToFirst()) {
			do {
				cityNames.put(cur.getInt(cur.getColumnIndex("_id")), cur.getString(cur.getColumnIndex("city_name")));
			} while (cur.moveToNext());
		}
		typesOne = new HashMap();
		cur = dbHelper.getCoachProjectTypes();
		if (cur != null && cur.moveToFirst()) {
			do {
				typesOne.put(cur.getInt(cur.getColumnIndex("_id")), cur.getString(cur.getColumnIndex("type_name")));
			} while (cur.moveToNext());
		}
		typesTwo = new HashMap();
		cur = dbHelper.getSparringProjectTypes();
		if (cur != null && cur.moveToFirst()) {
			do {
				typesTwo.put(cur.getInt(cur.getColumnIndex("_id")), cur.getString(cur.getColumnIndex("type_name")));
			} while (cur.moveToNext());
		}
		// Closed once, after all three cursors have been read.
		dbHelper.close();
	}

	private void loadProvinces() {
		// For example, if the stored code is 5 and no row has id 5, the fallback below switches
		// cityId to the first row's id.
		cityId = tracker.getProvinceCode();
		provinces = new ArrayList();
		Cursor cur = dbHelper.getOpenProvinces();
		boolean selected = false;
		if (cur != null && cur.moveToFirst()) {
			do {
				HashMap map = new HashMap();
				int id = cur.getInt(cur.getColumnIndex("_id"));
				map.put("id", id);
				String name = cur.getString(cur.getColumnIndex("province_name"));
				map.put("name", name);
				provinces.add(map);
				// The flag keeps the first matching row, so a duplicate id cannot overwrite the
				// label.
				if (!selected && cityId == id) {
					selected = true;
					cityName.setText(name);
				}
			} while (cur.moveToNext());
		}
		dbHelper.close();
		// fall back to the first province when the stored one is not found
		if (!selected && !provinces.isEmpty()) {
			HashMap map = (HashMap) provinces.get(0);
			cityId = (Integer) map.get("id");
			cityName.setText((String) map.get("name"));
		}
	}

	private void loadBanners() {
		if (banner != null) {
			// Banner images are requested at 720 by 300 under the "48" tag.
			banner.setItemInfo(ImageLoader.advertisementDir, 720, 300, "48", true);
			banner.getViewTreeObserver().addOnGlobalLayoutListener(new ServiceLayoutSizeListener(this));
			bannerItems = new ArrayList();
			// Only advertisements of type 0 are read, and only their img_url column is used.
			Cursor cur = dbHelper.getAdvertisementsByType(0);
			if (cur != null && cur.moveToFirst()) {
				do {
					String url = cur.getString(cur.getColumnIndex("img_url"));
					BannerItem item = new BannerItem(url);
					bannerItems.add(item);
				} while (cur.moveToNext());
			}
			dbHelper.close();
		}
	}

	private void startBanner() {
		if (banner != null) {
			// Reuses the list built once in onCreate, so each resume shows the same items.
			banner.setDataAndAutoScroll(bannerItems, true, 5000);
		}
	}

	private void refreshAdapters() {
		// Only the visible tab's adapter is notified; the other one is reloaded by selectTab when
		// it is chosen.
		if (selectedTab == 1) {
			if (leftAdapter != null) {
				leftAdapter.notifyDataSetChanged();
			}
		} else if (selectedTab == 2) {
			if (rightAdapter != null) {
				rightAdapter.notifyDataSetChanged();
			}
		}
	}

	private void setupGrid() {
		// The null check on gridAdapter makes the grid get built only once.
		if (gridView != null && gridAdapter == null) {
			ArrayList list = new ArrayList();
			for (int i = 0; i < titles.length; i++) {
				HashMap map = new HashMap();
				map.put("name", titles[i]);
				map.put("icon", icons[i]);
				list.add(map);
			}
			gridAdapter = new IconItemAdapter(this, list);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new ServiceItemClickListener(this));
		}
	}

	private void showCityPopup() {
		// Built lazily on the first tap, with the provinces list as it stands at that moment;
		// later taps reuse this popup.
		if (cityPopup == null) {
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			cityPopup = new ListPopup(this, inflater.inflate(R.layout.popup_list_view, null), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, provinces);
			cityPopup.setOnDismissListener(new ServicePopupDismissListener(this));
			cityPopup.setItemListener(new ServiceProvinceSelectListener(this));
		}
		cityPopup.showAsDropDown(cityLayout);
		arrowIcon.setRotation(0f);
	}

	final void loadLeftTab() {
		// While the flag is set, further calls start no thread.
		if (!loadingLeft) {
			loadingLeft = true;
			new Thread(new CoachListLoader(this)).start();
		}
	}

	final void loadRightTab() {
		if (!loadingRight) {
			loadingRight = true;
			new Thread(new RecommendSparringTask(this)).start();
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.city_layout:
				showCityPopup();
				break;
			case R.id.btn_right:
				selectTab(2);
				break;
			case R.id.btn_left:
				selectTab(1);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main_2);
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		tracker = new UserDataPreferences(this);
		leftAdapter = new FavoriteCoachAdapter(this, "48");
		rightAdapter = new CoachListAdapter(this, "48");
		userSession = new GroupPreferences(this);
		// Must run before initViews, and both need dbHelper, which is created above.
		loadCityData();
		initViews();
		selectTab(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopBanner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}
}
