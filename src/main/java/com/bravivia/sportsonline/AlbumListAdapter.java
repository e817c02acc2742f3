/*
 * Adapts a map of folder names to photo lists into rows showing the folder name, its photo count
 * and the first photo as cover. The constructor copies the key set into a sorted name list, so
 * positions index that list rather than the map. The all-pictures folder, whose name comes from a
 * string resource, is moved to position 0 when present. Covers are loaded through Universal Image
 * Loader with memory and disk caching.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravivia.sportsonline.util.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 本地“照片”文件夹列表：封面（第一张照片）、文件夹名称和照片张数。“所有图片”排在最前。
 */
class AlbumListAdapter extends BaseAdapter {
	private final Context context;
	final LocalAlbumActivity activity;
	private final Map folders;
	/**
	 * Sorted copy of the folder keys taken at construction. getCount follows this list, so folders
	 * added to the map later never appear.
	 */
	private final List<String> names = new ArrayList<String>();
	/**
	 * RGB_565 uses half the per-pixel memory of ARGB_8888 for the thumbnails but keeps no
	 * transparency.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image_loading)
			.showImageForEmptyUri(R.drawable.default_image_error).showImageOnFail(R.drawable.default_image_load_failed)
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();

	AlbumListAdapter(Context context, LocalAlbumActivity activity, Map folders) {
		this.context = context;
		this.activity = activity;
		this.folders = folders;
		for (Object name : folders.keySet()) {
			names.add((String) name);
		}
		Collections.sort(names);
		String all = context.getString(R.string.all_folder);
		// List.remove returns false when no folder has the all-pictures name, and the list then
		// stays in plain sorted order.
		if (names.remove(all)) {
			names.add(0, all);
		}
	}

	@Override
	public int getCount() {
		return names.size();
	}

	/** 文件夹名称 */
	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_albumfoler, parent, false);
		}
		List photos = (List) folders.get(names.get(position));
		((TextView) convertView.findViewById(R.id.album_folder_name)).setText(names.get(position));
		((TextView) convertView.findViewById(R.id.album_folder_count)).setText(
				String.format(context.getString(R.string.picture_count), photos.size()));
		ImageView cover = (ImageView) convertView.findViewById(R.id.album_folder_cover);
		// The cover is the thumbnail URI of the folder's first photo; an empty folder starts no
		// image load.
		if (!photos.isEmpty()) {
			ImageLoader.getInstance().displayImage(((ImageItem) photos.get(0)).getThumbUri(), cover, options);
		}
		return convertView;
	}
}
