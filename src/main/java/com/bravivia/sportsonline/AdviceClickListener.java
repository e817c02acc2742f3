/*
 * Click listener bound to an AdviceActivity whose onClick does nothing with any click.
 */
package com.bravivia.sportsonline;

import android.view.View;

class AdviceClickListener implements View.OnClickListener {

	final AdviceActivity activity;
	
	AdviceClickListener(AdviceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
	}
}
