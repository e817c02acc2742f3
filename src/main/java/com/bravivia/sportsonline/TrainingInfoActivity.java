/*
 * Shows the detail page for one training course. onCreate reads the course id and map position
 * from the intent extras and binds every view. It then sets up a fixed map with one marker, reads
 * project type names from the local database into projectNames and registers the click listeners,
 * and starts a fetch thread as its last step. Once trainInfo holds the course fields and
 * dataLoaded is true, showTrainInfo and showCoachDetails copy them into the views, reading each
 * one with the key strings set in the constructor. Map lifecycle calls are forwarded, and onResume
 * reloads the images after onStop has dropped the avatar cache.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bravivia.sportsonline.common.ServiceOptions;
import com.bravivia.sportsonline.customview.ScrollViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.uicontrol.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 培训详情
public class TrainingInfoActivity extends BaseActivity {
		
	/**
	 * Sets the map keys that every later read of trainInfo uses. The key fields are blank finals,
	 * so Java requires each one to be assigned here, and changing a string here changes which
	 * entry a view shows.
	 */
	public TrainingInfoActivity(){
		
		trainIdKey = "train_id";//培训编号
		trainNameKey = "train_name";//培训名称
		projectIdKey= "train_project_id";//项目编号
		propagandaKey = "train_propaganda";//一句话宣传
		special1Key = "train_special1";//专长1
		special2Key = "train_special2";//专长2
		special3Key = "train_special3";//专长3
		maxCountKey = "train_max_count";//最大名额
		curCountKey = "train_cur_count";//当前名额
		priceKey = "train_price";//价格
		fitCrowdKey = "train_fit_crowd";//适合人群
		courseTypeKey = "train_course_type";//课程类别
		courseCountKey = "train_course_count";//课程标准节数
		startDateKey = "train_start_date";//开训日期
		endDateKey = "train_end";//结束日期
		planKey = "train_plan";//培训计划
		provinceIdKey = "train_province_id";//省
		cityIdKey = "train_city_id";//市
		countyIdKey = "train_county_id";//区
		addressKey = "train_address";//详细地址
		trafficKey = "train_traffic";//交通路线
		synopsisKey = "train_synopsis";//简介
		noteKey = "train_note";//注意事项
		showImageKey = "train_show_image";//展示图
		headImageKey = "train_head_image";//教练头像
		coachNameKey = "train_coach_name";//教练姓名
		coachSexKey = "train_coach_sex";//教练性别
		coachAgeKey = "train_coach_age";//教练年龄
		coachHeightKey = "train_coach_height";//教练身高
		coachWeightKey = "train_coach_weight";//教练体重
		coachTeachAgeKey = "train_coach_teach_age";//教练教学年限
		evaluateStarKey = "train_evaluate_star";//评价星级
			
	}

	/**
	 * Created by a field initializer, which runs before the constructor body, and given this
	 * activity.
	 */
	TrainingInfoHandler taskHelper = new TrainingInfoHandler(this);

	//头部
	private RelativeLayout headerLayout;
	private TextView titleText;// Activity标题
	private ImageView backButton;// 关闭Activity按钮
	private ImageView favoriteButton;// 收藏
	private ImageView callButton;// 电话
	private Button enrollButton;// 报名
	
	private ScrollViewEx scrollView;
	
	private ViewPager imagePager;// 照片
	private LinearLayout indicatorLayout;//照片下方圆圈
	/**
	 * Dots under the image pager, one per image URL, built only by showImages.
	 */
	ImageView[] indicators;	
	private TextView propagandaText;// 一句话宣传
	private LinearLayout skillLayout;
	/**
	 * Rebuilt by each addSkillViews call; showSkills writes into these views only when their count
	 * equals the skill list size.
	 */
	private List skillViews;// 专长标签
	final private int spacingDpIndex = 2;//marginRight内外边距的索引
	final private int maxSkillCount = 5;// 最大专长个数
	final private int defaultSkillCount = 1;// 默认专长个数
	private TextView enrollInfoText;// 已报名：3/8（已经报名人数/可报名人数）
	private TextView headerNameText;// 培训名称
	private TextView dateRangeText;// 开训日期 - 结束日期
	private TextView priceText;// 价格
	private TextView courseTypeLabel;// 课程类型标签
	private RoundImageView coachAvatar;// 教练头像
	private TextView coachNameText;// 教练名称
	private RatingBar ratingBar;//教练评分
	private TextView starText;// 评分星星数量：xx分
	private TextView coachInfoText;// 教练信息男 20 170cm 88kg
	private TextView teachAgeText;// 教学资历
	private TextView projectText;// 所在项目
	private TextView courseNameText;// 课程名称
	private TextView fitCrowdText;// 适合人群
	private TextView courseTypeText;// 课程类型
	private TextView courseCountText;// 课程标准节数
	private TextView extraText;// 是否来接送
	TextView planText;// 培训计划
	private TextureMapView mapView;// 地图
	private AMap aMap = null;
	private TextView addressText;// 详细地址
	TextView trafficText;// 交通路线
	TextView synopsisText;// 培训简介
	/**
	 * Pager URLs; showImages replaces this on each call with a one-element array holding the show
	 * image.
	 */
	String[] imageUrls;
	int currentPage = 0;
	private String[] reservedTexts = new String[7];
	TextView descriptionExpandView;//"更多"按钮
	TextView planMoreView;
	TextView addressMoreView;
	TextView trafficMoreView;
	TextView synopsisMoreView;
	TextView noteMoreView;
	TextView reviewMoreView;
	TextView photoMoreView;
	TextView noteText;// 注意事项
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_training_info);
		getActionBar().hide();// 隐藏掉标题栏
		
		// 获取intent传递过来的值
		Bundle bundle = getIntent().getExtras();
		// Without extras trainId stays empty and both coordinates stay 0.0, so the map is centred
		// on 0,0 and the marker has no title or snippet.
		if (bundle != null) {
			trainId = bundle.getString("train_id");
			longitude = bundle.getDouble("Longitude");
			latitude = bundle.getDouble("Latitude");
			city = bundle.getString("city");
			address = bundle.getString("address");
		}
		
		// The helper must exist before the cursor query below, and it is closed again as soon as
		// projectNames has been read.
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		
		loadControl();
		
		// 构造地图对象
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		
		// The map is fetched once. The zoom and scale controls and all gestures are turned off, so
		// the user cannot pan or zoom it and it acts as a fixed preview. Clicks still reach the
		// listeners set below.
		if (aMap == null) {
			aMap = mapView.getMap();
			UiSettings settings = aMap.getUiSettings();
			settings.setScaleControlsEnabled(false);
			settings.setZoomControlsEnabled(false);
			settings.setAllGesturesEnabled(false);
		}
		
		//地图中心经纬度
	    LatLng latlng = new LatLng(longitude, latitude);
	    //移动可视区域的中心
	    aMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
	    //缩放层级
	    aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
	    
	    // One marker at the point the camera was moved to, with the city as title and the address
	    // as snippet.
	    MarkerOptions markerOptions= new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.title(city).snippet(address);
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
        aMap.addMarker(markerOptions);
        
        aMap.setOnMapClickListener(new TrainingInfoMapClickListener(this));
        
        //点击信息窗口的监听事件
        aMap.setOnInfoWindowClickListener(new HideInfoWindowListener(this));
        
        // These four "more" links start hidden; the plan, traffic, coach and review links keep the
        // visibility the layout gives them.
        addressMoreView.setVisibility(View.GONE);
        synopsisMoreView.setVisibility(View.GONE);
        noteMoreView.setVisibility(View.GONE);
        photoMoreView.setVisibility(View.GONE);
        
        // Fills projectNames with _id to type_name pairs for showCoachDetails. A null or empty
        // cursor leaves the table empty, and every project name then shows blank.
        Cursor cursor = dbHelper.getCoachProjectTypes();
		if (cursor != null && cursor.moveToFirst())
	    {
            
	        do
	        {
	            int id = cursor.getInt(cursor.getColumnIndex("_id"));
	            String name = cursor.getString(cursor.getColumnIndex("type_name"));
	            
	            // cursor.getInt is boxed to Integer, which matches the Integer.valueOf keys used
	            // for the lookup in showCoachDetails.
	            projectNames.put(id, name);
	        }
	        while (cursor.moveToNext());
	    }
		dbHelper.close();
        
		// 注册监听事件
		setupBackButton();
		setupFavoriteButton();
		setupCallButton();
		setupEnrollButton();
		setupPlanButton();
		setupAddressButton();
		setupTrafficButton();
		setupSynopsisButton();
		setupCoachMoreButton();
		setupNoteButton();
		setupReviewButton();
		setupPhotoButton();
		setupScrollTouch();
		
		// Started only after every view field is bound and projectNames is filled.
		new TrainDetailFetchThread(this).start();
	}

	
	/**
	 * Binds the view fields from activity_training_info. It must run after setContentView and
	 * before mapView.onCreate and the setup methods, which all use these fields. The pager and the
	 * dot layout are looked up later, in showImages.
	 */
	private void loadControl(){
		
		headerLayout = (RelativeLayout) findViewById(R.id.id_header_layout);
		titleText = (TextView) findViewById(R.id.id_acticvity_title);
		backButton = (ImageView) findViewById(R.id.back_button);
		favoriteButton = (ImageView) findViewById(R.id.action_favorite);
		callButton = (ImageView) findViewById(R.id.action_call);
		enrollButton = (Button) findViewById(R.id.id_enroll_button);
		scrollView = (ScrollViewEx) findViewById(R.id.id_train_scrollview);
		// 一句话宣传
		propagandaText = (TextView) findViewById(R.id.id_train_propaganda);
		skillLayout = (LinearLayout) findViewById(R.id.id_skill2);
		enrollInfoText = (TextView) findViewById(R.id.id_label_enroll);// 已报名人数
		headerNameText = (TextView) findViewById(R.id.id_train_name);// 培训名称
		// 开训日期
		dateRangeText = (TextView) findViewById(R.id.id_start_end_date);
		// 价格
		priceText = (TextView) findViewById(R.id.id_price_text);
		courseTypeLabel = (TextView) findViewById(R.id.id_course_type);
		// 教练头像
		coachAvatar = (RoundImageView) findViewById(R.id.roundImageView);
		coachNameText = (TextView) findViewById(R.id.id_employee_name);// 教练名称
		ratingBar = (RatingBar) findViewById(R.id.id_ratingBar);
		starText = (TextView) findViewById(R.id.id_star_count);// 评分星星数量：xx分
		// 教练信息
		coachInfoText = (TextView) findViewById(R.id.id_employee_info);
		teachAgeText = (TextView) findViewById(R.id.id_teach_experience);// 教学资历
		projectText = (TextView) findViewById(R.id.id_project_category);// 所在项目
		courseNameText = (TextView) findViewById(R.id.id_project_category2);// 课程名称
		fitCrowdText = (TextView) findViewById(R.id.id_fit_group);// 适合人群
		courseTypeText = (TextView) findViewById(R.id.id_course_type2);// 课程类型
		courseCountText = (TextView) findViewById(R.id.id_course_period);// 课程标准节数
		extraText = (TextView) findViewById(R.id.id_serve);// 是否来接送
		planText = (TextView) findViewById(R.id.id_plan_description);// 培训计划
		planMoreView = (TextView)findViewById(R.id.id_plan_more);//"更多"按钮
		addressMoreView = (TextView)findViewById(R.id.id_address_more);// 详细地址的"更多"按钮
		mapView = (TextureMapView) findViewById(R.id.id_mapview);// 地图
		addressText = (TextView) findViewById(R.id.id_addr_info);// 详细地址
		trafficText = (TextView) findViewById(R.id.id_traffic_info);// 交通路线
		trafficMoreView = (TextView)findViewById(R.id.id_traffic_more);
		synopsisMoreView = (TextView)findViewById(R.id.id_introduction_more);//简介的"更多"按钮
		synopsisText = (TextView) findViewById(R.id.id_introduction_description);// 培训简介
		descriptionExpandView = (TextView)findViewById(R.id.id_coach_more);
		noteMoreView = (TextView)findViewById(R.id.id_attention_more);//注意事项"更多"按钮
		noteText = (TextView) findViewById(R.id.id_attention_description);// 注意事项
		reviewMoreView = (TextView)findViewById(R.id.id_review_more);
		photoMoreView = (TextView)findViewById(R.id.id_photo_more);
		
	}
	
	private void setPropaganda(String propaganda) {
		propagandaText.setText(propaganda);

	}

	/**
	 * Adds skillCount tags with default text to skillLayout. For 3 skills it creates three
	 * TextViews and gives the first two a right margin through one LayoutParams object they share.
	 * The last view keeps default parameters and so gets no right margin. With 0 skills nothing is
	 * added and skillViews is empty.
	 */
	private void addSkillViews(int skillCount) {
		skillViews = new ArrayList();
		//LinearLayout.LayoutParams就是TextView外边框的属性，一般TextView如果这个属性不设（布局文件里面<TextView>标签里面的layout_后面的属性）就会在下拉列表里面全部叠加起来
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < skillCount; i++) {
			TextView textView = new TextView(this);
			//间隔多个属性，
			if (skillCount > 1 && i >= 0 && i < (skillCount - 1)) {
				//设置它右边的距离
				layoutParam.rightMargin = (int) getResources().getDimension(R.dimen.skill_spacing_dp_2);//textview_spacing_2
				textView.setLayoutParams(layoutParam);
			}
			// Horizontal padding uses skill_spacing_dp_2 and vertical padding skill_spacing_dp_1;
			// getDimension returns pixels, truncated to int here.
			int padding = (int) getResources().getDimension(R.dimen.skill_spacing_dp_2);//textview_spacing
			textView.setPadding(padding, (int) getResources().getDimension(R.dimen.skill_spacing_dp_1), padding,(int) getResources().getDimension(R.dimen.skill_spacing_dp_1));//textview_spacing_1
			textView.setBackgroundColor(getResources().getColor(R.color.label_background));
			textView.setText(getResources().getString(R.string.default_skill));
			textView.setTextColor(getResources().getColor(R.color.label_text_color));
			skillViews.add(textView);
			skillLayout.addView(textView);
		}
	}

	/**
	 * Walks the views from last to first while reading the list from the start. With skills A, B
	 * and C, the last tag shows A and the first shows C. If the sizes differ, nothing is written
	 * and the tags keep their default text.
	 */
	public void showSkills(ArrayList skillList) {

		if (skillList.size() == skillViews.size()) {
			//因为要从左往右摆放，简单点就从右往左摆放
			int j = 0;
			for (int i = skillViews.size() - 1; i >= 0; i--) {
				TextView textView = (TextView) skillViews.get(i);
				if (textView != null) {
					textView.setText((CharSequence) skillList.get(j++));

				}
			}
		}

	}

	/**
	 * Only types 0 and 1 set the label; any other value leaves its current text.
	 */
	private void showCourseType(int type) {
		if (type == 0)
			courseTypeLabel.setText(ServiceOptions.courseTypes[type]);
		else if (type == 1)
			courseTypeLabel.setText(ServiceOptions.courseTypes[type]);
	}

	private void setTitle(String title) {
		titleText.setText(title);
	}

	/**
	 * The format takes the current count first, so maxCount "8" and currentCount "3" give 已报名：3/8.
	 */
	private void showEnrollCount(String maxCount, String currentCount) {
		enrollInfoText.setText(String.format("已报名：%s/%s",currentCount,maxCount));
	}

	private void setupBackButton() {
		backButton.setOnClickListener(new CloseTrainingInfoListener(this));
	}


	private void setHeaderName(String title) {
		headerNameText.setText(title);

	}

	private void showDateRange(String startDate, String endDate) {

		dateRangeText.setText(String.format("%s至%s", startDate, endDate));
	}

	/**
	 * The price string goes into the price_string format unchanged, so any rounding or units must
	 * already be in it.
	 */
	private void showPrice(String price) {
		String formatString = getResources().getString(R.string.price_string);
		String text = String.format(formatString, price);
		priceText.setText(text);
	}

	private void setupFavoriteButton() {
		favoriteButton.setOnClickListener(new TrainingFavoriteNoOpListener(this));
	}

	private void setupCallButton() {
		callButton.setOnClickListener(new NoOpSecondClickListener(this));
	}

	private void setupEnrollButton() {
		enrollButton.setOnClickListener(new NoOpThirdClickListener(this));
	}
	
	/**
	 * Loads the avatar into the shared tempLevel1Dir with 150 and 150 and the key "12".
	 * reportPageExit removes that same key from the cache.
	 */
	private void loadCoachAvatar(String coachImage) {
		ImageLoader l = ImageLoader.getInstance();
		l.displayWithPlaceholder(coachImage, l.tempLevel1Dir, 150, 150, "12",coachAvatar);

	}

	private void setCoachName(String coachName) {
		coachNameText.setText(coachName);
	}

	/**
	 * Looks up the pager and the dot layout on each call, wraps the single URL in imageUrls and
	 * sets a new adapter. Dots and a page-change listener are added only for more than one URL,
	 * with the first dot drawn as current.
	 */
	private void showImages(String imagesUrl) {
		imagePager = (ViewPager) findViewById(R.id.id_showimages);
		indicatorLayout =(LinearLayout)findViewById(R.id.id_show_images_points);
		imageUrls = new String[1];
		imageUrls[0] = imagesUrl;
		TrainingInfoImagePagerAdapter imagePagerAdapter = new TrainingInfoImagePagerAdapter(this);
		   
		imagePager.setAdapter(imagePagerAdapter);
		
		if(imageUrls.length>1){//多张照片才添加小圆点
			indicators = new ImageView[imageUrls.length];
			for(int i=0;i<indicators.length;i++){
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(10,10));
				indicators[i]=imageView;
				if(i==0){
					indicators[i].setBackgroundResource(R.drawable.current_indicator);
				}else{
					indicators[i].setBackgroundResource(R.drawable.indicator);
				}
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));			
				layoutParams.leftMargin=(int)getResources().getDimension(R.dimen.indicator_left);
				layoutParams.rightMargin=(int)getResources().getDimension(R.dimen.indicator_right);
				
				indicatorLayout.addView(imageView,layoutParams);
			}
		    //PagePositionChangeListener和图片下方的圆圈指示器有关
			PagePositionChangeListener pageChangeListener = new PagePositionChangeListener(this);
			imagePager.setOnPageChangeListener(pageChangeListener);
		}
	}

	/**
	 * Called from onResume to redraw the show image and the avatar. While dataLoaded is false it
	 * returns without loading anything. After onStop has dropped the avatar cache, the next resume
	 * reloads both images.
	 */
	private void loadImages() {

		if (trainInfo != null && dataLoaded) {
			String showImageName = trainInfo.get(showImageKey).toString();
			showImages(showImageName);

			// 教练头像
			String coachImage = trainInfo.get(headImageKey).toString();
			loadCoachAvatar(coachImage);

		}

	}

	private void setupTrafficButton() {
		trafficMoreView.setOnClickListener(new ExpandTrafficListener(this));
	}

	private void setupSynopsisButton() {
		synopsisMoreView.setOnClickListener(new CollapseTrafficListener(this));
	}

	private void setupPlanButton(){
		planMoreView.setOnClickListener(new ExpandTextViewListener(this));
	}
	
	private void setupAddressButton(){
		addressMoreView.setOnClickListener(new CollapseTextViewListener(this));
	}

	private void setupCoachMoreButton(){
		descriptionExpandView.setOnClickListener(new ExpandDescriptionListener(this));
	}
	
	private void setupNoteButton(){
		noteMoreView.setOnClickListener(new CollapseDescriptionListener(this));
	}
	
	private void setupReviewButton(){
		reviewMoreView.setOnClickListener(new ExpandAltDescriptionListener(this));
	}
	
	private void setupPhotoButton(){
		photoMoreView.setOnClickListener(new CollapseAltDescriptionListener(this));
	}
	
	/**
	 * The same string fills the text and, parsed by Float.valueOf, the bar. For example, "4.5"
	 * shows 4.5 stars, while a non-numeric value throws NumberFormatException.
	 */
	private void showRating(String ratingCount) {
		String numString = String.format(getResources().getString(R.string.rating_stars), ratingCount);
		starText.setText(numString);
		ratingBar.setRating(Float.valueOf(ratingCount));
	}

	private void setupScrollTouch() {
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
	}

	// 离开页面时释放本页的图片缓存
	private void reportPageExit() {
		ImageLoader.getInstance().removeFromCache("12");// 节省内存
	}

	/**
	 * Copies the loaded course into the header and summary views, builds the skill tags and then
	 * calls showCoachDetails. It does nothing while dataLoaded is false. Once it is true, every
	 * key read here must be present, because toString on a missing entry throws
	 * NullPointerException, and the course type must parse as an integer.
	 */
	final void showTrainInfo() {

		if (dataLoaded) {

			// 一句话宣传语
			setPropaganda(trainInfo.get(propagandaKey).toString());

			// 已报名的人数/可报名人数
			showEnrollCount(trainInfo.get(maxCountKey).toString(),
					trainInfo.get(curCountKey).toString());

			setHeaderName(trainInfo.get(trainNameKey).toString());// 培训名称

			// 开始日期结束日期
			showDateRange(trainInfo.get(startDateKey).toString(),
					trainInfo.get(endDateKey).toString());

			// 课程类别
			int caseType = Integer.valueOf(trainInfo.get(courseTypeKey).toString());
			showCourseType(caseType);

			// 价格
			showPrice(trainInfo.get(priceKey).toString());// 价格

			loadCoachAvatar(trainInfo.get(headImageKey).toString());// 教练头像

			setCoachName(trainInfo.get(coachNameKey).toString());// 教练姓名

			// 教练的得分
			showRating(trainInfo.get(evaluateStarKey).toString());// 评分星星数量：xx分

			setTitle(trainInfo.get(trainNameKey).toString());// 标题内容！！

			// 展示的照片
			showImages(trainInfo.get(showImageKey).toString());

			// Empty specials are skipped, so the list holds 0 to 3 skills.
			ArrayList skillList = new ArrayList();
			
			//专长集合
			if(!trainInfo.get(special1Key).toString().equals("")){
				skillList.add(trainInfo.get(special1Key).toString());
			}
			
			if(!trainInfo.get(special2Key).toString().equals("")){
				skillList.add(trainInfo.get(special2Key).toString());
			}
			
			if(!trainInfo.get(special3Key).toString().equals("")){
				skillList.add(trainInfo.get(special3Key).toString());
			}
						
			// This must run before showSkills, so the number of views equals the list size and the
			// texts get written.
			addSkillViews(skillList.size());// 动态添加专长标签
			showSkills(skillList);
			
			// Runs under the same dataLoaded check, so the coach rows are filled only together
			// with the summary.
			showCoachDetails();

		}
	}
	
	/**
	 * Fills the coach and course rows. Sex, age, teaching years, project id, fit crowd, course
	 * type and course count are parsed with Integer.valueOf, which throws on non-numeric text. Fit
	 * crowd and course type are range-checked, and the project name is null-checked, so bad values
	 * there leave text blank instead of throwing.
	 */
	private void showCoachDetails(){
		if(dataLoaded){
			String sex = "";
			// Sex 0 becomes 女 and 1 becomes 男; any other value leaves the sex part of the info
			// line empty.
			if(Integer.valueOf(trainInfo.get(coachSexKey).toString())==0){
				sex = "女";
			}else if(Integer.valueOf(trainInfo.get(coachSexKey).toString())==1){
				sex = "男";
			}
			int age = Integer.valueOf(trainInfo.get(coachAgeKey).toString());
			String height = trainInfo.get(coachHeightKey).toString();
			String weight = trainInfo.get(coachWeightKey).toString();
			// Age goes in as the parsed int, height and weight as the raw strings, all in the
			// labalText_employee_info format.
			String employeeInfo = String.format(getResources().getString(R.string.labalText_employee_info),sex,age,height,weight);
			coachInfoText.setText(employeeInfo);
			
			int teachAge = Integer.valueOf(trainInfo.get(coachTeachAgeKey).toString());
			// The label from ServiceOptions.coachLevel for the year count is shown before the
			// formatted years, separated by one space.
			String teachLabel = ServiceOptions.coachLevel(teachAge);
			
			//教学年数
			String teach = String.format(getResources().getString(R.string.teach_1_string), teachAge);
			teachAgeText.setText(teachLabel + " " + teach);
			
			String projectName = "";
			//显示教练项目
			if(projectNames.get(Integer.valueOf(trainInfo.get(projectIdKey).toString()))!=null){
				projectName = (String)projectNames.get(Integer.valueOf(trainInfo.get(projectIdKey).toString()));
			}
			String projectString = String.format(getResources().getString(R.string.labelText_project),projectName);//填写格式化项目字段
			projectText.setText(projectString);
			
			//显示课程名称
			String courseNameString = String.format(getResources().getString(R.string.labelText_course_name), trainInfo.get(trainNameKey).toString());
			courseNameText.setText(courseNameString);
			

			int fitCrowdValue = Integer.valueOf(trainInfo.get(fitCrowdKey).toString());//适合人群
			String fitCrowd = "";
			// Out-of-range values such as -1 or targetGroups.length leave the row blank instead of
			// throwing ArrayIndexOutOfBoundsException.
			if(fitCrowdValue >=0 && fitCrowdValue < ServiceOptions.targetGroups.length){
				fitCrowd =  String.format(getResources().getString(R.string.labelText_fit_crowd),ServiceOptions.targetGroups[fitCrowdValue]);
			}
			fitCrowdText.setText(fitCrowd);
			
			int courseTypeValue = Integer.valueOf(trainInfo.get(courseTypeKey).toString());
			String courseTypeString = "";
			// The same bounds rule as fit crowd, using courseTypes.
			if(courseTypeValue >= 0 && courseTypeValue < ServiceOptions.courseTypes.length){
				courseTypeString = String.format(getResources().getString(R.string.labelText_course_type),ServiceOptions.courseTypes[courseTypeValue]);
			}	
			courseTypeText.setText(courseTypeString);
			
			int courseCountValue=Integer.valueOf(trainInfo.get(courseCountKey).toString());
			String courseCountString = String.format(getResources().getString(R.string.labelText_course_period), courseCountValue);
			courseCountText.setText(courseCountString);
			
			String tmp ="";
			if(trainInfo.get(planKey).toString()!=null){
				tmp = trainInfo.get(planKey).toString();
			}
			planText.setText(tmp);
			// The listener is added after setText, so it fires on a later layout pass that
			// measures the new text. Each call of this method adds another listener, and the
			// traffic, synopsis and note views below follow the same pattern.
			planText.getViewTreeObserver().addOnGlobalLayoutListener(new DescriptionLineCountListener(TrainingInfoActivity.this));
						
			tmp="";
			if(trainInfo.get(addressKey).toString()!=null){
				tmp = trainInfo.get(addressKey).toString();
			}
			addressText.setText(tmp);
			
			tmp="";
			if(trainInfo.get(trafficKey).toString()!=null){
				tmp = trainInfo.get(trafficKey).toString();
			}
			trafficText.setText(tmp);
			trafficText.getViewTreeObserver().addOnGlobalLayoutListener(new TrafficLineCountListener(TrainingInfoActivity.this));
			
			tmp="";
			if(trainInfo.get(synopsisKey).toString()!=null){
				tmp = trainInfo.get(synopsisKey).toString();
			}
			synopsisText.setText(tmp);
			synopsisText.getViewTreeObserver().addOnGlobalLayoutListener(new NoticeLineCountListener(TrainingInfoActivity.this));
			
			// The notes view is filled from noteKey.
			tmp = "";
			if(trainInfo.get(noteKey).toString()!=null){
				tmp = trainInfo.get(noteKey).toString();
			}
			noteText.setText(tmp);
			noteText.getViewTreeObserver().addOnGlobalLayoutListener(new AltNoticeLineCountListener(TrainingInfoActivity.this));
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// TextureMapView needs each lifecycle call forwarded in step with the activity; the null
		// checks skip a map view that was never bound.
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
		// Redraws the images once data is loaded, restoring what onStop took out of the cache.
		loadImages();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops the avatar cache entry whenever the page stops being visible; the next onResume
		// loads it again.
		reportPageExit();
	}

	
	/**
	 * Read from the train_id extra; it stays empty when no extras are passed.
	 */
	String trainId = "";// 培训编号
	/**
	 * Starts false. While false, showTrainInfo, showCoachDetails and loadImages leave every view
	 * as it is.
	 */
	boolean dataLoaded = false;// 核心数据准备完毕
	int pendingCount = 0;
	int retryCount = 0;
	int errorCount = 0;
	
	/**
	 * Raw map from the key strings below to the course values, each read back through toString.
	 */
	HashMap trainInfo = new HashMap();//读取到的培训详情，包含数据字典
	/**
	 * Project type id, as Integer, mapped to its type name; filled once in onCreate.
	 */
	private HashMap projectNames = new HashMap();//项目类型
	
	private SportsDatabaseHelper dbHelper = null;
	
	/**
	 * Read from the Longitude and Latitude extras; both default to 0.0.
	 */
	double longitude;// 经度
	double latitude;// 纬度
	/**
	 * City and address are used as the marker's title and snippet.
	 */
	String city;
	String address;

	private final String trainIdKey;//培训编号
	private final String trainNameKey;//培训名称
	private final String projectIdKey;//项目编号
	private final String propagandaKey;//一句话宣传
	private final String special1Key;//专长1
	private final String special2Key;//专长2
	private final String special3Key;//专长3
	private final String priceKey;//价格
	private final String maxCountKey;//最大名额
	private final String curCountKey;//当前名额
	private final String fitCrowdKey;//适合人群
	private final String courseTypeKey;//课程类别
	private final String courseCountKey;//课程标准节数
	private final String startDateKey;//开训日期
	private final String endDateKey;//结束日期
	private final String planKey;//培训计划
	private final String provinceIdKey;//省
	private final String cityIdKey;//市
	private final String countyIdKey;//区
	private final String addressKey;//详细地址
	private final String trafficKey;//交通路线
	private final String synopsisKey;//简介
	private final String noteKey;//注意事项
	private final String showImageKey;//展示图
	private final String headImageKey;//教练头像
	private final String coachNameKey;//教练姓名
	private final String coachSexKey;//教练性别
	private final String coachAgeKey;//教练年龄
	private final String coachHeightKey;//教练身高
	private final String coachWeightKey;//教练体重
	private final String coachTeachAgeKey;//教练教学年限
	private final String evaluateStarKey;//评价星级
	
}
