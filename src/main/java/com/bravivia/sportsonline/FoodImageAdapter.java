/*
 * Feeds a grid of food tiles, each showing an image resource and a name taken from a FoodItem. The
 * constructor copies the given items into a list of its own, so later changes to the caller's list
 * do not reach the grid. getView reuses recycled rows through a GridItemHolder kept in each view's
 * tag.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/*
 * 图片食物Adapter
 */
class FoodImageAdapter extends BaseAdapter {
	final AddFoodActivity activity;
	private Context context;
	private List items;

	public FoodImageAdapter(AddFoodActivity act, Context context, List itemlst) {
		this.activity = act;
		this.context = context;
		// A null or empty input leaves the adapter with zero items rather than a null list.
		this.items = new ArrayList();
		if (itemlst != null) {
			if (!itemlst.isEmpty()) {
				this.items.addAll(itemlst);
			}
		}
	}

	@Override
	public int getCount() {
		if (this.items != null) {
			return this.items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (this.items != null) {
			// Out-of-range positions return null instead of throwing.
			if (position >= 0 && position < this.items.size()) {
				return this.items.get(position);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		// A recycled view without a tag is treated as new and is inflated again.
		if (convertView != null && convertView.getTag() != null) {
			holder = (GridItemHolder) convertView.getTag();
		} else {
			holder = new GridItemHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_grid_img, null);
			holder.image = (SquareImageView) 
					convertView.findViewById(R.id.grid_item_image);
			holder.label = (TextView) 
					convertView.findViewById(R.id.grid_item_text);
			convertView.setTag(holder);
		}
		// Every element must be a FoodItem; because the list is raw, any other type fails here
		// with a ClassCastException.
		FoodItem item = (FoodItem) this.items.get(position);
		holder.image.setImageResource(item.imageResId);
		holder.label.setText(item.name);
		return convertView;
	}

}
