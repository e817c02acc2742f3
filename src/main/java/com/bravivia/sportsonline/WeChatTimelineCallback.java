/*
 * Turns a map screenshot, with the current tab's layout_share view drawn on it, into a WeChat
 * image message and sends it to the timeline through activity.wxApi. A null bitmap is ignored, and
 * a missing layout only recycles the bitmap.
 */
package com.bravivia.sportsonline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.bravivia.sportsonline.util2.FileUtils;

class WeChatTimelineCallback implements AMap.OnMapScreenShotListener{

	final MotionStopHallActivity activity;
	
	WeChatTimelineCallback(MotionStopHallActivity activity){
		
		this.activity = activity;
	}

	
	@Override
	public void onMapScreenShot(Bitmap bitmap, int status) {

		
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		
		if(bitmap !=null){
			
			RelativeLayout parentLayout = (RelativeLayout) activity.tabHost.getCurrentView().findViewById(R.id.layout_share);
				
			if(parentLayout == null){
				
				bitmap.recycle();
			}else{
				
				Canvas canvas = new Canvas(bitmap);
				// Drawing through a Canvas built on the screenshot puts the layout on top of the
				// map image in place.
				parentLayout.draw(canvas);
				
				WXImageObject imgObj = new WXImageObject(bitmap);
				
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				
				//设置缩略图
				Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 150, true);
				// The 100 by 150 pixel thumbnail is scaled before the source is recycled, because
				// createScaledBitmap reads from the source bitmap.
				bitmap.recycle();
				msg.thumbData = FileUtils.bitmapToBytes(thumbBitmap, true);
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				
				req.transaction = activity.makeTransactionId("img");
				req.message = msg;
				// WXSceneTimeline is the only difference from WeChatSessionCallback, which sends
				// with WXSceneSession.
				req.scene = SendMessageToWX.Req.WXSceneTimeline; //表示分享到朋友圈
				
				activity.wxApi.sendReq(req);
			}
		}
	}

}
