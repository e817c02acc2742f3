package com.bravivia.sportsonline;

import android.view.View;
import android.widget.Button;

/**
 * Rebuilds the activity's tipList from the selected buttons in uploadList, refreshes the tag
 * icons, and closes the popup.
 */
class TipSelectConfirmListener implements View.OnClickListener {

	final PostCircleClickListener wrapper;
	
	TipSelectConfirmListener(PostCircleClickListener wrapper) {
		this.wrapper = wrapper;
	}
	
	@Override
	public void onClick(View view) {
		// The list is cleared and rebuilt in uploadList order. An unselected button only removes a
		// tag whose text an earlier selected button already added, e.g. two "A" buttons, the first
		// selected and the second not, leave no "A".
		wrapper.activity.tipList.clear();
		for (Button upload : wrapper.activity.uploadList) {
			if (upload.isSelected()) {
				wrapper.activity.tipList.add(upload.getText().toString());
			} else {
				if (wrapper.activity.tipList.contains(upload.getText().toString())) {
					wrapper.activity.tipList.remove(upload.getText().toString());
				}
			}
		}
		wrapper.activity.showTipIcons();					//显示选择的标签
		wrapper.activity.popupWindow.dismiss();
	}
}
