/*
 * An empty click handler: clicks on its view are taken and nothing happens.
 */
package com.bravivia.sportsonline;

import android.view.View;

class TeamEmptyClickListener implements View.OnClickListener{
	final FamousTeamCreateActivity activity;
	
	TeamEmptyClickListener(FamousTeamCreateActivity ctx){
		activity = ctx;
	}
	
	@Override
	public void onClick(View v) {
		
	}

}
