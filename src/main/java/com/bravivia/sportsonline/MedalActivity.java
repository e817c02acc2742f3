/*
 * Shows medals in three colour tabs over a grid, where the middle tab decides which of three
 * per-type lists the PhotoAdapter displays. For another user, given by the "account_id" extra, a
 * UserMedalDataTask thread is started. For the current user, the three lists come straight from
 * SportsDatabaseHelper and a MedalActivatedCountTask thread is started. Background work reports
 * back through the send*Message methods, which post to MedalHandler. tabOrder holds the three type
 * numbers in display order; clicking an outer tab swaps it into the middle, and updateTabs redraws
 * the icons, title and grid.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.PhotoAdapter;
import com.bravivia.sportsonline.entity.MedalInfo;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 勋章
 */
public class MedalActivity extends BaseActivity implements View.OnClickListener {	
	ArrayList medalList;
	HashMap<Integer, Integer> medalTimes = new HashMap<Integer, Integer>(); //自己获得各勋章的次数
	
	private int currentUserId;
	
	private RelativeLayout emptyView;
	
	private Button backButton;
	
	/**
	 * Always a permutation of 0, 1 and 2, because both swaps only move an existing entry. Position
	 * 1 is the middle tab whose medal list fills the grid. updateTabs maps 0 to green, 1 to blue
	 * and anything else to red.
	 */
	private ArrayList tabOrder; //tab的显示顺序
	
	private LinearLayout firstTabLayout; //第一个TAB
	
	private LinearLayout thirdTabLayout; //第三个TAB
	
	private RelativeLayout secondTabLayout; //第二个TAB
	
	private ImageView thirdTabIcon; //第三个TAB的图标
	
	private ImageView firstTabIcon; //第一个TAB的图标
	
	private TextView categoryTitle; //第二个TAB的文本
	
	private ImageView middleTabIcon; //第二个TAB的图标
	
	private GridView medalGrid; //奖牌列表
	
	/**
	 * These three lists must exist before bindViews, which hands type1Medals to the adapter.
	 * splitMedalsByType appends to them rather than replacing them.
	 */
	private ArrayList type0Medals; //奖牌种类0
	private ArrayList type1Medals; //奖牌种类1
	private ArrayList type2Medals; //奖牌种类2
	
	PhotoAdapter medalAdapter;
	
	private MedalHandler messageHandler;
	
	private UserDataPreferences userInfo;
	private SportsDatabaseHelper databaseHelper;
	/**
	 * Stays 0 unless the intent carries "account_id".
	 */
	int targetAccountId = 0; //目标ID
	MotionDataPreferences settingsStore;
	ArrayList serverMedals;
	ArrayList cachedMedals;
	
	/**
	 * 格式化时间
	 */
	String formatDuration(int seconds){
		// Example: 3725 seconds gives 62 minutes, so the hour branch runs: 1 hour, 2 minutes and
		// 3725 - 3600 - 120 = 5 seconds, giving "01:02:05". 125 seconds stays in the minute branch
		// as "00:02:05". From 360000 seconds (100 hours) on, the result is fixed at "99:59:59".
		// Zero or negative input gives "00:00:00".
		String str = "";
		if (seconds <= 0){
			str = "00:00:00";
		} else {
			int minutes = seconds / 60;
			if (minutes < 60){ // 分钟小于60
				int cs = seconds % 60;
				str = "00:" + padTwoDigits(minutes) + ":" + padTwoDigits(cs);
			} else { // 分钟大于60
				int hours = minutes / 60;
				if (hours > 99) {
					str = "99:59:59";
				} else {
					minutes = minutes % 60;
					seconds = seconds - (hours * 3600) - (minutes * 60);
					str = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
				}
			}
		}
		return str;
	}
	
	/*
	 * 将0到9的整数补齐为2位字符串，其他值原样转换。
	 */
	private String padTwoDigits(int value){
		
		// Values 0 to 9 get a leading zero; negatives and values of two or more digits pass
		// through unchanged. For example, 7 gives "07", 45 gives "45" and -3 gives "-3".
		return (value < 0 || value >= 10) ? (value + "") : ("0" + Integer.toString(value));
	}
	
	/**
	 * 格式化距离
	 * @param distance 距离
	 */
	final String formatDistance(int distance){
		// Input is scaled by 0.001. 1500 becomes "1.50" and loses its trailing zero to give "1.5".
		// 2000 becomes "2.00" and then "2". 1234 stays "1.23". Zero or below gives "0". Rounding
		// comes from %.2f, so 1999 gives "2.00" and then "2".
		String string = "";
		if (distance <= 0){
			string = "0";
		} else {
			string = String.format("%.2f", distance * 0.001f);
			int len = string.length();
			if (string.endsWith(".00")){
				string = string.substring(0, len - 3);
			} else if (string.endsWith("0")){
				string = string.substring(0, len - 1);
			}
		}
		return string;
	}
	
	@Override
	public void onClick(View view) {
		// Only the back button and the two outer tabs act here. secondTabLayout is registered too
		// but has no case, so a click on it does nothing.
		switch (view.getId()){
		case R.id.left_action_btn:
			finish();
			break;
		case R.id.first_tab: //第一个TAB
			swapFirstTwoTabs();
			updateTabs();
			break;
		case R.id.third_tab: //第三个TAB
			swapLastTwoTabs();
			updateTabs();
			break;
		}
	}
	

	void sendStringMessage(int type, String message){
		// Message.obtain takes a message from the shared pool. sendToTarget queues it on
		// messageHandler, which receives the type as what and the string as obj.
		Message msg = Message.obtain(messageHandler, type);
		msg.obj = message;
		msg.sendToTarget();
	}
	void sendListMessage(int type, ArrayList list){
		Message msg = Message.obtain(messageHandler, type);
		msg.obj = list;
		msg.sendToTarget();
	}
	/**
	 * 发送勋章列表
	 */
	void sendMedalList(ArrayList medals){
		// Behaves the same as sendListMessage with the type fixed at 1.
		Message msg = Message.obtain(messageHandler, 1);
		msg.obj = medals;
		msg.sendToTarget();
	}
	
	/**
	 * 更新界面
	 */
	private void updateTabs(){
		/* tab标头的绑定 */
		if (((Integer)tabOrder.get(0)) == 0){ //第一个是0，应设置为绿色
			firstTabIcon.setImageResource(R.drawable.green);
		} else if (((Integer)tabOrder.get(0)) == 1){ //第一个是1，应设置为蓝色
			firstTabIcon.setImageResource(R.drawable.blue_bg);
		} else { //第一个是2，应设置为红色
			firstTabIcon.setImageResource(R.drawable.red);
		}
		
		// Only the middle slot swaps the grid contents, title and empty view. An empty list shows
		// the placeholder and makes the grid INVISIBLE, so the grid keeps its layout space.
		if (((Integer)tabOrder.get(1)) == 0){ //第二个应绑定0，设置绿色
			middleTabIcon.setImageResource(R.drawable.green);
			categoryTitle.setText(getString(R.string.medal_category0));
			medalAdapter.setPhotos(type0Medals); //绑定第0类勋章列表
			if (type0Medals.size() == 0){ //勋章列表为空
				emptyView.setVisibility(View.VISIBLE);
				medalGrid.setVisibility(View.INVISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
				medalGrid.setVisibility(View.VISIBLE);
			}
		} else if (((Integer)tabOrder.get(1)) == 1) { //第二个应绑定1，设置蓝色
			middleTabIcon.setImageResource(R.drawable.blue_bg);
			categoryTitle.setText(getString(R.string.medal_category1));
			medalAdapter.setPhotos(type1Medals); //绑定第1类勋章列表
			//如果勋章列表为空，显示默认图片
			if (type1Medals.size() == 0){
				emptyView.setVisibility(View.VISIBLE);
				medalGrid.setVisibility(View.INVISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
				medalGrid.setVisibility(View.VISIBLE);
			}
		} else { //第二个应绑定2，设置红色
			middleTabIcon.setImageResource(R.drawable.red);
			categoryTitle.setText(getString(R.string.medal_category2));
			medalAdapter.setPhotos(type2Medals); //绑定第2类勋章列表
			//如果勋章列表为空，显示默认图片
			if (type2Medals.size() == 0){
				emptyView.setVisibility(View.VISIBLE);
				medalGrid.setVisibility(View.INVISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
				medalGrid.setVisibility(View.VISIBLE);
			}
		}
		
		if (((Integer)tabOrder.get(2)) == 0){ //第三个是0，应设置为绿色
			thirdTabIcon.setImageResource(R.drawable.green);
		} else if (((Integer)tabOrder.get(2)) == 1){ //第三个是1，应设置为蓝色
			thirdTabIcon.setImageResource(R.drawable.blue_bg);
		} else { //第三个是2，应设置为红色
			thirdTabIcon.setImageResource(R.drawable.red);
		}
	}
	
	/**
	 * 交换前两个TAB的顺序
	 */
	private void swapFirstTwoTabs(){
		// With [0,1,2], removing index 0 leaves [1,2], and reinserting at index 1 gives [1,0,2].
		// The clicked first tab moves to the middle and the old middle moves to the front.
		Integer t = (Integer)tabOrder.get(0); //第1个TAB
		tabOrder.remove(0); //删除第一个
		tabOrder.add(1, t); //原先的第1个添加到第2个位置
	}
	
	/**
	 * 交换后2个TAB的顺序
	 */
	private void swapLastTwoTabs(){
		// With [0,1,2], removing index 1 leaves [0,2], and reinserting at index 2 gives [0,2,1].
		// The third tab takes the middle slot and the old middle goes last.
		Integer t = (Integer)tabOrder.get(1); //第2个TAB
		tabOrder.remove(1); //删除第2个
		tabOrder.add(2, t); //原先的第2个添加到第3个位置
	}
	
	
	/**
	 * 分解勋章
	 */
	final void splitMedalsByType(){
		// serverMedals must be set before this runs. Types 0 and 1 go to their own lists, and
		// every other type value goes to type2Medals. The grid is then reset to type 1, regardless
		// of the current tabOrder.
		int count = serverMedals.size();
		if (count > 0){
			for (int i = 0; i < count; i++){
				
				MedalInfo info = (MedalInfo) serverMedals.get(i);
				if (info.medalType == 0){
					type0Medals.add(info);
				} else if (info.medalType == 1){//将勋章根据类型添加到各自的类中
					type1Medals.add(info);
				} else {
					type2Medals.add(info);
				}
			}
		} 
		//如果勋章列表为空，显示默认图片
		if (type1Medals.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
			medalGrid.setVisibility(View.INVISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			medalGrid.setVisibility(View.VISIBLE);
		}
		medalAdapter.setPhotos(type1Medals);
	}
	
	/**
	 * 从数据库加载勋章列表
	 */
	final ArrayList loadMedalsFromDatabase(){
		// Builds one MedalInfo per row, and a null cursor or zero rows yields an empty list. The
		// helper is closed after reading on both paths.
		Cursor cursor = databaseHelper.getMedals();
		ArrayList medals = new ArrayList();
		if (cursor != null && cursor.moveToFirst()){
			do {
				MedalInfo medal = new MedalInfo();
				medal.id = cursor.getInt(cursor.getColumnIndex("_id"));
				medal.medalName = cursor.getString(cursor.getColumnIndex("medal_name"));
				medal.medalType = cursor.getInt(cursor.getColumnIndex("medal_type"));
				medal.calculationType = cursor.getInt(cursor.getColumnIndex("calculation_type"));
				medal.motionDistance = cursor.getInt(cursor.getColumnIndex("motion_distance"));
				medal.iconNormal = cursor.getString(cursor.getColumnIndex("icon_normal"));
				medal.iconActivated = cursor.getString(cursor.getColumnIndex("icon_activated"));
				medals.add(medal);
			} while (cursor.moveToNext());
		}
		databaseHelper.close();
		return medals;
	}
	
	private void trackPageClose(){
		ImageLoader.getInstance().removeFromCache("66");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medal);
		this.getActionBar().hide();
		messageHandler = new MedalHandler(this);
		// Opens the "sports_online" database at schema version 11.
		databaseHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		userInfo = new UserDataPreferences(this);
		settingsStore = new MotionDataPreferences(this);
		
		currentUserId = userInfo.getAccountId();
		// Fresh empty lists ensure that the branch loading another user's medals still gives
		// bindViews non-null lists.
		type0Medals = new ArrayList();
		type1Medals = new ArrayList();
		type2Medals = new ArrayList();
				
		Bundle bd = getIntent().getExtras();
		
		if (bd != null && bd.containsKey("account_id")) {
			// The id arrives as a string and is parsed; a non-numeric value throws
			// NumberFormatException.
			targetAccountId = Integer.valueOf(bd.getString("account_id"));
			new Thread(new UserMedalDataTask(this, targetAccountId)).start();
		}
		else{
		  //分别加载三种勋章列表
		  type0Medals = databaseHelper.getMedalsByType(userInfo.getAccountId(), 0);
		  type1Medals = databaseHelper.getMedalsByType(userInfo.getAccountId(), 1);
		  type2Medals = databaseHelper.getMedalsByType(userInfo.getAccountId(), 2);
		  
		  new Thread(new MedalActivatedCountTask(this, currentUserId)).start();
		}
		// Must run after the lists are assigned, since it hands type1Medals to the adapter.
		bindViews();
	}
		
	private void bindViews(){
		tabOrder = new ArrayList();
		// The initial order puts type 1 in the middle, matching the list bound to the adapter
		// below.
		tabOrder.add(0);tabOrder.add(1);tabOrder.add(2);//TAB标签的显示顺序
		
		emptyView = (RelativeLayout)findViewById(R.id.empty);
		backButton = (Button)findViewById(R.id.left_action_btn);
		firstTabLayout = (LinearLayout)findViewById(R.id.first_tab);
		thirdTabLayout = (LinearLayout)findViewById(R.id.third_tab);
		secondTabLayout = (RelativeLayout)findViewById(R.id.second_tab);
		thirdTabIcon = (ImageView)findViewById(R.id.third_tab_icon);
		firstTabIcon = (ImageView)findViewById(R.id.first_tab_icon);
		categoryTitle = (TextView)findViewById(R.id.category_title);
		middleTabIcon = (ImageView)findViewById(R.id.second_tab_icon); //中间层的TAB图标
		medalGrid = (GridView)findViewById(R.id.medal_type_list);
		
		firstTabLayout.setOnClickListener(this);
		thirdTabLayout.setOnClickListener(this);
		secondTabLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		medalAdapter = new PhotoAdapter(this);
		medalGrid.setAdapter(medalAdapter);
		medalAdapter.setPhotos(type1Medals);//初始化显示第1类勋章列表
		medalGrid.setOnItemClickListener(new MedalItemClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the cached entry stored under "66" once the activity is destroyed.
		trackPageClose();
	}

}
