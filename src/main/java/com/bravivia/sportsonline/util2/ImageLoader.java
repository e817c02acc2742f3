/*
 * Loads images into ImageViews from files under fixed directories on external storage, and
 * downloads them over HTTP on a five-thread pool when no file is found. Display methods try the
 * bitmap cache and then the saved file. On a miss they record the view as an ImageTarget in
 * pendingRequests under its URL, submit a DownloadTask only for the first waiter, and show a
 * placeholder. The task saves the file and posts a ViewLoadTask per waiting view, which calls
 * displayWithPlaceholder to load the new file. Cache keys built with flag "0" or "1" keep the
 * plain and Alt methods apart.
 */
package com.bravivia.sportsonline.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bravivia.sportsonline.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	/**
	 * Every directory ends in "/", so callers join it to a file name by plain concatenation, as
	 * loadCachedBitmap does with saveDir + imgName.
	 */
	public static final String rootDir = Environment
			.getExternalStorageDirectory() + "/dida/";
	public static final String advertisementDir = rootDir + "Advertisement/";
	public static final String showImgDir = rootDir + "ShowImg/";
	public static final String moodDiaryDir = rootDir + "MoodDiary/";
	public static final String challengeDir = rootDir + "Challenge/";
	public static final String screenshotDir = rootDir + "Screenshot/";

	/**
	 * On a miss, the load methods fall back from TempLevel2 to Temp and then TempLevel1, and from
	 * TempLevel1 to Temp.
	 */
	public static final String tempLevel1Dir = rootDir + "TempLevel1/";
	public static final String tempLevel2Dir = rootDir + "TempLevel2/";
	public static final String tempDir = rootDir + "Temp/";

	/**
	 * Created when the class loads. The constructor is public, so another instance would get its
	 * own pool and pending map.
	 */
	private static ImageLoader instance = new ImageLoader();

	/**
	 * Returned by readImageSize when the file is missing or cannot be opened. ImageSize does not
	 * override equals, so the check in decodeSampledBitmap matches only this object.
	 */
	private final ImageSize emptySize = new ImageSize(this, 0, 0);
	/**
	 * The constructor sets inJustDecodeBounds here, so decodes with these options only fill
	 * outWidth and outHeight.
	 */
	private final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
	/**
	 * Shared by all decodes; decodeSampledBitmap sets inSampleSize inside a synchronized block so
	 * threads do not decode with each other's value.
	 */
	private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	private BitmapMemoryCache diskCache = new BitmapMemoryCache();
	private ExecutorService executor = null;

	/**
	 * Maps a URL to a HashSet of ImageTarget. A key exists from the first request until
	 * DownloadTask finishes that URL, and that is what stops a second download. ImageTarget does
	 * not override equals, so each request adds an entry, even for the same view.
	 */
	HashMap pendingRequests;

	public ImageLoader() {
		boundsOptions.inJustDecodeBounds = true;
		executor = Executors.newFixedThreadPool(5);
		pendingRequests = new HashMap();
	}

	/**
	 * Gives null for a null or recycled input and the input itself for angle 0. Otherwise it
	 * returns a new rotated bitmap and recycles the input, so keep only the result.
	 */
	private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Bitmap out = bitmap;
		do {
			if (bitmap == null || bitmap.isRecycled()) {
				break;
			}

			if (angle != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(angle);
				out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				bitmap.recycle();
			}

			return out;
		} while (false);

		return null;
	}

	/**
	 * Renders the view through its drawing cache, then restores its cache flag and background
	 * color; returns null if no cache was built.
	 */
	public static Bitmap captureView(View view) {
		// 取消View的焦点，否则在截屏时，输入框可能被点击选中，导致截屏出来的图片上有输入光标
		view.clearFocus();
		// 取消按钮点击状态，否则在截屏时，按钮可能就被点击选中，导致截屏出来的图片按钮是被点击的效果
		view.setPressed(false);
		// 取消View的缓存模式，因为我们要开启自己的缓存
		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);
		// 取消View的背景色颜色 ，否则默认点击后背景颜色的蒙版会出现到截屏效果里面来
		int color = view.getDrawingCacheBackgroundColor();
		view.setDrawingCacheBackgroundColor(0);
		// 如果有缓存，先销毁
		if (color != 0) {
			view.destroyDrawingCache();
		}
		// 初始化缓存：
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		// 销毁缓存界面，恢复到之前的配置
		view.destroyDrawingCache();
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}

	/**
	 * Decodes a file downsampled toward the requested size, then applies the EXIF rotation.
	 * Returns null when the file is missing or cannot be opened, or the decode fails.
	 * readImageSize opens its own stream, so this one is still at its start.
	 */
	private Bitmap decodeSampledBitmap(String filePath, int reqWidth,
			int reqHeight) {
		Bitmap bitmap = null;
		do {
			File file = new File(filePath);
			if (!file.exists()) {
				break;
			}

			InputStream stream = null;
			try {
				stream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				Log.v("LoadImageHelper", "createBitmap==" + e.toString());
				break;
			}

			try {
				ImageSize imageSize = readImageSize(filePath);
				if (imageSize.equals(emptySize)) {
					break;
				}
				// 对原始图片的分辨率，以及，基于用户窗口的尺寸
				// 计算出缩放系数，将图像缩小到合适的尺寸再进行解析工作
				int widthSize = 1, heightSize = 1;

				// Each factor is image side over requested side, rounded up; a requested side of 0
				// or less leaves the factor at 1.
				if (reqWidth > 0) {
					widthSize = imageSize.getWidth() / reqWidth;
					if (imageSize.getWidth() % reqWidth != 0)
						widthSize++;
				}
				if (reqHeight > 0) {
					heightSize = imageSize.getHeight() / reqHeight;
					if (imageSize.getHeight() % reqHeight != 0)
						heightSize++;

				}
				// E.g. 3000x2000 with 800x800 requested: 3000/800 rounds up to 4 and 2000/800 to
				// 3, so inSampleSize is 4 and the decode is 750x500.
				int inSampleSize = Math.max(widthSize, heightSize);

				synchronized (decodeOptions) {
					decodeOptions.inSampleSize = inSampleSize;
					bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);

					int angle = readExifRotation(filePath);
					if (angle != 0) {
						bitmap = rotateBitmap(angle, bitmap);
					}
				}
			} finally {
				closeQuietly(stream);
			}

		} while (false);

		return bitmap;
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	private void closeQuietly(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				Log.v("LoadImageHelper", "closeInputStream==" + e.toString());
			}
		}
	}

	/**
	 * Mode 0 with no callback, so DownloadTask saves under the URL's last segment.
	 */
	private void submitDownload(String imgUrlStr, String saveDir) {
		LoadRequest request = new LoadRequest(this, imgUrlStr, saveDir);
		executor.submit(new DownloadTask(this, request));
	}

	private void submitDownloadWithCallback(String imgUrlStr, String saveDir,
			int flag, ImageCallback callback) {
		LoadRequest request;
		request = new LoadRequest(this, imgUrlStr, saveDir, flag, callback);
		executor.submit(new DownloadTask(this, request));
	}

	private ImageSize readImageSize(String filePath) {
		ImageSize size = emptySize;
		do {
			File file = new File(filePath);
			if (!file.exists()) {
				break;
			}

			InputStream stream = null;
			try {
				stream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				break;
			}
			try {
				BitmapFactory.decodeStream(stream, null, boundsOptions);
				size = new ImageSize(this, boundsOptions.outWidth, boundsOptions.outHeight);
			} finally {
				closeQuietly(stream);
			}
		} while (false);
		return size;
	}

	/**
	 * E.g. "dir/p.jpg", 200, 100, "s", "0" gives "dir/p.jpg_200_100_s0". A null or empty name or
	 * another flag gives an empty key; a null variant is appended as "null".
	 */
	private String buildCacheKey(String fileName, int reqWidth, int reqHeight,
			String variant, String flag) {
		if (fileName == null || fileName.isEmpty()
				|| !(flag == "0" || flag == "1"))
			return "";

		StringBuilder builder = new StringBuilder();
		builder.append(fileName).append("_");
		builder.append(reqWidth).append("_");
		builder.append(reqHeight).append("_");
		builder.append(variant).append(flag);

		return builder.toString();
	}

	/**
	 * Only the 90, 180 and 270 degree tags give a nonzero angle; flips, a missing tag or an
	 * IOException give 0.
	 */
	private int readExifRotation(String filePath) {
		int angle = 0;
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return angle;
	}

	// Download Image
	final Bitmap downloadBitmap(String imgUrlStr) {
		// Uses a 15 second connect timeout and decodes the response at full size. Any exception,
		// such as a bad URL or an HTTP error status, is printed and yields null, which
		// DownloadTask treats as failure.
		InputStream stream = null;
		Bitmap bitmap = null;
		try {
			URL url = new URL(imgUrlStr);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(15000);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.connect();
			stream = connection.getInputStream();

			bitmap = BitmapFactory.decodeStream(stream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(stream);
		}

		return bitmap;
	}

	/**
	 * Returns the bitmap from cache or disk. Otherwise it queues a download with a view-less
	 * target and returns null, so the caller must ask again later.
	 */
	public Bitmap getBitmap(String imgUrlStr, String saveDir, int reqWidth,
			int reqHeight, String variant) {
		Bitmap bitmap = null;
		do {
			if (imgUrlStr == null || imgUrlStr.isEmpty() || saveDir == null
					|| saveDir.isEmpty()) {
				break;
			}

			// E.g. ".../img/p.png" gives "p.png"; a URL without "/" is used whole, since
			// lastIndexOf returns -1.
			String key = imgUrlStr.substring(imgUrlStr.lastIndexOf("/") + 1);
			bitmap = loadCachedBitmap(key, saveDir, reqWidth, reqHeight, variant);
			if (bitmap == null) {
				HashSet pendings = (HashSet) pendingRequests.get(imgUrlStr);
				if (pendings == null) {
					pendings = new HashSet();
					pendings.add(new ImageTarget(this, reqWidth, reqHeight, variant, null));
					pendingRequests.put(imgUrlStr, pendings);

					submitDownload(imgUrlStr, saveDir);
				} else {
					pendings.add(new ImageTarget(this, reqWidth, reqHeight, variant, null));
				}
			}
		} while (false);
		return bitmap;
	}

	/**
	 * Saves as PNG when the key ends in .png or .PNG and as JPEG otherwise, both at quality 100.
	 * Nothing is written if the directory cannot be created. The file is written under another
	 * name and then renamed, so a list reading the cache meanwhile never finds it half written.
	 */
	public void saveBitmap(Bitmap thumbnail, String saveDir, String key)
			throws IOException {
		File dir = new File(saveDir);
		if (dir.exists() || dir.mkdirs()) {
			File outputFile = new File(saveDir + key + ".part");
			BufferedOutputStream out = new BufferedOutputStream(
					new FileOutputStream(outputFile));

			if (key.endsWith(".png") || key.endsWith(".PNG")) {
				thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);

			} else {
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
			out.flush();
			out.close();
			outputFile.renameTo(new File(saveDir + key));
		}
	}

	/**
	 * Only the bitmap cache is touched; files on disk stay.
	 */
	public void removeFromCache(String key) {
		diskCache.removeByKeySuffix(key);
	}

	/**
	 * The tag is set first so that the later ViewLoadTask can check the view still shows this URL.
	 * defaultImgId is shown only while a download is pending.
	 */
	public void displayImage(String imgUrlStr, String saveDir, int reqWidth,
			int reqHeight, String variant, ImageView view, int defaultImgId) {
		do {
			if (imgUrlStr == null || imgUrlStr.isEmpty() || view == null) {
				break;
			}

			view.setTag(imgUrlStr);
			Bitmap bitmap = null;
			// With a directory the file named by the URL's last segment is tried; without one only
			// the cache is checked, keyed by the full URL.
			if (saveDir != null && !saveDir.isEmpty()) {
				String key = imgUrlStr
						.substring(imgUrlStr.lastIndexOf("/") + 1);
				if (displayCachedImage(key, saveDir, reqWidth, reqHeight, variant,
						view)) {
					break;
				}
			} else {
				String key = buildCacheKey(imgUrlStr, reqWidth, reqHeight,
						variant, "0");
				bitmap = diskCache.getBitmap(key);
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
					break;
				}
			}

			// Later waiters only join the set and are served by the first waiter's task.
			HashSet pendings = (HashSet) pendingRequests.get(imgUrlStr);
			if (pendings == null) {
				pendings = new HashSet();
				pendings.add(new ImageTarget(this, reqWidth, reqHeight, variant, view));
				pendingRequests.put(imgUrlStr, pendings);

				submitDownload(imgUrlStr, saveDir);
			} else {
				pendings.add(new ImageTarget(this, reqWidth, reqHeight, variant, view));
			}

			view.setImageResource(defaultImgId);

		} while (false);
	}

	/**
	 * Skips the cache and pendingRequests, so every call starts its own download. Mode 1 saves
	 * under a generated name, which onSuccess receives.
	 */
	public void fetchImage(String imgUrlStr, String saveDir,
			ImageCallback callback) {
		do {
			if (imgUrlStr == null || imgUrlStr.isEmpty() || saveDir == null
					|| saveDir.isEmpty()) {
				break;
			}

			submitDownloadWithCallback(imgUrlStr, saveDir, 1, callback);
		} while (false);
	}

	/**
	 * srcDir is decoded as the file path itself, sampled toward 800x800, then scaled to fit
	 * maxWidth by maxHeight with its aspect kept and saved as destDir plus srcName. Returns true
	 * only when saveBitmap succeeds.
	 */
	public boolean saveScaledCopy(String srcDir, int maxWidth, int maxHeight,
			String destDir, String srcName) {
		boolean isSuccess = false;
		do {
			Bitmap bitmap = decodeSampledBitmap(srcDir, 800, 800);
			if (bitmap == null) {
				if (srcDir.equals(tempLevel2Dir)) {
					bitmap = decodeSampledBitmap(tempDir, 800, 800);
					if (bitmap == null) {
						bitmap = decodeSampledBitmap(tempLevel1Dir, 800, 800);
					}
				} else if (srcDir.equals(tempLevel1Dir)) {
					bitmap = decodeSampledBitmap(tempDir, 800, 800);
				}
			}
			if (bitmap != null) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();

				if (width > maxWidth || height > maxHeight) {
					// E.g. 800x600 into 400x400: scaleV 2 beats scaleH 1.5, so the height becomes
					// 600/2 = 300 and the copy is 400x300. Equal ratios keep both bounds, which
					// already fit the aspect.
					float scaleV = (float) width / (float) maxWidth;
					float scaleH = (float) height / (float) maxHeight;

					float scale = 0;
					if (scaleV > scaleH) {
						scale = scaleV;
						maxHeight = (int) (height / scale);
					} else if (scaleH > scaleV) {
						scale = scaleH;
						maxWidth = (int) (width / scale);
					}
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth,
							maxHeight, true);
					bitmap.recycle();
					bitmap = scaledBitmap;
				}
				try {
					saveBitmap(bitmap, destDir, srcName);
					bitmap.recycle();
					isSuccess = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} while (false);

		return isSuccess;
	}

	/**
	 * True only when a bitmap was found and set; a null view gives false without loading.
	 */
	public boolean displayCachedImage(String imgName, String saveDir,
			int reqWidth, int reqHeight, String variant, ImageView view) {
		boolean isSuccess = false;
		do {

			if (view == null) {
				break;
			}

			Bitmap bitmap = loadCachedBitmap(imgName, saveDir, reqWidth,
					reqHeight, variant);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
				isSuccess = true;
				break;
			}
		} while (false);
		return isSuccess;
	}

	/**
	 * The cache key comes from saveDir + imgName even when a fallback directory supplied the file,
	 * so later calls for the requested path hit the cache.
	 */
	public Bitmap loadCachedBitmap(String imgName, String saveDir,
			int reqWidth, int reqHeight, String variant) {
		Bitmap bitmap = null;
		do {
			if (imgName == null || imgName.isEmpty() || saveDir == null
					|| saveDir.isEmpty()) {
				break;
			}

			String filePath = saveDir + imgName;
			String key = buildCacheKey(filePath, reqWidth, reqHeight, variant, "0");

			bitmap = diskCache.getBitmap(key);
			if (bitmap == null) {
				bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
				if (bitmap != null) {
					bitmap = diskCache.putBitmap(key, bitmap);
				} else if (saveDir.equals(tempLevel2Dir)) {
					filePath = tempDir + imgName;
					bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
					if (bitmap != null) {
						bitmap = diskCache.putBitmap(key, bitmap);
					} else {
						filePath = tempLevel1Dir + imgName;
						bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
						if (bitmap != null) {
							bitmap = diskCache.putBitmap(key, bitmap);
						}
					}
				} else if (saveDir.equals(tempLevel1Dir)) {
					filePath = tempDir + imgName;
					bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
					if (bitmap != null) {
						bitmap = diskCache.putBitmap(key, bitmap);
					}
				}
			}

		} while (false);
		return bitmap;
	}

	public void warmUp() {
		diskCache.clear();
	}

	// 第二双缓存成对使用
	public boolean displayCachedImageAlt(String imgName, String saveDir,
			int reqWidth, int reqHeight, String variant, ImageView view) {
		// As displayCachedImage, but through loadCachedBitmapAlt.
		boolean isSuccess = false;
		do {

			if (view == null) {
				break;
			}

			Bitmap bitmap = loadCachedBitmapAlt(imgName, saveDir, reqWidth,
					reqHeight, variant);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
				isSuccess = true;
				break;
			}
		} while (false);
		return isSuccess;

	}

	// 第二双缓存成对使用
	public Bitmap loadCachedBitmapAlt(String imgName, String saveDir,
			int reqWidth, int reqHeight, String variant) {
		// As loadCachedBitmap, but keys end in flag "1", so they never collide with flag "0"
		// entries for the same file, size and variant.
		Bitmap bitmap = null;
		do {
			if (imgName == null || imgName.isEmpty() || saveDir == null
					|| saveDir.isEmpty()) {
				break;
			}

			String filePath = saveDir + imgName;
			String key = buildCacheKey(filePath, reqWidth, reqHeight, variant, "1");

			bitmap = diskCache.getBitmap(key);
			if (bitmap == null) {
				bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
				if (bitmap != null) {
					bitmap = diskCache.putBitmap(key, bitmap);
				} else if (saveDir.equals(tempLevel2Dir)) {
					filePath = tempDir + imgName;
					bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
					if (bitmap != null) {
						bitmap = diskCache.putBitmap(key, bitmap);
					} else {
						filePath = tempLevel1Dir + imgName;
						bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
						if (bitmap != null) {
							bitmap = diskCache.putBitmap(key, bitmap);
						}
					}
				} else if (saveDir.equals(tempLevel1Dir)) {
					filePath = tempDir + imgName;
					bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
					if (bitmap != null) {
						bitmap = diskCache.putBitmap(key, bitmap);
					}
				}
			}
		} while (false);

		return bitmap;
	}

	/**
	 * Same flow as displayImage with a fixed placeholder. ViewLoadTask calls this after a
	 * download, so each still-matching view runs it again and can then find the saved file.
	 */
	public void displayWithPlaceholder(String imgUrlStr, String saveDir,
			int reqWidth, int reqHeight, String variant, ImageView view) {
		do {
			if (imgUrlStr == null || imgUrlStr.isEmpty() || view == null) {
				break;
			}

			view.setTag(imgUrlStr);
			Bitmap bitmap = null;
			if (saveDir != null && !saveDir.isEmpty()) {
				String key = imgUrlStr
						.substring(imgUrlStr.lastIndexOf("/") + 1);
				if (displayCachedImage(key, saveDir, reqWidth, reqHeight,
						variant, view)) {
					break;
				}
			} else {
				String key = buildCacheKey(imgUrlStr, reqWidth, reqHeight,
						variant, "0");
				bitmap = diskCache.getBitmap(key);
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
					break;
				}
			}

			HashSet pendings = (HashSet) pendingRequests.get(imgUrlStr);
			if (pendings == null) {
				pendings = new HashSet();
				pendings.add(new ImageTarget(this, reqWidth, reqHeight, variant, view));
				pendingRequests.put(imgUrlStr, pendings);

				submitDownload(imgUrlStr, saveDir);
			} else {
				pendings.add(new ImageTarget(this, reqWidth, reqHeight, variant, view));
			}

			view.setImageResource(R.drawable.gossip_default_icon);

		} while (false);
	}

	// 第二双缓存成对使用
	public void displayWithPlaceholderAlt(String imgUrlStr, String saveDir,
			int reqWidth, int reqHeight, String variant, ImageView view) {
		// When the download ends, ViewLoadTask calls displayWithPlaceholder, so the reloaded
		// bitmap is cached under the flag "0" key, not "1".
		do {
			if (imgUrlStr == null || imgUrlStr.isEmpty() || view == null) {
				break;
			}

			view.setTag(imgUrlStr);
			Bitmap bitmap = null;
			if (saveDir != null && !saveDir.isEmpty()) {
				String key = imgUrlStr
						.substring(imgUrlStr.lastIndexOf("/") + 1);
				if (displayCachedImageAlt(key, saveDir, reqWidth, reqHeight,
						variant, view)) {
					break;
				}
			} else {
				String key = buildCacheKey(imgUrlStr, reqWidth, reqHeight,
						variant, "1");
				bitmap = diskCache.getBitmap(key);
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
					break;
				}
			}

			HashSet pendings = (HashSet) pendingRequests.get(imgUrlStr);
			if (pendings == null) {
				pendings = new HashSet();
				pendings.add(new ImageTarget(this, reqWidth, reqHeight, variant, view));
				pendingRequests.put(imgUrlStr, pendings);

				submitDownload(imgUrlStr, saveDir);
			} else {
				pendings.add(new ImageTarget(this, reqWidth, reqHeight, variant, view));
			}

			view.setImageResource(R.drawable.gossip_default_icon);

		} while (false);
	}
}
