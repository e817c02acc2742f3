/*
 * Feeds a grid with icon-and-name cells from a list of maps, each holding an Integer drawable id
 * under "icon" and a String under "name". getCount and getItem treat a null list as empty. getView
 * inflates a new cell on every call and fills its image and text from the map at that position.
 */
package com.bravivia.sportsonline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

class IconItemAdapter extends BaseAdapter {
	final TabServiceActivity activity;
	private ArrayList items = null;

	public IconItemAdapter(final TabServiceActivity activity,
			final ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		if (this.items != null) {
			return this.items.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (this.items != null) {
			return this.items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id shifts whenever entries before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HashMap<String, Object> item = (HashMap<String, Object>) this.items
				.get(position);
		final View view = LayoutInflater.from(
				activity.getBaseContext()).inflate(R.layout.service_grid_item,
				null);
		final ImageView cImageMessage = (ImageView) view
				.findViewById(R.id.service_grid_item_icon);
		cImageMessage.setImageResource((Integer) item.get("icon"));

		final TextView cTextView = (TextView) view
				.findViewById(R.id.service_grid_item_name);
		cTextView.setText((String) item.get("name"));
		return view;
	}
}
