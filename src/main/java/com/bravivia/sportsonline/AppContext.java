/*
 * Application subclass that keeps a static reference to itself and sets up shared services when
 * the process starts. onCreate stores the instance first and then runs initComponents. That
 * configures the Universal Image Loader, initializes ImageGallery and caches the default display.
 * getDiskCachePath returns the external cache directory when storage is mounted, otherwise the
 * internal one.
 */
package com.bravivia.sportsonline;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.bravivia.sportsonline.util.ImageGallery;

import java.io.File;

public class AppContext extends Application {
	@SuppressWarnings("unused")
	private static final String TAG = AppContext.class.getSimpleName();
	/**
	 * 应用实例
	 */
	private static AppContext instance = null;

	private Display display;

	public AppContext() {
	}

	public static AppContext getInstance() {
		// Returns null until onCreate has run.
		return instance;
	}

	// 图片加载配置
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(5);
		// Keeps only one decoded size of each image URI in memory.
		config.denyCacheImageMultipleSizesInMemory();
		// The memory cache is a quarter of the maximum heap: a 256 MB heap gives 64 MB.
		config.memoryCacheSize(((int) Runtime.getRuntime().maxMemory()) / 4);
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(100 * 1024 * 1024); // 100M
		// LIFO loads the most recently requested images first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		// Uses the static instance rather than the context argument, with 5000 ms connect and read
		// timeouts, so instance must be set before this runs.
		config.imageDownloader(new BaseImageDownloader(instance, 5 * 1000, 5 * 1000));
		ImageLoader.getInstance().init(config.build());
	}

	private void initComponents() {
		// 初始化图片加载器
		initImageLoader(getApplicationContext());
		// 初始化照片
		ImageGallery.init(this);
		// 获取当前手机屏幕参数
		if (display == null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			display = windowManager.getDefaultDisplay();
		}
	}

	public String getDiskCachePath() {
		String cachePath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cachePath = getExternalCacheDir().getAbsolutePath();
		} else {
			cachePath = getCacheDir().getAbsolutePath();
		}
		File cacheFolder = new File(cachePath);
		if (!cacheFolder.exists()) {
			// The directory is created if missing before its absolute path is returned.
			cacheFolder.mkdirs();
		}
		return cacheFolder.getAbsolutePath();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before initComponents because initImageLoader reads it.
		instance = this;
		// 初始化化组件
		initComponents();
	}
}
