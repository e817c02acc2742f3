/*
 * Builds a shop tab screen with a scrolling banner, six grids of goods, two tinted runway strips
 * and a set of clickable entries. The banner's images come from advertisement rows in the local
 * database. The goods in the grids are hard-coded. onCreate creates the database helper first,
 * then initViews finds the views, reads the banner rows once and gives each grid its own
 * GoodsAdapter. The banner auto-scrolls while the activity is resumed and stops on pause. On pause
 * the image-loader cache entry under the key "54" is also dropped. The back button closes the
 * screen, and every other entry only shows a "not open yet, stay tuned" toast.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravivia.sportsonline.adapter.GoodsAdapter;
import com.bravivia.sportsonline.customview.BannerItem;
import com.bravivia.sportsonline.customview.BannerView;
import com.bravivia.sportsonline.util.GoodsItem;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;
import com.bravivia.sportsonline.uicontrol.StaticGridView;
import com.bravivia.sportsonline.uicontrol.RunwayLinearLayout;

import java.util.ArrayList;

/**
 * The activity is its own click listener, so onClick can route the back button, the two entry
 * layouts and the four image buttons by view id.
 */
public class TabMallActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private RelativeLayout entryLayoutOne;
	private RelativeLayout entryLayoutTwo;
	
	/**
	 * Two runway strips, each tinted with its own colour in initViews.
	 */
	private RunwayLinearLayout runwayLayoutTop;
	private RunwayLinearLayout runwayLayoutBottom;
	
	private StaticGridView featuredGrid;
	private StaticGridView ballGrid;
	private StaticGridView shoeGrid;
	private StaticGridView apparelGrid;
	private StaticGridView wristbandGrid;
	private StaticGridView accessoryGrid;
	
	/**
	 * Each list backs exactly one adapter below; all are built once in initViews and not changed
	 * anywhere in this class.
	 */
	private ArrayList<GoodsItem> ballItems;
	private ArrayList<GoodsItem> featuredItems;
	private ArrayList<GoodsItem> shoeItems;
	private ArrayList<GoodsItem> apparelItems;
	private ArrayList<GoodsItem> wristbandItems;
	private ArrayList<GoodsItem> accessoryItems;
	
	private GoodsAdapter ballAdapter;
	private GoodsAdapter featuredAdapter;
	private GoodsAdapter shoeAdapter;
	private GoodsAdapter apparelAdapter;
	private GoodsAdapter wristbandAdapter;
	private GoodsAdapter accessoryAdapter;
	
	private ImageView imageOne;
	private ImageView imageTwo;
	private ImageView imageThree;
	private ImageView imageFour;
	
	/**
	 * Null until onCreate assigns it; loadBanners is its only user.
	 */
	private SportsDatabaseHelper dbHelper = null;
	
	BannerView bannerView;
	/**
	 * Filled once by loadBanners and handed to the banner again on every resume. It stays null if
	 * the banner view is missing, which startBanner tolerates through its own null check.
	 */
	private ArrayList<BannerItem> bannerItems;
	
	/**
	 * Must run after setContentView, since every findViewById here looks up views in the tab_mall
	 * layout.
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btueservice_back);
		
		runwayLayoutTop = (RunwayLinearLayout) findViewById(R.id.mall_tab_runway);
		runwayLayoutBottom = (RunwayLinearLayout) findViewById(R.id.mall_tab_bottom_runway);
		
		ballGrid = (StaticGridView) findViewById(R.id.mall_tab_entry_ball);
		featuredGrid = (StaticGridView) findViewById(R.id.mall_tab_entry_featured);
		
		shoeGrid = (StaticGridView) findViewById(R.id.mall_tab_entry_shoes);
		
		bannerView = (BannerView) findViewById(R.id.mall_banner_view);
		imageOne = (ImageView) findViewById(R.id.mall_tab_simple_bt_ball);
		imageTwo = (ImageView) findViewById(R.id.mall_tab_simple_bt_val);
		imageThree = (ImageView) findViewById(R.id.mall_tab_simple_bt_coffee);
		imageFour = (ImageView) findViewById(R.id.mall_tab_simple_bt_compass);
		
		entryLayoutOne = (RelativeLayout) findViewById(R.id.mall_tab_bt_rl_one);
		entryLayoutTwo = (RelativeLayout) findViewById(R.id.mall_tab_bt_rl_two);
		
		// All seven views share onClick: the back button finishes the activity and the others only
		// show a toast.
		backButton.setOnClickListener(this);
		entryLayoutOne.setOnClickListener(this);
		entryLayoutTwo.setOnClickListener(this);
		imageOne.setOnClickListener(this);
		imageTwo.setOnClickListener(this);
		imageThree.setOnClickListener(this);
		imageFour.setOnClickListener(this);
		
		shoeGrid = (StaticGridView) findViewById(R.id.mall_tab_entry_shoes);
		apparelGrid = (StaticGridView) findViewById(R.id.mall_tab_entry_apparel);
		wristbandGrid = (StaticGridView) findViewById(R.id.mall_tab_entry_wristband);
		accessoryGrid = (StaticGridView) findViewById(R.id.mall_tab_entry_accessory);
		/*
		 * RunwayLinearLayout是跑道,可通过setRunwayColor(color)去设置跑道颜色,因为两个跑道颜色不一样所以通过getResource()方法取得颜色值
		 */
		runwayLayoutTop.setRunwayColor(getResources().getColor(R.color.mall_tab_text_dengerous_dark));
		runwayLayoutBottom.setRunwayColor(getResources().getColor(R.color.mall_tab_text_gray_dark));
		
		// Each grid gets its own listener type, each constructed with this activity.
		featuredGrid.setOnItemClickListener(new MallItemClickListener(this));
		ballGrid.setOnItemClickListener(new MallGridClickListener(this));
		shoeGrid.setOnItemClickListener(new MallListClickListener(this));
		wristbandGrid.setOnItemClickListener(new MallPageClickListener(this));
		accessoryGrid.setOnItemClickListener(new MallFeatureClickListener(this));
		apparelGrid.setOnItemClickListener(new MallTabClickListener(this));
		
		// Banner rows are read here, before the goods lists are built. They are only shown later,
		// when onResume calls startBanner.
		loadBanners();
		
		// Each GoodsItem takes a drawable, a title and two numeric strings; the featured and ball
		// lists hold six entries each, the other four lists three each.
		featuredItems = new ArrayList<GoodsItem>();
		featuredItems.add(new GoodsItem(R.drawable.tabmall_itemicon_mf_clothes, "MF夏季运动短袖T恤", "98", "155"));
		featuredItems.add(new GoodsItem(R.drawable.tabmall_itemicon_plus_clothes, "诚品夏季运动T恤", "98", "160"));
		featuredItems.add(new GoodsItem(R.drawable.tabmall_itemicon_compress_cap, "Compressport户外运动空顶帽", "139", "240"));
		featuredItems.add(new GoodsItem(R.drawable.tabmall_itemicon_birdcock, "红双喜DHS E-TX202-2羽毛球拍2支装已穿线", "45", "100"));
		featuredItems.add(new GoodsItem(R.drawable.tabmall_itemicon_jordan_shoes, "乔丹男款慢跑鞋鞋", "299", "420"));
		featuredItems.add(new GoodsItem(R.drawable.tabmall_itemicon_asics_shoes, "亚瑟士ASICS跑步鞋缓震透气", "450", "580"));
		
		ballItems = new ArrayList<GoodsItem>();
		ballItems.add(new GoodsItem(R.drawable.football, "STAR世达 超纤革手缝 足球 青少年足球联赛指定用球", "199", "300"));
		ballItems.add(new GoodsItem(R.drawable.basketball, "红双喜DHS 6星双面长反胶乒乓球直拍", "279", "450"));
		ballItems.add(new GoodsItem(R.drawable.machine_sensecraft, "凯速静音型双轮健腹器", "45", "60"));
		ballItems.add(new GoodsItem(R.drawable.machine_mounting, "朗威多功能可调节臂力器60kg", "115", "220"));
		ballItems.add(new GoodsItem(R.drawable.weight_lifting, "双牌哑铃30公斤两只装", "300", "380"));
		ballItems.add(new GoodsItem(R.drawable.basketball2, "斯伯丁Spalding室内外兼用比赛篮球", "156", "266"));
		
		shoeItems = new ArrayList<GoodsItem>();
		shoeItems.add(new GoodsItem(R.drawable.li_ning_shoes_running, "李宁智能双芯跑鞋", "259", "360"));
		shoeItems.add(new GoodsItem(R.drawable.red_shoes_casual, "复古典雅休闲百搭跑鞋", "139", "180"));
		shoeItems.add(new GoodsItem( R.drawable.simple_shoes_casual, "简约时尚城市慢跑鞋", "219", "300"));
		
		apparelItems = new ArrayList<GoodsItem>();
		apparelItems.add(new GoodsItem(R.drawable.clothes_sports, "吸汗透气跑步衫", "99", "160"));
		apparelItems.add(new GoodsItem(R.drawable.clothes_mf_sports, "MF夏季运动短袖T恤", "98", "155"));
		apparelItems.add(new GoodsItem(R.drawable.clothes_plus_sports, "新款女式运动T恤", "89", "150"));
		
		wristbandItems = new ArrayList<GoodsItem>();
		wristbandItems.add(new GoodsItem(R.drawable.wristband_black, "经典款运动手环", "69", "170"));
		wristbandItems.add(new GoodsItem(R.drawable.wristband_miu_smart, "小米智能运动手环", "59", "100"));
		wristbandItems.add(new GoodsItem(R.drawable.wristband_multi_bluetooth, "多功能蓝牙耳机手环", "129", "200"));
		
		accessoryItems = new ArrayList<GoodsItem>();
		accessoryItems.add(new GoodsItem(R.drawable.sport_inflatable_mattress, "户外充气垫", "299", "450"));
		accessoryItems.add(new GoodsItem(R.drawable.sport_waterproof_pack, "防水运动腰包", "99", "150"));
		accessoryItems.add(new GoodsItem(R.drawable.sport_armband, "跑步手机臂包", "49", "130"));
		
		// The adapters receive the application context rather than the activity.
		ballAdapter = new GoodsAdapter(getApplicationContext(), ballItems);
		featuredAdapter = new GoodsAdapter(getApplicationContext(), featuredItems);
		shoeAdapter = new GoodsAdapter(getApplicationContext(), shoeItems);
		apparelAdapter = new GoodsAdapter(getApplicationContext(), apparelItems);
		wristbandAdapter = new GoodsAdapter(getApplicationContext(), wristbandItems);
		accessoryAdapter = new GoodsAdapter(getApplicationContext(), accessoryItems);
		
		featuredGrid.setAdapter(featuredAdapter);
		ballGrid.setAdapter(ballAdapter);
		shoeGrid.setAdapter(shoeAdapter);
		apparelGrid.setAdapter(apparelAdapter);
		wristbandGrid.setAdapter(wristbandAdapter);
		accessoryGrid.setAdapter(accessoryAdapter);
	}
	
	/**
	 * Called from onPause. It turns auto-scroll off and evicts the image-loader cache entry under
	 * the same "54" key that loadBanners passes to setItemInfo.
	 */
	private void pauseBanner(){
		if(bannerView!=null){
			bannerView.setAutoScroll(false, 5000);
		}
		ImageLoader.getInstance().removeFromCache("54");
	}
	
	/**
	 * Reads type-3 advertisement rows through dbHelper and turns each img_url value into a
	 * BannerItem, keeping cursor order. A null or empty cursor leaves bannerItems as an empty
	 * list. This method does not start scrolling; startBanner does that.
	 */
	private void loadBanners(){
		if(bannerView!=null){
			bannerView.setItemInfo(ImageLoader.advertisementDir, 720, 300, "54", true);
			bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new MallLayoutSizeListener(TabMallActivity.this));
			bannerItems = new ArrayList<BannerItem>();
			Cursor cursor = dbHelper.getAdvertisementsByType(3);
			if(cursor!=null){
				if(cursor.moveToFirst()){
					do{
						String imgPath = cursor.getString(cursor.getColumnIndex("img_url"));
						BannerItem item = new BannerItem(imgPath);
						bannerItems.add(item);
					}while(cursor.moveToNext());
				}
			}
			// dbHelper is closed after this single read and is not used again in this activity.
			dbHelper.close();
		}
	}
	
	/**
	 * Hands the list loaded during onCreate to the banner and turns auto-scroll on with the same
	 * 5000 value that pauseBanner passes when stopping it.
	 */
	private void startBanner(){
		if(bannerView!=null){
			bannerView.setDataAndAutoScroll(bannerItems, true, 5000);
		}
	}
	
	/**
	 * Android calls onResume right after onCreate as well, so this starts the banner on first
	 * display as well as after every pause.
	 */
	private void resumeBanner(){
		startBanner();
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button id has its own case; the entry layouts and the four image buttons
		// all fall through to default.
		switch(v.getId()){
		case R.id.btueservice_back:
			finish();
			break;
		default:
			ToastUtil.showToast(getApplicationContext(), "暂未开放 敬请期待");
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_mall);
		
		// This must happen before initViews, because loadBanners reads advertisements through this
		// helper.
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		initViews();
		// Any extras at all, whatever they contain, show the back button and hide the action bar.
		if(getIntent().getExtras()!=null){
			backButton.setVisibility(View.VISIBLE);
			getActionBar().hide();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The banner is stopped after the superclass pause has run.
		pauseBanner();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		resumeBanner();
	}
}
