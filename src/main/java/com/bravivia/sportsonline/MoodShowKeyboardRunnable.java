/*
 * Opens the soft keyboard for the content edit box of the current mood page.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class MoodShowKeyboardRunnable implements Runnable
{
	MoodShowKeyboardRunnable(MoodActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Acts only when pageIndex is 0 or 1 and that slot holds an edit box; for example, index 2
		// or a null slot does nothing.
		if (activity.pageIndex >= 0 && activity.pageIndex < 2 && activity.contentEdits[activity.pageIndex] != null)
		{
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(activity.contentEdits[activity.pageIndex], 0);
		}
	}

	private final MoodActivity activity;
}
