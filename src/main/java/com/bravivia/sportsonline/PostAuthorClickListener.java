/*
 * Opens UserHomePageActivity for the post's author, reading the id from activity.postInfo. It
 * passes view_type 1 with the circle id, the same extras CommentAuthorClickListener uses for
 * comment authors.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PostAuthorClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    PostAuthorClickListener(PostDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, UserHomePageActivity.class);
        Bundle bundle = new Bundle();
        // post_author_id is stored as a String. parseInt throws NumberFormatException when it is
        // null or not numeric.
        bundle.putInt("account_id", Integer.parseInt((String) activity.postInfo.get("post_author_id")));
        bundle.putInt("view_type", 1);
        bundle.putInt("view_param", activity.circleId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
