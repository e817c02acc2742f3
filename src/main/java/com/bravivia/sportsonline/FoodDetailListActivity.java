/*
 * Lists the diet entries for one date and meal type, taken from the "date" and "dietary_type"
 * extras, with defaults when an extra is absent. refreshList reloads the entries from
 * SportsDatabaseHelper on every resume and shows either the list or the empty view. removeItem
 * deletes one entry from both the database and the adapter, then applies the same list-or-empty
 * choice. The listeners built in initViews and the package-visible fields let helper classes in
 * this package act on this screen.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.popup.ValueConfirmListener;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.List;

public class FoodDetailListActivity extends ActivityResultBaseActivity {

	ListView listView;

	private LinearLayout emptyView;

	SportsDatabaseHelper dbHelper;

	private UserDataPreferences userProfile;
	private String userId = "";

	FoodDetailListAdapter adapter;

	int pendingIndex = 0;

	ValueConfirmListener itemListener = null;

	DialogInterface.OnClickListener dialogListener = null;

	private void initViews() {
		itemListener = new FoodDetailRatingListener(this);
		dialogListener = new FoodDetailDialogClickListener(this);
		this.listView = (ListView) findViewById(R.id.listView);
		this.emptyView = (LinearLayout) findViewById(R.id.emptyListView);
	}

	/**
	 * The parameter shadows the pendingIndex field, and its value is used as the entry's id in
	 * both the database and the adapter. Visibility is decided from the adapter's count after
	 * removal, so deleting the last entry shows the empty view.
	 */
	final void removeItem(int pendingIndex) {
		dbHelper.deleteDietary(pendingIndex);
		dbHelper.close();
		adapter.removeById(pendingIndex);
		if (adapter.getCount() > 0) {
			if (this.listView.getVisibility() != View.VISIBLE) {
				this.listView.setVisibility(View.VISIBLE);
			}
			if (this.emptyView.getVisibility() == View.VISIBLE) {
				this.emptyView.setVisibility(View.GONE);
			}
		} else {
			if (this.listView.getVisibility() == View.VISIBLE) {
				this.listView.setVisibility(View.GONE);
			}
			if (this.emptyView.getVisibility() != View.VISIBLE) {
				this.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initAdapter() {
		this.adapter = new FoodDetailListAdapter(this, this);
		this.listView.setAdapter(adapter);
	}

	/**
	 * These defaults stay in effect only when the intent carries no matching extra.
	 */
	private String date = "2015-01-01";
	private int dietaryType = 0;

	private void refreshList() {
		List items = this.dbHelper.getDietaryItems(userId, date,
				dietaryType);
		// A null or empty result shows the empty view, and setItems is still called with it so the
		// adapter matches the query.
		if (items == null || items.isEmpty()) {
			if (this.listView.getVisibility() == View.VISIBLE) {
				this.listView.setVisibility(View.GONE);
			}
			if (this.emptyView.getVisibility() != View.VISIBLE) {
				this.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			if (this.listView.getVisibility() != View.VISIBLE) {
				this.listView.setVisibility(View.VISIBLE);
			}
			if (this.emptyView.getVisibility() == View.VISIBLE) {
				this.emptyView.setVisibility(View.GONE);
			}
		}
		adapter.setItems(items);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_food_detail_list);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("date")) {
				this.date = bundle.getString("date");
			}
			if (bundle.containsKey("dietary_type")) {
				this.dietaryType = bundle
						.getInt("dietary_type");
			}
		}
		this.dbHelper = new SportsDatabaseHelper(this,
				"sports_online", null, 11);
		this.userProfile = new UserDataPreferences(this);
		this.userId = userProfile.getAccount();
		// initViews must run first, because initAdapter attaches the adapter to listView.
		initViews();
		initAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume picks up entries changed while another screen was on top.
		this.refreshList();
	}

}
