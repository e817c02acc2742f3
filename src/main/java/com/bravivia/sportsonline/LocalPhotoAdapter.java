/*
 * Grid adapter over the activity's photos list. Each cell shows its thumbnail through the shared
 * ImageLoader and ticks its box when the photo is in the activity's selected collection. Tapping
 * the image opens the pager at that position.
 */
package com.bravivia.sportsonline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravivia.sportsonline.util.ImageItem;

/**
 * 本地相册照片网格：缩略图，已选择的照片打勾；点击照片打开预览。
 */
class LocalPhotoAdapter extends BaseAdapter {
	final LocalAlbumDetailActivity activity;
	/**
	 * One options object serves every cell: placeholders for loading, an empty URI and failure,
	 * memory and disk caching, and RGB_565 bitmaps, which use two bytes per pixel instead of four.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image_loading)
			.showImageForEmptyUri(R.drawable.default_image_error).showImageOnFail(R.drawable.default_image_load_failed)
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();

	LocalPhotoAdapter(LocalAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.photos.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a null view is inflated; a recycled cell is fully rebound below, including its
		// check state and click listener.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.view_album_photo_item, parent, false);
		}
		ImageItem photo = (ImageItem) activity.photos.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.album_photo_image);
		ImageLoader.getInstance().displayImage(photo.getThumbUri(), image, options);
		((CheckBox) convertView.findViewById(R.id.album_photo_check)).setChecked(activity.selected.contains(photo));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because position is final, the anonymous listener captures this cell's index;
				// for example, tapping cell 5 calls showPager(5).
				activity.showPager(position);
			}
		});
		return convertView;
	}
}
