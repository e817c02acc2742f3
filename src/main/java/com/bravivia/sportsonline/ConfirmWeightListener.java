/*
 * Confirm handler of the weight picker. It reads the two wheels that the picker stored on the
 * activity, shows the value, saves it to activity.weight and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmWeightListener implements View.OnClickListener {

	final OpenWeightPickerListener owner;
	private final PopupWindow popupWindow;
	
	ConfirmWeightListener(OpenWeightPickerListener owner,PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		// whole part from the first wheel, tenths from the second
		float weight = (float) (owner.activity.birthWheel.getCurrentItem()
                + 40
                + owner.activity.heightWheel.getCurrentItem() * 0.1);
		// With the default wheel positions 10 and 5, this is 10 + 40 + 0.5 = 50.5, shown as
		// "50.5"; the + 40 matches the first wheel starting at 40.
		owner.activity.weightText.setText(new StringBuilder(String.valueOf(weight))
                .toString());
		owner.activity.weightText.setTextColor(owner.activity.getResources().getColor(
                R.color.text_color_title_login));
		owner.activity.weight = weight;
		popupWindow.dismiss();
	}
	
}
