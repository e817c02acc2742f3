/*
 * Runs an in-app update: showDialog opens a horizontal progress dialog and starts ApkDownloadTask
 * on a new thread, which shares this object's counters, file name, handler and cancelled flag with
 * ApkUpdateHandler. Any dismissal of the dialog sets cancelled. openInstaller passes the package
 * to the system installer only when it carries this app's package name and signatures.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.util.Arrays;

import com.bravivia.sportsonline.util2.ImageLoader;

public class ApkUpdater {

	private Runnable downloadTask;
	private Thread downloadThread;
	Context context;
	int downloadedBytes;
	int fileSize;
	int versionCode;
	ProgressDialog progressDialog;
	String downloadUrl;
	String fileName;
	/**
	 * Holds both the temporary and the finished package; set once in the static block from
	 * ImageLoader.rootDir.
	 */
	static final String updateDir;
	Handler handler;

	boolean cancelled = false;

	static {
		updateDir =  ImageLoader.rootDir+"Update/";
	}

	public ApkUpdater(Context context, String downloadUrl, int versionCode) {
		// 构造
		this.context = context;
		this.downloadUrl = downloadUrl;
		this.versionCode = versionCode;
		this.handler = new ApkUpdateHandler(this);
		this.downloadTask = new ApkDownloadTask(this);
		cancelled = false;
	}

	/**
	 * Units follow the total: max 2,097,152 shows "2.00M/2.00M" when complete, max 2048 shows
	 * kilobytes, and 1024 or less prints plain bytes.
	 */
	final String formatProgress(int current, int max) {
		if (max > 1024 * 1024)
			return String.format("%.2fM/%.2fM", (float) current / (1024f * 1024f), (float) max / (1024f * 1024f));
		else if (max > 1024)
			return String.format("%.2fK/%.2fK", (float) current / 1024f, (float) max / 1024f);
		else
			return String.format("%1dB/%2dB", current, max);
	}

	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	final void openInstaller() {
		final File file = new File(updateDir + fileName);
		if (file.exists()) {
			// A package that fails the check is deleted, so the next attempt downloads it again
			// instead of reusing it.
			if (!isSignedAsThisApp(file)) {
				file.delete();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}

	}

	private boolean isSignedAsThisApp(File file) {
		try {
			final PackageManager pm = context.getPackageManager();
			final String packageName = context.getPackageName();
			final PackageInfo archive = pm.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// A missing archive, no signatures or another package name all fail; otherwise the
			// signature arrays must match exactly, order included.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !packageName.equals(archive.packageName))
				return false;
			final PackageInfo installed = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void showDialog() {
		// fileSize starts at 100 so the empty bar has a maximum before the real length arrives.
		this.fileSize = 100;
		this.downloadedBytes = 0;
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setMax(fileSize);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgressNumberFormat("");
		progressDialog.setTitle(context.getString(R.string.progress_download_title));
		progressDialog.setButton(context.getString(R.string.progress_download_btn),
				new CancelDownloadClickListener(this));
		progressDialog.setOnDismissListener(new DownloadDismissListener(this));
		progressDialog.show();
		progressDialog.setProgress(this.downloadedBytes);
		startDownload();
	}

}
