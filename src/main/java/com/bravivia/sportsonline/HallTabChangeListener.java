/*
 * Reacts to a hall tab change by only logging the activity's greeting text with the tab index
 * appended; for example, index 2 adds "2".
 */
package com.bravivia.sportsonline;

import android.util.Log;
import android.widget.RadioGroup;

import com.bravivia.sportsonline.util.TabSwitcher;

class HallTabChangeListener implements TabSwitcher.OnTabChangeListener {
	final HallFragmentActivity activity;

	HallTabChangeListener(final HallFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(final RadioGroup group, final int checkedId, final int index) {
		Log.d("HallFragmentActivity", this.activity.greeting + index);
	}
}
