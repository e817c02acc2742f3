/*
 * Remembers the last version number passed to saveLastShowVersion in its own private preferences
 * file, so callers can check whether a version differs from it.
 */
package com.bravivia.sportsonline.account;

import android.content.Context;
import android.content.SharedPreferences;

public class LeadingPreferences
{
	private SharedPreferences prefs = null;
	
	public LeadingPreferences(Context context)
	{
		super();
		prefs=context.getSharedPreferences("leading_preferences", Context.MODE_PRIVATE);
	}
	
    public void saveLastShowVersion(int i)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("last_show_version", i);
        editor.commit();
    }

    /**
     * Compares against a default of 0, so before any save every value except 0 counts as changed;
     * after saving 3, isVersionChanged(3) is false and isVersionChanged(4) is true.
     */
    public boolean isVersionChanged(int i)
    {
        return prefs.getInt("last_show_version", 0) != i;
    }
	
	
}
