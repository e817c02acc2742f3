// Stand-in for the AMap offline-map SDK: its download service can't be had, so the list is empty and downloads fail.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.util.ArrayList;

public final class OfflineMapManager {
	public interface OfflineMapDownloadListener {
		void onDownload(int status, int completeCode, String name);

		void onCheckUpdate(boolean hasNew, String name);

		void onRemove(boolean success, String name, String describe);
	}

	public interface OfflineLoadedListener {
		void onVerifyComplete();
	}

	private final OfflineMapDownloadListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public OfflineMapManager(Context context, OfflineMapDownloadListener listener) { this.listener = listener; }

	/** The (empty) local list is checked at once; the listener hears of it on the main thread. */
	public void setOnOfflineLoadedListener(final OfflineLoadedListener loadedListener) {
		handler.post(new Runnable() {
			@Override
			public void run() { loadedListener.onVerifyComplete(); }
		});
	}

	public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() { return new ArrayList<OfflineMapProvince>(); }
	public void downloadByCityName(String name) throws AMapException { throw new AMapException("离线地图服务不可用: " + name); }
	public void downloadByCityCode(String code) throws AMapException { throw new AMapException("离线地图服务不可用: " + code); }

	public void downloadByProvinceName(String name) throws AMapException {
		throw new AMapException("离线地图服务不可用: " + name);
	}

	public void updateOfflineCityByCode(String code) throws AMapException {
		throw new AMapException("离线地图服务不可用: " + code);
	}

	public void pause() { }

	public void restart() { }

	/** Nothing is ever downloaded, so there is nothing to remove. */
	public void remove(String name) { listener.onRemove(false, name, "没有该离线地图"); }
	public void destroy() { handler.removeCallbacksAndMessages(null); }
}
