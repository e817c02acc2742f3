/*
 * Click handler that does nothing, so a click on its view is consumed without effect.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ActiveEmptyClickListener implements View.OnClickListener {
	
	final FamousTeamCreateActiveActivity activity;
	
	ActiveEmptyClickListener(FamousTeamCreateActiveActivity ctx){
		activity = ctx;
	}

	@Override
	public void onClick(View arg0) {
		
	}

}
