/*
 * Click handler that leaves the write screen by finishing its activity, without publishing.
 */
package com.bravivia.sportsonline;

import android.view.View;

class WriteFinishClickListener implements View.OnClickListener
{
    final WriteActivity activity;

    WriteFinishClickListener(final WriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
