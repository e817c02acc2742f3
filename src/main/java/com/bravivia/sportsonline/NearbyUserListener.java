/*
 * Receives nearby-search results from the AMap nearby service and turns each NearbyInfo into an
 * AddUserHolder. The list is posted to activity.messageHandler with message code 4. A null or
 * empty result only hides the wait dialog, and a result code other than 1000 also clears
 * activity.locating. The upload and clear callbacks do nothing.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;

import java.util.ArrayList;
import java.util.List;

//搜索附近用户监听器
class NearbyUserListener implements NearbySearch.NearbyListener {
	final AddUserActivity activity;
	
	NearbyUserListener(AddUserActivity activity) {
		this.activity = activity;
	}
	//返回附近的结果
	@Override
	public void onNearbyInfoSearched(NearbySearchResult result, int rCode) {
		if (rCode == 1000) {
			if (result != null) {
				List<NearbyInfo> infoList = result.getNearbyInfoList();
				if (infoList != null && infoList.size() > 0) {
					List<AddUserHolder> userList = new ArrayList<AddUserHolder>();
					for (int i = 0; i < infoList.size(); i++) {
						NearbyInfo info = infoList.get(i);
						String userId = info.getUserID();
						try {
							// A user ID that Integer.parseInt rejects, such as "abc" or null,
							// throws, and the catch skips only that entry.
							int accountID = Integer.parseInt(userId);
							int distance = info.getDistance();
							//生成AddUserHolder对象
							AddUserHolder holder = new AddUserHolder(activity);
							holder.count = accountID;
							holder.index = distance;
							
							userList.add(holder);
						} catch (Exception e) {
							continue;
						}
					}
					//通过Handler对象更新用户列表
					Message msg = Message.obtain(activity.messageHandler, 4);
					msg.obj = userList;
					msg.sendToTarget();
				} else {
					activity.hideWaitDialog();
				}
			} else {
				activity.hideWaitDialog();
			}
		} else {//silently fail
			activity.locating = false;
			activity.hideWaitDialog();
		}
	}
	//上传自己的信息到云端的回调
	@Override
	public void onNearbyInfoUploaded(int rCode) {
		
	}
    
	@Override
	public void onUserInfoCleared(int rCode) {

	}
}
