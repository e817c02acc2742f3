/*
 * Female-button handler. It hides the keyboard, applies the activity's female defaults, highlights
 * the female button and greys the male one. It sets gender to 0, the value SubmitUserDataThread
 * sends as "sex".
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SelectFemaleListener implements View.OnClickListener {

	final SetUserDataActivity activity;

    SelectFemaleListener(SetUserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                activity.nameEdit.getWindowToken(), 0);
        activity.applyFemaleDefaults();
        // The two buttons swap the highlighted and grey styles, so the pair always shows the
        // latest choice.
        activity.femaleButton
                .setBackgroundResource(R.drawable.user_home_follow_shape);
        activity.femaleButton.setTextColor(activity.getResources().getColor(
                R.color.text_color_title_login));
        activity.maleButton
                .setBackgroundResource(R.drawable.set_user_data_gender_shape);
        activity.maleButton.setTextColor(activity.getResources().getColor(
                R.color.gray));
        activity.gender = 0;
    }
	
}
