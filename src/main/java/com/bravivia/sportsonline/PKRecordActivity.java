/*
 * Lists the PK records of one challenge and groups the rows under date headers. onCreate binds the
 * ListView to a PKRecordAdapter and a PKRecordScrollListener, reads challenge_id, then calls
 * loadRecords for the first batch. loadRecords starts PKRecordLoader on a new thread unless a load
 * is running or noMore is set. appendRecords merges each batch into the shared recordItems list
 * and notifies the adapter.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bravivia.sportsonline.account.UserDataPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class PKRecordActivity extends BaseActivity implements View.OnClickListener {
	
	private Button backButton;
	private ListView recordListView;
	
	private PKRecordAdapter adapter = null;
	/**
	 * Holds two kinds of entries: header maps with only a "date" key, and the record maps
	 * themselves.
	 */
	ArrayList recordItems = new ArrayList();
	
	/**
	 * Kept across batches, so a batch that continues the previous date adds no second header.
	 */
	private String lastDate = "";
	int lastRecordId = 0;
	
	boolean loading = false;
	boolean noMore = false;
	
	PKRecordHandler scrollHandler = new PKRecordHandler(this);
	
	int totalCount = 0;
	int challengeId = 0;
	
	private void initViews() {
		backButton = (Button)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		recordListView = (ListView)findViewById(R.id.pk_record_record_listview);
		recordListView.setOnScrollListener(new PKRecordScrollListener(this));
		
		adapter = new PKRecordAdapter(this, this);
		recordListView.setAdapter(adapter);
	}
	
	/**
	 * Each record whose date differs from lastDate gets a header first. With lastDate "" and dates
	 * A, A, B, five entries are added: header A, record, record, header B, record. lastRecordId
	 * ends as the id of the batch's last record.
	 */
	final void appendRecords(ArrayList newRecords) {
		if ((newRecords != null) && (!newRecords.isEmpty())) {
			for (int i=0; i<newRecords.size(); ++i) {			
				HashMap recordItem = (HashMap)newRecords.get(i);
				
				String date = (String)recordItem.get("date");
				if (!lastDate.equals(date)) {
					lastDate = date;
					
					HashMap dateItem = new HashMap();
					dateItem.put("date", lastDate);
					recordItems.add(dateItem);
				}
				
				Integer tempId = (Integer)recordItem.get("record_id");
				lastRecordId = tempId.intValue();
				
				recordItems.add(recordItem);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("challenge_id")) {
			challengeId = bundle.getInt("challenge_id");
		}
	}
	
	final void loadRecords() {
		if (noMore) {
			return;
		} else {
			if (!loading) {
				Thread task = new Thread(new PKRecordLoader(this));
				task.start();
				
				// The flag is set just after the thread starts; this class never clears it, so
				// later loads depend on outside code resetting it.
				loading = true;
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view != null) {
			switch(view.getId()) {
			case R.id.back_button:
				this.finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_add_record);
		getActionBar().hide();
		
		UserDataPreferences mgr = new UserDataPreferences(this);
		// totalCount is seeded with the current account id from the stored preferences.
		totalCount = mgr.getAccountId();
		
		initViews();
		readIntentExtras();
		loadRecords();
	}
}
