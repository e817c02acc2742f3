/*
 * Handles the accept button of a join-request row. The button's tag holds the row position set in
 * JoinRequestAdapter.getView, and that row's account_id and request_id go to the adapter's
 * listener with action 0.
 */
package com.bravivia.sportsonline.adapter;

import android.view.View;

import java.util.HashMap;

/** Reports action 0 for the join request in the clicked row. */
class AcceptClickListener implements android.view.View.OnClickListener {

	final JoinRequestAdapter adapter;

	AcceptClickListener(JoinRequestAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null && view != null && view.getTag() != null && adapter.items != null) {
			int position = (Integer) view.getTag();
			if (position >= 0 && position < adapter.items.size()) {
				HashMap map = (HashMap) adapter.items.get(position);
				adapter.listener.onRequestAction(
					(Integer)map.get("account_id"), 
					(Integer)map.get("request_id"), 
					0); // 0表示同意
			}
		}
	}
}
