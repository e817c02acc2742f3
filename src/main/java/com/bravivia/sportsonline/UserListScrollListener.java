package com.bravivia.sportsonline;

import android.widget.AbsListView;
import android.view.View;

/**
 * Shows the activity's top layout once the first visible list item is past index zero and hides it
 * when the list is back at the top, e.g. 3 shows it, 0 hides it.
 */
class UserListScrollListener
	implements android.widget.AbsListView.OnScrollListener
{
	final AddUserActivity activity;

	UserListScrollListener(AddUserActivity adduseractivity)
	{
		activity = adduseractivity;
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k)
	{
		if (i >= 1)
		{
			if (activity.topLayout.getVisibility() != View.VISIBLE)
				activity.topLayout.setVisibility(View.VISIBLE);
		} else
		if (activity.topLayout.getVisibility() == View.VISIBLE)
			activity.topLayout.setVisibility(View.GONE);
	}

	public void onScrollStateChanged(AbsListView abslistview, int i)
	{
	}
}
