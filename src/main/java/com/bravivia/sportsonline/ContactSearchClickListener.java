/*
 * Opens the activity's invite dialog on click, whatever view was tapped.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ContactSearchClickListener implements android.view.View.OnClickListener {

    final ContactActivity activity;

    ContactSearchClickListener(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public void onClick(View view) {
        activity.showInviteDialog();
    }
}
