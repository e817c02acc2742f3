/*
 * Records when two cached data sets were last refreshed, stored as wall-clock milliseconds in a
 * private preferences file. It reports each set as stale once three hours have passed. A save
 * stamps the current time, and a clear removes the stamp so the next check reports expired.
 */
package com.bravivia.sportsonline.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class RefreshDataPreferences {

	private SharedPreferences preferences = null;
	public RefreshDataPreferences(Context context)
	{
		preferences = context.getSharedPreferences("refresh_data_preferences", Context.MODE_PRIVATE); 
	}
	
	// 添加鞋品牌信息刷新时间
	public void saveShoesBrandRefreshTime()
	{
		Editor editor = preferences.edit();
		editor.putLong("shoes_brand_last_refresh_time", System.currentTimeMillis());
		editor.commit();
	}
	
	public boolean isShoesBrandRefreshExpired()
	{
		// A missing stamp reads as 0, so data that was never refreshed is always expired.
		long last_refresh_time = preferences.getLong("shoes_brand_last_refresh_time", 0);
		long cur_time = System.currentTimeMillis();
		// 3小时后过期
		return cur_time <= last_refresh_time ? true : cur_time - last_refresh_time >= 10800000L;
	}
	
	// 保存用户鞋信息刷新时间
	public void saveUserShoesRefreshTime()
	{
		Editor editor = preferences.edit();
		editor.putLong("user_shoes_last_refresh_time", System.currentTimeMillis());
		editor.commit();
	}
	
	public boolean isUserShoesRefreshExpired()
	{
		long last_refresh_time = preferences.getLong("user_shoes_last_refresh_time", 0);
		long cur_time = System.currentTimeMillis();
		return cur_time <= last_refresh_time ? true : cur_time - last_refresh_time >= 10800000L;
	}
	
	// 删除鞋刷新信息
	public void clearUserShoesRefreshTime()
	{
		Editor editor = preferences.edit();
		// Removing the key, rather than storing 0, still makes the next isUserShoesRefreshExpired
		// call return true.
		editor.remove("user_shoes_last_refresh_time");
		editor.commit();
	}
	
	// 删除所有信息
	public void clearAllRefreshTimes()
	{
		Editor editor = preferences.edit();
		editor.remove("shoes_brand_last_refresh_time");
		editor.remove("user_shoes_last_refresh_time");
		editor.commit();
	}
}
