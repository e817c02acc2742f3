/*
 * Shows a screen for finding people and teams, with one list whose contents switch among four
 * tabs: recommended users, nearby users, team members and a team ranking. Each tab puts its own
 * adapter on the shared list and starts a one-time background load, guarded by a flag, while a
 * wait dialog is shown. Worker threads and listeners report back through the send*Message helpers
 * to messageHandler. The nearby tab first asks for a single location fix and uses NearbySearch to
 * upload and search around a point, with results going to its listener. Province and city names
 * are read from the local database in onCreate so getRegionName can turn ids into labels.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearch.NearbyQuery;
import com.amap.api.services.nearby.NearbySearchFunctionType;
import com.amap.api.services.nearby.UploadInfo;
import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.FollowerAdapter;
import com.bravivia.sportsonline.adapter.GroupAdapter;
import com.bravivia.sportsonline.adapter.PositionCallback;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AddUserActivity extends BaseActivity implements OnClickListener {

	/**
	 * Selected tab, 1 to 4; the initial 0 matches no tab, so the first switchTab(1) is not
	 * skipped.
	 */
	int currentTab = 0;
	
	HashMap cityNames;
	
	/**
	 * Each flag is set when its load or location request starts, so coming back to a tab does not
	 * start it again; this file never clears them.
	 */
	boolean recommendLoaded = false;
	boolean teamFetching = false;
	boolean locating = false;
	boolean memberLoaded = false;
	boolean rankLoaded = false;
	
	/**
	 * Province id to name, filled together with cityNames by loadRegionMaps; getRegionName uses
	 * the parallel lists below instead.
	 */
	HashMap provinceNameMap;
	
	/**
	 * Parallel lists: the name at an index belongs to the id at the same index. The two maps are
	 * keyed by province id and hold equally parallel lists of that province's city ids and names.
	 */
	private ArrayList provinceIds = new ArrayList();
	private ArrayList provinceNameList = new ArrayList();
	private HashMap cityIdsByProvince = new HashMap();
	private HashMap cityNamesByProvince = new HashMap();
	
	
	boolean autoRefresh = true;
	/**
	 * Nearby results to resolve; loadNearbyUserInfo removes zero, own and duplicate entries from
	 * it in place.
	 */
	ArrayList memberList = null;
	
	FollowerAdapter recommendAdapter = null;
	FollowerAdapter nearbyAdapter = null;
	GroupAdapter memberAdapter;
	GroupAdapter rankAdapter;
	
	/**
	 * Built in initViews and passed to the user-list adapters, so initViews must run before
	 * switchTab creates them.
	 */
	private PositionCallback loadCallback = null;
	
	/**
	 * Receives the Messages posted through the send*Message helpers.
	 */
	AddUserHandler messageHandler = new AddUserHandler(this);
	
	private AMapLocationClientOption locationOption;

	private AMapLocationClient locationClient;
	
	/**
	 * loadingDialog is dropped after dismissal and rebuilt on the next show; waitDialog is kept
	 * and shown again.
	 */
	private ProgressDialog loadingDialog = null;
	
	private ProgressDialog waitDialog = null;
	
	private NearbySearch nearbySearch;
	
	private NearbyUserListener nearbyListener;
	
	private Button backButton;
	
	LinearLayout topLayout;

	private SportsDatabaseHelper dbHelper=null;
	
	private TextView tabRecommendText;
	private TextView tabNearbyText;
	private TextView tabTeamText;
	private TextView tabRankText;
	
	private ListView listView;
	
	
	
	
	/* header part one components */
	
	private LinearLayout searchFriendLayout;
	private LinearLayout famousTeamLayout;
	private LinearLayout createTeamLayout;
	
	/* header part two tabs */
	private TextView headerTabOne;
	private TextView headerTabTwo;
	private TextView headerTabThree;
	private TextView headerTabFour;
	
	UserDataPreferences userSession = null;
	GroupPreferences teamInfo = null;
	
	/**
	 * Builds a display label from a province id and city id using the parallel lists from
	 * loadProvinceList and loadCityList. An unknown id gives an empty part, and the city is looked
	 * up only among that province's own cities. The result joins both names with a space, uses
	 * just one if the other is missing or both are equal, or is empty. For example names "A" and
	 * "B" give "A B", while "A" and "A" give "A".
	 */
	String getRegionName(int province, int city) {
		
		String provinceName = "";
		String cityName = "";
		
		if (provinceIds.contains(province)) {
			int idx = provinceIds.indexOf(province);
			if (idx >=0 && idx < provinceNameList.size()) {
				provinceName = (String)provinceNameList.get(idx);
			}
		}
		if (cityIdsByProvince.containsKey(province) && cityNamesByProvince.containsKey(province)) {
			
			ArrayList cityIds = (ArrayList)cityIdsByProvince.get(province);
			ArrayList cityNameList = (ArrayList)cityNamesByProvince.get(province);
			
			if (cityIds != null && !cityIds.isEmpty() && cityNameList != null && !cityNameList.isEmpty()) {
				if (cityIds.contains(city)) {
					int idx = cityIds.indexOf(city);
					if (idx >=0 && idx < cityNameList.size()) {
						cityName = (String)cityNameList.get(idx);
					}
				}
			}
		}
		
		if (provinceName == null || provinceName.isEmpty()) {
			if (cityName == null || cityName.isEmpty()) {
				provinceName = "";
			} else {
				provinceName = cityName;
			}
		} else {
			if (cityName != null && !cityName.isEmpty()) {
				if (!provinceName.equals(cityName))
					provinceName += " " + cityName;
			}
		}
		
		return provinceName;
	}
	

	/**
	 * Fills provinceNameMap and cityNames, keyed by _id, from the same two queries that
	 * loadProvinceList and loadCityList read.
	 */
	private void loadRegionMaps() {
		
		provinceNameMap = new HashMap();
		Cursor cur = dbHelper.getProvinces();
		if (cur != null && cur.moveToFirst()) {
			do {
				provinceNameMap.put(cur.getInt(cur.getColumnIndex("_id")), cur.getString(cur.getColumnIndex("province_name")));
			} while(cur.moveToNext());
		}

		cityNames = new HashMap();
		cur = dbHelper.getOpenBirthCities();
		if (cur != null && cur.moveToFirst()) {
			do {
				cityNames.put(cur.getInt(cur.getColumnIndex("_id")), cur.getString(cur.getColumnIndex("city_name")));
			} while(cur.moveToNext());
		}
		
		dbHelper.close();
	}
	
	
	/**
	 * Highlights the chosen tab's label in both the fixed tab bar and the second list header, puts
	 * that tab's adapter on the shared list, creating it on first use, and starts its load.
	 * Reselecting the current tab or passing any other number does nothing. Adapters are kept
	 * between switches, so a later switch shows data already loaded.
	 */
	void switchTab(final int tab) {
		if (tab == currentTab) {
			return;
		}
		if (tab == 1) {
			currentTab = tab;
			tabRecommendText.setTextColor(getResources().getColor(R.color.text_green));
			headerTabOne.setTextColor(getResources().getColor(R.color.text_green));
			tabNearbyText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabTwo.setTextColor(getResources().getColor(R.color.text_gray));
			tabTeamText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabThree.setTextColor(getResources().getColor(R.color.text_gray));
			tabRankText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabFour.setTextColor(getResources().getColor(R.color.text_gray));

			if (recommendAdapter == null) {
				recommendAdapter = new FollowerAdapter(this, "55", loadCallback);
			}
			listView.setAdapter(recommendAdapter);
			
			loadRecommend();
			
		} else if (tab == 2) {
			currentTab = tab;
			tabRecommendText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabOne.setTextColor(getResources().getColor(R.color.text_gray));
			tabNearbyText.setTextColor(getResources().getColor(R.color.text_green));
			headerTabTwo.setTextColor(getResources().getColor(R.color.text_green));
			tabTeamText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabThree.setTextColor(getResources().getColor(R.color.text_gray));
			tabRankText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabFour.setTextColor(getResources().getColor(R.color.text_gray));

			if (nearbyAdapter == null) {
				nearbyAdapter = new FollowerAdapter(this, "55", loadCallback);
			}
			listView.setAdapter(nearbyAdapter);
			
			// Unlike the other tabs, this one starts a location request rather than a list load.
			startLocating();
		} else if (tab == 3) {
			currentTab = tab;
			
			tabRecommendText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabOne.setTextColor(getResources().getColor(R.color.text_gray));
			tabNearbyText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabTwo.setTextColor(getResources().getColor(R.color.text_gray));
			tabTeamText.setTextColor(getResources().getColor(R.color.text_green));
			headerTabThree.setTextColor(getResources().getColor(R.color.text_green));
			tabRankText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabFour.setTextColor(getResources().getColor(R.color.text_gray));
			
			if (memberAdapter == null) {
				memberAdapter = new GroupAdapter(this, new JoinRequestActionListener(this), "55");
			}
			
			listView.setAdapter(memberAdapter);
			
			loadMembers();
		} else if (tab == 4) {
			currentTab = tab;
			
			tabRecommendText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabOne.setTextColor(getResources().getColor(R.color.text_gray));
			tabNearbyText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabTwo.setTextColor(getResources().getColor(R.color.text_gray));
			tabTeamText.setTextColor(getResources().getColor(R.color.text_gray));
			headerTabThree.setTextColor(getResources().getColor(R.color.text_gray));
			tabRankText.setTextColor(getResources().getColor(R.color.text_green));
			headerTabFour.setTextColor(getResources().getColor(R.color.text_green));
			
			if (rankAdapter == null) {
				rankAdapter = new GroupAdapter(this, new AddUserPermissionListener(this), "55");
			}

			listView.setAdapter(rankAdapter);
			
			loadRank();
		}
	}

	/**
	 * Starts the recommended-user load once; the flag is set before the thread starts, so a quick
	 * second switch cannot start another.
	 */
	private void loadRecommend() {
		if (!recommendLoaded) {
			recommendLoaded  = true;
			showWaitDialog();
			new Thread(new UserListLoader(this)).start();
		}
	}
	
	/**
	 * Same once-only pattern as loadRecommend, for the team tab.
	 */
	private void loadMembers() {
		if (!memberLoaded ) {
			memberLoaded = true;
			showWaitDialog();
			new Thread(new AddUserGroupLoader(this)).start();
		}
	}
	
	/**
	 * Same once-only pattern, for the ranking tab.
	 */
	private void loadRank() {
		if (!rankLoaded) {
			rankLoaded = true;
			showWaitDialog();
			new Thread(new LoadNearbyGroupsRunnable(this)).start();
		}
	}
	
	/**
	 * Requests the single high-accuracy fix configured in initLocation; locating stays true, so
	 * later visits to the tab do not ask again.
	 */
	private void startLocating() {
		if (!locating) {
			locating = true;
			showWaitDialog();
			
			locationClient.startLocation();
		}
	}
	
	
	/**
	 * Posts a Message with the given what code and payload to messageHandler, so worker threads
	 * can hand results to the handler's thread. The next two helpers do the same with an extra int
	 * or a list.
	 */
	void sendStringMessage(int what, String obj) {
		Message msg = Message.obtain(messageHandler, what);
		msg.obj = obj;
		msg.sendToTarget();
	}
	
	final void sendMessageWithArg(int what, String obj, int arg1) {
		Message msg = Message.obtain(messageHandler, what);
		msg.obj = obj;
		msg.arg1 = arg1;
		msg.sendToTarget();
	}
	
	void sendListMessage(int what, ArrayList obj) {
		Message msg = Message.obtain(messageHandler, what);
		msg.obj = obj;
		msg.sendToTarget();
	}
	
	/**
	 * Publishes the point through NearbySearch with this account's id formatted as the user ID;
	 * does nothing until initNearbySearch has run.
	 */
	void uploadLocation(LatLonPoint point) {
		if (nearbySearch != null) {
			UploadInfo info = new UploadInfo();
			info.setCoordType(NearbySearch.AMAP);
			
			info.setPoint(point); 
			info.setUserID(String.format("%d", userSession.getAccountId()));
			nearbySearch.uploadNearbyInfoAsyn(info);
		}
	}

	/**
	 * Gets the NearbySearch instance and registers the listener that receives its upload and
	 * search callbacks; onDestroy removes it again.
	 */
	private void initNearbySearch() {
		nearbySearch = NearbySearch.getInstance(this);
		nearbyListener = new NearbyUserListener(this);
		nearbySearch.addNearbyListener(nearbyListener);
	}
	
	
	/**
	 * Shows the loading dialog and starts one background task for the team id; while teamFetching
	 * is true further calls are ignored.
	 */
	void requestTeamData(int teamId) {
		if (!teamFetching) {
			showLoadingDialog();
			
			teamFetching = true;
			new Thread(new AddUserFollowTask(this, teamId)).start();
		}
	}
	
	
	/**
	 * Starts an asynchronous distance search around the point with a fixed time range and radius;
	 * results arrive at nearbyListener. Without a NearbySearch instance the wait dialog from
	 * startLocating is hidden so it does not stay on screen.
	 */
	void searchNearby(LatLonPoint point) {
		if (nearbySearch != null) {
			NearbyQuery query = new NearbyQuery();
			query.setCoordType(NearbySearch.AMAP);
			query.setTimeRange(86400);
			query.setType(NearbySearchFunctionType.DISTANCE_SEARCH);
			query.setCenterPoint(point);
			query.setRadius(10000);
			nearbySearch.searchNearbyInfoAsyn(query);
		} else {
			hideWaitDialog();
		}
	}
	
	
	/**
	 * Rounds a distance up to a coarse label: up to 100 gives the within-100-metres text, under
	 * 1000 rounds up to the next hundred metres, otherwise up to the next whole kilometre. For
	 * example 250 gives 2 + 1 = 3, so "300米以内"; 1000 gives 1 + 0, so "1公里以内"; 1500 gives "2公里以内".
	 */
	final String formatDistance(int dist) {
		int d;
		
		if (dist <= 100) {
			return "100米以内";
		} else if (dist < 1000) {
			d = dist / 100 + ((dist % 100 == 0) ? 0 : 1);
			return String.format("%d00米以内", d);
		} else {
			d = dist / 1000 + ((dist % 1000 == 0) ? 0 : 1);
			return String.format("%d公里以内", d);
		}
	}
	
	/**
	 * Must run before the nearby tab is opened, since startLocating uses locationClient.
	 */
	private void initLocation() {
		locationClient = new AMapLocationClient(this);
		// 初始化定位参数
		locationOption = new AMapLocationClientOption();
		// 设置定位监听
		locationClient.setLocationListener(new AddUserLocationListener(this));
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		// 设置定位一次
		locationOption.setOnceLocation(true);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
	}
	
	
	
	/**
	 * Maps 0, 1 and 2 to walking, running and cycling labels; any other value returns null, which
	 * callers must handle.
	 */
	static String getSportTypeName(int type) {
		String ret = null;
		
		switch(type) {
		case 0 :
			ret = "走路";
			break;
		case 1:
			ret = "跑步";
			break;
		case 2:
			ret = "骑行";
			break;
		default:
			break;	
		}
		
		return ret;
	}
	
	
	/**
	 * Binds the tab bar and back button, then adds two list headers: first the search, famous-team
	 * and create-team entries, then a second set of the four tab labels that scrolls with the
	 * list. Every click goes to onClick. Headers are added here, before switchTab sets any
	 * adapter.
	 */
	private void initViews() {
		backButton = (Button)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);;
		
		topLayout = (LinearLayout)findViewById(R.id.add_top_layout);
		
		tabRecommendText = (TextView)findViewById(R.id.recommend_text);
		tabRecommendText.setOnClickListener(this);
		tabNearbyText = (TextView)findViewById(R.id.nearby_text);
		tabNearbyText.setOnClickListener(this);
		tabTeamText = (TextView)findViewById(R.id.team_text);
		tabTeamText.setOnClickListener(this);
		tabRankText = (TextView)findViewById(R.id.rank_text);
		tabRankText.setOnClickListener(this);
		
		listView = (ListView)findViewById(R.id.userList);
		
		// 添加 header
		View header1 = View.inflate(this, R.layout.add_user_list_header_1, null);
		
		searchFriendLayout = (LinearLayout)header1.findViewById(R.id.search_friend_layout);
		searchFriendLayout.setOnClickListener(this);
		famousTeamLayout = (LinearLayout)header1.findViewById(R.id.famous_team_layout);
		famousTeamLayout.setOnClickListener(this);
		createTeamLayout = (LinearLayout)header1.findViewById(R.id.create_team_layout);
		createTeamLayout.setOnClickListener(this);
		header1.findViewById(R.id.middle_search_team_button).setOnClickListener(this);
		listView.addHeaderView(header1);
		
		View header2 = View.inflate(this, R.layout.add_user_list_header_2, null);
		
		headerTabOne = (TextView)header2.findViewById(R.id.header_tab_1);
		headerTabOne.setOnClickListener(this);
		headerTabTwo = (TextView)header2.findViewById(R.id.header_tab_2);
		headerTabTwo.setOnClickListener(this);
		headerTabThree = (TextView)header2.findViewById(R.id.header_tab_3);
		headerTabThree.setOnClickListener(this);
		headerTabFour = (TextView)header2.findViewById(R.id.header_tab_4);
		headerTabFour.setOnClickListener(this);
		
		listView.addHeaderView(header2);
		
		listView.setOnScrollListener(new UserListScrollListener(this));
		
		loadCallback = new AddUserPickCallback(this);
	}
	
	/**
	 * Filters memberList in place and starts FetchNearUsersTask with the remaining ids joined by
	 * commas. The index advances only when an entry is kept, because remove shifts the next entry
	 * into the same slot. For example counts 0, 7, 5, 7 with account id 5 leave one entry and ids
	 * "7". If the list is null, empty, or ends up with no ids, the wait dialog is hidden since no
	 * further load follows.
	 */
	final void loadNearbyUserInfo() {
		if (memberList != null && !memberList.isEmpty()) {
			int accountId = userSession.getAccountId();
			ArrayList seenIds = new ArrayList();
			String ids = "";
			int index = 0;
			// 去掉无效、本人及重复的用户，其余用户的 id 以逗号拼接
			while (index < memberList.size()) {
				AddUserHolder item = (AddUserHolder)memberList.get(index);
				if (item.count == 0) {
					memberList.remove(index);
					continue;
				}
				if (accountId == item.count) {
					memberList.remove(index);
					continue;
				}
				if (seenIds.contains(item.count)) {
					memberList.remove(index);
					continue;
				}
				seenIds.add(item.count);
				ids = ids.isEmpty() ? String.valueOf(item.count) : ids + "," + item.count;
				index++;
			}
			if (!ids.isEmpty()) {
				new Thread(new FetchNearUsersTask(this, ids)).start();
				return;
			}
			hideWaitDialog();
			return;
		}
		hideWaitDialog();
	}
	
	/**
	 * Creates the loading dialog only if none exists, so repeated calls do not stack dialogs.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = DialogUtils.showProgressDialog(this, this.getString(R.string.loading));
		}
	}
	
	/**
	 * Clears the reference after dismissing, so the next showLoadingDialog builds a new one.
	 */
	final void dismissLoadingDialog() {
		// 取消加载进度框
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Reuses one dialog and calls show every time, so it appears again after hideWaitDialog.
	 */
	private void showWaitDialog() {
		if (waitDialog == null) {
			waitDialog = DialogUtils.showProgressDialog(this, this.getString(R.string.please_wait));
		}
		
		waitDialog.show();
	}
	
	final void hideWaitDialog() {
		// 取消进度框
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}
	
	/**
	 * Rebuilds the parallel provinceIds and provinceNameList from the database in the query's row
	 * order.
	 */
	private void loadProvinceList() {
		provinceIds.clear();
		provinceNameList.clear();
		
		Cursor cur = dbHelper.getProvinces();
		if (cur != null && cur.moveToFirst()) {
			do {
				int id = cur.getInt(cur.getColumnIndex("_id"));
				String name = cur.getString(cur.getColumnIndex("province_name"));
				
				provinceIds.add(id);
				provinceNameList.add(name);
			} while(cur.moveToNext());
		}
		
		dbHelper.close();
	}
	
	/**
	 * Groups city rows by province_id: each row's id and name are appended to that province's two
	 * lists, which are created on first sight, so an id and its name always share an index for
	 * getRegionName.
	 */
	private void loadCityList() {
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();
		
		Cursor cur = dbHelper.getOpenBirthCities();
		if (cur != null && cur.moveToFirst()) {
			do {
				int provinceId = cur.getInt(cur.getColumnIndex("province_id"));
				int cityId = cur.getInt(cur.getColumnIndex("_id"));
				String cityName = cur.getString(cur.getColumnIndex("city_name"));
				
				ArrayList ids = (ArrayList)cityIdsByProvince.get(provinceId);
				if (ids != null) {
					ids.add(cityId);
				} else {
					ids = new ArrayList();
					ids.add(cityId);
					cityIdsByProvince.put(provinceId, ids);
				}
				
				ArrayList names = (ArrayList)cityNamesByProvince.get(provinceId);
				if (names != null) {
					names.add(cityName);
				} else {
					names = new ArrayList();
					names.add(cityName);
					cityNamesByProvince.put(provinceId, names);
				}
				
				
			} while(cur.moveToNext());
		}
		
		dbHelper.close();
	}
	
	/**
	 * Called from onPause; passes ImageLoader the same "55" tag the adapters are created with.
	 */
	private void cancelRequests() {
		ImageLoader.getInstance().removeFromCache("55");
	}
	
	/**
	 * Back finishes the screen, the header entries open their screens, and a tab label in either
	 * the tab bar or the list header selects the same tab.
	 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			int id = v.getId();
			
			switch (id) {
			case R.id.back_button:
				finish();
				break;
			case R.id.search_friend_layout:
				Intent searchFriendIntent = new Intent(this, SearchFriendActivity.class);
				startActivity(searchFriendIntent);
				break;
			case R.id.famous_team_layout:
				Intent intent = new Intent();
				/* 启动FamousTeamSearchActivity */
				intent.setClass(AddUserActivity.this, FamousTeamSearchActivity.class);
				startActivity(intent);
				break;
				
			case R.id.middle_search_team_button:
				Intent intent_search_team = new Intent();
				/* 启动FamousTeamSearchByTypeActivity */
				intent_search_team.setClass(AddUserActivity.this, FamousTeamSearchByTypeActivity.class);
				startActivity(intent_search_team);
				break;
			case R.id.create_team_layout:
				// Audit state 2 blocks team creation with a toast telling the user to leave their
				// team first; any other state opens the create screen.
				if(teamInfo.getAuditState() == 2)
				{
					ToastUtil.showToast(this, "需要退出团才能创建");
					
				}else{
					Intent intent_createTeam = new Intent();
					Bundle bl = new Bundle();
					/* 创建团队的标志位 */
					bl.putInt("intent", 1);
					intent_createTeam.putExtras(bl);
					/* 启动FamousTeamCreateActivity */
					intent_createTeam.setClass(AddUserActivity.this, FamousTeamCreateActivity.class);
					startActivity(intent_createTeam);
				}
				break;
				
			case R.id.recommend_text:
			case R.id.header_tab_1:
				switchTab(1);
				break;
			case R.id.nearby_text:
			case R.id.header_tab_2:
				switchTab(2);
				break;
			case R.id.team_text:
			case R.id.header_tab_3:
				switchTab(3);
				break;
			case R.id.rank_text:
			case R.id.header_tab_4:
				switchTab(4);
				break;
			}
		}
	}
	
	/**
	 * Order matters: the database helper must exist before the region lists load, initViews must
	 * precede switchTab because it binds the views and loadCallback, and location and nearby
	 * search are set up before the first tab so the nearby tab can use them. teamInfo is read by
	 * the create-team click.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_add_user);
		// 去掉actionbar
		getActionBar().hide();
		
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		userSession = new UserDataPreferences(this);
		
		loadProvinceList();
		loadCityList();
		loadRegionMaps();
		
		initViews();
		
		teamInfo = new GroupPreferences(this);
		
		initLocation();
		initNearbySearch();
		
		switchTab(1);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		cancelRequests();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the listener so the NearbySearch instance stops delivering results to this
		// finished activity.
		if (nearbySearch != null && nearbyListener != null) {
			nearbySearch.removeNearbyListener(nearbyListener);
			nearbyListener = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Refreshes every adapter that exists so rows redraw when the user comes back from another
	 * screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if (recommendAdapter != null) {
			recommendAdapter.notifyDataSetChanged();
		}
		if (nearbyAdapter != null) {
			nearbyAdapter.notifyDataSetChanged();;
		}
		if (memberAdapter != null) {
			memberAdapter.notifyDataSetChanged();;
		}
		if (rankAdapter != null) {
			rankAdapter.notifyDataSetChanged();;
		}
	}
}
