/*
 * Static helpers that find a drawable resource id from its field name by reflection, and read the
 * version name and code from the app's own package info.
 */
package com.bravivia.sportsonline.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bravivia.sportsonline.R;

import java.lang.reflect.Field;

public class AppUtil {

	/**
	 * Returns -1 when R.drawable has no field with this name or the field can't be read. The
	 * exception is printed, not thrown.
	 */
	public static int getResourceId(String name){
		int result = -1;
		try {
			Class resClass = R.drawable.class;
			Field field = resClass.getDeclaredField(name);
			result = field.getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static PackageInfo getPackageInfo2(Context context){
		PackageInfo packageInfo = null;
		try{
			String packageName = context.getPackageName();
			packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
		}catch(Exception e){
			e.printStackTrace();
		}
		return packageInfo;
	}

	public static String getVersionName(Context context){
		PackageInfo packageInfo = getPackageInfo2(context);
		// Returns "" when the lookup failed and getPackageInfo2 returned null.
		return packageInfo != null ? packageInfo.versionName : "";
	}

	public static int getVersionCode(Context context){
		PackageInfo packageInfo = getPackageInfo2(context);
		// Returns 0 when the package info could not be read.
		return packageInfo != null ? packageInfo.versionCode : 0;
	}

}
