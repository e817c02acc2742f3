/*
 * Main-thread receiver for ApkDownloadTask: 0 closes the dialog with a failure toast, 1 refreshes
 * the bar and size label from the updater's counters, 2 closes the dialog and opens the installer.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

class ApkUpdateHandler extends Handler {

	final ApkUpdater updater;

	ApkUpdateHandler(ApkUpdater apkUpdater) {

		this.updater = apkUpdater;
	}

	@Override
	public void handleMessage(Message msg) {

		String progress = "";
		switch (msg.what) {
		case 0:
			updater.progressDialog.dismiss();
			ToastUtil.showToast(updater.context, updater.context.getString(R.string.msg_download_failed));
			break;
		case 1:
			// The maximum is reapplied on each update because fileSize is only known after
			// connecting.
			updater.progressDialog.setMax(updater.fileSize);
			updater.progressDialog.setProgress(updater.downloadedBytes);
			progress = updater.formatProgress(updater.downloadedBytes, updater.fileSize);
			updater.progressDialog.setProgressNumberFormat(progress);
			break;
		case 2:
			updater.progressDialog.dismiss();
			updater.openInstaller();
			break;
		}
	}

}
