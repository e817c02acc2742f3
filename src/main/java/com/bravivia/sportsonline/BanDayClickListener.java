/*
 * Handles a tap on one ban-length button by showing a yes/no dialog that names the member and the
 * day count. The dayIndex and the ban popup are passed on to BanConfirmClickListener, which starts
 * the ban. The menuListener field is how both dialog handlers get back to the activity.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

class BanDayClickListener implements View.OnClickListener {
	final ActionMenuClickListener menuListener;
	private final int dayIndex;
	
	private final PopupWindow popupWindow;
	
	BanDayClickListener(ActionMenuClickListener menuListener, int dayIndex, PopupWindow popupWindow) {
		this.menuListener = menuListener;
		this.dayIndex = dayIndex;
		this.popupWindow = popupWindow;
	}


	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(menuListener.activity);
		LinearLayout layout = (LinearLayout)menuListener.activity
						.getLayoutInflater().inflate(R.layout.common_alert_content, null);
		TextView contentTitle = (TextView)layout.findViewById(R.id.text_line_1);
		// For a nick_name A and option "7", the text asks whether to ban A for 7 days; a missing
		// nick_name is formatted as "null".
		contentTitle.setText(String.format("确定将%s禁言%s天？", 
				menuListener.activity.userInfo.get("nick_name"), 
				menuListener.activity.dayRangeOptions[dayIndex]));
		builder.setView(layout);
		builder.setPositiveButton("是", new BanConfirmClickListener(this, dayIndex, popupWindow));
		builder.setNegativeButton("否", new BanCancelClickListener(this));
		builder.show();
	}
	
}
