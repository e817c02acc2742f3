/*
 * Starts an invite for the contact whose row position is stored in the clicked button's tag.
 */
package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.util.ContactItem;

class InviteClickListener implements android.view.View.OnClickListener {

    final ContactAdapter adapter;

    InviteClickListener(ContactAdapter contactadapter) {
        adapter = contactadapter;
    }

    public void onClick(View view) {
        int i = ((Integer)view.getTag()).intValue();
        // The position is checked against the adapter's current data, which setData may have
        // replaced since the row was bound.
        if(adapter.data.size() > 0 && i >= 0 && i < adapter.data.size()) {
            String s = ((ContactItem)adapter.data.get(i)).getEmail();
            adapter.activity.inviteContact(s);
        }
    }
}
