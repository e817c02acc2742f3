/*
 * Opens the circle detail screen when a circle row is tapped, passing the row's circle_id in the
 * intent extras.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.bravivia.sportsonline.CircleDetialActivity;

import java.util.HashMap;

class CircleItemClickListener implements OnClickListener {
	
	final CircleListAdapter adapter;
	
	CircleItemClickListener(CircleListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if(v != null) {
			// CircleListAdapter.getView stores the row position as the view id, so it indexes the
			// adapter's items directly; a row whose map lacks circle_id does nothing.
			int pos = v.getId();
			if(pos >= 0 && pos < adapter.items.size()) {
				HashMap map = (HashMap)adapter.items.get(pos);
				if(map.containsKey("circle_id")) {
					int circleId = (Integer)map.get("circle_id");
					Intent intent = new Intent(adapter.context, CircleDetialActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("circle_id", circleId);
					intent.putExtras(bundle);
					adapter.context.startActivity(intent);
				}
			}
		}
	}

}
