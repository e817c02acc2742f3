/*
 * Opens the full-screen image pager when an attached thumbnail is clicked. It passes every image
 * path in imageItems order, and the clicked slot's index as the first page to show.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

class ImagePreviewClickListener implements View.OnClickListener
{
	ImagePreviewClickListener(MoodActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.hideKeyboard();

		int viewId = v.getId();

		for (int i = 0; i < SportsDatabaseHelper.PIC_PATH_COUNT; i++)
		{
			// The slot index is also the start index, so thumbnail slots must match imageItems
			// positions one to one. Example: clicking the second of three thumbnails sends all
			// three paths and index 1.
			if (viewId == activity.imageViewIds[i])
			{
				// If no images are attached, the click does nothing.
				if (activity.imageItems.size() >= 1)
				{
					Intent intent = new Intent(activity, ShowViewPagerActivity.class);
					String[] imageList = new String[activity.imageItems.size()];
					for (int j = 0; j < activity.imageItems.size(); j++)
					{
						imageList[j] = (String) ((java.util.HashMap) activity.imageItems.get(j)).get("path");
					}

					Bundle bundle = new Bundle();
					bundle.putStringArray("Picture_Big", imageList);
					bundle.putInt("Picture_Big_Index", i);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}

				break;
			}
		}
	}

	final MoodActivity activity;
}
