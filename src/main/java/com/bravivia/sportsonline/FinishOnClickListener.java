/*
 * Closes the RecordUncomfortableActivity on click without setting a result or saving anything.
 */
package com.bravivia.sportsonline;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final RecordUncomfortableActivity activity;

    FinishOnClickListener(RecordUncomfortableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
