/*
 * Supplies the rows of a circle list, each built from a HashMap of fields in items. getView
 * inflates or recycles a row, caches its views in a CircleHolder and attaches the two shared
 * listeners once per inflated row. It then writes the position into the row id and the
 * action-button tag, which CircleItemClickListener and CircleButtonClickListener read back to find
 * the row's map. Action-button presses go to the CircleActionListener given to the constructor.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list of HashMap rows keyed by names such as circle_id and button_status; the click
	 * listeners read it directly by position.
	 */
	ArrayList items;
	private boolean showHotValue = false;
	private String imageKey;
	private OnClickListener itemClickListener = null;
	private OnClickListener buttonClickListener = null;
	CircleActionListener callback = null;
	
	public CircleListAdapter(Context context, String imageKey, boolean showHotValue, 
			CircleActionListener listener) {
		super();
		this.context = context;
		this.imageKey = imageKey;
		this.showHotValue = showHotValue;
		this.callback = listener;
		items = new ArrayList();
		itemClickListener = new CircleItemClickListener(this);
		buttonClickListener = new CircleButtonClickListener(this);
	}
	
	/**
	 * A null or empty list clears the current list instead of replacing it, so setItems never
	 * stores null; a non-empty list is kept by reference.
	 */
	public void setItems(ArrayList items) {
		if(items == null || items.isEmpty()) {
			this.items.clear();
		} else {
			this.items = items;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if(items != null) {
			count = items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if(items != null) {
			obj = items.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		CircleHolder holder;
		// A fresh row is inflated when there is nothing to recycle or the recycled view carries no
		// CircleHolder tag.
		if((convertView == null) || (convertView.getTag() == null)) {
			holder = new CircleHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.circle_item_layout, null);
			view.setOnClickListener(itemClickListener);
			holder.iconView = (ImageViewEx)view.findViewById(R.id.circle_item_image);
			holder.nameView = (TextView)view.findViewById(R.id.circle_name);
			holder.hotView = (TextView)view.findViewById(R.id.circle_hot_value);
			holder.titleView = (TextView)view.findViewById(R.id.circle_title);
			holder.actionButton = (ImageView)view.findViewById(R.id.circle_item_button);
			holder.actionButton.setOnClickListener(buttonClickListener);
			holder.divider = view.findViewById(R.id.circle_list_divider);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CircleHolder)view.getTag();
		}
		// The row id carries the position for the click listener
		view.setId(position);
		HashMap map = (HashMap)items.get(position);
		
		if(map.containsKey("circle_icon_url")) {
			String iconUrl = (String)map.get("circle_icon_url");
			ImageLoader imgLoader = ImageLoader.getInstance();
			imgLoader.displayWithPlaceholder(iconUrl, ImageLoader.tempDir,
				100, 100, imageKey, holder.iconView);
		}
		
		if(map.containsKey("circle_name")) {
			String circleName = (String)map.get("circle_name");
			holder.nameView.setText(circleName);
		}
		
		// The hot value line appears only when the adapter was built with showHotValue; a missing
		// circle_hot_value is shown as 0.
		if(showHotValue) {
			int hotValue = 0;
			if(map.containsKey("circle_hot_value")) {
				hotValue = (Integer)map.get("circle_hot_value");
			}
			String s = String.format("今日：%d", hotValue);
			holder.hotView.setText(s);
			int vis = holder.hotView.getVisibility();
			if(vis != View.VISIBLE) {
				holder.hotView.setVisibility(View.VISIBLE);
			}
		} else {
			int vis = holder.hotView.getVisibility();
			if(vis == View.VISIBLE) {
				holder.hotView.setVisibility(View.GONE);
			}
		}
		
		// An absent title is written as empty text, so a recycled row does not keep the previous
		// circle's title.
		String txt = "";
		if(map.containsKey("circle_title")) {
			txt = (String)map.get("circle_title");
		}
		holder.titleView.setText(txt);
		
		// Status 1 and 2 show the action button with different images; any other value, including
		// 0 for a missing key, hides it.
		int buttonStatus = 0;
		if(map.containsKey("button_status")) {
			buttonStatus = (Integer)map.get("button_status");
		}
		if(buttonStatus == 1) {
			holder.actionButton.setImageResource(R.drawable.circle_join_button_dis);
			int vis = holder.actionButton.getVisibility();
			if(vis != View.VISIBLE) {
				holder.actionButton.setVisibility(View.VISIBLE);
			}
			// The position in the tag lets CircleButtonClickListener find this row's map.
			holder.actionButton.setTag(position);
		} else if(buttonStatus == 2) {
			holder.actionButton.setImageResource(R.drawable.circle_exit_button_dis);
			int vis = holder.actionButton.getVisibility();
			if(vis != View.VISIBLE) {
				holder.actionButton.setVisibility(View.VISIBLE);
			}
			holder.actionButton.setTag(position);
		} else {
			int vis = holder.actionButton.getVisibility();
			if(vis == View.VISIBLE) {
				holder.actionButton.setVisibility(View.GONE);
			}
		}
		
		// The last row's divider is made invisible rather than gone, so it still takes up its
		// space; every other row shows it.
		if(position == (items.size() - 1)) {
			int vis = holder.divider.getVisibility();
			if(vis == View.VISIBLE) {
				holder.divider.setVisibility(View.INVISIBLE);
			}
		} else {
			int vis = holder.divider.getVisibility();
			if(vis != View.VISIBLE) {
				holder.divider.setVisibility(View.VISIBLE);
			}
		}
		
		return view;
	}
}
