/*
 * Closes OtherPerpleInformationActivity when the view this listener is attached to is clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class OtherPerpleInfoCloseListener implements View.OnClickListener {
	final OtherPerpleInformationActivity otherPerpleInfoActivity;
	OtherPerpleInfoCloseListener(OtherPerpleInformationActivity activity) {
		super();
		this.otherPerpleInfoActivity = activity;
	}

	@Override
	public void onClick(View view) {
		this.otherPerpleInfoActivity.finish();
	}
}
