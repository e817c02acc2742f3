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
		if (!checkBox.isSelected()) {
			changed = true;
			checkBox.setSelected(true);
			checkBox.setTextColor(activity.getResources().getColor(R.color.white));
			activity.sportScrollView.smoothScrollTo((int)coachItem.getRoot().getX(), (int)activity.sportScrollView.getY());
		}
		
		for (int i = 0; i < activity.sportItems.size(); i++) {
			if (activity.sportItems.get(i).getCheckBox() != checkBox) {
				activity.sportItems.get(i).getCheckBox().setSelected(false);
				activity.sportItems.get(i).getCheckBox().setTextColor(
						activity.getResources().getColor(R.color.dark_blue));
			}
		}
		
		if (changed) {
			activity.noMore = false;
			activity.isRefreshing = false;
			activity.resetCoaches();
			activity.emptyView.setVisibility(View.GONE);
			activity.refreshLayout.setVisibility(View.VISIBLE);
			activity.loadCoaches();
		}
	}

}
