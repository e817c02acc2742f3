/*
 * Handles taps on a circle row's action button. The button's tag holds the row position, which
 * picks the item map from the adapter. The map's circle_id and button_status go to the adapter's
 * callback, each as 0 when the key is missing; out-of-range positions are ignored.
 */
package com.bravivia.sportsonline.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.HashMap;

class CircleButtonClickListener implements OnClickListener {

	final CircleListAdapter adapter;
	
	CircleButtonClickListener(CircleListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if((adapter.callback != null) && (v != null) && (v.getTag() != null)) {
			if(adapter.items != null) {
				int pos = (Integer)v.getTag();
				if(pos >= 0 && pos < adapter.items.size()) {
					HashMap map = (HashMap)adapter.items.get(pos);
					int circleId = 0;
					if(map.containsKey("circle_id")) {
						circleId = (Integer)map.get("circle_id");
					}
					int buttonStatus = 0;
					if(map.containsKey("button_status")) {
						buttonStatus = (Integer)map.get("button_status");
					}
					adapter.callback.onButtonClick(circleId, buttonStatus);
				}
			}
		}
	}

}
