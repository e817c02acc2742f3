/*
 * Maps the item number picked in the share popup to one of MotionStopActivity's four share
 * methods: 1 and 2 to the WeChat methods, 3 to QZone and 4 to QQ.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.popup.ShareListener;

class MotionStopMenuListener implements ShareListener{

	final MotionStopActivity activity;
	
	MotionStopMenuListener(MotionStopActivity activity){
		this.activity = activity;
	}
	@Override
	public void onShareSelected(int item) {
	
		// Any item number outside 1 to 4 is ignored.
		switch (item) {
		
		case 1: // 微信好友
			activity.shareToWxSession(); // 分享到微信好友
			break;
			
		case 2: // 微信朋友圈
			activity.shareToWxTimeline(); // 分享到微信朋友圈
			break;
			
		case 3: // QQ空间
			activity.shareToQZone(); // 分享到QQ空间
			break;
			
		case 4: // QQ好友
			activity.shareToQq(); // 分享到QQ好友
			break;
		}		
	}
	
}
