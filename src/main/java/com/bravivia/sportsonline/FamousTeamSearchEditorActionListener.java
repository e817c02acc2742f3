/*
 * Starts a SearchGroupTask when the keyboard's search action fires and the input is not empty,
 * hiding the keyboard first.
 */
package com.bravivia.sportsonline;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FamousTeamSearchEditorActionListener implements TextView.OnEditorActionListener
{
	final FamousTeamSearchActivity activity;
	
	FamousTeamSearchEditorActionListener(FamousTeamSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if(actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			activity.hideKeyboard();
			
			String content = this.activity.searchInput.getText().toString();
			if(!content.isEmpty())
			{
				new Thread(new SearchGroupTask(this.activity)).start();
			}
		}
		
		// Returns true for every action, so the editor's default handling never runs, even for
		// non-search keys.
		return true;
	}
}
