/*
 * Opens UserHomePageActivity for the author of the comment at a fixed list position, passing the
 * author id, view_type 1 and the current circle id as view_param.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

class CommentAuthorClickListener implements View.OnClickListener {
    final PostDetailActivity activity;
    private final int position;

    CommentAuthorClickListener(PostDetailActivity activity1, int pos) {
        activity = activity1;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, UserHomePageActivity.class);
        Bundle bundle = new Bundle();
        // The author id is stored as a String in the comment map. Integer.parseInt throws
        // NumberFormatException if it is null or not a decimal integer.
        bundle.putInt("account_id",
                Integer.parseInt((String) ((HashMap) activity.comments.get(position)).get("comment_list_author_id")));
        bundle.putInt("view_type", 1);
        bundle.putInt("view_param", activity.circleId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
