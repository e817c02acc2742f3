/*
 * Positive-button handler that starts the un-collect request for the post shown by the owner's
 * activity.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class CancelCollectClickListener implements DialogInterface.OnClickListener {
    final PostActionClickListener owner;

    CancelCollectClickListener(PostActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The flag is set here on the UI thread and cleared by the thread on every exit path, so
        // repeated taps run at most one request at a time.
        if (!owner.activity.cancelCollectRunning) {
            owner.activity.cancelCollectRunning = true;
            (new CancelCollectPostThread(owner.activity)).start();
        }
    }
}
