/*
 * Shows a list of image paths, each in a freshly inflated row whose ImageViewEx ImageLoader fills
 * at 360 by 640 through challengeDir, with a placeholder shown first.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

class SecurityImageAdapter extends BaseAdapter {
	final SecurityDefenceDetailActivity activity;
	private Context context;
	private ArrayList images;
	
	public SecurityImageAdapter(SecurityDefenceDetailActivity activity, Context context, ArrayList images) {
		this.activity = activity;
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getItem then returns null.
		return images != null ? images.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return images != null ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each entry must be a String path.
		String path = (String)images.get(position);
		// convertView is not reused, so every call inflates a new row.
		View v = LayoutInflater.from(context).inflate(R.layout.adapter_security, null);
		ImageViewEx imageView = (ImageViewEx)v.findViewById(R.id.security_media_image);
		ImageLoader.getInstance().displayWithPlaceholder(path, ImageLoader.challengeDir, 360, 640, 
				"47", imageView);
		return v;
	}

}
