/*
 * Shows the shoes of one brand, whose brand_id and title come from intent extras, through
 * RatingListAdapter. Rows are first read from the local database, then loadPage(0) starts
 * BrandShoesLoadThread for page 0. Results come back on BrandShoesHandler: what=1 carries the
 * title and what=2 carries a page number in arg1 and an item list. onResume rereads the brand's
 * shoes from the database, and onPause evicts image cache tag "70".
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.adapter.RatingListAdapter;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;

public class RunShoseBrandActivity extends BaseActivity implements View.OnClickListener {
	SportsDatabaseHelper database;

	private BrandShoesHandler handler;
	RatingListAdapter adapter;
	RelativeLayout headerLayout;

	/**
	 * Stays 0 when the intent has no brand_id extra.
	 */
	int brandId = 0;

	private ListView listView;
	private Button backButton;
	TextView titleView;

	/**
	 * Paging guards read by loadPage; both start false.
	 */
	boolean loadingMore = false, noMoreData = false;

	private void logPauseEvent() {
		// 内存清理
		ImageLoader.getInstance().removeFromCache("70");
	}

	/**
	 * Does nothing when the end was reached or a page is in flight. Setting loadingMore before the
	 * thread starts makes repeated calls, for example from scrolling, wait until the flag is
	 * cleared.
	 */
	void loadPage(int mapNo) {
		if (noMoreData == true || loadingMore == true) return;
		loadingMore = true;
		Thread thread = new Thread(new BrandShoesLoadThread(this, mapNo));
		thread.start();
	}

	final void sendBrandListMessage(int mapNo, ArrayList items) {
		// what=2 carries the page number in arg1 and the items in obj.
		Message msg = Message.obtain(handler, 2);
		msg.arg1 = mapNo;
		msg.obj = items;
		msg.sendToTarget();
	}

	void sendTitleMessage(String title) {
		Message msg = Message.obtain(handler, 1);
		msg.obj = title;
		msg.sendToTarget();
	}

	/**
	 * Reloads the brand's shoes each time the screen resumes, so rows changed while it was hidden
	 * appear.
	 */
	private void refreshBrandList() {
		if (adapter != null) {
			ArrayList items = database.getShoesByBrand(brandId);
			database.close();

			adapter.setItems(items);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_sports_running_shose_brand);
		
		getActionBar().hide();

		database = new SportsDatabaseHelper(this, "sports_online",
				null, 11);
		handler = new BrandShoesHandler(this);

		headerLayout = (RelativeLayout) findViewById(R.id.runshose_brand_header_layout);
		
		titleView = (TextView) findViewById(R.id.action_title);
		backButton = (Button) findViewById(R.id.action_back);
		backButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.runshose_brand_listview);

		adapter = new RatingListAdapter(this);
		listView.setAdapter(adapter);

		// getExtras must be non-null, because the containsKey calls below run unguarded.
		Bundle bundle = getIntent().getExtras();

		if (bundle.containsKey("brand_id")) {
			brandId = bundle.getInt("brand_id");
		}

		if (bundle.containsKey("title")) {
			String title = bundle.getString("title");
			titleView.setText(title);
		}

		ArrayList items = database.getShoesByBrand(brandId);
		database.close();
		adapter.setItems(items);
		
		listView.setOnItemClickListener(new BrandShoesItemClickListener(this));
		listView.setOnScrollListener(new BrandShoesScrollListener(this));

		// The first page is requested after the cached rows are shown.
		loadPage(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		logPauseEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshBrandList();
	}
}
