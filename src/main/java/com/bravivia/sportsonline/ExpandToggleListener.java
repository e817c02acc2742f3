package com.bravivia.sportsonline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Toggles a coach detail section open and closed, flipping the expanded flag on every click and
 * setting the layout's visibility and the label's string to match.
 */
class ExpandToggleListener
	implements android.view.View.OnClickListener
{
	final CoachDetailActivity activity;
	/**
	 * Starts false, so the first click makes the layout visible and shows the pack-up string.
	 */
	boolean expanded;
	private final LinearLayout layout;
	private final TextView textView;

	ExpandToggleListener(CoachDetailActivity coachdetailactivity, LinearLayout linearlayout, TextView textview)
	{
		activity = coachdetailactivity;
		layout = linearlayout;
		textView = textview;
		expanded = false;
	}

	public void onClick(View view)
	{
		boolean flag;
		if (!expanded)
			flag = true;
		else
			flag = false;
		expanded = flag;
		if (expanded)
		{
			layout.setVisibility(View.VISIBLE);
			textView.setText(activity.getResources().getString(R.string.coachdetail_pack_up));
		} else
		{
			layout.setVisibility(View.GONE);
			textView.setText(activity.getResources().getString(R.string.coachdetail_check_more));
		}
	}
}
