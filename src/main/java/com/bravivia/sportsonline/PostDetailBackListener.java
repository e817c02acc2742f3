/*
 * Closes the post detail screen by finishing the activity when the attached view is clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class PostDetailBackListener implements View.OnClickListener{
    final PostDetailActivity activity;
    PostDetailBackListener(PostDetailActivity postdetailactivity) {
        activity = postdetailactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
