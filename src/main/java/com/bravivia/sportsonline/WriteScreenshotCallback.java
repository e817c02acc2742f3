/*
 * Draws the current tab's layout_share view onto a map screenshot and saves it as QQSharePic.jpg
 * in MotionStopHallActivity.sharePath. It then plays sound 1 and opens WriteActivity for a result,
 * passing the saved path as img_path. On success activity.sharing is left as it was.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.io.IOException;

class WriteScreenshotCallback implements AMap.OnMapScreenShotListener{
	
	final MotionStopHallActivity activity;
	
	WriteScreenshotCallback(MotionStopHallActivity activity){
		this.activity = activity;
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap, int status) {
		
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		
		if(bitmap == null){
			
			// sharing is cleared here, as on every path that opens no WriteActivity: a null
			// bitmap, a missing layout or a failed save.
			activity.sharing = false;
		}else{
			
			RelativeLayout parentLayout = (RelativeLayout)	activity.tabHost.getCurrentView().findViewById(R.id.layout_share);
			
			if(parentLayout == null){
				
				bitmap.recycle();
				activity.sharing = false;
			}else{
				
				Canvas canvas = new Canvas(bitmap);
				parentLayout.draw(canvas);
				
				try{
					
					ImageLoader.getInstance().saveBitmap(bitmap, MotionStopHallActivity.sharePath, "QQSharePic.jpg");
				}catch(IOException e){
					
					e.printStackTrace();
					activity.sharing = false;
					return;
				}
				
				bitmap.recycle();
				
				// The sound plays only after the file is saved and the bitmap recycled, so a
				// failed save plays nothing.
				activity.playSound(1);
				
				//向写说说界面跳转，并传入图片的绝对路径
				Intent intent = new Intent(activity.getBaseContext(), WriteActivity.class);
				Bundle extras = new Bundle();
				// img_path is built from the same sharePath and file name that were passed to
				// saveBitmap above.
				extras.putString("img_path", new StringBuilder(String.valueOf(MotionStopHallActivity.sharePath)).append("QQSharePic.jpg").toString());
				
				intent.putExtras(extras);
				
				//跳转到写说说界面，并等待返回结果
				activity.startActivityForResult(intent, 1004);
			}
		}
	}
	
}
