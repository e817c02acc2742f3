package com.bravivia.sportsonline;

import com.bravivia.sportsonline.popup.ShareListener;
import com.bravivia.sportsonline.util2.ToastUtil;

/** Routes the chosen share target to the corresponding activity action. */
class RaceListShareMenuListener implements ShareListener {

	final RaceListActivity activity;

	RaceListShareMenuListener(RaceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareSelected(int option) {
		// Sharing goes ahead only when actionState is 2; in any other state the user gets a
		// failure toast.
		if (activity.actionState != 2) {
			ToastUtil.showToast(activity, "分享失败");
			return;
		}
		// Option codes 1 to 4 map to the four share targets, and any other value is ignored.
		switch (option) {
		case 1: // WECHAT SESSION
			activity.shareToWxSession();
			break;
		case 2: // WECHAT TIMELINE
			activity.shareToWxTimeline();
			break;
		case 3: // QQ
			activity.shareToQq();
			break;
		case 4: // QQ ZONE
			activity.shareToQzone();
			break;
		default:
			break;
		}
	}
}
