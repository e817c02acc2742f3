/*
 * Shows a pull-to-refresh list of sparring partners, filtered by a row of sport tabs and by
 * criteria sent back from a filter screen. onCreate finds the views, fills typeNames from the
 * database and, last of all, calls loadSportTabs. That method builds one tab per sparring project
 * type, selects the first, resets the filters and starts the first loadMore. loadMore starts a
 * SparringSearchThread unless dirty or loading is set. bindItem fills one row view from the
 * HashMap at a position in sparringList. onActivityResult copies the returned filters into the
 * fields, highlights the matching tab and restarts the search from an empty list.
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

public class SparringActivity extends BaseActivity {
	
	// 搜索功能加载器
	SearchResultHandler	loader = new SearchResultHandler(this);
	
	// 用户数据存储首选项
	private UserDataPreferences prefs = null;
	
    // 视窗布控
    PullToRefreshLayout refreshLayout = null;
    PullableListView listView = null;
    /**
     * Shown instead of refreshLayout when there are no rows; every place in this class that
     * changes one of the two changes the other the opposite way.
     */
    RelativeLayout emptyView = null;
    
    // 陪练列表
    ArrayList sparringList = new ArrayList();
    
    // 陪练类型列表
    List<IconCheckView> sportTabs;

    // 性别标签
    String[] sexLabels = null;
    // 运动类型标签
    String[] projectLabels = null;
    
    // 是否还有更多结果标志
    boolean hasMore = false;
    // 是否脏数据（结果变化）
    boolean dirty = false;
    // 是否正在加载数据
    boolean loading = false;

    // 陪练项目类型列表
    private HashMap typeNames;
    // 要求性别
    int	sex = 0;
    // 运动项目 id
    int sportId = -1;
    // 日期
    int	weekDay = -1;
    // 开始时间
    int startTime = -1;
    // 时长
    int	length = -1;
    // 场馆性质
    int placeId = -1;
    // 所在省
    int provinceId = -1;
    // 所在市
    int cityId = -1;
    // 所在区县
    int countyId = 62;
    // 排序方式
    int sortId = 0;
    // 是否免费
    int	freeOnly = 1;
    
    // 数据库
	private SportsDatabaseHelper dbHelper = null;
    
    // 选择标记
	HorizontalScrollView	sportTabScroll;

	// 列表数据适配器
	BaseAdapter adapter = null;
	
	// 左右按钮
	private Button	leftButton;
	private Button	rightButton;
	
	// 左右箭头
	private ImageView	leftArrow;
	private ImageView	rightArrow;
	
	// 刷新页面外观
	private void refreshAdapter() {
		// Only tells the adapter to redraw; nothing is fetched, so rows reflect whatever
		// sparringList holds at that moment.
		adapter.notifyDataSetChanged();
	}
	
	private void setupLeftButton() {
		leftButton.setOnClickListener(new CloseSparringListener(this));
	}
	
	private void setupRightButton() {
		rightButton.setOnClickListener(new SparringSelectionOpener(this));
	}

    /**
     * 填充用户可选按钮
     */
	private void loadSportTabs() {
		// A separate helper opened with the same name and version as dbHelper; it is closed at the
		// end of this method whether or not the cursor was null or empty.
		SportsDatabaseHelper db = new SportsDatabaseHelper(this, "sports_online", null, 11);
		Cursor c = db.getSparringProjectTypes();
		if (c != null)
		{
			if (c.moveToFirst())
			{
				LinearLayout sportTabWrapper = new LinearLayout(this);
				sportTabWrapper.setOrientation(LinearLayout.HORIZONTAL);
				
				// Built only when at least one project type row exists.
				sportTabs = new ArrayList();
				
				// This single LayoutParams instance is shared by every tab, so each one gets the
				// same right margin.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				// getDimension returns pixels as a float, and the cast truncates it; for example
				// 7.5 becomes 7.
				int paddingPx = (int)this.getResources().getDimension(R.dimen.sparring_tab_circles_padding);
				lp.rightMargin = paddingPx;
				
				// 拓展用户可选项
				int index = 0;
				do
				{
					// 新建陪练类型按钮
					IconCheckView sportTab = new IconCheckView(this, 1, c.getInt(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("type_name")));
					LinearLayout tabView = sportTab.getRoot();
					tabView.setLayoutParams(lp);
					
					sportTabWrapper.addView(tabView);
					
					sportTabs.add(sportTab);
					
					// Only the row at index 0 is preselected: it sets sportId, highlights its tab
					// and runs the first search, while later rows are only added to the wrapper.
					if (index == 0)
					{
						// 如果是首个类型，默认选中
						sportId = sportTab.getItemId();
						sportTab.getCheckBox().setSelected(true);
						sportTab.getCheckBox().setTextColor(this.getResources().getColor(R.color.sports_orange));
						// 重置结果标志
						hasMore = false;
	
						// 重置筛选器并加载列表
						resetFilters();
						
						// resetFilters has already emptied sparringList, so the first search
						// starts from an empty list with the list view showing.
						this.emptyView.setVisibility(View.GONE);
						this.refreshLayout.setVisibility(View.VISIBLE);
						
						this.loadMore();
						
						this.listView.setIsPullableScrollViewUp(false);
					}
					
					index++;
				}
				while(c.moveToNext());
				
				// The wrapper goes into the scroll view only once every tab has been added to it.
				sportTabScroll.addView(sportTabWrapper);
				
				// 设置侦听器
				for (int i=0; i<sportTabs.size(); i++)
				{
					// Listeners are attached in a second pass after all tabs exist; each
					// SportItemClickListener gets both the activity and its own tab.
					CheckBox tabCheckBox = ((IconCheckView)sportTabs.get(i)).getCheckBox();

					tabCheckBox.setOnClickListener(new SportItemClickListener(this, (IconCheckView)sportTabs.get(i)));
				}
			}
		}
		db.close();
	}

	/**
     * 加载更多记录
     */
    final void loadMore()
    {
    	// 如果当前列表是脏数据或者正在加载，则不加载更多
    	if (dirty || loading)
    	{
        	// No thread is started while a search is running or the list is marked dirty. Instead
        	// the current state is shown: with rows, the list stays visible and a no-more-data
        	// toast appears; with no rows, the empty view replaces the list.
        	if (sparringList.size() > 0)	// 正常显示列表
        	{
        		if (hasMore)
        		{
                    // Reached only while hasMore is set, to end the pull-up load on refreshLayout.
                    refreshLayout.finishLoadMore(1);
            	}
                
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);

                ToastUtil.showToast(SparringActivity.this, "没有更多数据了");        		
        	}
        	else							// 结果列表为空
        	{
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
        	}
    	}
    	else
    	{
	    	// Set before the thread starts, so a second call that arrives before the search ends
	    	// takes the branch above instead of starting another thread.
	    	loading = true;

	    	SparringSearchThread sparringSearchThread = new SparringSearchThread(SparringActivity.this);
	    	sparringSearchThread.start();
    	}
    }

	/**
	 * Each map value is cast directly to Integer, String or Double under fixed keys, so every row
	 * map must hold those types; a missing numeric key throws when it is unboxed.
	 */
	final void bindItem(CoachItemView itemView, int position) {
		itemView.setShowCoach(false);
		
		HashMap item = (HashMap) sparringList.get(position);
		
		itemView.setCoachId(String.valueOf(item.get("sparring_id")));
		itemView.loadAvatar((String)item.get("head_pic_url"));
		itemView.setName((String)item.get("sparring_name"));
		
		int sexId = (Integer)item.get("sparring_sex");
		String sex_txt = "";
		if (sexId == 0) sex_txt = this.getString(R.string.sex_male);
		else
		if (sexId == 1) sex_txt = this.getString(R.string.sex_female);
		
		// The title is the price after a yen sign; for example, a price of 80 shows as ￥80.
		itemView.setTitle("￥" + (Integer)item.get("price"));
		
		int teachProjectId = (Integer)item.get("teach_project");
		// typeNames was filled with boxed Integer keys, and autoboxing teachProjectId gives an
		// equal Integer, so the lookup matches; an unknown id gives a null subtitle.
		String sub_text = (String) typeNames.get(teachProjectId);
		itemView.setSubtitle(sub_text);
		
		itemView.setCoachYears((Integer)item.get("teach_age"));
		
		int enterVenueStatus = (Integer)item.get("enter_venue_status");
		int fieldCostStatus = (Integer) item.get("field_cost_status");
		// The badge shows only when both statuses are 1; for example, 1 and 0 give INVISIBLE,
		// which keeps the badge's layout space.
		if (enterVenueStatus == 1 && fieldCostStatus == 1) {
			itemView.setBadgeVisibility(View.VISIBLE);
		} else {
			itemView.setBadgeVisibility(View.INVISIBLE);
		}
		
		itemView.setRating((Double)item.get("evaluate_score"));
		
		int evaluateCount = (Integer)item.get("evaluate_count");

		// Status 0 leaves the specialty as it is, status 1 looks up the city name, and any other
		// value does nothing.
		int doorServiceStatus = (Integer) item.get("door_service_status");
		if (doorServiceStatus == 0) {
		} else {
			if (doorServiceStatus == 1) {
				int cityId = (Integer) item.get("city_id");
				String cityName = "";
				// Cities are scanned within the activity's current provinceId, not the row's own
				// province; if no row's _id equals the item's city_id, the specialty is set to an
				// empty string.
				Cursor cityCursor = dbHelper.getCitiesByProvince(provinceId);
				if ((cityCursor != null) && (cityCursor.moveToFirst())) {
					do {
						if (cityCursor.getInt(cityCursor.getColumnIndex("_id")) == cityId) {
							cityName = cityCursor.getString(cityCursor
									.getColumnIndex("city_name"));
							break;
						}
					} while (cityCursor.moveToNext());
				}
				if (cityCursor != null) {
					cityCursor.close();
				}
				dbHelper.close();
				itemView.setSpecialty(cityName);
			}
		}
	}

	/**
	 * 重设筛选条件
	 */
	final void resetFilters()
	{
    	// 要求性别
    	sex = 0;
        // 日期
        weekDay = -1;
        // 开始时间
        startTime = -1;
        // 时长
        length = -1;
        // 场馆性质
        placeId = -1;
        // 所在省
		provinceId = prefs.getProvinceCode();
        // 所在市
        cityId = -1;
        // 所在区县
        countyId = 62;
        // 是否免费
        freeOnly = 1;
        // 排序方式为默认排序
        sortId = 0;
        
        // 清空陪练列表
        clearList();
	}
	
	/**
	 * 清空结果列表
	 */
	private void clearList()
	{
        sparringList.clear();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request 10013 with result 1000 changes state here; every other combination only
		// reaches the super call.
		switch (requestCode)
		{
		case 10013:
			
			switch(resultCode)
			{
			case 1000:
				
				// 拷贝当前筛选参数
				sportId = data.getExtras().getInt("result_sportid");
		        weekDay = data.getExtras().getInt("result_week");
		        startTime = data.getExtras().getInt("result_strat");
		        length = data.getExtras().getInt("result_length");
		        placeId = data.getExtras().getInt("result_placeid");
		        provinceId = data.getExtras().getInt("result_province_id");
		        cityId = data.getExtras().getInt("result_city_id");
		        countyId = data.getExtras().getInt("result_county_id");
		        freeOnly = data.getExtras().getInt("result_free");
		        sex = data.getExtras().getInt("result_sex");
		        sortId = data.getExtras().getInt("result_sort_id");
				
				// 设置参数后并重新搜索陪练
				for (int i=0; i<sportTabs.size(); i++)
				{
					IconCheckView sportTab = (IconCheckView)sportTabs.get(i);
					
					// If no tab's id equals the returned sportId, no highlight changes, but the
					// list below is still cleared and reloaded.
					if (sportTab.getItemId() == sportId)
					{
						sportTab.getCheckBox().setSelected(true);
						sportTab.getCheckBox().setTextColor(this.getResources().getColor(R.color.sports_orange));
						
						// 取消其他按钮的选中状态
						for (int j=0; j<sportTabs.size(); j++)
						{
							// Tabs are compared by their CheckBox object, so every tab except the
							// matching one is reset to the unselected colour.
							if (!((IconCheckView)sportTabs.get(j)).getCheckBox().equals(sportTab.getCheckBox()))
							{
								((IconCheckView)sportTabs.get(j)).getCheckBox().setSelected(false);
								((IconCheckView)sportTabs.get(j)).getCheckBox().setTextColor(this.getResources().getColor(R.color.sports_txt_unselected));
							}
						}
						
						// 将选中的运动项目滚动到可见区域
						int xpos = (int)sportTab.getRoot().getX();
						int ypos = (int)sportTabScroll.getY();
						// Scrolls horizontally to the tab's x offset inside the wrapper so that
						// the selected tab comes into view.
						sportTabScroll.smoothScrollTo(xpos, ypos);
						break;
					}
				}
				
				// 修改结果标记
				this.dirty = false;
				
				// 重置结果标志
				hasMore = false;
				
				// 清空列表视图
				clearList();

				// 重载列表视图
				this.emptyView.setVisibility(View.GONE);
				// dirty was cleared above, so it does not block the loadMore that follows; loading
				// still blocks it if a search is already running.
				this.refreshLayout.setVisibility(View.VISIBLE);
				
				// 加载数据
				this.loadMore();
				
				break;
			default:
				break;
			}
		break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 布置视图
		setContentView(R.layout.activity_sparring);
		
		prefs = new UserDataPreferences(this);
		
		// 隐藏操作条
		getActionBar().hide();

    	// dbHelper is kept for the life of the activity, because bindItem uses it again for city
    	// lookups.
    	dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
    	
		leftButton = (Button)findViewById(R.id.sparring_close_button);
		rightButton = (Button)findViewById(R.id.sparring_selection_button);
		leftArrow = (ImageView)findViewById(R.id.sparring_left_arrow);
		rightArrow = (ImageView)findViewById(R.id.sparring_right_arrow);
		sportTabScroll = (HorizontalScrollView)findViewById(R.id.sparring_sport_tab_scroll);
		
        refreshLayout = (PullToRefreshLayout)findViewById(R.id.sparring_refreshview);
        listView = (PullableListView)findViewById(R.id.sparring_listview);
        emptyView = (RelativeLayout)findViewById(R.id.empty_view);

        // 填充字符串资源
		sexLabels = getResources().getStringArray(R.array.sparring_sex_values);
		projectLabels = getResources().getStringArray(R.array.project_type_labels);
        
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // Pull-down refresh is delegated to PullRefreshListener, which is given this activity.
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
    	listView.setIsPullableScrollViewDown(false);

		//将陪练运动项目填充到map
		typeNames = new HashMap();
    	// Names here come from getCoachProjectTypes, while the tabs use getSparringProjectTypes;
    	// the ids are boxed to Integer keys for bindItem's lookup.
    	Cursor cursor = dbHelper.getCoachProjectTypes();
        if( cursor != null ) {
    		if(cursor.moveToFirst()) {
    			do {
    				int typeid = cursor.getInt(cursor.getColumnIndex("_id"));
    				String name = cursor.getString(cursor.getColumnIndex("type_name"));
    				
    				typeNames.put(typeid, name);
    				
    			}while (cursor.moveToNext());
    		}
        }
    	dbHelper.close();

    	leftArrow.setVisibility(View.INVISIBLE);
    	rightArrow.setVisibility(View.INVISIBLE);
    	
    	// 新建列表数据适配器
        adapter = new SparringAdapter(SparringActivity.this);
        // The adapter must be in place before loadSportTabs runs, because its first-tab branch
        // calls loadMore; loadSportTabs also needs every view found above.
        listView.setAdapter(adapter);
		
		// 填充动作按钮
		setupLeftButton();
		setupRightButton();
		
		// 填充陪练类型按钮
		loadSportTabs();
	}

	@Override
	protected void onResume() {
		// Redraws rows from the current sparringList when the screen returns to the foreground.
		super.onResume();
		// 重载界面
		refreshAdapter();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Each time the activity stops, this removes the entry keyed "16" from the shared
		// ImageLoader cache.
		reportPageView();
	}

	private void reportPageView() {
		ImageLoader.getInstance().removeFromCache("16");
	}
}
