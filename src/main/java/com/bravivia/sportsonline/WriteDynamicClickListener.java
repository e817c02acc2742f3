/*
 * Starts writing a new dynamic, but sends a user with no account id to the login screen first.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

/** 写动态监听器 */
class WriteDynamicClickListener implements View.OnClickListener
{
	final CircleTabDynamicActivity	activity;

	WriteDynamicClickListener(final CircleTabDynamicActivity tabDynamicActivity)
	{
		activity = tabDynamicActivity;
	}

	@Override
	public void onClick(final View arg0)
	{
		// 未登陆状态
		if (activity.userInfo.getAccountId() == 0)
		{
			final Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
		// 已登陆
		else
		{
			final Intent intent = new Intent(activity, WriteActivity.class);
			// The write screen is started from the parent activity with request code 1004, so the
			// result goes to the parent's onActivityResult rather than to this tab.
			activity.getParent().startActivityForResult(intent, 1004);
		}
	}
}
