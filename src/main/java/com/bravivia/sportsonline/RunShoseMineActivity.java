/*
 * Shows the signed-in user's shoes in a selectable list, with the serial stored in
 * UserDataPreferences marked as selected. onCreate first shows the shoes from the local database.
 * It then fetches page 0 on a background FetchShoesListTask when the refresh time has expired or
 * the local list is empty. onResume reloads the list from the database and reapplies the selection
 * every time the activity comes back, including straight after onCreate.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.bravivia.sportsonline.account.RefreshDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.SelectableListAdapter;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;

public class RunShoseMineActivity extends BaseActivity{
	
	private ListView listView;
	
	SelectableListAdapter adapter;
	
	SportsDatabaseHelper database;
	UserDataPreferences service;
	RefreshDataPreferences connectivity;
	
	/**
	 * Created together with the activity instance, before onCreate runs.
	 */
	RunShoseMineHandler handler = new RunShoseMineHandler(this);
	
	/**
	 * Set to the account id in onCreate and passed to getUserShoes as the user key.
	 */
	int page = 0;
	
	// 是否正在加载
	boolean loading = false;
	
	/**
	 * When this is true, loadPage starts nothing, so a list taken from the local database is never
	 * followed by a network fetch.
	 */
	boolean showingLocal = false;
	
	AlertDialog dialog = null;
	
	boolean pendingRefresh = false;
		
	private void trackPageExit() {
		ImageLoader.getInstance().removeFromCache("72");
	}
	
	final void loadPage(int i) {
        if (this.showingLocal || this.loading)
            return;
        this.loading = true;
        new Thread(new FetchShoesListTask(this, i)).start();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_shose);
		
		database = new SportsDatabaseHelper(this, "sports_online", null, 11);
		service = new UserDataPreferences(this);
		page = service.getAccountId();
		connectivity = new RefreshDataPreferences(this);
		
		listView = (ListView) findViewById(R.id.list);
		adapter = new SelectableListAdapter(
                this,
                service.getShoesSerial());
		listView.setAdapter(adapter);
		
		// 先显示本地数据库中的跑鞋
		ArrayList ret = database.getUserShoes(page);
		database.close();
		adapter.setItems(ret);
		
		// 需要刷新或本地没有数据时从网络加载
		if(connectivity.isUserShoesRefreshExpired())
			loadPage(0);
		else{
			if(ret != null && !ret.isEmpty())
				showingLocal = true;
			else
				loadPage(0);
		}
		
		listView.setOnItemClickListener(new MineItemClickListener(this));
		
		listView.setOnScrollListener(new RunShoseMineScrollListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		trackPageExit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		refreshList();
	}
	
	void refreshList(){
		if(null!=adapter){
			// Runs on every resume, so changes made on the detail screen show up when the user
			// returns without waiting for a fetch.
			ArrayList ret = database.getUserShoes(page);
			adapter.setItems(ret);
			adapter.setSelectedId(service.getShoesSerial());
		}
	}
	
	final void sendTextMessage(int what, String s) {
		Message m = Message.obtain(handler, what);
		m.obj = s;
		m.sendToTarget();
	}
}
