/*
 * Closes the tag-selection popup from its cancel button without changing tipList.
 */
package com.bravivia.sportsonline;

import android.view.View;

class TipPopupCancelListener implements View.OnClickListener {

	final PostCircleClickListener wrapper;
	
	TipPopupCancelListener(PostCircleClickListener wrapper) {
		this.wrapper = wrapper;
	}
	
	@Override
	public void onClick(View view) {
		wrapper.activity.popupWindow.dismiss();			//关闭选择悬浮窗
	}
}
