/*
 * Positive-button handler of the delete-post confirmation dialog, reaching PostDetailActivity
 * through the PostActionClickListener that created it.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class PostDetailDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PostActionClickListener owner;

    PostDetailDeleteConfirmListener(PostActionClickListener owner1) {
        owner = owner1;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        // The flag is set before the thread starts and the thread clears it as each of its
        // branches ends, so taps made while a delete is pending start no second request.
        if (!owner.activity.deletePostRunning) {
            owner.activity.deletePostRunning = true;
            (new PostDetailDeletePostThread(owner.activity)).start();
        }
    }
}
