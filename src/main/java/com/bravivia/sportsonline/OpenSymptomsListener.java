/*
 * Starts SymptomsActivity on click. It is a plain start rather than for result, so this screen
 * gets nothing back from it.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class OpenSymptomsListener implements View.OnClickListener {
    final RecordUncomfortableActivity activity;

    OpenSymptomsListener(RecordUncomfortableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, SymptomsActivity.class);
        this.activity.startActivity(intent);
    }
}
