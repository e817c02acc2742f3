/*
 * Handles taps on a row's function button: it finds the row through the position tag and starts a
 * delete or a report in the activity, according to the function_type that getView stored.
 */
package com.bravivia.sportsonline;

import android.view.View;

import java.util.HashMap;

class FunctionClickListener implements View.OnClickListener {

	final DynamicListAdapter adapter;

	FunctionClickListener(DynamicListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		if ((v != null) && (v.getTag() != null)) {
			int position = (Integer) v.getTag();

			if ((position >= 0) && (position < adapter.items.size())) {
				HashMap item = (HashMap) adapter.items.get(position);

				int dynamic_id = 0;

				if (item.containsKey("dynamic_id")) {
					dynamic_id = (Integer) item.get("dynamic_id");
				}

				// Rows without a positive dynamic_id, and function_type 0 (set for already
				// reported posts), do nothing.
				if (dynamic_id > 0) {
					int function = 0;
					if (item.containsKey("function_type")) {
						function = (Integer) item.get("function_type");
					}

					switch (function) {
					case 1:
						adapter.activity.deleteDynamic(dynamic_id);
						break;
					case 2:
						adapter.activity.reportDynamic(dynamic_id);
						break;
					default:
						break;
					}
				}
			}
		}

	}

}
