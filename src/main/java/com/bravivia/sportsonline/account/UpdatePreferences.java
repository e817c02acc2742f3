/*
 * Stores the latest app-update information and the service URL in the private "update_preferences"
 * file. saveUpdateInfo writes all five values in one commit. The getters fall back to fixed
 * defaults when nothing has been stored.
 */
package com.bravivia.sportsonline.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class UpdatePreferences {
	
	private SharedPreferences preferences = null;
		
	public UpdatePreferences(Context context)
	{
		preferences = context.getSharedPreferences("update_preferences", Context.MODE_PRIVATE); 
	}
	
	public void saveUpdateInfo(boolean app_update_status, int app_update_version_code, String app_update_version_name, String app_update_url, String serviceUrl)
	{
		Editor editor = preferences.edit();
		editor.putBoolean("app_update_status", app_update_status);
		editor.putInt("app_update_version_code", app_update_version_code);
		editor.putString("app_update_version_name", app_update_version_name);	
		editor.putString("app_update_url", app_update_url);	
		editor.putString("app_service_url", serviceUrl);	
		editor.commit();		
	}
	
	public void saveServiceUrlStatus(boolean service_url_status, String service_url)
	{
		Editor editor = preferences.edit();
		// This writes the same "app_update_status" key as saveUpdateInfo, so the value passed here
		// is what isAppUpdate returns afterwards.
		editor.putBoolean("app_update_status", service_url_status);
		editor.putString("app_service_url", service_url);	
		editor.commit();		
	}
	
	public boolean isAppUpdate()
	{
		return preferences.getBoolean("app_update_status", false);
	}
	
	public String getAppUpdateUrl()
	{
		return preferences.getString("app_update_url", "");
	}
	
	public int getAppUpdateVersionCode()
	{
		return preferences.getInt("app_update_version_code", 0);
	}
	
	public String getAppUpdateVersionName()
	{
		// With nothing stored, this returns "1.0", while getAppUpdateVersionCode returns 0.
		return preferences.getString("app_update_version_name", "1.0");
	}
	
	public String getServiceUrl()
	{
		return preferences.getString("app_service_url", "");
	}
}
