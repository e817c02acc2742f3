/*
 * Lets the user pick a team type and a province and city, then opens the result screen with those
 * choices. onCreate wires the three entry rows and the search bar, loads provinces and cities
 * (grouped by province id) from the local database, and reads the screen size. Tapping the type
 * row opens a centred popup with three options. Tapping the location row opens a bottom popup
 * whose province and city wheels start at the current selection. Listener classes that receive
 * this activity and the popup record the choices in selectedType, selectedProvinceId and
 * selectedCityId, and the search bar sends all three as extras.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

public class FamousTeamSearchByTypeActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;
	private RelativeLayout teamTypeButton, locationButton, pickerPanel;
	private LinearLayout buttonBar;
	private TextView pickerTitle, pickerConfirm, pickerCancel, pickerOk,
			pickerClose;
	TextView typeLabel, locationLabel;
	private DisplayMetrics displayMetrics;
	private SportsDatabaseHelper database;
	/**
	 * Parallel lists: provinceNames.get(i) is the name of provinceIds.get(i).
	 */
	ArrayList provinceIds = new ArrayList(), provinceNames = new ArrayList();
	/**
	 * Both maps are keyed by province id and hold parallel lists of city ids and city names.
	 */
	HashMap cityIdsByProvince = new HashMap(), cityNamesByProvince = new HashMap();
	private final int PICKER_PADDING = 32;
	private String teamTypes[] = null;
	/**
	 * -1 means no province or city has been chosen yet; these values are passed unchanged to the
	 * result screen.
	 */
	int selectedProvinceId = -1, selectedCityId = -1;
	/** The chosen type, the group_type of a team (0 to 2); -1 means none. */
	int selectedType = -1;
	WheelView cityWheel = null;
	private WheelView typeWheel = null;
	WheelView provinceWheel = null;

	/**
	 * Refills both province lists in cursor order and closes the helper. Ids are autoboxed to
	 * Integer, and showLocationPicker unboxes them again to compare.
	 */
	private void loadProvinces() {
		provinceIds.clear();
		provinceNames.clear();
		Cursor cursor = database.getProvinces();
		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor
						.getColumnIndex("province_name"));
				provinceIds.add(id);
				provinceNames.add(name);
			} while (cursor.moveToNext());
		}
		database.close();
	}

	/**
	 * Builds parallel lists of city ids and names for each province id, creating both lists the
	 * first time a province appears.
	 */
	private void loadCities() {
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();
		Cursor cursor = database.getOpenBirthCities();
		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				int province = cursor.getInt(cursor
						.getColumnIndex("province_id"));
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor
						.getColumnIndex("city_name"));

				ArrayList cityIds = (ArrayList) cityIdsByProvince.get(province);
				if (cityIds != null) {
					cityIds.add(id);
				} else {
					cityIds = new ArrayList();
					cityIds.add(id);
					cityIdsByProvince.put(province, cityIds);
				}

				ArrayList cityNames = (ArrayList) cityNamesByProvince.get(province);
				if (cityNames != null) {
					cityNames.add(name);
				} else {
					cityNames = new ArrayList();
					cityNames.add(name);
					cityNamesByProvince.put(province, cityNames);
				}
			} while (cursor.moveToNext());
		}
		database.close();
	}

	/**
	 * Inflates the location popup, anchors it at the bottom of the screen, sizes both wheels, and
	 * moves them to the current selection before the confirm button is bound.
	 */
	private void showLocationPicker() {
		pickerPanel = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.widget_picker_team_search_type, null);
		final PopupWindow popup = new PopupWindow(pickerPanel,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setFocusable(true);
		popup.showAtLocation(pickerPanel, Gravity.BOTTOM, 0, 0);

		this.pickerTitle = (TextView) pickerPanel
				.findViewById(R.id.title_popup);
		this.pickerConfirm = (TextView) pickerPanel
				.findViewById(R.id.confirm_text_view);
		this.pickerCancel = (TextView) pickerPanel
				.findViewById(R.id.cancel_text_view);
		this.pickerOk = (TextView) pickerPanel.findViewById(R.id.ok_button);
		this.pickerClose = (TextView) pickerPanel
				.findViewById(R.id.close_button);
		this.provinceWheel = (WheelView) pickerPanel
				.findViewById(R.id.province_wheel);
		this.typeWheel = (WheelView) pickerPanel.findViewById(R.id.type_wheel);
		this.cityWheel = (WheelView) pickerPanel.findViewById(R.id.city_wheel);
		RelativeLayout typeOptions = (RelativeLayout) pickerPanel
				.findViewById(R.id.type_options);
		RelativeLayout titleBar = (RelativeLayout) pickerPanel
				.findViewById(R.id.title_bar);
		RelativeLayout locationOptions = (RelativeLayout) pickerPanel
				.findViewById(R.id.location_options);

		this.pickerClose.setOnClickListener(new TeamTypePickerCloseListener(
				this, popup));

		// Each wheel gets half of the screen width minus 32 pixels; on a 1080-pixel screen that is
		// 1048 / 2 = 524 pixels each.
		int selectorWidth = this.displayMetrics.widthPixels - 32;
		typeOptions.setVisibility(View.VISIBLE);
		titleBar.setVisibility(View.GONE);
		locationOptions.setVisibility(View.VISIBLE);
		this.pickerTitle.setText(this.getString(R.string.picker_title));
		this.pickerCancel.setText(this.getString(R.string.picker_confirm));

		this.provinceWheel.setAdapter(new ArrayWheelAdapter(teamTypes));
		this.provinceWheel.setAdapter(new ListWheelAdapter(provinceNames));

		RelativeLayout.LayoutParams provinceLayout = (RelativeLayout.LayoutParams) this.provinceWheel
				.getLayoutParams();
		provinceLayout.width = (selectorWidth / 2);
		this.provinceWheel.setLayoutParams(provinceLayout);
		RelativeLayout.LayoutParams cityLayout = (RelativeLayout.LayoutParams) this.cityWheel
				.getLayoutParams();
		cityLayout.width = (selectorWidth / 2);
		this.cityWheel.setLayoutParams(cityLayout);
		this.provinceWheel
				.addChangeListener(new SearchTypeWheelListener(this));

		// Moves the province wheel to the stored province. With nothing stored (-1) or an unknown
		// id, it falls back to index 0 and uses that province's id for the city lookup, so
		// provinceIds must hold at least one entry here.
		boolean selected = false;
		int provinceId = selectedProvinceId;
		for (int i = 0; i < provinceIds.size(); i++) {
			if (provinceId == ((Integer) provinceIds.get(i)).intValue()) {
				provinceWheel.setCurrentItem(i);
				selected = true;
				break;
			}
		}

		if (!selected) {
			provinceId = ((Integer) provinceIds.get(0)).intValue();
			provinceWheel.setCurrentItem(0);
		}

		// The city wheel is filled only when the chosen province has cities. It then shows the
		// stored city or, when selectedCityId is -1 or not found, the first city.
		ArrayList cityIds = (ArrayList) cityIdsByProvince.get(provinceId);
		int cityId = selectedCityId;
		if (cityIds != null) {
			cityWheel.setAdapter(new ListWheelAdapter(
					(ArrayList) cityNamesByProvince.get(provinceId)));

			selected = false;
			for (int i = 0; i < cityIds.size(); i++) {
				if (cityId == ((Integer) cityIds.get(i)).intValue()) {
					cityWheel.setCurrentItem(i);
					selected = true;
					break;
				}
			}

			if (!selected) {
				cityId = ((Integer) cityIds.get(0)).intValue();
				cityWheel.setCurrentItem(0);
			}
		}

		this.pickerOk
				.setOnClickListener(new TeamSelectConfirmListener(this, popup));
	}

	/**
	 * Opens a full-screen transparent popup. Each of the three option rows has its own listener,
	 * and a tap on the backdrop goes to DismissPopupClickListener.
	 */
	private void showTypePicker() {
		RelativeLayout root = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.widget_picker_team_type, null);
		final PopupWindow popup = new PopupWindow(root, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setFocusable(true);
		popup.showAtLocation(root, Gravity.CENTER, 0, 0);

		RelativeLayout option1 = (RelativeLayout) root
				.findViewById(R.id.team_type_0), option2 = (RelativeLayout) root
				.findViewById(R.id.team_type_1), option3 = (RelativeLayout) root
				.findViewById(R.id.team_type_2);
		option1.setOnClickListener(new FirstOptionClickListener(this, popup));
		option2.setOnClickListener(new SecondOptionClickListener(this, popup));
		option3.setOnClickListener(new ThirdOptionClickListener(this, popup));
		root.setOnClickListener(new DismissPopupClickListener(this, popup));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_type_back_button:
			this.finish();
			break;
		case R.id.team_type:
			showTypePicker();
			break;
		case R.id.location:
			showLocationPicker();
			break;
		// Opens the result screen with the three choices as extras; any choice still at -1 is
		// passed as -1.
		case R.id.button_bar:
			Intent intent = new Intent();
			intent.setClass(this, FamousTeamSearchResultActivity.class);
			intent.putExtra("group_type", selectedType);
			intent.putExtra("province_id", selectedProvinceId);
			intent.putExtra("city_id", selectedCityId);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_search_by_type);
		getActionBar().hide();
		buttonBar = (LinearLayout) this.findViewById(R.id.button_bar);
		locationLabel = (TextView) this.findViewById(R.id.location_label);
		typeLabel = (TextView) this.findViewById(R.id.team_type_label);

		this.backButton = (Button) this.findViewById(R.id.search_type_back_button);
		this.backButton.setOnClickListener(this);
		this.teamTypeButton = (RelativeLayout) this.findViewById(R.id.team_type);
		this.teamTypeButton.setOnClickListener(this);
		this.locationButton = (RelativeLayout) this.findViewById(R.id.location);
		this.locationButton.setOnClickListener(this);
		this.buttonBar.setOnClickListener(this);
		// The database lists and displayMetrics are filled here, before any click can open the
		// location picker, which reads both.
		database = new SportsDatabaseHelper(this, "sports_online", null, 11);
		loadProvinces();
		loadCities();
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}
}
