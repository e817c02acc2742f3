/*
 * Caches one contact row's name text, invite button and invited marker so getView avoids repeated
 * lookups.
 */
package com.bravivia.sportsonline;

import android.widget.Button;
import android.widget.TextView;

class ContactViewHolder {

    final ContactAdapter adapter;
    Button inviteButton;
    TextView invitedView;
    TextView nameView;

    ContactViewHolder(ContactAdapter contactadapter) {
        adapter = contactadapter;
    }
}
