package com.bravivia.sportsonline;

import android.view.View;

/**
 * Closes the filter screen without setting a result.
 */
class BackClickListener2 implements View.OnClickListener {
	final SparringSelectionActivity activity;
	
	BackClickListener2(SparringSelectionActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
