/*
 * Closes the attention screen when tapped by calling closeScreen on the activity it was given.
 */
package com.bravivia.sportsonline;

import android.view.View;

class AttentionClickListener implements View.OnClickListener {
	final MineAttentionActivity activity;
	
	AttentionClickListener(MineAttentionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeScreen();
	}

}
