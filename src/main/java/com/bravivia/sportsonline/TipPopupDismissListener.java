/*
 * Closes the tag-selection popup when its full-screen root layout itself receives a tap.
 */
package com.bravivia.sportsonline;

import android.view.View;

class TipPopupDismissListener implements View.OnClickListener{
	
	final PostCircleClickListener wrapper;
	
	TipPopupDismissListener(PostCircleClickListener wrapper) {
		this.wrapper = wrapper;
	}
	
	@Override
	public void onClick(View view) {
		wrapper.activity.popupWindow.dismiss();			//关闭选择悬浮窗
	}
}
