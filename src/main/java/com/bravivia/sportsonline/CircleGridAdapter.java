/*
 * Lays out the owning activity's items list as a two-column grid. Each adapter row is a TableRow
 * holding two photo cells, so the row count is the item count halved and rounded up. getView reads
 * each cell's data straight from activity.items, a list of string maps, and sizes every cell from
 * the screen width in activity.metrics and the common margin dimension. The last row differs: it
 * gets bottom margins and, when the count is odd, holds one cell for the final item. The adapter
 * keeps no list of its own, so notifyDataSetChanged must follow any change to activity.items.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.bravivia.sportsonline.listitem.PhotoItemView;

import java.util.HashMap;

class CircleGridAdapter extends BaseAdapter {
	final RecommendCircleListActivity activity;

	CircleGridAdapter(RecommendCircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Two items per row, rounded up: 6 items give 3 rows, while 7 give 4, the fourth holding
		// only item 6.
		if (activity.items.size() % 2 == 0)
			return activity.items.size() / 2;
		else
			return activity.items.size() / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TableRow tableRow = null;
		// A fresh row and fresh cells are built on every call and convertView is not reused, so
		// nothing carries over from a previously shown row.
		tableRow = new TableRow(activity);

		// Reserves three margins (left edge, gap between cells, right edge) and splits the rest: a
		// 1080 px screen with a 30 px margin gives (1080 - 90) / 2 = 495 px per cell.
		int colWidth = (activity.metrics.widthPixels - (int) activity
				.getResources().getDimension(R.dimen.common_margin) * 3) / 2;

		// Every row but the last is full and shows items position*2 and position*2+1, so row 2
		// shows items 4 and 5.
		if (position != getCount() - 1) {
			for (int i = 0; i < 2; i++) {
				PhotoItemView view = new PhotoItemView(activity, "20");
				LinearLayout itemView = view.getRoot();
				tableRow.addView(itemView);
				TableRow.LayoutParams params = null;
				// The first cell carries the left margin and the gap on its right; the second has
				// only a top margin, and the space left after it is the third margin counted in
				// colWidth.
				if (i == 0) {
					params = new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.topMargin = (int) activity.getResources()
							.getDimension(R.dimen.common_margin);
					params.rightMargin = (int) activity.getResources()
							.getDimension(R.dimen.common_margin);
					params.leftMargin = (int) activity.getResources()
							.getDimension(R.dimen.common_margin);
					params.width = colWidth;
					itemView.setLayoutParams(params);
				} else {
					params = new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.topMargin = (int) activity.getResources()
							.getDimension(R.dimen.common_margin);
					params.width = colWidth;
					itemView.setLayoutParams(params);
				}
				
				// The sex value must be a decimal integer string, or Integer.valueOf throws
				// NumberFormatException while the row is being built.
				int sex=Integer.valueOf((String)activity.items.get(position*2+i).get("sex"));
				view.setTypeIcon(sex);
				view.setTime((String)activity.items.get(position*2+i).get("like_count"));
				view.setCount((String)activity.items.get(position*2+i).get("comment_count"));
				// The photo is loaded at the column width so it fills the cell computed above.
				view.loadPhoto((String)activity.items.get(position*2+i).get("dynamic_picture_url"), colWidth);
				view.loadAvatar((String)activity.items.get(position*2+i).get("head_url"));
				view.setName((String)activity.items.get(position*2+i).get("nick_name"));
				view.setAddress((String)activity.items.get(position*2+i).get("published_address"));
				view.setDynamicId((String)activity.items.get(position*2+i).get("dynamic_id"));
			}
		} else {
			// With an even count the last row is full as well; it repeats the normal layout and
			// adds bottom margins so the grid ends with spacing below.
			if (activity.items.size() % 2 == 0) {
				for (int i = 0; i < 2; i++) {
					PhotoItemView view = new PhotoItemView(activity, "20");
					LinearLayout itemView = view.getRoot();
					tableRow.addView(itemView);
					TableRow.LayoutParams params = null;
					if (i == 0) {
						params = new TableRow.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						params.topMargin = (int) activity.getResources()
								.getDimension(R.dimen.common_margin);
						params.rightMargin = (int) activity.getResources()
								.getDimension(R.dimen.common_margin);
						params.leftMargin = (int) activity.getResources()
								.getDimension(R.dimen.common_margin);
						params.bottomMargin = (int) activity.getResources()
								.getDimension(R.dimen.common_margin);
						params.width = colWidth;
						itemView.setLayoutParams(params);
					} else {
						params = new TableRow.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						params.topMargin = (int) activity.getResources()
								.getDimension(R.dimen.common_margin);
						params.bottomMargin = (int) activity.getResources()
								.getDimension(R.dimen.common_margin);
						params.width = colWidth;
						itemView.setLayoutParams(params);
					}
					
					int sex=Integer.valueOf((String)activity.items.get(position*2+i).get("sex"));
					view.setTypeIcon(sex);
					view.setTime((String)activity.items.get(position*2+i).get("like_count"));
					view.setCount((String)activity.items.get(position*2+i).get("comment_count"));
					view.loadPhoto((String)activity.items.get(position*2+i).get("dynamic_picture_url"), colWidth);
					view.loadAvatar((String)activity.items.get(position*2+i).get("head_url"));
				    view.setName((String)activity.items.get(position*2+i).get("nick_name"));
				    view.setAddress((String)activity.items.get(position*2+i).get("published_address"));
				    view.setDynamicId((String)activity.items.get(position*2+i).get("dynamic_id"));
				}
			} else {//最后一项，单列显示
				// With an odd count the last row holds only the final item: for 5 items, row 2
				// shows item 4 at column width with margins on all four sides.
				PhotoItemView view = new PhotoItemView(activity, "20");
				LinearLayout itemView = view.getRoot();
				tableRow.addView(itemView);
				TableRow.LayoutParams params = null;
				params = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.topMargin = (int) activity.getResources().getDimension(
						R.dimen.common_margin);
				params.rightMargin = (int) activity.getResources()
						.getDimension(R.dimen.common_margin);
				params.leftMargin = (int) activity.getResources().getDimension(
						R.dimen.common_margin);
				params.bottomMargin = (int) activity.getResources()
						.getDimension(R.dimen.common_margin);
				params.width = colWidth;
				itemView.setLayoutParams(params);
				
				// Reading at size - 1 matches position*2 here, since for an odd size the last
				// position is (size - 1) / 2.
				int sex=Integer.valueOf((String)activity.items.get(activity.items.size()-1).get("sex"));
				view.setTypeIcon(sex);
				view.setTime((String)activity.items.get(activity.items.size()-1).get("like_count"));
				view.setCount((String)activity.items.get(activity.items.size()-1).get("comment_count"));
				view.loadPhoto((String)activity.items.get(activity.items.size()-1).get("dynamic_picture_url"), colWidth);
				view.loadAvatar((String)activity.items.get(activity.items.size()-1).get("head_url"));
				view.setName((String)activity.items.get(activity.items.size()-1).get("nick_name"));
			    view.setAddress((String)activity.items.get(activity.items.size()-1).get("published_address"));
			    view.setDynamicId((String)activity.items.get(activity.items.size()-1).get("dynamic_id"));
			}
		}

		return tableRow;
	}

}
