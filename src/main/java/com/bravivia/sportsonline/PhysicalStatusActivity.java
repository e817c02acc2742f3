/*
 * Shows the user's height, weight and BMI with its band, and lists up to three body parts recorded
 * for one day. onCreate reads height and weight from UserDataPreferences, computes the BMI with
 * computeBmi and calcBmi, and highlights one of four band layouts through updateBmiLevel. The
 * record date comes from the launching intent's RecordYear, RecordMonth and RecordDay extras.
 * onActivityResult reuses that date to rebuild the same body-part label when a child screen
 * returns result code 1000. showHeightPicker and showWeightPicker open a bottom popup with two
 * wheels, kept in fields, and pass the popup window to listener objects that handle confirm,
 * cancel and background taps.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.WheelView;
import com.bravivia.wheelview.widget.NumericWheelAdapter;

import java.util.ArrayList;

public class PhysicalStatusActivity extends BaseActivity {
	PhysicalStatusHandler activityHelper = new PhysicalStatusHandler(this);
	private TextView bmiLevelText;
	TextView weightText;
	TextView heightText;
	TextView bmiText;
	private RelativeLayout layoutUnderweight;
	private RelativeLayout layoutNormal;
	private RelativeLayout layoutOverweight;
	private RelativeLayout layoutObese;
	private TextView recordText;
	private SportsDatabaseHelper dbHelper;
	private RelativeLayout popupView;
	private TextView popupTitleHeight;
	private TextView popupTitleWeight;
	private TextView popupCancelButton;
	private TextView popupConfirmButton;
	private DisplayMetrics metrics;

	/**
	 * Pixels taken from the screen width before it is split between the two picker wheels, so each
	 * wheel gets (width - 32) / 2; on a 1080-pixel screen that is 1048 / 2 = 524.
	 */
	private final int horizontalMargin = 32;

	/**
	 * Wheel ranges are inclusive, so the height wheel has 249 - 120 + 1 = 130 entries and the
	 * weight wheel 149 - 40 + 1 = 110. The defaults become zero-based wheel positions by
	 * subtracting the minimum.
	 */
	private final int heightMinCm = 120;
	private final int heightMaxCm = 249;
	private final int defaultHeightCm = 165;
	private final int weightMinKg = 40;
	private final int weightMaxKg = 149;
	private final int defaultWeightKg = 50;
	/**
	 * Upper bound for the second wheel, which offers the single digits 0 to 9.
	 */
	private final int unitDigitMax = 9;

	WheelView decimalWheel = null;
	WheelView heightWheel = null;

	UserDataPreferences userSettings = null;
	float heightValue = 0;
	float weightValue = 0;
	/**
	 * Date of the record being viewed. These stay 0 when the activity starts without extras, and
	 * the query date is then "0000-00-00".
	 */
	int recordYear = 0;
	int recordMonth = 0;
	int recordDay = 0;

	/**
	 * Returns weight in kilograms divided by the square of height in metres, with height given in
	 * centimetres. For 170 cm and 65 kg: 65 / (1.7 * 1.7) = 65 / 2.89 ≈ 22.49. A zero height or
	 * weight returns 0, which updateBmiLevel treats as no data; this guard also keeps the division
	 * from running on a zero height.
	 */
	final float computeBmi(float height, float weight) {
		if (height == 0 || weight == 0)
			return 0;
		return weight / ((height / 100) * (height / 100));
	}

	/**
	 * Same formula as computeBmi, formatted with one decimal for display: 170 cm and 65 kg gives
	 * "22.5". Returns an empty string rather than "0.0" when either input is zero, so the BMI text
	 * stays blank. String.format uses the default locale, so the decimal separator follows the
	 * device settings.
	 */
	final String calcBmi(float height, float weight) {
		if (height == 0 || weight == 0)
			return "";
		return String.format("%.1f", (weight / ((height / 100) * (height / 100))));
	}

	/**
	 * Inflates the wheel popup and shows it at the bottom of the screen at full width and wrapped
	 * height (-1 and -2 are MATCH_PARENT and WRAP_CONTENT). It fills the popup with a
	 * whole-centimetre wheel and a single-digit wheel, each half of the usable width. The wheels
	 * are stored in fields and the popup window is handed to the three listeners. metrics must
	 * already be set, which onCreate does.
	 */
	final void showHeightPicker() {
		popupView = ((RelativeLayout) getLayoutInflater().inflate(R.layout.popup_wheelview, null));
		PopupWindow popupWindow = new PopupWindow(popupView, -1, -2);

		popupWindow.showAtLocation(this.popupView, Gravity.BOTTOM, 0, 0);

		popupTitleHeight = ((TextView) popupView.findViewById(R.id.popup_wheelview_title_height));
		popupTitleWeight = ((TextView) popupView.findViewById(R.id.popup_wheelview_title_weight));
		popupCancelButton = ((TextView) popupView.findViewById(R.id.popup_wheelview_cancel));
		popupConfirmButton = ((TextView) popupView.findViewById(R.id.popup_wheelview_confirm));

		popupTitleHeight.setText(getResources().getString(R.string.popup_title_height));
		popupTitleWeight.setText(getResources().getString(R.string.popup_title_weight));

		int screenWidth = this.metrics.widthPixels - horizontalMargin;

		heightWheel = ((WheelView) popupView.findViewById(R.id.popup_wheelview_wheel1));
		heightWheel.setAdapter(new NumericWheelAdapter(heightMinCm, heightMaxCm, "%02d"));
		heightWheel.setCyclic(true);
		RelativeLayout.LayoutParams heightWheelLayoutParam = (RelativeLayout.LayoutParams) heightWheel.getLayoutParams();
		heightWheelLayoutParam.width = (screenWidth / 2);
		heightWheel.setLayoutParams(heightWheelLayoutParam);
		// Position 165 - 120 = 45 selects 165 cm.
		heightWheel.setCurrentItem(defaultHeightCm - heightMinCm);

		decimalWheel = ((WheelView) popupView.findViewById(R.id.popup_wheelview_wheel2));
		decimalWheel.setAdapter(new NumericWheelAdapter(0, unitDigitMax, "%02d"));
		decimalWheel.setCyclic(true);
		RelativeLayout.LayoutParams decimalWheelLayoutParam = (RelativeLayout.LayoutParams) decimalWheel.getLayoutParams();
		decimalWheelLayoutParam.width = (screenWidth / 2);
		decimalWheel.setLayoutParams(decimalWheelLayoutParam);
		// Starts the digit wheel at index 5, which is the value 5.
		decimalWheel.setCurrentItem(5);

		popupCancelButton.setOnClickListener(new HeightPickerCancelListener(this, popupWindow));
		popupConfirmButton.setOnClickListener(new PhysicalStatusHeightConfirmListener(this, popupWindow));
		// Taps on the popup background go to a listener of their own, separate from cancel and
		// confirm.
		popupView.setOnClickListener(new CancelPopupListener(this, popupWindow));
	}

	/**
	 * Builds the same popup as showHeightPicker, but fills the first wheel with kilograms from 40
	 * to 149 and wires a separate set of listeners. The wheel is stored in the heightWheel field,
	 * so both pickers expose their wheels through the same two fields.
	 */
	final void showWeightPicker() {
		popupView = ((RelativeLayout) getLayoutInflater().inflate(R.layout.popup_wheelview, null));
		PopupWindow popupWindow = new PopupWindow(popupView, -1, -2);

		popupWindow.showAtLocation(this.popupView, Gravity.BOTTOM, 0, 0);

		popupTitleHeight = ((TextView) popupView.findViewById(R.id.popup_wheelview_title_height));
		popupTitleWeight = ((TextView) popupView.findViewById(R.id.popup_wheelview_title_weight));
		popupCancelButton = ((TextView) popupView.findViewById(R.id.popup_wheelview_cancel));
		popupConfirmButton = ((TextView) popupView.findViewById(R.id.popup_wheelview_confirm));

		popupTitleHeight.setText(getResources().getString(R.string.popup_title_height));
		popupTitleWeight.setText(getResources().getString(R.string.popup_title_weight));

		int screenWidth = this.metrics.widthPixels - horizontalMargin;

		heightWheel = ((WheelView) popupView.findViewById(R.id.popup_wheelview_wheel1));
		heightWheel.setAdapter(new NumericWheelAdapter(weightMinKg, weightMaxKg, "%02d"));
		heightWheel.setCyclic(true);
		RelativeLayout.LayoutParams heightWheelLayoutParam = (RelativeLayout.LayoutParams) heightWheel.getLayoutParams();
		heightWheelLayoutParam.width = (screenWidth / 2);
		heightWheel.setLayoutParams(heightWheelLayoutParam);
		// Position 50 - 40 = 10 selects 50 kg.
		heightWheel.setCurrentItem(defaultWeightKg - weightMinKg);

		decimalWheel = ((WheelView) popupView.findViewById(R.id.popup_wheelview_wheel2));
		decimalWheel.setAdapter(new NumericWheelAdapter(0, unitDigitMax, "%02d"));
		decimalWheel.setCyclic(true);
		RelativeLayout.LayoutParams decimalWheelLayoutParam = (RelativeLayout.LayoutParams) decimalWheel.getLayoutParams();
		decimalWheelLayoutParam.width = (screenWidth / 2);
		decimalWheel.setLayoutParams(decimalWheelLayoutParam);
		decimalWheel.setCurrentItem(5);

		popupCancelButton.setOnClickListener(new DismissWindowListener(this, popupWindow));
		popupConfirmButton.setOnClickListener(new PhysicalStatusWeightConfirmListener(this, popupWindow));
		popupView.setOnClickListener(new CloseWindowListener(this, popupWindow));
	}

	/**
	 * Maps a BMI to one of four bands with half-open ranges: (0, 18.5), [18.5, 24), [24, 27) and
	 * [27, ∞). It sets the level text and the BMI text colour, and selects exactly one band
	 * layout; for 22.49 the second band is chosen. Zero, negative or NaN values fail every
	 * comparison and reach the last branch. That branch blanks the level text and deselects all
	 * four layouts, but leaves the BMI text colour as it was.
	 */
	final void updateBmiLevel(float bmi) {
		if ((bmi < 18.5D) && (bmi > 0.0F)) {
			this.bmiLevelText.setText(getResources().getString(R.string.physical_status_bmi_thin));
			this.bmiText.setTextColor(getResources().getColor(R.color.bmi_status_thin));
			this.layoutUnderweight.setSelected(true);
			this.layoutNormal.setSelected(false);
			this.layoutOverweight.setSelected(false);
			this.layoutObese.setSelected(false);
		} else if ((bmi < 24.0F) && (bmi >= 18.5F)) {
			this.bmiLevelText.setText(getResources().getString(R.string.physical_status_bmi_normal));
			this.bmiText.setTextColor(getResources().getColor(R.color.bmi_status_normal));
			this.layoutUnderweight.setSelected(false);
			this.layoutNormal.setSelected(true);
			this.layoutOverweight.setSelected(false);
			this.layoutObese.setSelected(false);
		} else if ((bmi < 27.0F) && (bmi >= 24.0F)) {
			this.bmiLevelText.setText(getResources().getString(R.string.physical_status_bmi_fat));
			this.bmiText.setTextColor(getResources().getColor(R.color.bmi_status_fat));
			this.layoutUnderweight.setSelected(false);
			this.layoutNormal.setSelected(false);
			this.layoutOverweight.setSelected(true);
			this.layoutObese.setSelected(false);
		} else if (bmi >= 27.0F) {
			this.bmiLevelText.setText(getResources().getString(R.string.physical_status_bmi_obese));
			this.bmiText.setTextColor(getResources().getColor(R.color.bmi_status_obese));
			this.layoutUnderweight.setSelected(false);
			this.layoutNormal.setSelected(false);
			this.layoutOverweight.setSelected(false);
			this.layoutObese.setSelected(true);
		} else {
			this.bmiLevelText.setText("");
			this.layoutUnderweight.setSelected(false);
			this.layoutNormal.setSelected(false);
			this.layoutOverweight.setSelected(false);
			this.layoutObese.setSelected(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1000 rebuilds the body-part label. The request code is not checked, and
		// any other result leaves the screen unchanged.
		switch (resultCode) {
		case 1000:
			// Uses the same zero-padded date key as onCreate, so the label is rebuilt for the same
			// day.
			String dateOfRecord = String.format("%04d-%02d-%02d", new Object[] { Integer.valueOf(this.recordYear),
					Integer.valueOf(this.recordMonth), Integer.valueOf(this.recordDay) });

			Cursor cursor = dbHelper.getBodyMalaiseByDate(userSettings.getAccount(), dateOfRecord);

			// Loads every body-part name in the order the cursor returns them. The list index is
			// later used as part_id - 1, so part_id 1 maps to the first row returned.
			Cursor bodyParts = this.dbHelper.getBodyParts();
			ArrayList<String> bodyPartNames = new ArrayList<String>();
			if ((bodyParts != null) && (bodyParts.moveToFirst())) {
				do {
					bodyPartNames.add(bodyParts.getString(bodyParts.getColumnIndex("part_name")));
				} while (bodyParts.moveToNext());
			}

			String label = "";
			int counter = 0;

			// Appends up to three names, each preceded by two spaces. On reaching a fourth row it
			// appends "..." and stops. Rows with part_id 2, 5, 1 and 7 give "  <name 2>  <name 5>
			// <name 1>..."; with no rows the label is empty.
			if ((cursor != null) && (cursor.moveToFirst())) {
				do {
					if (counter < 3) {
						String partId = cursor.getString(cursor.getColumnIndex("part_id"));
						label = label + "  " + (String) bodyPartNames.get(Integer.parseInt(partId) - 1);

						counter++;
					} else {
						label = label + "...";
						break;
					}

				} while (cursor.moveToNext());
			}
			this.recordText.setText(label);

			// Closes the helper only after both cursors have been read.
			this.dbHelper.close();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_physical);

		getActionBar().hide();

		// Opens the database named sports_online with schema version 11, the same name and version
		// PlaceActivity uses.
		this.dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		this.userSettings =  new UserDataPreferences(this);

		float height = 0;
		float weight = 0;

		// A missing or non-numeric stored value makes parsing throw. Both values are then reset to
		// 0, so the BMI text stays empty and no band is selected.
		try {
			height = Float.parseFloat(userSettings.getHeight());
			weight = Float.parseFloat(userSettings.getWeight());
		} catch (Exception ex) {
			ex.printStackTrace();
			height = 0;
			weight = 0;
		}

		Bundle extra = getIntent().getExtras();

		if (extra != null) {
			this.recordYear = extra.getInt("RecordYear");
			this.recordMonth = extra.getInt("RecordMonth");
			this.recordDay = extra.getInt("RecordDay");
		}

		// The screen metrics are captured here because both pickers size their wheels from
		// widthPixels.
		this.metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(this.metrics);

		Button backButton = (Button) findViewById(R.id.btn_left_back_physical_status);
		Button recordButton = (Button) findViewById(R.id.btn_right_record_physical_status);
		TextView updateDateText = (TextView) findViewById(R.id.physical_status_update_date);

		this.bmiLevelText = ((TextView) findViewById(R.id.physical_status_bmistatus));
		this.weightText = ((TextView) findViewById(R.id.physical_status_weight));
		this.heightText = ((TextView) findViewById(R.id.physical_status_height));
		this.bmiText = ((TextView) findViewById(R.id.physical_status_bmi));
		this.recordText = ((TextView) findViewById(R.id.physical_status_record_date));

		this.layoutUnderweight = ((RelativeLayout) findViewById(R.id.layout_bmi_thin));
		this.layoutNormal = ((RelativeLayout) findViewById(R.id.layout_bmi_normal));
		this.layoutOverweight = ((RelativeLayout) findViewById(R.id.layout_bmi_fat));
		this.layoutObese = ((RelativeLayout) findViewById(R.id.layout_bmi_obese));

		// Float concatenation prints a decimal, so a stored 165 shows as the label followed by
		// "165.0CM".
		this.heightText.setText(getResources().getString(R.string.physical_status_item_height) + height + "CM");
		this.weightText.setText(getResources().getString(R.string.physical_status_item_weight) + weight + "KG");

		this.bmiText.setText(calcBmi(height, weight));
		updateBmiLevel(computeBmi(height, weight));

		RelativeLayout layoutMetbol = (RelativeLayout) findViewById(R.id.layout_metabolism);
		RelativeLayout layoutFatRate = (RelativeLayout) findViewById(R.id.layout_fatrate);
		RelativeLayout layoutBodyMalaise = (RelativeLayout) findViewById(R.id.layout_body_malaise);

		// Builds the same date key and label as onActivityResult; the two blocks must stay in step
		// so the label looks the same after a refresh.
		String dateOfRecord = String.format("%04d-%02d-%02d", new Object[] { Integer.valueOf(this.recordYear),
				Integer.valueOf(this.recordMonth), Integer.valueOf(this.recordDay) });

		Cursor cursor = this.dbHelper.getBodyMalaiseByDate(this.userSettings.getAccount(), dateOfRecord);

		Cursor bodyParts = this.dbHelper.getBodyParts();
		ArrayList<String> bodyPartNames = new ArrayList<String>();
		if ((bodyParts != null) && (bodyParts.moveToFirst())) {
			do {
				bodyPartNames.add(bodyParts.getString(bodyParts.getColumnIndex("part_name")));
			} while (bodyParts.moveToNext());
		}

		String label = "";
		int counter = 0;

		if ((cursor != null) && (cursor.moveToFirst())) {
			do {
				if (counter < 3) {
					String partId = cursor.getString(cursor.getColumnIndex("part_id"));
					label = label + "  " + (String) bodyPartNames.get(Integer.parseInt(partId) - 1);

					counter++;
				} else {
					label = label + "...";
					break;
				}

			} while (cursor.moveToNext());
		}
		this.recordText.setText(label);

		this.dbHelper.close();

		// A single listener instance receives clicks from all six views wired below.
		PhysicalStatusClickListener physicalStatusClickListener = new PhysicalStatusClickListener(this);

		backButton.setOnClickListener(physicalStatusClickListener);
		recordButton.setOnClickListener(physicalStatusClickListener);
		updateDateText.setOnClickListener(physicalStatusClickListener);
		layoutMetbol.setOnClickListener(physicalStatusClickListener);
		layoutFatRate.setOnClickListener(physicalStatusClickListener);
		layoutBodyMalaise.setOnClickListener(physicalStatusClickListener);
	}
}
