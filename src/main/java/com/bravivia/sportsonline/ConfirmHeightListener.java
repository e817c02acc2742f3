/*
 * Confirm handler of the height picker. It reads the two wheels that the picker stored on the
 * activity, shows the value, saves it to activity.height and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmHeightListener implements View.OnClickListener {

	final OpenHeightPickerListener owner;
	private final PopupWindow popupWindow;
	
	ConfirmHeightListener(OpenHeightPickerListener owner,PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// whole part from the first wheel, tenths from the second
		float height = (float) (owner.activity.birthWheel.getCurrentItem()
                + 120
                + owner.activity.heightWheel.getCurrentItem() * 0.1);
		// With the default wheel positions 45 and 5, this is 45 + 120 + 0.5 = 165.5, shown as
		// "165.5".
		owner.activity.heightText.setText(new StringBuilder(String.valueOf(height))
                .toString());
		owner.activity.heightText.setTextColor(owner.activity.getResources().getColor(
		        R.color.text_color_title_login));
		owner.activity.height = height;
		popupWindow.dismiss();
	}
	
}
