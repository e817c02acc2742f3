/*
 * Runnable that asks the system input method service to show the soft keyboard for the activity's
 * searchInput field, with no flags.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputTask implements Runnable
{
	final FamousTeamSearchActivity activity;
	
	ShowSoftInputTask(FamousTeamSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(this.activity.searchInput, 0);
	}
}
