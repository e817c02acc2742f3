/*
 * Shows the user's motion records in a list that loads a page at a time. loadNextPage starts a
 * MotionRecordLoader thread with the account id and lastDate, and loadRange starts a
 * MotionTrackLoader thread for a span of rows. The loadingPage, loadingRange and allLoaded flags
 * are only set in this file, so further calls are ignored until other code clears them.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.RecordAdapter;

public class MotionRecordActivity extends BaseActivity{
	MotionRecordHandler handler = new MotionRecordHandler(this);
	private UserDataPreferences preferences; 
	RecordAdapter recordAdapter; 
	String lastDate = "";
	boolean loadingPage = false;
	boolean allLoaded = false;
	boolean loadingRange = false;
	
	private ListView recordList;
	LinearLayout progressLayout;
	private TextView closeButton;
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		closeButton = (TextView) findViewById(R.id.sports_record_btn_close);
		closeButton.setOnClickListener(new CloseRecordClickListener(this));
		progressLayout = (LinearLayout) findViewById(R.id.common_loading_layout);
		progressLayout.setVisibility(View.GONE);
		recordList = (ListView) findViewById(R.id.sports_record_list);					// 显示运动记录列表
		recordList.setOnItemClickListener(new RecordItemClickListener(this));			// 设置点击监听器
		recordList.setOnScrollListener(new MotionRecordLoadMoreScrollListener(this));			// 设置加载数据的滚动监听器
	}
	
	final void loadRange(int firstVisible, int totalItem){
		// At most one range load is started until loadingRange is cleared.
		if(!loadingRange){
			loadingRange = true;
			new Thread(new MotionTrackLoader(this, firstVisible, totalItem)).start();
		}
	}
	
	final void loadNextPage(){
		// Once allLoaded is set, no more pages are requested.
		if(!allLoaded && !loadingPage){
			loadingPage = true;
			new Thread(new MotionRecordLoader(this, preferences.getAccountId(), lastDate)).start();
		}
	}
	
	/**
	 * 初始化控件并加载运动记录列表
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports_record);
		getActionBar().hide();
		preferences = new UserDataPreferences(this);
		initViews();
		recordAdapter = new RecordAdapter(this);
		recordList.setAdapter(recordAdapter);
		// Requests the first page, with lastDate still at its initial value.
		loadNextPage();
	}
}
