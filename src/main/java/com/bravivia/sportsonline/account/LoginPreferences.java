/*
 * Holds one username and password pair in a private preferences file. saveCredentials writes both
 * in one commit, and the getters return an empty string when nothing is stored.
 */
package com.bravivia.sportsonline.account;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPreferences
{
	private SharedPreferences prefs = null;
	
	public LoginPreferences(Context context)
	{
		super();
		prefs=context.getSharedPreferences("login_preferences", Context.MODE_PRIVATE);
	}
	
	public String getUsername()
    {
        return prefs.getString("username", "");
    }

    public void saveCredentials(String username, String password)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", username);
        editor.putString("password", password);
        editor.commit();
    }

    public String getPassword()
    {
        return prefs.getString("password", "");
    }

    /**
     * Removes only the password key, so getUsername still returns the saved name while getPassword
     * falls back to an empty string.
     */
    public void clearPassword()
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("password");
        editor.commit();
    }
	
}
