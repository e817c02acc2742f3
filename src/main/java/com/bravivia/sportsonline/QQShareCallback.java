/*
 * Draws the current tab's layout_share view onto a map screenshot, saves the result as
 * QQSharePic.jpg under MotionStopHallActivity.sharePath, and passes that file path in a Bundle to
 * activity.tencentApi.a. A null bitmap does nothing, and a missing layout only recycles the
 * bitmap.
 */
package com.bravivia.sportsonline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.io.IOException;

class QQShareCallback implements AMap.OnMapScreenShotListener{
	
	final MotionStopHallActivity activity;
	
	QQShareCallback(MotionStopHallActivity activity){
		
		this.activity = activity;
	}

	
	/**
	 * This overload does nothing with the bitmap or the status.
	 */
	@Override
	public void onMapScreenShot(Bitmap bitmap, int status) {

		
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		
		if(bitmap != null){
			
			//取得要画到截图上的分享布局
			RelativeLayout parentLayout = (RelativeLayout) activity.tabHost.getCurrentView().findViewById(R.id.layout_share);
			
			if(parentLayout == null){
				
				bitmap.recycle();
			}else{
				
				Canvas canvas = new Canvas(bitmap);
				// Drawing through a Canvas built on the screenshot puts the layout on top of the
				// map image in place.
				parentLayout.draw(canvas);
				
				try{
					
					ImageLoader.getInstance().saveBitmap(bitmap, MotionStopHallActivity.sharePath, "QQSharePic.jpg");
				}catch(IOException e){
					
					e.printStackTrace();
					return;
				}
				
				bitmap.recycle();
				
				final Bundle params = new Bundle();
				params.putString("imageLocalUrl", new StringBuilder(String.valueOf(MotionStopHallActivity.sharePath)).append("QQSharePic.jpg").toString());
				params.putInt("req_type", 5);
				// cflag is 1 here and 2 in QzoneShareCallback; that is the only difference between
				// the two requests.
				params.putInt("cflag", 1);
				
				activity.tencentApi.a(activity, params, null);
			}
		}
	}

}
