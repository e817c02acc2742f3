/*
 * Builds and shows the birthday picker: the soft keyboard is hidden, a bottom popup is inflated
 * from the weight layout, its labels are retitled, and three cyclic numeric wheels for year, month
 * and day are set up in the activity's weight and height widget fields. One shared
 * DateWheelListener keeps the day range valid, while the confirm, cancel and background-tap
 * listeners close the popup. Each click inflates a new popup and replaces the activity's widget
 * references.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

class DatePickerClickListener implements View.OnClickListener {
	final SetUserDataActivity activity;
	
	DatePickerClickListener(SetUserDataActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Hides the keyboard attached to nameEdit's window before the popup appears.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService( Context.INPUT_METHOD_SERVICE ); 
        imm.hideSoftInputFromWindow( activity.nameEdit.getWindowToken() , 0 );
		
		activity.weightLayout = (RelativeLayout) activity.getLayoutInflater().inflate(
				R.layout.popup_weight, null);    

		final PopupWindow weightWindow = new PopupWindow(activity.weightLayout,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is anchored at the bottom of the window and spans the full width, and its
		// height follows its content.
		weightWindow.showAtLocation(activity.weightLayout, Gravity.BOTTOM, 0, 0);

		// These views come from the weight popup and are given date roles: genderText and unitText
		// become the month and day labels, ageText the confirm control and ageLabel the cancel
		// control.
		activity.heightLayout = (RelativeLayout) activity.weightLayout.findViewById(R.id.height_layout);
		activity.genderText = (TextView) activity.weightLayout.findViewById(R.id.gender_text);
		activity.unitText = (TextView) activity.weightLayout.findViewById(R.id.unit_text);
		activity.goalText = (TextView) activity.weightLayout.findViewById(R.id.goal_calorie_title);

		activity.ageText = (TextView) activity.weightLayout.findViewById(R.id.age_text);
		activity.ageLabel = (TextView) activity.weightLayout.findViewById(R.id.age_label);

		activity.genderText.setText(activity.getResources().getString(R.string.birth_month));
		activity.unitText.setText(activity.getResources().getString(R.string.birth_day));
		activity.goalText.setText(activity.getResources().getString(R.string.select_weight));
		
		// This is the width shared by the three wheels, and each gets a third; for example, a
		// width of 1080 pixels leaves 1048, or 349 pixels per wheel after integer division.
		int windowWidth = activity.metrics.widthPixels - 32;

		// three wheels side by side: year, month, day
		activity.birthWheel = (WheelView) activity.weightLayout.findViewById(R.id.bpwp_slide_decimal_right);
		// The year wheel spans minBirthYear to currentYear inclusive and starts in the middle;
		// with a 100-year span it starts 50 years back.
		activity.birthWheel.setAdapter(new NumericWheelAdapter(activity.minBirthYear, activity.currentYear, "%02d"));
		activity.birthWheel.setCyclic(true);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.birthWheel.getLayoutParams();
		params.width = windowWidth / 3;
		activity.birthWheel.setLayoutParams(params);
		activity.birthWheel.setCurrentItem((activity.currentYear - activity.minBirthYear) / 2);

		activity.weightWheel = (WheelView) activity.weightLayout.findViewById(R.id.weight_slide_decimal_right);
		activity.weightWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		activity.weightWheel.setCyclic(true);
		params = (RelativeLayout.LayoutParams) activity.weightWheel.getLayoutParams();
		params.width = windowWidth / 3;
		activity.weightWheel.setLayoutParams(params);
		// Index 5 preselects month 06.
		activity.weightWheel.setCurrentItem(5);

		activity.heightWheel = (WheelView) activity.weightLayout.findViewById(R.id.height_slide_decimal_right);
		activity.heightWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
		activity.heightWheel.setCyclic(true);
		params = (RelativeLayout.LayoutParams) activity.heightWheel.getLayoutParams();
		params.width = windowWidth / 3;
		activity.heightWheel.setLayoutParams(params);
		// Index 15 preselects day 16, and the day wheel starts with 31 entries whatever month is
		// shown.
		activity.heightWheel.setCurrentItem(15);
		
		
		// One listener serves all three wheels, so changing the year or the month refits the day
		// range.
		DateWheelListener listener = new DateWheelListener(this);
		activity.heightWheel.addChangingListener(listener);
		activity.weightWheel.addChangingListener(listener);
		activity.birthWheel.addChangingListener(listener);
		
		activity.ageText.setOnClickListener(new DateConfirmListener(this, weightWindow));
		DateCancelListener cancelListener = new DateCancelListener(this, weightWindow);
		activity.ageLabel.setOnClickListener(cancelListener);
		// Tapping the popup's root layout also dismisses it.
		activity.weightLayout.setOnClickListener(new DateDismissListener(this, weightWindow));
	}
	
}
