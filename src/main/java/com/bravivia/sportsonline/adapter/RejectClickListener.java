/*
 * Reject counterpart of the accept listener: it reads the row position from the clicked button's
 * tag, checks it against the adapter's current items, and reports that row's account_id and
 * request_id with action 1.
 */
package com.bravivia.sportsonline.adapter;

import android.view.View;

import java.util.HashMap;

class RejectClickListener implements android.view.View.OnClickListener {

	final JoinRequestAdapter adapter;

	RejectClickListener(JoinRequestAdapter adapter) {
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
					1); // 1表示拒绝
			}
		}
	}
}
