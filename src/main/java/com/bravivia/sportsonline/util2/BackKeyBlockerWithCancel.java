/*
 * Returns true for every key event, so the dialog itself never handles back or any other key.
 */
package com.bravivia.sportsonline.util2;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlockerWithCancel implements DialogInterface.OnKeyListener
{

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		return true;
	}
}
