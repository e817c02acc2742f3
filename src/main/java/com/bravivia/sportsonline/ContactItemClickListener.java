/*
 * Item-click handler for the contact list: fetches the clicked entry from contactList by position
 * and opens the contact panel with its contacts_name and phone_number.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	// 锁定父活动
	final SportActivity activity;

	// 构造函数
	ContactItemClickListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HashMap<String, String> contact = (HashMap<String, String>) activity.contactList.get(position);
		// A null entry at that position is ignored.
		if (contact != null) {
			// 弹出联系人处理框
			activity.showContactPanel(contact.get("contacts_name"),
					contact.get("phone_number"));
		}
	}

}
