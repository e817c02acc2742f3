/*
 * Consumes every key event sent to a dialog, back key included, by always returning true.
 */
package com.bravivia.sportsonline.util2;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlocker implements DialogInterface.OnKeyListener
{
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		return true;
	}
}
