/*
 * Turns a tap on a team member's action view into onMemberSelected with that row's accountId. The
 * member is found from the position stored in the view's tag.
 */
package com.bravivia.sportsonline.adapter;

import android.view.View;

import com.bravivia.sportsonline.entity.GroupMember;

class TeamMemberClickListener implements View.OnClickListener {
	final TeamMemberAdapter adapter;
	TeamMemberClickListener(TeamMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener == null || v == null 
				|| v.getTag() == null || adapter.items == null)
			return;
		int pos = (Integer)v.getTag();
		// A position left over from before the list shrank is ignored instead of throwing.
		if (pos < 0 || pos >= adapter.items.size())
			return;
		GroupMember item = (GroupMember)adapter.items.get(pos);
		adapter.listener.onMemberSelected(item.accountId);
	}
}
