/*
 * Downloads the update package on a background thread, streaming the URL into a temporary file
 * under ApkUpdater.updateDir and renaming it when the stream ends. It reports to the updater's
 * handler with codes 0 (failure), 1 (progress) and 2 (done), and stops once the shared cancelled
 * flag is set.
 */
package com.bravivia.sportsonline;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadTask implements Runnable {

	final ApkUpdater updater;

	ApkDownloadTask(ApkUpdater apkUpdater) {

		this.updater = apkUpdater;
	}

	@Override
	public void run() {

		try {
			String savePath = null, tempPath = null;
			// For versionCode 42 the name is dida_42.apk; a file already saved under that name is
			// installed at once without downloading.
			updater.fileName = String.format("dida_%d.apk", updater.versionCode);
			// 得到SD卡地址
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 尝试下载程序包到SD卡
				final File dir = new File(ApkUpdater.updateDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				savePath = ApkUpdater.updateDir + updater.fileName;
				tempPath = ApkUpdater.updateDir + "dida.tmp";
			}
			// savePath stays null when external storage is not mounted, which is reported as
			// failure code 0.
			if (savePath == null || savePath == "")
				updater.handler.sendEmptyMessage(0);
			else {
				final File file = new File(savePath);
				if (!file.exists()) {
					final File tmpFile = new File(tempPath);
					// Writing to dida.tmp first means the final name appears only after a full
					// stream.
					final FileOutputStream fos = new FileOutputStream(tmpFile);
					final URL url = new URL(updater.downloadUrl);
					final HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					updater.fileSize = conn.getContentLength();
					final InputStream is = conn.getInputStream();

					updater.downloadedBytes = 0;
					final byte[] buffer = new byte[1024];
					do {
						final int len = is.read(buffer);
						updater.downloadedBytes += len;
						updater.handler.sendEmptyMessage(1);
						// A read of zero or less is taken as the end; code 2 follows only if the
						// rename succeeds.
						if (len > 0)
							fos.write(buffer, 0, len);
						else {
							// 已下载完毕
							boolean res = tmpFile.renameTo(file);
							if (res)
								updater.handler.sendEmptyMessage(2);
							break;
						}
					} while (!updater.cancelled);
					fos.close();
					is.close();
				} else {
					// 文件已存在，直接启动安装程序
					updater.progressDialog.dismiss();
					updater.openInstaller();
				}
			}
		} catch (MalformedURLException e) {

			e.printStackTrace();
			updater.handler.sendEmptyMessage(0);
		} catch (IOException e) {

			e.printStackTrace();
			updater.handler.sendEmptyMessage(0);
		}
	}
}
