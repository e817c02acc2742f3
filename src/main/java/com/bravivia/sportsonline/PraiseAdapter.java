/*
 * Lists the users in the activity's praiseList, each row showing a name, signature and avatar;
 * clicking a row goes to that user's home through UserHomeClickListener. Each list entry is a
 * HashMap read through the keys user_name, signature and head_url.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.HashMap;

class PraiseAdapter extends BaseAdapter {
	final AllPraiseActivity activity;
	Context context;

	public PraiseAdapter(AllPraiseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reads praiseList directly, so the count reflects the list's contents at the time the
		// adapter is asked.
		return activity.praiseList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the entry, so row data has to be read from praiseList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// Recycled rows are reused, but their child views are looked up again on every call
		// because no holder is kept.
		if (convertView != null) {
			view = convertView;
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_praise, null);
		}
		RoundImageView avatarImage = (RoundImageView) view
				.findViewById(R.id.avatar_image);
		TextView userName = (TextView) view.findViewById(R.id.user_name);
		TextView praiseContent = (TextView) view
				.findViewById(R.id.praise_content);
		userName.setText((CharSequence) ((HashMap) activity.praiseList.get(position)).get(
				"user_name"));
		praiseContent.setText((CharSequence) ((HashMap) activity.praiseList.get(position)).get(
				"signature"));
		String headUrl = (String) ((HashMap) activity.praiseList.get(position)).get(
				"head_url");
		// The avatar is loaded at 100 by 100 through tempLevel2Dir, with a placeholder shown until
		// it arrives.
		ImageLoader.getInstance().displayWithPlaceholder(headUrl, ImageLoader.tempLevel2Dir,
				100, 100, "28", avatarImage);
		
		// A new listener is attached on each bind and carries the current position, because a
		// recycled row can show a different entry.
		view.setOnClickListener(new UserHomeClickListener(this, position));
		return view;
	}
}
