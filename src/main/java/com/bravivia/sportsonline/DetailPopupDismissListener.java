/*
 * Dismisses the popup window passed in at construction on any click. The stored activity reference
 * is not used by this handler.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class DetailPopupDismissListener implements View.OnClickListener{

	private final PopupWindow popupWindow;
	final FamousTeamDetailActivity activity;
	
	DetailPopupDismissListener(FamousTeamDetailActivity ctx, PopupWindow window){
		activity = ctx;
		popupWindow = window;
	}
	
	@Override
	public void onClick(View v) {
				
		popupWindow.dismiss();
		
	}

}
