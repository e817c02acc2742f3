/*
 * Adapter that shows each user map as a round avatar, giving the selected user a red border and
 * other users a blue one, and making unsafe users' images flash. Avatars are loaded from head_url
 * through the shared ImageLoader with a placeholder.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.HashMap;
import java.util.List;

class UserAvatarAdapter extends BaseAdapter {

	final SportActivity activity;
	private List users;
	private LayoutInflater inflater;

	public UserAvatarAdapter(SportActivity mainactivity, Context context, List list) {
		activity = mainactivity;
		inflater = activity.getLayoutInflater();
		users = list;
	}

	public int getCount() {
		return users != null ? users.size() : 0;
	}

	public Object getItem(int i) {
		return users.get(i);
	}

	public long getItemId(int i) {
		return (long)i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		HashMap map = (HashMap)users.get(i);
		if(map == null){
			return null;
		}
		// Recycled views are reused as they are, so every visual property below must be set on
		// each bind.
		if(view == null){
			view = inflater.inflate(R.layout.user_avatar_layout, null);
		}
		
		RoundImageView roundimageview = (RoundImageView)view.findViewById(R.id.img_route_point_head);
		
		// account_id must be a numeric String; an Integer value fails the cast, and non-numeric
		// text throws NumberFormatException.
		int j = Integer.parseInt((String)map.get("account_id"));
		if(j == activity.selectedUserId)
			roundimageview.setBorderColor(SportActivity.colorRedStatic);
		else
			roundimageview.setBorderColor(SportActivity.colorBlueStatic);

		// Flashing is started or stopped on every bind, because a recycled view may still be
		// flashing for a previous user.
		if(activity.unsafeUsers.contains(j))
			roundimageview.startFlash();
		else
			roundimageview.stopFlash();

		ImageLoader imageloader = ImageLoader.getInstance();
		String s = (String)map.get("head_url");
		String k = ImageLoader.tempDir;
		// Requests an 80 by 80 image, passing ImageLoader.tempDir as the directory argument.
		imageloader.displayWithPlaceholder(s, k, 80, 80, "33", roundimageview);
		return view;
	}
}
