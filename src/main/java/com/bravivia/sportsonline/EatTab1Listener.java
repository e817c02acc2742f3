/*
 * Switches EatActivity to the added-foods tab.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * 第一个标签: 显示已添加的食物
 */
class EatTab1Listener implements View.OnClickListener {
	final EatActivity activity;

	EatTab1Listener(EatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Exactly one list and one indicator are visible; EatTab2Listener sets the reverse state.
		activity.addedList.setVisibility(View.VISIBLE);
		activity.foodGrid.setVisibility(View.GONE);
		activity.tab1Indicator.setVisibility(View.VISIBLE);
		activity.tab2Indicator.setVisibility(View.INVISIBLE);
	}
}
