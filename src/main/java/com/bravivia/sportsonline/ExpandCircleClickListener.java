/*
 * Expands a circle type group when its header is clicked. It shows the group's detail view, stores
 * the toggle button's tag as the activity's selectedType, hides the split line of every other
 * group, scrolls to the clicked group and then refilters the circle list.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class ExpandCircleClickListener implements View.OnClickListener
{
	ExpandCircleClickListener(MoreCircleActivity activity, View detial, Button concernToggleButton, LinearLayout groupLayout, ScrollView scrollView)
	{
		this.activity = activity;
		detialView = detial;
		button = concernToggleButton;
		this.groupLayout = groupLayout;
		this.scrollView = scrollView;
	}

	public void onClick(View v)
	{
		// 展开详情信息
		detialView.setVisibility(View.VISIBLE);
		activity.selectedType = button.getTag().toString();

		for (LinearLayout layout : activity.typeLayouts)
		{
			if (!layout.equals(groupLayout))
			{
				// The clicked group's own line is left as is. The other lines become INVISIBLE
				// rather than GONE, so they keep their space and the layout does not shift.
				layout.findViewById(R.id.circle_type_split_line).setVisibility(View.INVISIBLE);
			}
		}

		// 自动滚动使得被点击的组在可视范围内
		scrollView.smoothScrollTo((int) scrollView.getX(), (int) groupLayout.getY());

		activity.filterCircles();
	}

	final MoreCircleActivity activity;
	private final View detialView;
	private final Button button;
	private final LinearLayout groupLayout;
	private final ScrollView scrollView;
}
