/*
 * Lists the motion records of one shoe, identified by the "shoes_serial" extra. Records from the
 * local database are shown first, and then pages are fetched on background MotionRecordTask
 * threads. onCreate requests page 0 through loadPage, which guards every fetch with the loading
 * and allLoaded flags.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bravivia.sportsonline.adapter.GroupedRecordAdapter;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

public class RunShoseHistroyActivity extends BaseActivity implements View.OnClickListener{
	
	private ListView historyList;
	
	// 返回
	private Button backButton;
	
	RelativeLayout loadingLayout;
	
	GroupedRecordAdapter adapter;
	SportsDatabaseHelper database;
	HistoryHandler handler;
	
	// 是否正在加载
	boolean loading = false;
	
	/**
	 * Once this is true, loadPage never starts another task.
	 */
	boolean allLoaded = false;
	
	/**
	 * Stays 0 when the extra is missing.
	 */
	int shoesSerial = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoes_histroy);
		getActionBar().hide();
		
		database = new SportsDatabaseHelper(this, "sports_online", null, 11);
		
		Bundle data = getIntent().getExtras();
		if(data.containsKey("shoes_serial"))
			shoesSerial = data.getInt("shoes_serial");
		
		handler = new HistoryHandler(this);
		
		loadingLayout = (RelativeLayout)findViewById(R.id.activity_shoes_history_relativelayout);
		
		// 返回
		backButton = (Button)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		historyList = (ListView)findViewById(R.id.activity_shoes_history_listview);
		adapter = new GroupedRecordAdapter(this);
		historyList.setAdapter(adapter);
		
		// 先显示本地数据库中的记录
		adapter.setItems(database.getShoesMotionRecords(shoesSerial));
		database.close();
		
		loadPage(0);
		
		historyList.setOnScrollListener(new HistoryScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		}
	}
	
	// 在后台线程加载指定页
	public void loadPage(int i){
		// A call made while a page is loading, or after all pages have loaded, is ignored, so
		// repeated calls cannot start parallel tasks.
		if(allLoaded == false && loading == false){
			loading = true;
			new Thread(new MotionRecordTask(this, i)).start();
		}
	}
}
