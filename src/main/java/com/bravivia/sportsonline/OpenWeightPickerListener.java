/*
 * Opens a bottom popup with two number wheels for choosing a weight with one decimal: the first
 * wheel gives the whole part and the second the tenths. The click stores the inflated views and
 * both wheels in fields of the activity, where ConfirmWeightListener later reads them. The height
 * picker writes the same fields, so a confirm reads whichever picker was opened last. Confirm,
 * cancel and a tap on the background each close the popup through their own listener.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

class OpenWeightPickerListener implements View.OnClickListener {

	final SetUserDataActivity activity;

    OpenWeightPickerListener(SetUserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hides the name field's soft keyboard so it does not cover the popup.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                activity.nameEdit.getWindowToken(), 0);
        LayoutInflater inflater = activity.getLayoutInflater();
        activity.weightLayout = (RelativeLayout) inflater.inflate(
                R.layout.set_user_data_select_age, null);
        // Full screen width, height wrapped to the layout, shown at the bottom.
        PopupWindow popupWindow = new PopupWindow(activity.weightLayout,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(activity.weightLayout, Gravity.BOTTOM, 0, 0);
        activity.heightLayout = (RelativeLayout) activity.weightLayout
                .findViewById(R.id.set_user_data_select_age_layout);
        activity.genderText = (TextView) activity.weightLayout
                .findViewById(R.id.set_user_data_gender);
        activity.unitText = (TextView) activity.weightLayout
                .findViewById(R.id.set_user_data_height_unit);
        activity.ageText = (TextView) activity.weightLayout
                .findViewById(R.id.set_user_data_confirm_age);
        activity.ageLabel = (TextView) activity.weightLayout
                .findViewById(R.id.set_user_data_cancel_age);
        activity.genderText
                .setText(activity.getResources().getString(
                        R.string.setdata_integer));
        activity.unitText.setText(activity.getResources().getString(
                R.string.set_user_data_height_unit));
        // Each wheel gets half of the screen width less 32 pixels; on a 1080-pixel screen that is
        // 1048 / 2 = 524 pixels.
        int width = activity.metrics.widthPixels - 32;
        activity.birthWheel = (WheelView) activity.weightLayout
                .findViewById(R.id.set_user_data_birthday_year);
        // Values run from 40 to 149, so wheel position p stands for p + 40, the offset that
        // ConfirmWeightListener adds back.
        NumericWheelAdapter birthWheelAdapter = new NumericWheelAdapter(40, 149,
                "%02d");
        activity.birthWheel.setAdapter(birthWheelAdapter);
        activity.birthWheel.setCyclic(true);
        LayoutParams layoutParams = (LayoutParams) activity.birthWheel
                .getLayoutParams();
        layoutParams.width = width / 2;
        activity.birthWheel.setLayoutParams(layoutParams);
        // Position 10 preselects 50.
        activity.birthWheel.setCurrentItem(10);
        activity.heightWheel = (WheelView) activity.weightLayout
                .findViewById(R.id.set_user_data_birthday_month);
        // Tenths digit from 0 to 9; position 5 preselects .5, so the default reading is 50.5.
        NumericWheelAdapter heightWheelAdapter = new NumericWheelAdapter(0, 9,
                "%02d");
        activity.heightWheel.setAdapter(heightWheelAdapter);
        activity.heightWheel.setCyclic(true);
        layoutParams = (LayoutParams) activity.heightWheel.getLayoutParams();
        layoutParams.width = width / 2;
        activity.heightWheel.setLayoutParams(layoutParams);
        activity.heightWheel.setCurrentItem(5);
        // These listeners get the same popup instance, so confirm, cancel and background taps all
        // dismiss this popup.
        activity.ageText.setOnClickListener(new ConfirmWeightListener(this,
                popupWindow));
        activity.ageLabel.setOnClickListener(new CancelWeightPickerListener(this,
                popupWindow));
        // Set on the root layout, so taps that no child view takes dismiss the popup.
        activity.weightLayout.setOnClickListener(new DismissWeightPickerListener(this,
                popupWindow));
    }
	
}
