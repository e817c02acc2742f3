/*
 * Closes the owning activity whenever the view it is attached to is clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final RecommendCircleListActivity activity;
	
	CloseClickListener(RecommendCircleListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
