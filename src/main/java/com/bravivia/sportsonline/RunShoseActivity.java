/*
 * Lists running-shoe brands from the local "sports_online" database through BannerAdapter.
 * onCreate shows the cached brands first. It starts ShoesBrandLoadThread when the brand refresh
 * has expired or when the database has no brands. Background work posts results to RunShoseHandler
 * on the main thread via sendTextMessage and sendListMessage. onPause evicts image cache tag "69".
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.bravivia.sportsonline.account.RefreshDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.BannerAdapter;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;

public class RunShoseActivity extends BaseActivity {
	private RunShoseHandler handler;
	private ListView listView;
	BannerAdapter adapter;

	SportsDatabaseHelper database;
	RefreshDataPreferences networkHelper;
	UserDataPreferences settings;

	private void logPauseEvent() {
		// 内存清理
		ImageLoader.getInstance().removeFromCache("69");
	}

	/**
	 * The message is bound to `handler`, which onCreate creates before any load thread starts;
	 * `what` selects how RunShoseHandler treats the String in obj.
	 */
	void sendTextMessage(int what, String text) {

		Message msg = Message.obtain(handler, what);
		msg.obj = text;
		msg.sendToTarget();

	}

	/**
	 * Same as sendTextMessage, but the payload is a list.
	 */
	void sendListMessage(int what, ArrayList list) {
		Message msg = Message.obtain(handler, what);
		msg.obj = list;
		msg.sendToTarget();
	}

	private void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_sports_running_shose);

		database = new SportsDatabaseHelper(this, "sports_online",
				null, 11);
		networkHelper = new RefreshDataPreferences(this);
		settings = new UserDataPreferences(this);
		handler = new RunShoseHandler(this);

		listView = (ListView) findViewById(R.id.tab_sports_runningshose_listview);

		adapter = new BannerAdapter(this);
		listView.setAdapter(adapter);

		// The database is closed right after the read; later helper calls depend on
		// SportsDatabaseHelper reopening it.
		ArrayList items = database.getShoesBrands();
		database.close();

		adapter.setItems(items);

		// A fetch starts when the refresh has expired, or when it has not but the cache is null or
		// empty, for example on first launch.
		if (networkHelper.isShoesBrandRefreshExpired()) {
			Thread thread = new Thread(new ShoesBrandLoadThread(this));
			thread.start();
		} else {
			if (items == null || items.isEmpty()) {
				Thread thread = new Thread(new ShoesBrandLoadThread(this));
				thread.start();
			}
		}

		listView.setOnItemClickListener(new RunShoseItemClickListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		logPauseEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshAdapter();
	}
}
