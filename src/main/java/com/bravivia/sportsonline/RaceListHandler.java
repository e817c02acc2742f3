/*
 * Handles the race list's background results on the handler's thread. A what of 1 toasts msg.obj,
 * 2 publishes a generated stats image, and 3 reports a share failure; both 2 and 3 also close the
 * progress dialog.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class RaceListHandler extends Handler {

	final RaceListActivity activity;

	public RaceListHandler(RaceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int what = msg.what;
		switch (what) {
        case 1: // ERROR
        	ToastUtil.showToast(activity, msg.obj.toString());
			break;
        case 2: // IMAGE GENERATED
        	String filename = msg.obj.toString();
        	ToastUtil.showToast(activity, String.format(activity.getString(R.string.race_stats_ready), RaceListActivity.statsKey));
        	try {
        		// Registers the image through insertImage using statsKey and filename; a
        		// FileNotFoundException only prints its trace, so the scan broadcast and dialog
        		// dismissal below still run.
        		MediaStore.Images.Media.insertImage(activity.getContentResolver(),
        			RaceListActivity.statsKey, filename, null);
        	} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
        	activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
        			Uri.fromFile(new File(RaceListActivity.statsKey + filename))));
        	activity.dismissProgressDialog();
        	break;
        case 3: // ERROR
        	ToastUtil.showToast(activity, activity.getString(R.string.share_failed));
	        activity.dismissProgressDialog();
        	break;
        default:
			break;
		}
	}
}
