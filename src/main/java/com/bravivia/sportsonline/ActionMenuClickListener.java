/*
 * Routes taps on the activity's action popup by the tapped view's id. Three ids set the activity's
 * selectedIndex and start a CircleRoleUpdateThread. One id opens a full-screen list of ban-length
 * buttons, and another starts a CancelCircleBanThread. The activity's loadingFlag and
 * requestFinished booleans guard against a second start, so a repeat tap while a request is
 * flagged only closes the popup. Ban-length choices pass to BanDayClickListener, which reaches the
 * activity through this listener's activity field.
 */
package com.bravivia.sportsonline;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

class ActionMenuClickListener implements View.OnClickListener {
	/**
	 * BanDayClickListener and ClosePopupRefreshListener read the activity through this field.
	 */
	final UserHomePageActivity activity;
	

	ActionMenuClickListener(UserHomePageActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		// The view id and the index differ: id 1 sets selectedIndex 1, id 0 sets 2, and id 4 sets
		// 0.
		switch (v.getId()) {
			case 1:
				// selectedIndex changes before the guard, so it is updated even when loadingFlag
				// is already true and no new thread starts.
				activity.selectedIndex = 1;
				if (activity.loadingFlag == false) {
					CircleRoleUpdateThread ct = new CircleRoleUpdateThread(activity);
					ct.start();
					// Set after start(), and nothing in this class clears it again.
					activity.loadingFlag = true;
				}
				activity.actionPopup.dismiss();
				break;
			case 0:
				activity.selectedIndex = 2;
				if (activity.loadingFlag == false) {
					CircleRoleUpdateThread ct = new CircleRoleUpdateThread(activity);
					ct.start();
					activity.loadingFlag = true;
				}
				activity.actionPopup.dismiss();
				break;
			case 4:
				activity.selectedIndex = 0;
				if (activity.loadingFlag == false) {
					CircleRoleUpdateThread ct = new CircleRoleUpdateThread(activity);
					ct.start();
					activity.loadingFlag = true;
				}
				activity.actionPopup.dismiss();
				break;
			case 2://弹出禁言
				activity.actionPopup.dismiss();
				LinearLayout layout2 = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.select_ban_day, null);
				PopupWindow banPopup = new PopupWindow(layout2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		        // A non-null background lets the focusable PopupWindow react to outside touches
		        // and the back key.
		        banPopup.setBackgroundDrawable(new BitmapDrawable());
		        banPopup.setFocusable(true);
		        banPopup.showAtLocation(layout2, Gravity.BOTTOM, 0, 0);
				
		        LinearLayout ll = (LinearLayout)layout2.findViewById(R.id.lay_ban_day_item_container);
				Button okBtn = (Button)layout2.findViewById(R.id.btn_ok);
				
				// One select_item row is added per entry of dayRangeOptions. Its index i goes to
				// BanDayClickListener, so the chosen day count is read back from the same array
				// later.
				for (int i=0; i<activity.dayRangeOptions.length; i++) {
					LinearLayout layout3 = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.select_item, null);
					Button selBtn = (Button)layout3.findViewById(R.id.btn_simple_select);
					selBtn.setText(String.format("禁言%s天", activity.dayRangeOptions[i]));
					selBtn.setTextColor(activity.getResources().getColor(R.color.red));
					ll.addView(layout3);
					
					selBtn.setOnClickListener(new BanDayClickListener(this, i, banPopup));
				}
				
				//确定
				okBtn.setOnClickListener(new ClosePopupRefreshListener(this, banPopup));
				break;
			case 3://取消禁言
				if (activity.requestFinished==false) {
					CancelCircleBanThread cr = new CancelCircleBanThread(activity);
					cr.start();
					// Stays true while the cancel request is in flight; CancelCircleBanThread sets
					// it back to false when it finishes.
					activity.requestFinished=true;
				}
				activity.actionPopup.dismiss();
				break;
		}
	}
	
}
