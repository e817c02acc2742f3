package com.bravivia.sportsonline;

import android.view.View;

class ReplyToPostClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    ReplyToPostClickListener(PostDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.replyToPost = true;
        if (!activity.replyToPost) {
            activity.replyBar.setVisibility(View.GONE);
        } else {
            activity.replyBar.setVisibility(View.VISIBLE);
        }
        activity.replyInput.setHint(String.format("回复：楼主 %s", new Object[]{
                activity.postInfo.get("post_author_name")
        }));
        activity.replyInput.setFocusable(true);
        activity.replyInput.requestFocus();
        activity.showKeyboard(activity.replyInput);
    }
}
