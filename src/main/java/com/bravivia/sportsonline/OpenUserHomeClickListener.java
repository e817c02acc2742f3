/*
 * Opens a user's home page on click, reading the account id from the view's tag.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** 打开用户主页的事件监听器 */
class OpenUserHomeClickListener implements View.OnClickListener
{
	final CircleTabDynamicActivity	activity;

	OpenUserHomeClickListener(final CircleTabDynamicActivity tabDynamicActivity)
	{
		activity = tabDynamicActivity;
	}

	@Override
	public void onClick(final View view)
	{
		if (view != null && view.getTag() != null)
		{
			// The tag must be an Integer, and ids of 0 or below are ignored.
			final int accountId = (Integer) view.getTag();
			if (accountId > 0)
			{
				final Intent intent = new Intent(activity, UserHomePageActivity.class);
				final Bundle bundle = new Bundle();
				// Unlike the other listeners here, this one puts the id as an int, so the receiver
				// must read it with getInt.
				bundle.putInt("account_id", accountId);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}
	}
}
