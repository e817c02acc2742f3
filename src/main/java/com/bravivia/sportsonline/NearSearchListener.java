/*
 * AMap nearby-search callback: only search results are handled, and the upload and clear callbacks
 * do nothing.
 */
package com.bravivia.sportsonline;

import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 附近用户搜索结果: 整理成 account_id/distance 列表交给页面
 */
class NearSearchListener implements NearbySearch.NearbyListener {
	final NearPeopleActivity activity;

	NearSearchListener(NearPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNearbyInfoSearched(NearbySearchResult result, int rCode) {
		ArrayList users = new ArrayList();
		// Results are read only when rCode is 1000 and the result and its list are non-null; any
		// other case produces an empty list.
		if (rCode == 1000 && result != null && result.getNearbyInfoList() != null) {
			List<NearbyInfo> infoList = result.getNearbyInfoList();
			for (int i = 0; i < infoList.size(); i++) {
				NearbyInfo info = infoList.get(i);
				try {
					HashMap user = new HashMap();
					user.put("account_id", Integer.parseInt(info.getUserID()));
					user.put("distance", info.getDistance());
					users.add(user);
				} catch (NumberFormatException e) {
					continue;
				}
			}
		}
		// showNearbyUsers is called in every case, with an empty list when nothing was read.
		activity.showNearbyUsers(users);
	}

	@Override
	public void onNearbyInfoUploaded(int rCode) {
	}

	@Override
	public void onUserInfoCleared(int rCode) {
	}
}
