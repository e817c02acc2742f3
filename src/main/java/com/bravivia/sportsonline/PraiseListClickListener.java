package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens AllPraiseActivity for the current post. Both ids go as Strings under like_list_ keys;
 * circleId is converted with String.valueOf, so 5 becomes "5".
 */
class PraiseListClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    PraiseListClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, AllPraiseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("like_list_post_id", activity.postId);
        bundle.putString("like_list_circle_id", String.valueOf(activity.circleId));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
