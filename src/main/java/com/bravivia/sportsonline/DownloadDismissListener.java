/*
 * Any dismissal of the progress dialog sets cancelled, ending ApkDownloadTask's read loop at its
 * next pass.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DownloadDismissListener implements DialogInterface.OnDismissListener {

	final ApkUpdater updater;

	DownloadDismissListener(ApkUpdater apkUpdater) {

		this.updater = apkUpdater;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		updater.cancelled = true;
	}
}
