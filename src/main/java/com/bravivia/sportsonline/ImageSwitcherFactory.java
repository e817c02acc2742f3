/*
 * Creates each child view of the image switcher by inflating image_switcher_item with no parent,
 * using the activity's layout inflater.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.ViewSwitcher;

class ImageSwitcherFactory implements ViewSwitcher.ViewFactory
{

	ImageSwitcherFactory(MoodActivity activity)
	{
		this.activity = activity;
	}

	public View makeView()
	{
		return activity.getLayoutInflater().inflate(R.layout.image_switcher_item, null);
	}

	private final MoodActivity activity;
}
