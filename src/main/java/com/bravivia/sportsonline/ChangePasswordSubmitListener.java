/*
 * Checks the password form on the UI thread and only then asks the activity to submit. Checks run
 * in order: a mismatched confirmation first, then an unchanged password.
 */
package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

class ChangePasswordSubmitListener implements View.OnClickListener {
	final ChangePasswordActivity activity;

	ChangePasswordSubmitListener(ChangePasswordActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		// 先检测新密码和确认密码是否相等
		String newPassword = activity.newPasswordInput.getText().toString();
		String confirmPassword = activity.confirmPasswordInput.getText().toString();
		// The comparison uses the locally saved password, not the old-password input, so a new
		// password equal to the stored one is rejected whatever was typed as the old one.
		String oldPassword = activity.accountHelper.getPassword();
		if (!confirmPassword.equals(newPassword)) {
			ToastUtil.showToast(activity, "两次密码不一样");
		} else if (confirmPassword.equals(oldPassword)) {
			ToastUtil.showToast(activity, "修改的密码与原密码一样");
		} else {
			activity.submitChange();
		}
	}
}
