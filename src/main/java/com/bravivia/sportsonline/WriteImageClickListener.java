/*
 * Handles a tap on the image area: with no photo (photoStatus 0) it opens the photo chooser,
 * otherwise it opens CheckWritePhotoActivity with the current photo path under request code 2.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class WriteImageClickListener implements View.OnClickListener {
    final WriteActivity activity;

    WriteImageClickListener(final WriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoStatus == 0) {
            activity.showPhotoChooser();
        }
        else {
            final Intent intent = new Intent();
            intent.setClass(activity, CheckWritePhotoActivity.class);
            final Bundle b = new Bundle();
            b.putString("", activity.photoPath);
            intent.putExtras(b);
            activity.startActivityForResult(intent, 2);
        }
    }
}
