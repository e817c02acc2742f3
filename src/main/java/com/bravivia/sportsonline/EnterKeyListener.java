/*
 * Key listener that runs the endpoint activity's POI search when Enter is pressed.
 */
package com.bravivia.sportsonline;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener
{
	EnterKeyListener(MotionEndPointActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only key-down is handled, so one press starts one search, not a second one on key-up.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			activity.searchPoi();
		}
		// Returns false, so the key event still goes through normal handling.
		return false;
	}

	final MotionEndPointActivity activity;
}
