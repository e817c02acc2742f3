package com.bravivia.sportsonline;

import android.widget.AbsListView;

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
			if (activity.topLayout.getVisibility() != 0)
				activity.topLayout.setVisibility(0);
		} else
		if (activity.topLayout.getVisibility() == 0)
			activity.topLayout.setVisibility(8);
	}

	public void onScrollStateChanged(AbsListView abslistview, int i)
	{
	}
}
