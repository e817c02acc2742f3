/*
 * Caches draft data for a post in the private "post_circle_preferences" file. The generic putPost
 * and getPost methods work only after setEnabled(true). Until then puts do nothing and gets return
 * 0 or "". getPostAccount and clearPostData ignore that flag.
 */
package com.bravivia.sportsonline.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 发布控件数据缓存类
 *
 */
public class PostCirclePreferences {
	
	private SharedPreferences preferences = null;
	private static String postPreferencesName = "post_circle_preferences";
	/**
	 * Held per instance and starts false, so every new instance must be enabled before its generic
	 * reads and writes take effect.
	 */
	private boolean enabled = false;
	
	public PostCirclePreferences(Context context)
	{
		preferences = context.getSharedPreferences(postPreferencesName, Context.MODE_PRIVATE);		
	}
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	// 保存int值
	public void putPostInt(String key, int value)
	{
		if(!enabled)return;
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	// 获取int值
	public int getPostInt(String key)
	{
		// While disabled, this returns 0 even if a value is stored, so it cannot be told apart
		// from a missing or zero entry.
		return !enabled ? 0 : preferences.getInt(key, 0);
	}
	
	// 保存String值
	public void putPostString(String key, String value)
	{
		if(!enabled)return;
		Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	// 获取String值
	public String getPostString(String key)
	{
		return !enabled ? "" : preferences.getString(key, "");
	}
	
	public String getPostAccount()
	{
		return preferences.getString("post_account", "");
	}
	
	// 清除发布的all数据
	public void clearPostData()
	{
		// Fields are overwritten with "" or 0 rather than removed. All changes are stored by the
		// single commit at the end.
		Editor editor = preferences.edit();
		editor.putString("post_account", "");
		editor.putString("post_title", "");
		editor.putString("post_content", "");
		int post_tip_count = preferences.getInt("post_tip_count", 0);
		for(int i=0; i<post_tip_count; i++)
		{
			String key = String.format("post_photo_%d", i);
			editor.putString(key, "");
		}
		editor.putInt("post_tip_count", 0);
		
		// The count is read from stored data before anything is committed. For example, a count of
		// 3 blanks post_photo_0, post_photo_1 and post_photo_2, then sets the count to 0.
		int post_photo_count = preferences.getInt("post_photo_count", 0);
		for(int i=0; i<post_photo_count; i++)
		{
			String key = String.format("post_photo_%d", i);
			editor.putString(key, "");
		}
		editor.putInt("post_photo_count", 0);
		editor.commit();
	}
}
