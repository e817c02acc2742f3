/*
 * Lists every water entry stored for one user and day key. onCreate reads the date extra, titles
 * the screen with it, and turns each database row into a map with keys time and waterNum. The maps
 * are passed to WaterRecordAdapter for the list. The back button gets a RecordCloseListener.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class WaterRecordActivity extends BaseActivity {
	private ListView recordList;
	private ArrayList records = null;
	private WaterRecordAdapter recordAdapter = null;
	private SportsDatabaseHelper database;
	private String userId = "";
	private String recordDate = "2015-10-01";
	private UserDataPreferences userPrefs = null;
	private Button backButton;
	private TextView titleText;

	private void setupBackButton() {
		backButton.setOnClickListener(new RecordCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water_record);
		getActionBar().hide();

		// Without extras the default day key stays. Both the title and the query use recordDate.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			recordDate = bundle.getString("date");

		backButton = (Button) findViewById(R.id.common_back_button);
		titleText = (TextView) findViewById(R.id.common_module_title);
		recordList = (ListView) findViewById(R.id.water_records);

		// Dashes become dots for display only, so a key like 1-2-3 shows as 1.2.3 while the query
		// still uses the dashed form.
		String titleString = String.format(getString(R.string.water_record_tip), 
				recordDate.replaceAll("-", "."));
		titleText.setText(titleString);

		setupBackButton();

		userPrefs = new UserDataPreferences(this);
		// Same database name and version as WaterActivity, so the entries it inserted are the ones
		// read here.
		database = new SportsDatabaseHelper(this, "sports_online", null, 11);
		userId = userPrefs.getAccount();

		HashMap map;
		records = new ArrayList();
		Cursor cursor = database.getWaterDrinks(userId, recordDate);
		// A null or empty cursor leaves records empty, and the list shows no rows.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String drinkTime = cursor.getString(cursor.getColumnIndex("drink_time"));
					int drinkAmount = cursor.getInt(cursor.getColumnIndex("drink_quantity"));
					// The stored millilitre amount is formatted through the water_label_fmt
					// string. The entry's time is kept exactly as stored.
					String waterNumber = String.format(getString(R.string.water_label_fmt),
							drinkAmount);
					map = new HashMap();
					map.put("time", drinkTime);
					map.put("waterNum", waterNumber);
					records.add(map);
				} while (cursor.moveToNext());
				cursor.close();
			}

		}

		recordAdapter = new WaterRecordAdapter(this, this, records,
				R.layout.item_water_record_list, new String[] {}, new int[] {});
		recordList.setAdapter(recordAdapter);
	}

}
