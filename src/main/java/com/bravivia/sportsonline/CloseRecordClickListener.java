/*
 * Click listener that closes the record screen by finishing its MotionRecordActivity.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CloseRecordClickListener implements View.OnClickListener
{
	CloseRecordClickListener(MotionRecordActivity activity)
	{
		this.activity = activity;

	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

	final MotionRecordActivity activity;
}
