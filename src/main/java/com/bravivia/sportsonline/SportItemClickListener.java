/*
 * Handles a tap on a sport tab. It records the tab's id as the current sport, highlights the tab
 * and scrolls to it, and resets every other tab. Only when the tapped tab was not already selected
 * does it clear the paging state and filters, show the list and load the first page.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.CheckBox;

import com.bravivia.sportsonline.listitem.IconCheckView;

class SportItemClickListener implements View.OnClickListener {
	final SparringActivity activity;
	private final IconCheckView item;

	SportItemClickListener(SparringActivity a, IconCheckView view) {
		activity = a;
		item = view;
	}
	
	@Override
	public void onClick(View v) {
		boolean changed = false;
		CheckBox temp = (CheckBox)v;
		// The sport id is set even on a repeat tap; the reload below runs only if the tab's state
		// changed.
		activity.sportId = item.getItemId();
		if(temp.isSelected() == false) {
			temp.setSelected(true);
			temp.setTextColor(activity.getResources().getColor(R.color.text_color_white));
			changed = true;
			activity.sportTabScroll.smoothScrollTo((int)(item.getRoot().getX()), (int)(activity.sportTabScroll.getY()));
		}
		for (int i = 0; i < activity.sportTabs.size(); i++) {
			if (activity.sportTabs.get(i).getCheckBox() != temp) {
				activity.sportTabs.get(i).getCheckBox().setSelected(false);
				activity.sportTabs.get(i).getCheckBox().setTextColor(activity.getResources().getColor(R.color.text_color_green));
			}
		}
		if (changed) {
			activity.dirty = false;
			activity.hasMore = false;
			activity.resetFilters();
			activity.emptyView.setVisibility(View.GONE);
		    activity.refreshLayout.setVisibility(View.VISIBLE);
			activity.loadMore();
		}
	}

}
