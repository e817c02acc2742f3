/*
 * Keeps the logged-in user's profile in the private "user_data_preferences" file. Fields are
 * written in bulk through saveUserDataMaps or one at a time through small setters, and read back
 * with defaults. Favorite sports are stored as a count plus indexed keys. clearUserData blanks the
 * known profile fields in one commit.
 */
package com.bravivia.sportsonline.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用户信息存储类
 *
 */
public class UserDataPreferences {
	
	private SharedPreferences preferences = null;
	
	public UserDataPreferences(Context context)
	{
		preferences = context.getSharedPreferences("user_data_preferences", Context.MODE_PRIVATE); 
	}
	
	public void clearUserData()
	{
		// Values are overwritten with "" or 0 instead of removed. Once the favorite count is 0,
		// getFavoriteSportsIds returns null even though the favorite_sports_id_N keys remain. The
		// province key is not touched here.
		Editor editor = preferences.edit();
		editor.putString("account",	"");
		editor.putString("nick_name",""); 
		editor.putString("birthday",""); 
		editor.putString("height",""); 
		editor.putString("weight",""); 
		editor.putString("head_pic_url",""); 
		editor.putString("signature",""); 
		editor.putString("shoes_icon",""); 
		editor.putInt("account_id",	0); 
		editor.putInt("seted_data",	0); 
		editor.putInt("sex", 0); 
		editor.putInt("favorite_sports_count", 0);
		editor.putInt("follow_count", 0);
		editor.putInt("fans_count",	0); 
		editor.putInt("birth_city",	0); 
		editor.putInt("motion_days", 0); 
		editor.putInt("red_packet",	0);
		editor.putInt("shoes_serial", 0);
		editor.putBoolean("get_circle_status", false);
		editor.commit();			
	}

	// 账号id
	public int getAccountId()
	{
		return preferences.getInt("account_id", 0);
	}
	
	// 获取登入账户
	public String getAccount()
	{
		return preferences.getString("account", "");
	}
	
	// 获取昵称
	public String getNickName()
	{
		return preferences.getString("nick_name","");
	}
	
	// 性别
	public int getSex()
	{
		return preferences.getInt("sex", 0);
	}
	
	// 获取生日
	public String getBirthday()
	{
		return preferences.getString("birthday", "");
	}
	
	public String getHeight()
	{
		return preferences.getString("height", "");
	}
	
	public String getWeight()
	{
		return preferences.getString("weight", "");
	}

	// 未设置(0)时返回默认省份代码
	public int getProvinceCode()
	{
		int province = preferences.getInt("province", 0);
		// A stored 0 and a missing key are treated the same way, so either one yields 120000.
		return province == 0 ? 120000 : province;
	}
	
	// 获取喜好运动
	public ArrayList getFavoriteSportsIds()
	{
		int favorite_count = preferences.getInt("favorite_sports_count", 0);
		// Returns null rather than an empty list when the count is below 1, so callers must check
		// for null.
		if(favorite_count < 1) return null;
		
		ArrayList favorite_ids = new ArrayList<Integer>();
		for(int i=0; i<favorite_count; i++)
		{
			// For example, a count of 2 reads favorite_sports_id_0 and favorite_sports_id_1. A
			// missing index is added as 0.
			String key = String.format("favorite_sports_id_%d", i);
			favorite_ids.add(preferences.getInt(key, 0));
		}		
		
		return favorite_ids;
	}
			
	public String getHeadPicUrl()
	{
		return preferences.getString("head_pic_url", "");
	}
	
	public String getSignature()
	{
		return preferences.getString("signature", "");
	}
		
	public void saveUserDataMaps(HashMap user_data_string_map, HashMap user_data_int_map)
	{
		// One editor serves both maps, so all entries are stored by the single commit below. That
		// commit still runs when both maps are null or empty.
		Editor editor = preferences.edit();
		if(user_data_string_map != null && !user_data_string_map.isEmpty())
		{
			Iterator iter = user_data_string_map.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry entry = (Map.Entry)iter.next();
				// Keys are written as given, with no check against known names. A key or value
				// that is not a String throws ClassCastException.
				editor.putString((String)entry.getKey(), (String)entry.getValue());
			}
		}
		
		if(user_data_int_map != null && !user_data_int_map.isEmpty())
		{
			Iterator iter = user_data_int_map.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry entry = (Map.Entry)iter.next();
				// A value that is not an Integer throws ClassCastException. A null value throws
				// NullPointerException on unboxing. For a key present in both maps, this int put
				// is made after the string put on the same editor.
				editor.putInt((String)entry.getKey(), (Integer)entry.getValue());
			}
		}
		editor.commit();		
	}
	
	// 保存是否获取了圈子信息
	public void saveCircleStatus(boolean status)
	{
		Editor editor = preferences.edit();
		editor.putBoolean("get_circle_status", status);
		editor.commit();			
	}
	
	public boolean isCircleStatus()
	{
		// Returns false until saveCircleStatus(true) has been called, and clearUserData sets it
		// back to false.
		return preferences.getBoolean("get_circle_status", false);
	}
	
	public int getFollowCount()
	{
		return preferences.getInt("follow_count", 0);
	}
	
	public int getFansCount()
	{
		return preferences.getInt("fans_count", 0);		
	}	
	
	public int getBirthCity()
	{
		return preferences.getInt("birth_city", 0);
	}
	
	public void saveFollowCount(int follow_count)
	{
		Editor editor = preferences.edit();
		editor.putInt("follow_count", follow_count);
		editor.commit();
	}
	
	// 保存运动天数
	public void saveMotionDays(int motion_days)
	{
		Editor editor = preferences.edit();
		editor.putInt("motion_days", motion_days);
		editor.commit();
	}
	
	// 获取运动天数
	public int getMotionDays()
	{
		return preferences.getInt("motion_days",0);
	}
	
	// 保存红包
	public void saveRedPacket(int red_packet)
	{
		Editor editor = preferences.edit();
		editor.putInt("red_packet", red_packet);
		editor.commit();
	}

	public int getShoesSerial()
	{
		return preferences.getInt("shoes_serial", 0);
	}
	
	public String getShoesIcon()
	{
		return preferences.getString("shoes_icon", "");
	}

	public void saveShoesInfo(int shoesSerial, String shoesIcon) {
		// Serial and icon are stored by one commit, so they are always saved together.
		Editor editor = preferences.edit();
		editor.putInt("shoes_serial", shoesSerial);
		editor.putString("shoes_icon", shoesIcon);
		editor.commit();
	}

}
