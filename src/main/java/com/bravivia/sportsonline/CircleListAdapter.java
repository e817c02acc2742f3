/*
 * Turns the owning activity's filteredCircles list into list rows. Each row gets the circle's
 * name, synopsis and icon, plus a join toggle whose selected state follows concern_status. The
 * click listeners keep only the row position and read the same list entry again when clicked.
 * Because the list is read from the activity on every call, rows always show its contents at the
 * time they are built.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;

class CircleListAdapter extends BaseAdapter
{

	public CircleListAdapter(MoreCircleActivity activity, Context context)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		// The count comes from the activity on each call, so the adapter keeps no copy of the
		// data.
		return activity.filteredCircles.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position, not the row map. Callers read activity.filteredCircles directly
		// instead.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored and a new row is inflated on every call, so no state from a
		// recycled view carries over to another position.
		convertView = inflater.inflate(R.layout.circle_list_item, null);

		// 获得视图项上的控件。
		ImageViewEx circleIcon = (ImageViewEx) convertView.findViewById(R.id.circle_list_item_icon);
		TextView circleName = (TextView) convertView.findViewById(R.id.circle_list_item_name);
		TextView circleId = (TextView) convertView.findViewById(R.id.circle_list_item_id);
		TextView circleSynopsis = (TextView) convertView.findViewById(R.id.circle_list_item_synopsis);
		// The id field is hidden and never filled here.
		circleId.setVisibility(View.GONE);
		Button joinToggle = (Button) convertView.findViewById(R.id.circle_list_item_join_toggle);

		circleName.setText((String) activity.filteredCircles.get(position).get("circle_name"));
		circleSynopsis.setText((String) activity.filteredCircles.get(position).get("circle_synopsis"));
		// 显示图片。
		ImageLoader.getInstance().displayWithPlaceholder((String) activity.filteredCircles.get(position).get("circle_icon"), ImageLoader.showImgDir, 100, 100, "22", circleIcon);

		// A concern_status of "0" selects the toggle and "1" unselects it. Any other value leaves
		// the inflated default. JoinToggleClickListener reads this selected state to choose
		// between join and quit.
		if (activity.filteredCircles.get(position).get("concern_status").equals(String.valueOf(0)))
		{
			joinToggle.setSelected(true);
		}
		else if (activity.filteredCircles.get(position).get("concern_status").equals(String.valueOf(1)))
		{
			joinToggle.setSelected(false);
		}

		// 为Button添加事件监听器。
		joinToggle.setOnClickListener(new JoinToggleClickListener(this, position, joinToggle));
		// Tapping anywhere else on the row opens the circle detail screen.
		convertView.setOnClickListener(new CircleItemClickListener(this, position));

		return convertView;
	}

	final MoreCircleActivity activity;
	private LayoutInflater inflater;
}
