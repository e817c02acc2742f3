/*
 * Opens the circle detail screen when a list row is tapped. It passes the circle id of the row at
 * the stored position in the activity's filtered list.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CircleItemClickListener implements View.OnClickListener
{
	CircleItemClickListener(CircleListAdapter adapter, int pos)
	{
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(adapter.activity, CircleDetialActivity.class);

		Bundle bundle = new Bundle();
		// The row map stores the id as a String, so it is parsed here. A non-numeric id throws
		// NumberFormatException.
		bundle.putInt("circle_id", Integer.parseInt((String) adapter.activity.filteredCircles.get(position).get("_id")));
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}

	final CircleListAdapter adapter;
	private final int position;
}
