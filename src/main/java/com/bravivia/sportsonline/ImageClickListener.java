package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivia.sportsonline.util.ItemInfo;

import java.util.ArrayList;

/**
 * Opens ShowImageActivity on the tapped banner photo. It gathers every photo item's text as the
 * URL list, starts at the stored position, marks each entry as an internet image and disables
 * deletion.
 */
class ImageClickListener
	implements android.view.View.OnClickListener
{
	final CoachDetailBannerPagerAdapter owner;
	/**
	 * Index of this page in the activity's photoItems, passed as the start index; it is not
	 * range-checked here.
	 */
	private final int position;

	ImageClickListener(CoachDetailBannerPagerAdapter imagepageradapter3, int i)
	{
		owner = imagepageradapter3;
		position = i;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(owner.activity, ShowImageActivity.class);
		ArrayList arraylist = new ArrayList();
		for (int i = 0; i < owner.activity.photoItems.size(); i++)
		{
			String s = ((ItemInfo)owner.activity.photoItems.get(i)).getText();
			arraylist.add(s);
		}

		Bundle bundle = new Bundle();
		bundle.putStringArrayList(ShowImageActivity.EXTRA_URLS, arraylist);
		bundle.putInt(ShowImageActivity.EXTRA_INDEX, position);
		int j = arraylist.size();
		bundle.putInt(ShowImageActivity.EXTRA_MAX_COUNT, j);
		ArrayList arraylist1 = new ArrayList();
		// Adds one "internet" type entry per URL so both lists keep the same length, e.g. three
		// photos give three entries.
		for (int k = 0; k < arraylist.size(); k++)
		{
			String s1 = "internet";
			arraylist1.add(s1);
		}

		bundle.putStringArrayList(ShowImageActivity.EXTRA_TYPE, arraylist1);
		bundle.putBoolean(ShowImageActivity.EXTRA_DELETE, false);
		intent.putExtras(bundle);
		owner.activity.startActivity(intent);
	}
}
