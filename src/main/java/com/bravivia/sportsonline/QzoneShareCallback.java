/*
 * Draws the current tab's layout_share view onto a map screenshot, saves it as QQSharePic.jpg in
 * MotionStopHallActivity.sharePath, and hands the saved path to activity.tencentApi.a with cflag
 * set to 2. A null bitmap does nothing.
 */
package com.bravivia.sportsonline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.io.IOException;

class QzoneShareCallback implements AMap.OnMapScreenShotListener{
	
	final MotionStopHallActivity activity;
	
	QzoneShareCallback(MotionStopHallActivity activity){
		
		this.activity = activity;
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap, int status) {
		
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		
		if(bitmap != null){
			
			RelativeLayout parentLayout = (RelativeLayout) activity.tabHost.getCurrentView().findViewById(R.id.layout_share);
			
			// If the current tab has no layout_share view, the screenshot is recycled and nothing
			// is sent.
			if(parentLayout == null){
				
				bitmap.recycle();
			}else{
				
				Canvas canvas = new Canvas(bitmap);
				parentLayout.draw(canvas);
				
				try{
					
					ImageLoader.getInstance().saveBitmap(bitmap, MotionStopHallActivity.sharePath, "QQSharePic.jpg");
				}catch(IOException e){
					
					// A failed save stops here, so no request is built with the path of a file
					// that was not written.
					e.printStackTrace();
					return;
				}
				
				bitmap.recycle();
				
				final Bundle params = new Bundle();
				// The file name is the same one the QQ and write-post callbacks use.
				params.putString("imageLocalUrl", new StringBuilder(String.valueOf(MotionStopHallActivity.sharePath)).append("QQSharePic.jpg").toString());
				params.putInt("req_type", 5);
				params.putInt("cflag", 2);
				
				activity.tencentApi.a(activity, params, null);
			}
		}
	}
	
}
