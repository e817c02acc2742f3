/*
 * Reverse-geocode callback for queued invitations, where the head of activity.pendingInvites is
 * the inviter being resolved. When the code is 1000 and at least one POI comes back, it fills
 * invite_dialog with the nickname twice and a "city POI-title" address and shows it. Whatever the
 * result, the head invite is removed and regeocodeBusy is cleared.
 */
package com.bravivia.sportsonline;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.HashMap;
import java.util.List;

class NickNameRegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

	// 锁定父窗体
	final SportActivity activity;

	// 构造函数
	NickNameRegeocodeListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult rgresult, int rCode) {
		// 取得第一个邀请人信息
		if (rCode == 1000) {
			if (rgresult != null) {
				RegeocodeAddress rgaddress = rgresult.getRegeocodeAddress();
				if (rgaddress != null) {
					if (!activity.pendingInvites.isEmpty()) {
						HashMap<String, String> inviter = (HashMap<String, String>) activity.pendingInvites.get(0);
						// 取得昵称
						String nickName = inviter.get("nick_name");
						String address;
						List<PoiItem> pilist = rgaddress.getPois();
						if(pilist != null && pilist.size() > 0) {
							PoiItem pi = pilist.get(0);
							// Only the first POI is used: city X with first POI Y gives the
							// address "X Y".
							address = rgaddress.getCity()+" "+pi.getTitle();
							// 准备消息显示
							String msg = String.format(activity.getString(R.string.invite_dialog), 
									nickName, nickName, address);
							// 显示被邀请消息
							activity.showMessageDialog(msg);
						}
					}
				}
			}
		}
		// 删除邀请人
		if (!activity.pendingInvites.isEmpty()) {
			// Runs even after a failed lookup, so that invite is dropped rather than retried.
			activity.pendingInvites.remove(0);
		}
		// 标记为不忙
		activity.regeocodeBusy = false;
	}

}
