/*
 * Backs the album grid with a list of HashMap rows, each keyed by "dynamic_id" and "photo_url".
 * Rows are appended by addItems and dropped by removeById, and each change calls
 * notifyDataSetChanged so the grid redraws. getView inflates a cell per row and picks its image
 * from the row's id and the owning activity's isOwner flag.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.sportsonline.uicontrol.SquareImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

class AlbumAdapter extends BaseAdapter {
	final ViewAlbumActivity activity;
	private Context context;
	
	/**
	 * Raw list of HashMap rows; a row whose "dynamic_id" is 0 is drawn as the add-photo tile
	 * instead of a downloaded picture.
	 */
	private ArrayList items;

	public AlbumAdapter(ViewAlbumActivity viewalbumactivity, Context context1) {
		super();
		activity = viewalbumactivity;
		context = context1;
		items = new ArrayList();
	}

	public void clear() {
		items.clear();
	}

	/**
	 * Ids of zero or less are ignored, so the 0 tile is never removed here; only the first row
	 * with a matching id is removed.
	 */
	public void removeById(int i) {
		if (i > 0) {
			for (int j = 0; j < items.size(); j++)
				if (((Integer) ((HashMap) items.get(j))
						.get("dynamic_id")).intValue() == i) {
					items.remove(j);
					notifyDataSetChanged();
					return;
				}

		}
	}

	public void addItems(ArrayList arraylist) {
		// Null or empty input leaves both the list and the grid untouched.
		if (arraylist != null && !arraylist.isEmpty()) {
			items.addAll(arraylist);
			notifyDataSetChanged();
			return;
		} else {
			return;
		}
	}

	public int getCount() {
		if (items != null)
			return items.size();
		else
			return 0;
	}

	public Object getItem(int i) {
		if (items != null)
			return items.get(i);
		else
			return null;
	}

	public long getItemId(int i) {
		return (long) i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		HashMap hashmap;
		hashmap = (HashMap) items.get(i);
		// A new cell is inflated on every call and the recycled view argument is replaced, so
		// nothing carries over between rows.
		view = LayoutInflater.from(context).inflate(R.layout.grid_pic, null);
		SquareImageView squareimageview = (SquareImageView) view.findViewById(R.id.photo);
		if(((Integer) hashmap.get("dynamic_id")).intValue() == 0){
			squareimageview.setImageResource(R.drawable.image_selector);
		} else {
			String s1 = (String) hashmap.get("photo_url");
			// The owner's photos and other users' photos load into different ImageLoader
			// directories, both at 200 by 200.
			if(activity.isOwner){
				ImageLoader.getInstance().displayWithPlaceholder(s1, ImageLoader.tempDir, 200, 200, "50", squareimageview);
			} else {
				ImageLoader.getInstance().displayWithPlaceholder(s1, ImageLoader.tempLevel1Dir, 200, 200, "50", squareimageview);
			}
		}
		return view;
	}
}
