/*
 * Save-button handler that checks the user-data form and, if it is complete, submits it on a
 * background SubmitUserDataThread.
 */
package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

class SaveUserDataListener implements View.OnClickListener {

	final SetUserDataActivity activity;

	SaveUserDataListener(SetUserDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The name field's text is kept in sportsSummary, which SubmitUserDataThread sends as the
		// nickname.
		activity.sportsSummary = activity.nameEdit.getText().toString();
		if (activity.sportsSummary == null || activity.sportsSummary.length() <= 0) {
			ToastUtil.showToast(
					activity,
					activity.getResources().getString(
							R.string.toast_text_of_nick_name_is_empty));
			return;
		}

		// Checks run in the order name, birthday, height, weight; only the first missing value is
		// reported.
		if (activity.birthday == null || activity.birthday.length() <= 0) {
			ToastUtil.showToast(
					activity,
					activity.getResources().getString(
							R.string.toast_text_of_birthday_empty));
			return;
		}

		// 0 means not chosen, since the pickers' confirm handlers store at least 120.0 for height
		// and 40.0 for weight.
		if (activity.height == 0) {
			ToastUtil.showToast(
					activity,
					activity.getResources().getString(
							R.string.toast_text_of_height_empty));
			return;
		}

		if (activity.weight == 0) {
			ToastUtil.showToast(
					activity,
					activity.getResources().getString(
							R.string.toast_text_of_weight_empty));
			return;
		}

		(new SubmitUserDataThread(activity)).start();
	}
	
}
