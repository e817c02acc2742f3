/*
 * Toggles a section by its current visibility rather than a stored flag: a gone layout becomes
 * visible and its label takes the first fixed text, otherwise the layout is hidden and the label
 * takes the second.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShowMoreListener
	implements android.view.View.OnClickListener
{
	final CoachDetailActivity activity;
	private final LinearLayout layout;
	private final TextView textView;

	ShowMoreListener(CoachDetailActivity coachdetailactivity, LinearLayout linearlayout, TextView textview)
	{
		activity = coachdetailactivity;
		layout = linearlayout;
		textView = textview;
	}

	public void onClick(View view)
	{
		if (layout.getVisibility() == View.GONE)
		{
			layout.setVisibility(View.VISIBLE);
			textView.setText("\u6536\u8D77");
		} else
		{
			layout.setVisibility(View.GONE);
			textView.setText("\u67E5\u770B\u66F4\u591A");
		}
	}
}
