/*
 * Dialog button handler that only dismisses the progress dialog; its dismiss listener then sets
 * the flag that stops the download.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class CancelDownloadClickListener implements DialogInterface.OnClickListener {

	final ApkUpdater updater;

	CancelDownloadClickListener(ApkUpdater apkUpdater) {

		this.updater = apkUpdater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		updater.progressDialog.dismiss();
	}
}
