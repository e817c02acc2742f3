/*
 * Shows the detail screen of one team activity: it reads the activity id, enroll state and active
 * state from the launching intent, caches province and city names from the local database, and
 * starts ActivityDetailLoadTask on a worker thread. Worker tasks report back through the
 * send*Message methods, which queue messages to FamousTeamActiveDetailHandler. showDetail fills
 * the views from a map of detail fields and turns the region ids into names using the cached
 * lookups. Tapping the enroll area starts FamousTeamActiveEnrollTask, guarded by the enrolling
 * flag, and tapping the member area opens FamousTeamActiveMemberActivity for the same activity id.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.ImageGridAdapter;
import com.bravivia.sportsonline.uicontrol.StaticGridView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class FamousTeamActiveDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private Button backButton;
	private ImageView posterImage;
	TextView enrollCountView;
	private TextView nameView;
	private TextView addressView;
	private TextView startTimeView;
	private TextView explainView;
	StaticGridView gridView;
	private LinearLayout memberLayout;
	private TextView stopTimeView;
	TextView statusView;
	LinearLayout enrollLayout;
	int activityId;
	/**
	 * Defaults to -1 so that a missing enroll_state extra never matches the already-enrolled value
	 * 1.
	 */
	int enrollState=-1;
	/**
	 * Starts empty, so the showDetail call in onResume returns early until a detail map is stored
	 * here.
	 */
	HashMap detailData=new HashMap();
	/**
	 * Set before the enroll task starts, so repeated taps do not start a second task while it is
	 * true.
	 */
	Boolean enrolling=false;
	private FamousTeamActiveDetailHandler handler;
	ImageGridAdapter gridAdapter;
	private SportsDatabaseHelper databaseHelper;
	/**
	 * provinceIds and provinceNames are parallel lists: the name at index i belongs to the id at
	 * index i.
	 */
	private ArrayList provinceIds=new ArrayList();
	private ArrayList provinceNames=new ArrayList();
	/**
	 * Both maps are keyed by province id and hold parallel lists of city ids and city names for
	 * that province.
	 */
	private HashMap cityIdsByProvince=new HashMap();
	private HashMap cityNamesByProvince=new HashMap();
	private GroupPreferences activeRequestHelper;
	UserDataPreferences teamActiveHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_famous_team_active_detail);
		//隐藏ActionBar
		getActionBar().hide();		
		// Created before any worker thread starts, because the tasks post their results through
		// this handler.
		handler=new FamousTeamActiveDetailHandler(this);	
		activeRequestHelper=new GroupPreferences(FamousTeamActiveDetailActivity.this);
		teamActiveHelper=new UserDataPreferences(FamousTeamActiveDetailActivity.this);
		//创建数据库对象。
		databaseHelper=new SportsDatabaseHelper(FamousTeamActiveDetailActivity.this, "sports_online", null, 11);
		//初始化视图
		initViews();
		//加载数据库信息。
		loadCities();
		loadProvinces();	
		// The launching intent must carry extras, since getExtras returns null otherwise;
		// activity_id and enroll_state are optional and keep their field defaults when absent.
		Bundle bundle=this.getIntent().getExtras();
		if(bundle.containsKey("activity_id")){
			activityId=bundle.getInt("activity_id");
		}		
		if(bundle.containsKey("enroll_state")){
			enrollState=bundle.getInt("enroll_state");
		}
		if(enrollState==1){
			statusView.setText(getString(R.string.famous_enroll_already));
			// This runs after initViews has attached the click listener; setOnClickListener makes
			// a view clickable, so the disabling has to come afterwards to take effect.
			enrollLayout.setClickable(false);
		}
		// getInt returns 0 when active_state is absent, so in that case the enroll entry stays
		// visible.
		int activeState=bundle.getInt("active_state");
		//活动状态为1时隐藏报名入口
		if(activeState==1){
			enrollLayout.setVisibility(View.GONE);
		}
		//请求活动详情
		new Thread(new ActivityDetailLoadTask(this)).start();
	}
	
	//从地区的ID获取名称
	private String getRegionName(int provinceId,int cityId){
		// Each name stays an empty string when its id is not found in the cached lookups.
		String provinceName="";
		String cityName="";
		//地区的省份名称
		if(provinceIds.contains(provinceId)){
			int provinceIndex=provinceIds.indexOf(provinceId);
			if(provinceIndex>=0 && provinceIndex<provinceNames.size()){
				provinceName=(String)provinceNames.get(provinceIndex);
			}
		}
		//地区的市级名称
		if(cityIdsByProvince.containsKey(provinceId) && cityNamesByProvince.containsKey(provinceId)){
			ArrayList cityIds=(ArrayList)cityIdsByProvince.get(provinceId);
			ArrayList cityNames=(ArrayList)cityNamesByProvince.get(provinceId);
			if(cityIds!=null && !cityIds.isEmpty() && cityNames!=null && !cityNames.isEmpty()){
				if(cityIds.contains(cityId)){
					int cityIndex=cityIds.indexOf(cityId);
					if(cityIndex>=0 && cityIndex<cityNames.size()){
						cityName=(String)cityNames.get(cityIndex);
					}
				}
			}
		}
		//合并
		if(provinceName!=null && !provinceName.isEmpty()){
			if(cityName==null || cityName.isEmpty()
					|| provinceName.equals(cityName)){
				return provinceName;
			}else{
				return provinceName+" "+cityName;
			}
		}else{
			if(cityName!=null && !cityName.isEmpty()){
				return cityName;
			}else{
				return "";
			}
		}
	}
	
	/**
	 * Converts a yyyy-MM-dd HH:mm:ss timestamp to the Chinese year-month-day display pattern
	 * without seconds. An unparseable string, including the text "null" that String.valueOf makes
	 * from a missing value, gives an empty result.
	 */
	private String formatDate(String dateStr){
		SimpleDateFormat fromFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat toFormat=new SimpleDateFormat("yyyy年MM月dd日HH:mm");
		String dateFormat="";
		try {
			dateFormat=toFormat.format(fromFormat.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateFormat;
	}
	
	private void initViews(){
		stopTimeView=(TextView)findViewById(R.id.active_detail_stop_time);
		statusView=(TextView)findViewById(R.id.active_detail_status);
		posterImage=(ImageView)findViewById(R.id.poster_image);
		enrollCountView=(TextView)findViewById(R.id.active_enroll_count);
		nameView=(TextView)findViewById(R.id.active_detail_name);
		addressView=(TextView)findViewById(R.id.active_detail_address);
		startTimeView=(TextView)findViewById(R.id.active_detail_start_time);
		explainView=(TextView)findViewById(R.id.active_detail_explain);
		memberLayout=(LinearLayout)findViewById(R.id.active_member);
		enrollLayout=(LinearLayout)findViewById(R.id.enroll_layout);
		enrollLayout.setOnClickListener(this);
		backButton=(Button)findViewById(R.id.active_detail_back);
		backButton.setOnClickListener(this);
		memberLayout.setOnClickListener(this);
		gridView=(StaticGridView)findViewById(R.id.active_member_grid);
		// The member grid is made inert so that taps go to memberLayout, whose click opens the
		// member list.
		gridView.setPressed(false);
		gridView.setEnabled(false);
		gridAdapter=new ImageGridAdapter(FamousTeamActiveDetailActivity.this);
		gridView.setAdapter(gridAdapter);
		gridView.setClickable(false);
		memberLayout.setClickable(true);
	}
	
	/**
	 * Each send method takes a pooled Message addressed to the handler, attaches the payload as
	 * obj and queues it; worker tasks call these rather than touching views.
	 */
	void sendStringMessage(int whatValue,String result){
		Message msg=Message.obtain(handler, whatValue);
		msg.obj=result;
		msg.sendToTarget();
	}
	
	void sendListMessage(int whatValue,ArrayList data){
		Message msg=Message.obtain(handler, whatValue);
		msg.obj=data;
		msg.sendToTarget();
	}
	
	void sendMapMessage(int whatValue,HashMap data){
		Message msg=Message.obtain(handler, whatValue);
		msg.obj=data;
		msg.sendToTarget();
	}
	
	void showDetail(HashMap data){
		// Null or empty maps are ignored, which covers the first onResume before any detail has
		// loaded.
		if(data==null || data.isEmpty()){
			return;
		}
		// The tag "61" is the same one cancelRequests removes on pause.
		ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(data.get("photo_url")), ImageLoader.tempDir, 720, 480, "61", posterImage);
		// province_id and city_id must be Integer values in the map, as they are cast directly.
		String regionName=getRegionName(((Integer)(data.get("province_id"))).intValue(), ((Integer)(data.get("city_id"))).intValue());
		String startTime=formatDate(String.valueOf(data.get("start_time")));
		String stopTime=formatDate(String.valueOf(data.get("stop_time")));
		enrollCountView.setText(String.valueOf(data.get("enroll_count")));
		nameView.setText(String.valueOf(data.get("activity_name")));
		// When the region resolves to an empty string, the address text starts with a single
		// space.
		addressView.setText(regionName+" "+String.valueOf(data.get("detail_address")));
		startTimeView.setText(startTime);
		stopTimeView.setText(stopTime);
		explainView.setText(String.valueOf(data.get("activity_explain")));
	}
	
	private void cancelRequests(){
		ImageLoader.getInstance().removeFromCache("61");
	}

	/**
	 * Clears the lists before reading every province row, so a reload does not duplicate entries;
	 * a null or empty cursor leaves both lists empty.
	 */
	private void loadProvinces(){
		provinceIds.clear();
		provinceNames.clear();
		Cursor cursor=databaseHelper.getProvinces();
		if(cursor!=null && cursor.moveToFirst()){
			do {
				int provinceId=cursor.getInt(cursor.getColumnIndex("_id"));
				String provinceName=cursor.getString(cursor.getColumnIndex("province_name"));
				provinceIds.add(provinceId);
				provinceNames.add(provinceName);
			} while (cursor.moveToNext());
		}
		databaseHelper.close();
	}
	
	/**
	 * Groups city rows by province_id and creates a province's lists the first time it appears, so
	 * ids and names stay index-aligned.
	 */
	private void loadCities(){
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();
		Cursor cursor=databaseHelper.getOpenBirthCities();
		if(cursor!=null && cursor.moveToFirst()){
			do {
				int provinceId=cursor.getInt(cursor.getColumnIndex("province_id"));
				int cityId=cursor.getInt(cursor.getColumnIndex("_id"));
				String cityName=cursor.getString(cursor.getColumnIndex("city_name"));
				ArrayList cityIds=(ArrayList)cityIdsByProvince.get(provinceId);
				if(cityIds!=null){
					cityIds.add(cityId);
				}else{
					cityIds=new ArrayList();
					cityIds.add(cityId);
					cityIdsByProvince.put(provinceId, cityIds);
				}
				ArrayList cityNames=(ArrayList)cityNamesByProvince.get(provinceId);
				if(cityNames!=null){
					cityNames.add(cityName);
				}else{
					cityNames=new ArrayList();
					cityNames.add(cityName);
					cityNamesByProvince.put(provinceId, cityNames);
				}
			} while (cursor.moveToNext());
		}
		databaseHelper.close();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=null;
		Bundle bundle=null;
		switch(v.getId()){
			case R.id.active_detail_back:
				finish();
				break;
			case R.id.enroll_layout:
				if(!enrolling){
					enrolling=true;
					new Thread(new FamousTeamActiveEnrollTask(FamousTeamActiveDetailActivity.this)).start();
				}
				break;
			case R.id.active_member:
				intent=new Intent();
				bundle=new Bundle();
				// The member screen reads activity_id from these extras.
				bundle.putInt("activity_id", activityId);
				intent.setClass(FamousTeamActiveDetailActivity.this, FamousTeamActiveMemberActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		cancelRequests();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the stored detail map and refreshes the member grid, so the views are
		// filled again on returning to this screen.
		showDetail(detailData);
		gridAdapter.notifyDataSetChanged();
	}

}
