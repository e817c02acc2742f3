/*
 * Handles taps on a row's like button: it reads the position tag, looks up the row and asks the
 * activity to like or unlike it, according to the row's current like_already flag.
 */
package com.bravivia.sportsonline;

import android.view.View;

import java.util.HashMap;

class LikeClickListener implements View.OnClickListener {

	final DynamicListAdapter adapter;

	LikeClickListener(DynamicListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		if ((v != null) && (v.getTag() != null)) {
			int position = (Integer) v.getTag();

			// A stale tag outside the list, or a row without a positive dynamic_id, is ignored.
			if ((position >= 0) && (position < adapter.items.size())) {
				HashMap item = (HashMap) adapter.items.get(position);

				int dynamic_id = 0;

				if (item.containsKey("dynamic_id")) {
					dynamic_id = (Integer) item.get("dynamic_id");
				}

				if (dynamic_id > 0) {
					boolean like_already = false;
					if (item.containsKey("like_already")) {
						like_already = (Boolean) item.get("like_already");
					}

					if (like_already) {
						adapter.activity.unlikeDynamic(dynamic_id);
					} else {
						adapter.activity.likeDynamic(dynamic_id);
					}
				}
			}
		}

	}

}
