/*
 * Male-button handler. It hides the keyboard, applies the activity's male defaults, highlights the
 * male button and greys the female one. It sets gender to 1, the value SubmitUserDataThread sends
 * as "sex".
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SelectMaleListener implements View.OnClickListener {

	final SetUserDataActivity activity;

	SelectMaleListener(SetUserDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				activity.nameEdit.getWindowToken(), 0);
		activity.applyMaleDefaults();
		// Mirrors SelectFemaleListener with the two styles swapped.
		activity.maleButton
				.setBackgroundResource(R.drawable.user_home_follow_shape);
		activity.maleButton.setTextColor(activity.getResources().getColor(
				R.color.text_color_title_login));
		activity.femaleButton
				.setBackgroundResource(R.drawable.set_user_data_gender_shape);
		activity.femaleButton.setTextColor(activity.getResources().getColor(
				R.color.gray));
		activity.gender = 1;
	}
}
