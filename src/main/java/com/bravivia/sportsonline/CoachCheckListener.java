/*
 * Handles a tap on a sport type in SearchCoachActivity. It selects the tapped CheckBox, scrolls
 * the type bar to it and unselects every other type. Only when the selection actually changed does
 * it reset the paging state and reload coaches for the new sportId.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.bravivia.sportsonline.listitem.IconCheckView;

class CoachCheckListener implements OnClickListener {
	
	final SearchCoachActivity activity;
	
	private final IconCheckView coachItem;
	
	CoachCheckListener(SearchCoachActivity activity, IconCheckView coachItem) {
		this.activity = activity;
		this.coachItem = coachItem;
	}

	@Override
	public void onClick(View v) {
		boolean changed = false;
		CheckBox checkBox = (CheckBox) v;
		activity.sportId = coachItem.getItemId();
		// A tap on the box that is already selected leaves changed false, so no reload happens,
		// although sportId is still written.
		if (!checkBox.isSelected()) {
			changed = true;
			checkBox.setSelected(true);
			checkBox.setTextColor(activity.getResources().getColor(R.color.white));
			activity.typeScroller.smoothScrollTo((int)coachItem.getRoot().getX(), (int)activity.typeScroller.getY());
		}
		
		// The CheckBox is compared by reference, so every other box is reset to the unselected
		// color, whether or not it was selected.
		for (int i = 0; i < activity.typeViews.size(); i++) {
			if (activity.typeViews.get(i).getCheckBox() != checkBox) {
				activity.typeViews.get(i).getCheckBox().setSelected(false);
				activity.typeViews.get(i).getCheckBox().setTextColor(
						activity.getResources().getColor(R.color.dark_blue));
			}
		}
		
		// noMore and refreshing are reset before the load, so SearchCoachHandler treats the reply
		// as a new list rather than as the end of a pull-to-refresh.
		if (changed) {
			activity.noMore = false;
			activity.refreshing = false;
			activity.clearCoaches();
			activity.emptyView.setVisibility(View.GONE);
			activity.refreshLayout.setVisibility(View.VISIBLE);
			activity.loadCoaches();
		}
	}

}
