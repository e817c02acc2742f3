/*
 * Adapter that shows a list of HashMap entries as rows of contact names, reusing recycled row
 * views when the list view passes one in.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

class ContactsAdapter extends BaseAdapter {

	final SportActivity activity;
	private List contacts;
	private LayoutInflater inflater;

	public ContactsAdapter(SportActivity mainactivity, Context context, List list) {
		activity = mainactivity;
		inflater = activity.getLayoutInflater();
		contacts = list;
	}

	public int getCount() {
		// A null list counts as empty, but getItem and getView still assume a non-null list.
		return contacts != null ? contacts.size() : 0;
	}

	public Object getItem(int i) {
		return contacts.get(i);
	}

	public long getItemId(int i) {
		return (long)i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		View contactsView;
		// A null entry yields a null row view; otherwise the name is read from the entry's
		// contacts_name key.
		HashMap map = (HashMap)contacts.get(i);
		if(map == null)
			return null;
		
		if(view == null)
			contactsView = inflater.inflate(R.layout.contacts_list_item, null);
		else
			contactsView = view;
		TextView textview = (TextView)contactsView.findViewById(R.id.txt_contact_name);
		textview.setText((CharSequence)map.get("contacts_name"));
		return contactsView;
	}
}
