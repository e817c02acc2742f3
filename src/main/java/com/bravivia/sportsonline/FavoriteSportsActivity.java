/*
 * Shows every favourite sport type from the local database as a checkable icon in a four-column
 * table, preselecting the ones whose names the caller passed in. onCreate reads the passed
 * selection and sets up the scroll arrows, which start hidden and are updated 100 ms later and on
 * touch by indicator classes. It then binds the save and cancel listeners and builds the table
 * last. Each icon's check box gets a CheckBoxToggleListener, and sportItems keeps the icons in
 * table order.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.bravivia.sportsonline.listitem.IconCheckView;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoriteSportsActivity extends BaseActivity {
	private TableLayout sportsTable;
	private Button confirmButton, cancelButton;
	ImageView leftArrow, rightArrow;
	ScrollView scrollView;
	/**
	 * Stays null when the sport query returns no rows.
	 */
	List sportItems;
	private String selectedSports[] = null;

	private void loadSports() {
		SportsDatabaseHelper database = new SportsDatabaseHelper(this, "sports_online", null, 11);
		TableRow sportRow = null;
		int count = 0;
		Cursor cursor = database.getFavoriteSportTypes();
		if (cursor != null && cursor.moveToFirst()) {
			sportItems = new ArrayList();
			do {
				// A new row starts with every fourth item: 10 sports start rows at counts 0, 4 and
				// 8, holding 4, 4 and 2 icons.
				if (count % 4 == 0) {
					sportRow = new TableRow(this);
					sportsTable.addView(sportRow);
				}
				String sportName = cursor.getString(cursor.getColumnIndex("type_name"));
				IconCheckView item = new IconCheckView(this, 2, cursor.getInt(cursor.getColumnIndex("_id")), sportName);
				sportRow.addView(item.getRoot());
				sportItems.add(item);

				// A sport starts selected, with white text, when its name equals any of the passed
				// names.
				if (selectedSports != null && selectedSports.length > 0) {
					for (int i = 0; i < selectedSports.length; i++) {
						if (sportName.equals(selectedSports[i])) {
							item.getCheckBox().setSelected(true);
							item.getCheckBox().setTextColor(
									this.getResources().getColor(
											R.color.white));
						}
					}
				}

				count++;
			} while (cursor.moveToNext());
			// The toggle listeners are attached once every icon is in sportItems.
			for (int i = 0; i < sportItems.size(); i++)
				((IconCheckView) sportItems.get(i)).getCheckBox()
						.setOnClickListener(new CheckBoxToggleListener(this));
		}
		database.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fav_sports);
		getActionBar().hide();
		Bundle bundle = this.getIntent().getExtras();
		// A count on its own gives an array of that many nulls, which matches no sport name; a
		// non-empty FavoriteSports array then replaces it.
		if (bundle != null && bundle.getInt("FavoriteSportsCount") > 0)
			selectedSports = new String[bundle.getInt("FavoriteSportsCount")];

		if (bundle != null && bundle.getStringArray("FavoriteSports") != null
				&& bundle.getStringArray("FavoriteSports").length > 0)
			selectedSports = bundle.getStringArray("FavoriteSports");

		confirmButton = (Button) this.findViewById(R.id.save);
		cancelButton = (Button) this.findViewById(R.id.cancel);
		leftArrow = (ImageView) this.findViewById(R.id.arrow_left);
		rightArrow = (ImageView) this.findViewById(R.id.arrow_right);
		scrollView = (ScrollView) this.findViewById(R.id.scroll_view);
		sportsTable = (TableLayout) this.findViewById(R.id.sports_table);
		leftArrow.setColorFilter(this.getResources().getColor(R.color.light_dark_gray));
		rightArrow.setColorFilter(this.getResources().getColor(R.color.light_dark_gray));
		leftArrow.setVisibility(View.INVISIBLE);
		rightArrow.setVisibility(View.INVISIBLE);
		scrollView.postDelayed(new ScrollIndicatorRunnable(this), 100L);
		//观察事件
		scrollView.setOnTouchListener(new ScrollIndicatorTouchListener(this));
		confirmButton.setOnClickListener(new SaveFavoriteSportsClickListener(this));
		cancelButton.setOnClickListener(new FavoriteSportsCancelListener(this));
		// Runs last because it needs sportsTable and selectedSports, which are set above.
		loadSports();
	}
}
