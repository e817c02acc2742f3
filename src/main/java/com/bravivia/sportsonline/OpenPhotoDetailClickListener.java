/*
 * Opens the detail page of a dynamic, taking the dynamic id from the clicked view's own id rather
 * than from its tag.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** 打开动态详情页的监听器 */
class OpenPhotoDetailClickListener implements View.OnClickListener
{
	final CircleTabDynamicActivity	activity;

	OpenPhotoDetailClickListener(final CircleTabDynamicActivity tabDynamicActivity)
	{
		activity = tabDynamicActivity;
	}

	@Override
	public void onClick(final View view)
	{
		if (view != null)
		{
			// Each view must have its dynamic id set as its view id. An unset id (View.NO_ID,
			// which is -1) fails the positive check and nothing opens.
			final int dynamic_id = view.getId();
			if (dynamic_id > 0)
			{
				final Intent intent = new Intent(activity, CirclePhotoDetailActivity.class);
				final Bundle bundle = new Bundle();
				// The id is passed as a string under "dynamic_id".
				bundle.putString("dynamic_id", String.valueOf(dynamic_id));
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}
	}
}
