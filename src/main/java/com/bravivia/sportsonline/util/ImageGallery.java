/*
 * A single cache of external-storage images shared across the app. init creates the instance and
 * starts a thread that queries MediaStore once, newest first, and keeps only rows whose file
 * exists. Each kept row becomes an ImageItem with a content URI and a thumbnail URI. The item is
 * added to a flat list and to an album keyed by its parent folder's name. Screens read the albums
 * and the shared selection through getInstance.
 */
package com.bravivia.sportsonline.util;

import android.database.Cursor;
import android.provider.MediaStore;

import com.bravivia.sportsonline.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGallery {

	private final AppContext context;
	private static final String[] IMAGE_PROJECTION = new String[] {
		MediaStore.Images.Media._ID , MediaStore.Images.Media.DATA , MediaStore.Images.Media.ORIENTATION};    

	private static final String[] THUMBNAIL_PROJECTION = new String[] {
		MediaStore.Images.Thumbnails._ID , MediaStore.Images.Thumbnails.DATA};
	/**
	 * Set by init. getInstance returns null until init has run.
	 */
	static ImageGallery instance;
	private final List images = new ArrayList();
	private final List allImages = new ArrayList();
	private final Map albums = new HashMap();
	private final List selected = new ArrayList();
	/**
	 * True only while a scan runs. Together with hasImages, it stops loadImages from scanning
	 * again.
	 */
	private boolean loading = false;
	private boolean finished = false;

	private ImageGallery(AppContext context) {
		this.context = context;
	}       

	/**
	 * Returns the content URI of the thumbnail row for this image id, or null when there is none.
	 * The caller then uses the image URI as the thumbnail.
	 */
	private String getThumbnailPath(int id, String orgPath) {
		String thumbnailPath = null;

		Cursor thumbnailCursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_PROJECTION,
				MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",new String[]{id + ""}, null);
		if(thumbnailCursor.getCount() > 0) {
			thumbnailCursor.moveToFirst();
			int thumbnailId = thumbnailCursor.getInt(0);
			thumbnailPath = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(thumbnailId)).build().toString();
			thumbnailCursor.close();
		} else {
			thumbnailCursor.close();
		}
		return thumbnailPath;
	}

	public static void init(AppContext context) {
		instance = new ImageGallery(context);
		// The scan runs off the calling thread. isReady reports when it has ended with images.
		new Thread(new LoadImagesTask()).start();
	}

	public static ImageGallery getInstance() {
		return instance;
	}

	public boolean hasImages(){
		return allImages.size() > 0;
	}

	/** True once loading has ended with at least one image. */
	public boolean isReady() {
		return !loading && hasImages();
	}

	/** Albums keyed by folder name; "所有图片" holds every image. */
	public Map getFolders() {
		return albums;
	}

	/** The images picked so far, shared by the album screens. */
	public List getSelected() {
		return selected;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	@SuppressWarnings("rawtypes")
	public synchronized void loadImages() {
		int column_index;
		int media_orientation;
		if(!loading && !hasImages()){
			loading = true;
			final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null , 
					null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
			if(cursor == null) return ;
			while(cursor.moveToNext()) {
				// Columns follow IMAGE_PROJECTION: 0 is the _ID, 1 the file path and 2 the
				// orientation.
				column_index = cursor.getInt(0);
				final String fullPath = cursor.getString(1);
				File file = new File(fullPath);
				if(file.exists()){
					final String thumbPath = getThumbnailPath(column_index,fullPath);
					String uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(column_index)).build().toString();
					if(!PhoneUtil.isEmpty(uri)){
						// The album key is the folder's bare name, so folders with the same name
						// in different places merge into one album.
						String folder = file.getParentFile().getName();
						ImageItem image = new ImageItem();
						image.setUri(uri);
						image.setThumbUri(PhoneUtil.isEmpty(thumbPath) ? uri : thumbPath);
						media_orientation = cursor.getInt(2);
						if(media_orientation!=0){
							media_orientation += 180;
						}
						// The same ImageItem object goes into allImages and into its folder's
						// list.
						allImages.add(image);
						if(albums.containsKey(folder)){
							((List)albums.get(folder)).add(image);
						}else{
							List images = new ArrayList();
							images.add(image);
							albums.put(folder, images);
						}
					}
				}
			}
			// Added after the scan so the full list also shows as an album. A folder with this
			// exact name would be replaced by it.
			albums.put("所有图片", allImages);
			cursor.close();
			loading = false;
		}
	}
}
