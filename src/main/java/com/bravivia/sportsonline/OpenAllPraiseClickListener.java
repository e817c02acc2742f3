/*
 * Opens the list of everyone who liked a dynamic. It reads the dynamic id from the clicked view's
 * tag and passes it to AllPraiseActivity as a string extra.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** 打开所有喜欢名单事件的监听器 */
class OpenAllPraiseClickListener implements View.OnClickListener
{
	final CircleTabDynamicActivity	activity;

	OpenAllPraiseClickListener(final CircleTabDynamicActivity tabDynamicActivity)
	{
		activity = tabDynamicActivity;
	}

	@Override
	public void onClick(final View view)
	{
		if (view != null && view.getTag() != null)
		{
			// The tag must be an Integer, and ids of 0 or below are ignored.
			final int dynamic_id = (Integer) view.getTag();
			if (dynamic_id > 0)
			{
				final Intent intent = new Intent(activity, AllPraiseActivity.class);
				final Bundle bundle = new Bundle();
				// The id is sent as a string under "like_list_dynamic_id", so the receiver must
				// read it with getString.
				bundle.putString("like_list_dynamic_id", String.valueOf(dynamic_id));
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}
	}
}
