/*
 * Empties the contact activity's search box on click; the listener itself does nothing else.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ClearSearchListener implements android.view.View.OnClickListener {

    final ContactActivity activity;

    ClearSearchListener(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public void onClick(View view) {
        activity.searchBox.setText("");
    }
}
