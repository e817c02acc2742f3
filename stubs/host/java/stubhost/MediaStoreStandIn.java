// Part of the start (the app's host here is Robolectric): the platform's MediaStore, which Robolectric does not
// have. A content provider under the MediaStore authority that lists the picture files a test or the start adds
// (content://media/external/images/media, with _id, _data, mime_type ...), has no thumbnails, and opens a
// picture's file by its content URI.
package stubhost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * addPicture creates the provider on first use and again whenever the running application changes,
 * so each new application starts with an empty list. A picture's _id is its 1-based place in that
 * list, and query and openFile both rely on this.
 */
public class MediaStoreStandIn extends ContentProvider {

	private static final String[] COLUMNS = { "_id", "_data", "mime_type", "_display_name", "bucket_display_name",
			"orientation", "date_added", "date_modified", "date_taken", "_size" };

	private static MediaStoreStandIn instance;
	private static Object application;

	private final List<File> pictures = new ArrayList<File>();

	/** Takes a picture with the camera: a small image file in DCIM/Camera (jpg or png by its name), added. */
	public static File takePicture(String name) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		File file = new File(dir, name);
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 200; y++) {
				image.setRGB(x, y, (x * 255 / 300) << 16 | (y * 255 / 200) << 8 | (name.hashCode() & 0xFF));
			}
		}
		ImageIO.write(image, name.toLowerCase().endsWith(".png") ? "png" : "jpg", file);
		addPicture(file);
		return file;
	}

	/** Adds a picture file (jpg or png) to the MediaStore of the running app, newest last. */
	public static synchronized void addPicture(File file) {
		if (instance == null || application != RuntimeEnvironment.getApplication()) {
			application = RuntimeEnvironment.getApplication();
			instance = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		}
		synchronized (instance.pictures) {
			instance.pictures.add(file);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection : COLUMNS;
		MatrixCursor cursor = new MatrixCursor(columns);
		if (!uri.getPath().contains("/images/media")) {
			return cursor; // no thumbnails, no other media
		}
		List<File> rows;
		synchronized (pictures) {
			rows = new ArrayList<File>(pictures);
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < rows.size(); i++) {
			ids.add(i + 1);
		}
		// Only DESC in sortOrder matters, so rows come in id order or reversed whatever column is
		// named. A selection counts only as a mime_type filter against selectionArgs.
		if (sortOrder != null && sortOrder.toUpperCase().contains("DESC")) {
			Collections.reverse(ids);
		}
		String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
		for (int n : ids) {
			File file = rows.get(n - 1);
			String mime = mime(file);
			boolean wanted = id == null || id.equals(String.valueOf(n));
			if (selection != null && selection.contains("mime_type") && selectionArgs != null) {
				wanted &= Arrays.asList(selectionArgs).contains(mime);
			}
			if (!wanted) {
				continue;
			}
			Object[] row = new Object[columns.length];
			for (int c = 0; c < columns.length; c++) {
				row[c] = value(columns[c], n, file, mime);
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	private static Object value(String column, int id, File file, String mime) {
		switch (column) {
		case "_id":
			return id;
		case "_data":
			return file.getAbsolutePath();
		case "mime_type":
			return mime;
		case "_display_name":
			return file.getName();
		case "bucket_display_name":
			return file.getParentFile().getName();
		case "orientation":
			return 0;
		case "_size":
			return file.length();
		case "date_added":
		case "date_modified":
			return file.lastModified() / 1000 + id;
		case "date_taken":
			return file.lastModified() + id;
		default:
			return null;
		}
	}

	private static String mime(File file) {
		return file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
	}

	/**
	 * Always image/jpeg, even for a png picture.
	 */
	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		int id = Integer.parseInt(uri.getLastPathSegment());
		synchronized (pictures) {
			if (id < 1 || id > pictures.size()) {
				throw new FileNotFoundException(uri.toString());
			}
			return ParcelFileDescriptor.open(pictures.get(id - 1), ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
