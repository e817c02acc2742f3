/*
 * Runs on the loader's thread pool for one URL. It downloads and optionally saves the image, then
 * notifies the callback and each view waiting in pendingRequests through the UI thread. Last, it
 * removes the URL's entry so that a later request downloads again.
 */
package com.bravivia.sportsonline.util2;

import android.app.Activity;
import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

class DownloadTask implements Runnable {
	final ImageLoader loader;
	LoadRequest request;

	public DownloadTask(ImageLoader loader, LoadRequest request) {
		super();
		this.loader = loader;
		this.request = request;
	}

	@Override
	public void run() {

		Bitmap bitmap = loader.downloadBitmap(request.url);
		if (bitmap != null) {
			// Stays empty when no saveDir is given, so nothing is saved and onSuccess receives the
			// empty key.
			String key = "";
			if (request.saveDir != null && !request.saveDir.isEmpty()) {
				if (request.mode == 1) {
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					key = format.format(new Date()).toString();
					// Mode 1 names the file by the current time to the second, a random number
					// from 1000 to 9999 and the URL's extension, e.g. the 14 time digits, then
					// 4821, then ".jpg".
					int rnum = (int) (1000 + Math.floor(Math.random() * 9000));
					key = key + rnum
							+ request.url.substring(request.url.lastIndexOf("."));
				} else {
					// Other modes keep the last URL segment, e.g. ".../img/p.png" gives "p.png",
					// the name loadCachedBitmap looks for.
					key = request.url.substring(request.url.lastIndexOf("/") + 1);
				}
				try {
					loader.saveBitmap(bitmap, request.saveDir, key);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Waiting views reload from disk through ViewLoadTask, so the downloaded bitmap is not
			// kept.
			bitmap.recycle();

			if (request.callback != null) {
				request.callback.onSuccess(key);
			}

			HashSet pendings = (HashSet) loader.pendingRequests.get(request.url);
			if (pendings != null) {
				for (Iterator iter = pendings.iterator(); iter.hasNext();) {
					ImageTarget item = (ImageTarget) iter.next();
					if (item.view != null) {
						ViewLoadTask task = new ViewLoadTask(loader, request.url, request.saveDir,
								item.width, item.height, item.variant,
								item.view);
						// The view's context must be an Activity, or this cast throws.
						Activity activity = (Activity) item.view.getContext();
						activity.runOnUiThread(task);

					}
				}

				loader.pendingRequests.remove(request.url);

			}
		} else {
			HashSet pendings = (HashSet) loader.pendingRequests.get(request.url);
			if (pendings != null) {
				for (Iterator iter = pendings.iterator(); iter.hasNext();) {
					ImageTarget item = (ImageTarget) iter.next();
					if (item.view != null) {
						PlaceholderTask task = new PlaceholderTask(loader, item.view);

						Activity activity = (Activity) item.view.getContext();
						activity.runOnUiThread(task);

					}
				}

				if (request.callback != null) {
					request.callback.onFailure();
				}

				loader.pendingRequests.remove(request.url);

			}
		}
	}

}
