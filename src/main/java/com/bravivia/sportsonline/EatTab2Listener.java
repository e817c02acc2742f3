/*
 * Switches EatActivity to the food-picking tab.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * 第二个标签: 显示可添加的食物
 */
class EatTab2Listener implements View.OnClickListener {
	final EatActivity activity;

	EatTab2Listener(EatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Mirror of EatTab1Listener: the food grid and second indicator are shown, the others
		// hidden.
		activity.addedList.setVisibility(View.GONE);
		activity.foodGrid.setVisibility(View.VISIBLE);
		activity.tab1Indicator.setVisibility(View.INVISIBLE);
		activity.tab2Indicator.setVisibility(View.VISIBLE);
	}
}
