/*
 * Opens the same profile screen with the same extras as OpenProfileClickListener. It does so only
 * once userInfo holds an account_id, so a tap before the first profile load does nothing.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenProfileIfLoggedInListener implements View.OnClickListener {
	final UserHomePageActivity activity;
	
	OpenProfileIfLoggedInListener(UserHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 资料栏
		if (activity.userInfo.get("account_id") != null) {
			Intent intent = new Intent();
			intent.setClass(activity, OtherPerpleInformationActivity.class);
			Bundle myData = new Bundle();
			myData.putString("name", (String) activity.userInfo.get("nick_name"));
			myData.putString("sex", (String) activity.userInfo.get("sex"));
			myData.putString("birthday", (String) activity.userInfo.get("birthday"));
			myData.putString("sign", (String) activity.userInfo.get("signature"));
			myData.putString("city", activity.locationText);
			myData.putString("height", (String) activity.userInfo.get("height"));
			myData.putString("weight", (String) activity.userInfo.get("weight"));
			myData.putString("head_url", (String) activity.userInfo.get("head_url"));
			
			// Space-separated names of the favourite sports in list order, built only from ids
			// present in typeNameMap. A single known id gives just that name with no leading
			// space.
			String hobit = "";
			if (activity.favoriteTypeIds != null && ! activity.favoriteTypeIds.isEmpty()) {
				for (int i=0; i<activity.favoriteTypeIds.size(); i++) {
					int typeId = (Integer) activity.favoriteTypeIds.get(i);
					if (activity.typeNameMap.containsKey(typeId)) {
						hobit = (hobit.isEmpty()) ? (String) activity.typeNameMap.get(typeId) : hobit + " " + activity.typeNameMap.get(typeId);
					}
				}
			}
			
			myData.putString("hobit", hobit);
			intent.putExtras(myData);
			activity.startActivity(intent);
		}
	}

}
