/*
 * Handles a WebView download request by showing the race list's progress dialog. It then fetches
 * the URL through ImageLoader under RaceListActivity.statsKey, with the activity's successCallback
 * as the callback.
 */
package com.bravivia.sportsonline;

import android.webkit.DownloadListener;

import com.bravivia.sportsonline.util2.ImageLoader;

class DownloadListenerImpl implements DownloadListener
{
	final RaceListActivity activity;
	
	DownloadListenerImpl(RaceListActivity raceactivity)
	{
		activity = raceactivity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength)
	{
		activity.showProgressDialog();
		ImageLoader.getInstance().fetchImage(url, RaceListActivity.statsKey, activity.successCallback);
	}
}
