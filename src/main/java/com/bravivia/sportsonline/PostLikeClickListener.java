package com.bravivia.sportsonline;

import android.view.View;

/**
 * The like button's selected state picks the action: unselected starts LikePostThread and selected
 * starts CancelLikePostThread. Each action has its own running flag, so a like and a cancel can
 * overlap, but two of the same kind cannot.
 */
class PostLikeClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    PostLikeClickListener(PostDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        if (!activity.likeButton.isSelected())
        {
            if (!activity.likeRunning)
            {
                activity.likeRunning = true;
                (new LikePostThread(activity)).start();
            }
        }
        else
        {
            if (!activity.cancelLikeRunning)
            {
                activity.cancelLikeRunning = true;
                new CancelLikePostThread(activity).start();
            }
        }
    }
}
