/*
 * Builds the sparring filter screen. onCreate reads the preselected sport id from the intent,
 * loads open provinces, cities and counties and the sparring project names from the database, then
 * finds the views, fills in default labels and a province/city summary, and attaches one listener
 * object to each row and button. loadRegionData has to run before the summary step, because the
 * default province and city are looked up in provinceIds and cityIds. The listener classes are
 * built with this activity, and the package-private selection fields and the enable/mark helpers
 * are open to them. onActivityResult takes the sport chooser's answer and updates sportValue and
 * selectedSportId.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.common.ServiceOptions;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class SparringSelectionActivity extends BaseActivity {

	// 用户数据存储首选项
	private UserDataPreferences prefs = null;
	
	/**
	 * These are read once when the activity object is created and stay fixed afterwards. month
	 * adds 1 because Calendar.MONTH is zero-based (March gives 2 + 1 = 3), and DAY_OF_WEEK runs
	 * from 1 for Sunday to 7 for Saturday.
	 */
	private Calendar	calendar = Calendar.getInstance();
	final int year = calendar.get(Calendar.YEAR);
	final int month = calendar.get(Calendar.MONTH) + 1;
	final int day = calendar.get(Calendar.DAY_OF_MONTH);
	final int weekDayIndex = calendar.get(Calendar.DAY_OF_WEEK);
	
	// 当前运动项目
    int selectedSportId = -1;
    // 选择的星期
    int selectedWeekDay = -1;
    // 选择的开始时间
    int selectedStartHour = -1;
    // 选择的陪练时长
    int selectedLength = -1;
    // 选择的场馆性质
    int selectedPlaceId = 0;
    // 选择的省
    int selectedProvinceId = -1;
    // 选择的市
    int selectedCityId = -1;
    // 选择的区
    int selectedCountyId = 62;
    // 选择的区县（地区选择器中）
    int defaultCountyId = 62;
    // 是否免费
    int selectedFree = 1;
    // 要求性别
    int selectedSex = 0;
    // 列表排序方式
    int selectedSortId = 0;
    
    /**
     * Keys are String ids read with getString, so every lookup converts the int id with
     * String.valueOf first.
     */
    private HashMap sportNames = new HashMap();
	// 所有省的 id
	ArrayList provinceIds = new ArrayList();
	/**
	 * Parallel to provinceIds: index i of each list describes the same province.
	 */
	ArrayList provinceNames = new ArrayList();
	// 所有城市的 id
	HashMap cityIds	= new HashMap();
	/**
	 * Both maps are keyed by province id and hold lists in the same cursor order, so index i of
	 * cityIds and cityNames describes the same city.
	 */
	HashMap cityNames = new HashMap();
	// 所有区县的 id
	HashMap countyIds = new HashMap();
	/**
	 * Both maps are keyed by city id, and each list begins with the 62 / 不限 entry that
	 * loadRegionData puts in front.
	 */
	HashMap countyNames	= new HashMap();
	// 所有时间的列表
	ArrayList timeOptions = new ArrayList();
	// 所有时长的列表
	HashMap<String, Integer>	lengthOptions = new HashMap();
	
	// 不限选项
	String[] unlimitedLabels = {"不限"};
	
	// 星期选择轮子
	WheelView	dayWheel = null;
	// 小时选择轮子
	WheelView	hourWheel = null;
	// 分钟选择轮子
	WheelView	minuteWheel = null;
	// 城市选择轮子
	WheelView	cityWheel = null;
	
	// 尺寸参数
	DisplayMetrics	metrics;	// 屏幕参数
	private final int rowHeight = 32;
	private final int padding = 8;
	private final int gap = 6;
	private final int textSize = 22;
	private final int marginDp = 4;
	
	// 组件引用
	TextView areaValue;
	TextView timeValue;
	private TextView sportValue;
	
    private RelativeLayout sportRow;
    private RelativeLayout timeRow;
    private RelativeLayout dateRow;
    private RelativeLayout weekRow;
    private RelativeLayout lengthRow;

	// 省级选择按钮
	TextView	provinceView;
	// 城市选择按钮
	TextView	cityView;
	// 日选择按钮
	TextView	dayView;
	// 小时选择按钮
	TextView	hourView;
	// 分钟选择按钮
	TextView	minuteView;
	
	// 地区选择标签
	TextView	regionLabel;
	// 日期标签
	TextView	dateLabel;
	// 时间标签
	TextView	timeLabel;
	// 时长标签
	TextView	lengthLabel;
	// 性别标签
	TextView	sexLabel;

	// 地区选择节点
	RelativeLayout dayRow;
	
	// 地区概述
	TextView	summaryView;
	// 区县选择节点按钮
	TextView	countyView;
	
    // 按钮
    private Button confirmButton;
    private Button resetButton;
    
    // 数据库
	private SportsDatabaseHelper dbHelper = null;
	
	// 各元素的初始化标志
	boolean initialized = false;
	
	/**
	 * 设置确认按钮侦听器
	 */
    private void setupConfirmButton() {
		confirmButton.setOnClickListener(new SparringConfirmFinishListener(this));
	}

    /**
     * 标记已选择按钮
     * @param targetView 目标按钮
     */
    final void markSelectedDisabled(TextView targetView)
    {
		// 验证按钮
		if (targetView != null)
		{
	    	// 设置颜色
	    	targetView.setTextColor(SparringSelectionActivity.this.getResources().getColor(R.color.sports_orange));
	    	// Does the same two steps as markDisabled in the other order; a null view is ignored.
	    	targetView.setEnabled(false);
		}
    }

	/**
	 * 设置重置按钮监听器
	 */
	private void setupResetButton() {
		resetButton.setOnClickListener(new ConfirmResultClickListener(this));
	}
	
    /**
     * 禁用此按钮
     * @param targetView 目标按钮
     */
    final void markDisabled(TextView targetView)
    {
		// 验证按钮
		if (targetView != null)
		{
	    	// 设置颜色
	    	targetView.setEnabled(false);
	    	targetView.setTextColor(SparringSelectionActivity.this.getResources().getColor(R.color.sports_orange));
		}
    }

    /**
     * 设置运动项目按钮监听器
     */
    private void setupSportRow() {
		sportRow.setOnClickListener(new CourseScreenClickListener(this));
	}

    /**
     * 设置时段按钮监听器
     */
    private void setupTimeRow() {
		timeRow.setOnClickListener(new TimeFilterPopupClickListener(this));
	}

    /**
     * 设置"哪天"按钮监听器
     */
    private void setupDateRows()
    {
    	// Despite their names, these rows are handed address, region-picker and sort-dialog
    	// listeners respectively.
    	dateRow.setOnClickListener(new AddressDialogClickListener(this));
    	weekRow.setOnClickListener(new RegionPickerClickListener(this));
    	lengthRow.setOnClickListener(new SparringSortDialogClickListener(this));
    }
    
	/**
	 * 设置省级选择按钮监听器
	 */
	private void setupProvinceLink()
	{
		provinceView.setOnClickListener(new ModeOneClickListener(this));
	}

	/**
	 * 设置城市选择按钮监听器
	 */
	private void setupCityLink()
	{
		cityView.setOnClickListener(new ModeZeroClickListener(this));
	}
	
	/**
	 * 设置星期几选择按钮监听器
	 */
	private void setupDayLink()
	{
		dayView.setOnClickListener(new SexAnyClickListener(this));
	}
	
	/**
	 * 设置陪练时长选择按钮监听器
	 */
	private void setupHourLink()
	{
		hourView.setOnClickListener(new SexFemaleClickListener(this));
	}
	
	/**
	 * 设置陪练时间选择按钮监听器
	 */
	private void setupMinuteLink()
	{
		minuteView.setOnClickListener(new SexMaleClickListener(this));
	}
	
	/**
	 * Undoes markDisabled for the day, hour and minute views by enabling them again and restoring
	 * the unselected text colour.
	 */
	final void enableHourOptions() {
		this.minuteView.setEnabled(true);
		this.hourView.setEnabled(true);
		dayView.setEnabled(true);
		
		this.minuteView.setTextColor(this.getResources().getColor(R.color.sports_txt_unselected));
		this.hourView.setTextColor(this.getResources().getColor(R.color.sports_txt_unselected));
		this.dayView.setTextColor(this.getResources().getColor(R.color.sports_txt_unselected));
	}
	
	/**
	 * Does the same for the province and city views only.
	 */
	final void enableProvinceOptions() {
		this.provinceView.setEnabled(true);
		this.cityView.setEnabled(true);
		
		this.provinceView.setTextColor(this.getResources().getColor(R.color.sports_txt_unselected));
		this.cityView.setTextColor(this.getResources().getColor(R.color.sports_txt_unselected));
	}

	private void loadRegionData()
	{
		// All six collections are cleared first, so calling this again rebuilds them instead of
		// adding duplicates.
		provinceIds.clear();
		provinceNames.clear();
		cityIds.clear();
		cityNames.clear();
		countyIds.clear();
		countyNames.clear();
		
		// 读取省级数据
		Cursor c = dbHelper.getOpenProvinces();
		
		if (c != null)
		{
			if ( c.moveToFirst() )
			{
				do {
					int id = c.getInt(c.getColumnIndex("_id"));
					String name = c.getString(c.getColumnIndex("province_name"));
					
					provinceIds.add(id);
					provinceNames.add(name);
				} while(c.moveToNext());
			}
		}
		
		// 读取城市数据
		Cursor c2 = dbHelper.getOpenCities();
		
		if (c2 != null)
		{
			if ( c2.moveToFirst() )
			{
				do {
					int province_id = c2.getInt(c2.getColumnIndex("province_id"));
					int city_id = c2.getInt(c2.getColumnIndex("_id"));
					String name = c2.getString(c2.getColumnIndex("city_name"));
					
					// 将此城市 id 组织至省级 ArrayList
					ArrayList<Integer> existCities = (ArrayList<Integer>)cityIds.get(province_id);
					// The first city of a province creates its list and later ones are appended;
					// for example, cities 10 and 11 of province 1 give {1: [10, 11]}.
					if( existCities != null )
					{
						existCities.add(city_id);
					}
					else
					{
						ArrayList<Integer> ids = new ArrayList<Integer>();
						ids.add(city_id);
						cityIds.put(province_id, ids);
					}

					// 将此城市名组织至省级 ArrayList
					ArrayList<String> existCityNames = (ArrayList<String>)cityNames.get(province_id);
					if( existCityNames != null )
					{
						existCityNames.add(name);
					}
					else
					{
						ArrayList<String> names = new ArrayList<String>();
						names.add(name);
						cityNames.put(province_id, names);
					}
				} while(c2.moveToNext());
			}
		}

		// 填充区县数据
		Cursor c3 = dbHelper.getOpenCounties();
		
		if (c3 != null)
		{
			if ( c3.moveToFirst() )
			{
				do {
					int city_id = c3.getInt(c3.getColumnIndex("city_id"));
					// The county id is read from the bit_id column, while the city it belongs to
					// comes from city_id.
					int county_id = c3.getInt(c3.getColumnIndex("bit_id"));
					String name = c3.getString(c3.getColumnIndex("county_name"));
					
					// 将此区县 id 组织至城市 ArrayList
					ArrayList<Integer> existCounties = (ArrayList<Integer>)countyIds.get(city_id);
					if( existCounties != null )
					{
						existCounties.add(county_id);
					}
					else
					{
						// A new city's list starts with 62 ahead of its first county, just as the
						// name list starts with 不限, which keeps the two lists aligned by index;
						// for example, counties 5 and 7 of city 3 give [62, 5, 7].
						ArrayList<Integer> ids = new ArrayList<Integer>();
						// 首项为"不限"
						ids.add(62);
						ids.add(county_id);
						countyIds.put(city_id, ids);
					}

					// 将此区县名组织至城市 ArrayList
					ArrayList<String> existCountyNames = (ArrayList<String>)countyNames.get(city_id);
					if( existCountyNames != null )
					{
						existCountyNames.add(name);
					}
					else
					{
						ArrayList<String> names = new ArrayList<String>();
						names.add("不限");
						names.add(name);
						countyNames.put(city_id, names);
					}
				} while(c3.moveToNext());
			}
		}
		
		// Closed once, after all three cursors have been read.
		dbHelper.close();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For 10007/1000 the super call happens only when data is non-null; every other
		// combination is passed to super.
		switch(requestCode)
		{
		case 10007:
			
			switch(resultCode)
			{
			case 1000:
				
				if (data != null)
				{
					int temp = data.getExtras().getInt("screen_sport_id");
					// An id that is not in sportNames clears the label and leaves selectedSportId
					// unchanged.
					if (sportNames.get(String.valueOf(temp)) != null)
					{
						this.sportValue.setText((String)sportNames.get(String.valueOf(temp)));
						
						this.selectedSportId = temp;
					}
					else
					{
						this.sportValue.setText("");
					}
				
					super.onActivityResult(requestCode, resultCode, data);
				}
				
				break;
			default:
				
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
			
			break;
		default:
			
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 展现视图
        setContentView(R.layout.activity_sparring_selection);
		
        getActionBar().hide();

        // With no extras, selectedSportId stays -1; with extras that lack the key, getInt gives 0.
        Bundle b = getIntent().getExtras();
        if (b != null)
        {
        	selectedSportId = b.getInt("selected_sport_id");
        }
        
		prefs = new UserDataPreferences(this);
		
        // 打开数据库
    	dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
    	
    	// 填充对应数据
    	loadRegionData();
    	
		// Ids are read as strings so the keys match the String.valueOf lookups used later.
		Cursor c = dbHelper.getSparringProjectTypes();
        if( c != null ) {
    		if(c.moveToFirst()) {
    			do {
    				String name = c.getString(c.getColumnIndex("type_name"));
    				String id = c.getString(c.getColumnIndex("_id"));
    				
    				sportNames.put(id, name);
    				
    			}while (c.moveToNext());
    		}
        }

        // 关闭数据库
		dbHelper.close();

		// 获取按钮引用
		confirmButton = (Button)findViewById(R.id.sparring_selection_confirm_button);
		resetButton = (Button)findViewById(R.id.sparring_selection_reset_button);
		sportRow = (RelativeLayout)findViewById(R.id.sparring_sport_row);
		timeRow = (RelativeLayout)findViewById(R.id.sparring_time_row);
		dateRow = (RelativeLayout)findViewById(R.id.sparring_date_row);
		weekRow = (RelativeLayout)findViewById(R.id.sparring_week_selection_row);
		lengthRow = (RelativeLayout)findViewById(R.id.sparring_length_selection_row);
		// 项目选择内容显示控件
		areaValue = (TextView)this.findViewById(R.id.sparring_area_value);
		timeValue = (TextView)this.findViewById(R.id.sparring_time_value);
		// 运动项目选择内容显示控件
		sportValue = (TextView)this.findViewById(R.id.sparring_sport_type_selection);
		// 省级行政区域选择器
		provinceView = (TextView)this.findViewById(R.id.sparring_region_selection_province);
		cityView = (TextView)this.findViewById(R.id.sparring_region_selection_city);
		// 星期几选择按钮
		dayView	=	(TextView)findViewById(R.id.sparring_region_selection_day);
		// 小时选择按钮
		hourView = (TextView)findViewById(R.id.sparring_region_selection_hour);
		// 分钟选择按钮
		minuteView = (TextView)findViewById(R.id.sparring_region_selection_minute);
		// 概述
		summaryView = (TextView)this.findViewById(R.id.sparring_region_selection_content);
		// 区县选择区域
		countyView = (TextView)this.findViewById(R.id.sparring_region_selection_county);
		
		// 填充"当前正在搜索的项目"列表
		if (sportNames.get(String.valueOf(selectedSportId)) != null)
		{
			this.sportValue.setText((String)sportNames.get(String.valueOf(selectedSportId)));
		}
		else
		{
			this.sportValue.setText("");
		}
		
		// 填充星期几
		this.areaValue.setText("不限");
		
		// 填充时间
		this.timeValue.setText(ServiceOptions.trainingServices[0]);
		
		// The stored province code goes into selectedCityId and is checked against provinceIds.
		selectedCityId = prefs.getProvinceCode();

		selectedCountyId = 0;
		
		String provinceName = "";
		// indexOf boxes the int and compares it with equals, so it matches the Integer ids stored
		// by loadRegionData. A code that is not among the open provinces falls back to index 0,
		// which needs at least one open province to exist.
		int provinceIndex = provinceIds.indexOf(selectedCityId);
		if (provinceIndex < 0 || provinceIndex >= provinceIds.size()) {
			selectedCityId = (int) provinceIds.get(0);
			provinceName = (String) provinceNames.get(0);
		} else {
			provinceName = (String) provinceNames.get(provinceIndex);
		}
		
		String cityName = "";
		ArrayList<Integer> cityIdList =  (ArrayList<Integer>)cityIds.get(selectedCityId);
		ArrayList<String> cityNameList =  (ArrayList<String>)cityNames.get(selectedCityId);

		// The first city of the province is the default. If the province has no open cities,
		// selectedCountyId stays 0 and cityName stays empty.
		if ((cityIdList != null) && (cityNameList != null)) {
			selectedCountyId = (int) cityIdList.get(0);
			cityName = (String) cityNameList.get(0);
		}

        // 默认选中不限按钮
        defaultCountyId = 62;
        
        // 决定是否显示地区概述
        String summary = "";
        // Different names give "province city", and equal names show just one. With an empty
        // cityName, the result is the province name followed by a space.
        if (!provinceName.equals(cityName))
        {
        	summary = provinceName + " " + cityName;
		}
        else
        {
        	summary = provinceName;
        }
        summaryView.setText(summary);

        // 获得屏幕参数
        metrics = new DisplayMetrics();
		// Fills metrics with the default display's size and density.
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        // 设置按钮侦听器
        setupConfirmButton();
        // Listeners are attached only after every view has been found, since each setup method
        // uses its view directly.
        setupResetButton();
        setupSportRow();
        setupTimeRow();
        setupDateRows();
        setupProvinceLink();
        setupCityLink();
        setupDayLink();
        setupHourLink();
        setupMinuteLink();
	}
}
