/*
 * Click handler that closes the sparring screen by finishing its activity, with no result set.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CloseSparringListener implements View.OnClickListener {

	final SparringActivity activity;

	CloseSparringListener(SparringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
