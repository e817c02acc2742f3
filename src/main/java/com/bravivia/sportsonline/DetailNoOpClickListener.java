/*
 * Click handler with an empty body, so clicks on its view are absorbed and do nothing.
 */
package com.bravivia.sportsonline;

import android.view.View;

class DetailNoOpClickListener implements View.OnClickListener{
	final FamousTeamDetailActivity activity;
	
	DetailNoOpClickListener(FamousTeamDetailActivity ctx){
		activity = ctx;
	}
	
	@Override
	public void onClick(View v) {
		
	}

}
