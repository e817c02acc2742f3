/*
 * Builds a one-off alert showing the account name and ID passed in. It adds the nickname, motion
 * days, follow count and fan count, which are read from UserDataPreferences each time showDialog
 * runs.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;

import com.bravivia.sportsonline.account.UserDataPreferences;

/**
 * 显示当前账号保存在本机的资料
 */
class AccountDataDialog {
	private final SetActivity activity;
	private final int accountId;
	private final String account;

	AccountDataDialog(SetActivity activity, int accountId, String account) {
		this.activity = activity;
		this.accountId = accountId;
		this.account = account;
	}

	void showDialog() {
		// Preferences are read on every call, so counts saved after construction still appear.
		UserDataPreferences userData = new UserDataPreferences(activity);
		String message = "账号: " + account
				+ "\nID: " + accountId
				+ "\n昵称: " + userData.getNickName()
				+ "\n运动天数: " + userData.getMotionDays()
				+ "\n关注: " + userData.getFollowCount()
				+ "\n粉丝: " + userData.getFansCount();
		new AlertDialog.Builder(activity).setTitle(R.string.activity_set_text4)
				.setMessage(message)
				.setPositiveButton(R.string.setdata_confirm, null).show();
	}
}
